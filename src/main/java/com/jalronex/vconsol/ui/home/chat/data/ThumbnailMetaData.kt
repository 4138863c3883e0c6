/*
 * Carries optional MIME type, size, width and height values, each nullable Double except mimeType.
 */
package com.jalronex.vconsol.ui.home.chat.data

data class ThumbnailMetaData (var mimeType: String? = null, var size: Double? = null, var width: Double? = null, var height: Double? = null)
