/*
 * Data record of a license's name, website, and short and full descriptions.
 */
package app.license

data class License (
    val definedName: String,
    var licenseName: String,
    var licenseWebsite: String,
    var licenseShortDescription: String,
    var licenseDescription: String
)
