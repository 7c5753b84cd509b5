package androidx.appcompat.app

/** The minified name of the activity base class. */
typealias a_2 = AppCompatActivity
