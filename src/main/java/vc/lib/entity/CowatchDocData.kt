package vc.lib.entity

/**
 * A shared PDF: its url, page, password and zoom.
 */
data class CowatchDocData(
    var url: String? = null,
    var page: Double? = null,
    var password: String? = null,
    var zoom: Double? = null
)
