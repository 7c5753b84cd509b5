package androidx.documentfile.provider

/** The minified name of DocumentFile. */
typealias a_2 = DocumentFile
