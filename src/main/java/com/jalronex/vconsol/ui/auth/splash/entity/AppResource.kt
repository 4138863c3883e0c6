package com.jalronex.vconsol.ui.auth.splash.entity

/**
 * The brand's images for both modes, as BrandingConfiguration.getBrandingData picks them.
 */
data class AppResource(
    var BRAND_LOGO_TERTIARY_LIGHT: String? = null,
    var BRAND_LOGO_ANDROID_LIGHT: String? = null,
    var HOME_BG_IMAGE_ANDROID_LIGHT: String? = null,
    var BRAND_LOGO_SECONDARY_LIGHT: String? = null,
    var BRAND_LOGO_TERTIARY_DARK: String? = null,
    var BRAND_LOGO_ANDROID_DARK: String? = null,
    var HOME_BG_IMAGE_ANDROID_DARK: String? = null,
    var BRAND_LOGO_SECONDARY_DARK: String? = null
)
