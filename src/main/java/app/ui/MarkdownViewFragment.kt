package app.ui

import androidx.fragment.app.DialogFragment

class MarkdownViewFragment : DialogFragment() {
}
