/*
 * Caches a brand in preferences and then sets it on brandingConfiguration, which
 * brandingApiSuccess checks next.
 */
package com.jalronex.vconsol

import com.jalronex.vconsol.ui.auth.splash.entity.Brand

internal fun ApplicationActivityViewModel.saveBrandingData(brand: Brand) {
    saveBrandDataToSharedPreference(brand)
    brandingConfiguration?.setBrand(brand)
}
