/*
 * Mutable data record of a library's name, author, version, links and optional License. Records
 * sort by library name, ignoring case.
 */
package app.license

data class Library (
    val definedName: String,
    var isInternal: Boolean = false,
    var libraryName: String,
    var author: String = "",
    var authorWebsite: String = "",
    var libraryDescription: String = "",
    var libraryVersion: String = "",
    var libraryWebsite: String = "",
    var license: License? = null,
    var isOpenSource: Boolean = true,
    var repositoryLink: String = "",
    var classPath: String = ""
) : Comparable<Library> {
    /**
     * Sets isInternal to false and leaves every other field at its default.
     */
    constructor(definedName: String, libraryName: String) : this(definedName, false, libraryName)

    /**
     * Because case is ignored, "Abc" and "abc" compare as 0, while the data-class equals still
     * treats them as different.
     */
    override fun compareTo(other: Library): Int {
        return libraryName.compareTo(other.libraryName, ignoreCase = true)
    }
}
