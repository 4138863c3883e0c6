package vc.lib.entity

/**
 * A shared image: its url and zoom.
 */
data class CowatchImageData(var url: String? = null, var zoom: Double? = null)
