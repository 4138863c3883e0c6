package com.jalronex.vconsol.ui.theming

import android.content.Context
import android.content.SharedPreferences
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.datastore.DataStoreManager
import com.jalronex.vconsol.ui.auth.splash.entity.AppResource
import com.jalronex.vconsol.ui.auth.splash.entity.Brand
import com.jalronex.vconsol.ui.auth.splash.entity.BrandImages
import com.jalronex.vconsol.utils.Constants

/**
 * Turns a loaded brand into the images BrandingConfiguration hands out: each logo or background
 * of the light and the dark mode, or Constants.IGNORE where the brand has none (the screens then
 * leave it out). It then tells the view model, which goes on to load the theme. The context,
 * preferences and data store the view model passes are not needed for this.
 */
class BrandingHelper(
    private val viewModel: ApplicationActivityViewModel,
    context: Context,
    sharedPreferences: SharedPreferences,
    dataStoreManager: DataStoreManager?,
) {

    fun processBrandingData(brand: Brand) {
        val light = brand.brandLight
        val dark = brand.brandDark
        viewModel.brandingProcessCompleted(
            AppResource(
                BRAND_LOGO_TERTIARY_LIGHT = image(light) { it.BRANDLOGOTERTIARY },
                BRAND_LOGO_ANDROID_LIGHT = image(light) { it.BRANDLOGOANDROID },
                HOME_BG_IMAGE_ANDROID_LIGHT = image(light) { it.HOMEBGIMAGEANDROID },
                BRAND_LOGO_SECONDARY_LIGHT = image(light) { it.BRANDLOGOSECONDARY },
                BRAND_LOGO_TERTIARY_DARK = image(dark) { it.BRANDLOGOTERTIARY },
                BRAND_LOGO_ANDROID_DARK = image(dark) { it.BRANDLOGOANDROID },
                HOME_BG_IMAGE_ANDROID_DARK = image(dark) { it.HOMEBGIMAGEANDROID },
                BRAND_LOGO_SECONDARY_DARK = image(dark) { it.BRANDLOGOSECONDARY },
            )
        )
    }

    private fun image(images: BrandImages?, pick: (BrandImages) -> String?): String =
        images?.let(pick)?.takeIf { it.isNotBlank() } ?: Constants.IGNORE
}
