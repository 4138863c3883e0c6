/*
 * Keeps the brand, feature, app resource and mode that theming reads. initialize supplies the view
 * model from which brand and feature load on first read. Callers set the app resource and mode
 * before getBrandingData maps a name to its variant.
 */
package com.jalronex.vconsol.ui.theming

import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.ui.auth.splash.entity.AppResource
import com.jalronex.vconsol.ui.auth.splash.entity.Brand
import com.jalronex.vconsol.ui.auth.splash.entity.Feature

class BrandingConfiguration {

    // Callers read and write these as properties; brand and feature load as getBrand/getFeature do.
    var brand: Brand? = null
        /**
         * A null field loads from the view model and caches a non-null result, while a null load
         * is retried on the next read; JvmName keeps these accessors from clashing on the JVM with
         * the explicit getBrand and setBrand.
         */
        @JvmName("brandProperty") get() = field ?: viewModel.getBrandDataFromSharedPreference().also { field = it }
        @JvmName("brandProperty") set
    var feature: Feature? = null
        @JvmName("featureProperty") get() = field ?: viewModel.getFeatureDataFromSharedPreference().also { field = it }
        @JvmName("featureProperty") set
    /**
     * Only setters are renamed here, since only setAppResource and setMode are declared
     * explicitly.
     */
    @set:JvmName("appResourceProperty") var appResource: AppResource? = null
    @set:JvmName("modeProperty") var mode: String? = null
    /**
     * Must be set through initialize before a null brand or feature is read, or the lateinit
     * access throws.
     */
    lateinit var viewModel: ApplicationActivityViewModel


    fun initialize(applicationActivityViewModel: ApplicationActivityViewModel) {
        this.viewModel = applicationActivityViewModel
    }

    fun setBrand(brand: Brand?) {
        this.brand = brand
    }

    fun getBrand(): Brand? {
        if (brand == null) {
            brand = viewModel.getBrandDataFromSharedPreference()
        }
        return brand
    }

    fun setFeature(feature: Feature?) {
        this.feature = feature
    }

    fun getFeature(): Feature? {
        if (feature == null) {
            feature = viewModel.getFeatureDataFromSharedPreference()
        }
        return feature
    }

    fun setMode(mode: String?) {
        this.mode = mode
    }

    fun setAppResource(appResource: AppResource?) {
        this.appResource = appResource
    }

    // Picks the light or dark variant of the resource depending on the current mode
    fun getBrandingData(name: String?): String {
        var value: String = ""
        // A null mode throws here; a mode containing DAY takes the light fields and any other the
        // dark ones, an unlisted name returns empty, and a null appResource yields the text null.
        if (mode!!.contains("DAY")) {
            when (name) {
                "BRAND_LOGO_TERTIARY" -> value = appResource?.BRAND_LOGO_TERTIARY_LIGHT.toString()
                "BRAND_LOGO_ANDROID" -> value = appResource?.BRAND_LOGO_ANDROID_LIGHT.toString()
                "HOME_BG_IMAGE_ANDROID" -> value = appResource?.HOME_BG_IMAGE_ANDROID_LIGHT.toString()
                "BRAND_LOGO_SECONDARY" -> value = appResource?.BRAND_LOGO_SECONDARY_LIGHT.toString()
            }
        } else {
            when (name) {
                "BRAND_LOGO_TERTIARY" -> value = appResource?.BRAND_LOGO_TERTIARY_DARK.toString()
                "BRAND_LOGO_ANDROID" -> value = appResource?.BRAND_LOGO_ANDROID_DARK.toString()
                "HOME_BG_IMAGE_ANDROID" -> value = appResource?.HOME_BG_IMAGE_ANDROID_DARK.toString()
                "BRAND_LOGO_SECONDARY" -> value = appResource?.BRAND_LOGO_SECONDARY_DARK.toString()
            }
        }
        return value
    }
}
