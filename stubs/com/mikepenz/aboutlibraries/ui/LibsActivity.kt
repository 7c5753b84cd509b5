// Stand-in for AboutLibraries' LibsActivity (not served with resources Debian's aapt can compile):
// a plain screen with its title; the licences list itself is not rebuilt.
package com.mikepenz.aboutlibraries.ui

import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class LibsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = TextView(this)
        text.text = title
        setContentView(ScrollView(this).apply { addView(text) })
    }
}
