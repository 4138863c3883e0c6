package com.jalronex.vconsol.ui.auth.splash.interfaces

import com.jalronex.vconsol.ui.auth.splash.entity.Brand
import com.jalronex.vconsol.ui.theming.Theming

/**
 * Results of the branding and theming requests, handed from the repository to the activity's view
 * model.
 */
interface BrandingThemingCallbacks {
    fun brandingApiSuccess(brand: Brand)
    fun brandingApiFailed(errorResponse: String)
    fun ThemingApiSuccess(theme: Theming)
    fun ThemingApiFailed(errorResponse: String)
}
