package databinding

import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** View binding of R.layout.gallerylayout2 (GalleryFragment). */
class GalleryBinding(val rootView: ScrollView, val rviewBody: RecyclerView, val rviewHead: RecyclerView, val txtNoItem: TextView)
