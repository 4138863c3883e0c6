package com.jalronex.vconsol.ui.auth.splash.entity

import com.google.gson.annotations.SerializedName

/**
 * Logo and background image URLs of one mode (dark or light) of the brand.
 */
data class BrandImages(
    @SerializedName("BRAND_LOGO_ANDROID") var BRANDLOGOANDROID: String? = null,
    @SerializedName("BRAND_LOGO_SECONDARY") var BRANDLOGOSECONDARY: String? = null,
    @SerializedName("BRAND_LOGO_TERTIARY") var BRANDLOGOTERTIARY: String? = null,
    @SerializedName("HOME_BG_IMAGE_ANDROID") var HOMEBGIMAGEANDROID: String? = null
)
