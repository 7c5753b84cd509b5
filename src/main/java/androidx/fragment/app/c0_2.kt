package androidx.fragment.app

/** The minified name of FragmentActivity. */
typealias c0_2 = FragmentActivity
