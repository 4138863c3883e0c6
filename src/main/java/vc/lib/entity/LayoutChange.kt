package vc.lib.entity

/**
 * A layout chosen by participant `from` ("checkered", "primary3", "lecture2", "lecture", "default").
 */
data class LayoutChange(var layout: String = "", var from: String = "")
