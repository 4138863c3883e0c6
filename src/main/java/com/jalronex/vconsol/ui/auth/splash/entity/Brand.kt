package com.jalronex.vconsol.ui.auth.splash.entity

import com.google.gson.annotations.SerializedName

/**
 * The white-label branding the server sends: feature switches (config), default values and URLs
 * (default), and the logos for the dark and the light mode.
 */
data class Brand(
    var config: Config? = null,
    @SerializedName("default") var mdefault: Default? = null,
    var brandDark: BrandImages? = null,
    var brandLight: BrandImages? = null
)
