/*
 * Builds Compose color sets for light and dark modes from theme data that a view model loads from
 * shared preferences. The view model must be set through initialize before any theme is read. The
 * first getThemeData call loads the Theming and caches it, and later calls reuse that cached
 * value. getLightTheme and getDarkTheme each turn the hex strings of one half of the cached data
 * into Color values and pass them to lightColors or darkColors.
 */
package com.jalronex.vconsol.ui.theming

import android.graphics.Color as AndroidColor
import androidx.compose.ui.graphics.Color
import com.jalronex.vconsol.ApplicationActivityViewModel

class ThemingConfiguration() {

    /**
     * Filled lazily by getThemeData; while it is non-null the preferences are not read again, so
     * setting it back to null makes the next read reload.
     */
    var theme: Theming? = null
    /**
     * Must be assigned through initialize before the first theme read, since reading a lateinit
     * property earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ApplicationActivityViewModel

    fun getThemeData(): Theming {
        if (theme == null) {
            theme = viewModel.getThemeDataFromSharedPreference()
        }
        return theme as Theming
    }

    fun initialize(applicationActivityViewModel: ApplicationActivityViewModel) {
        this.viewModel = applicationActivityViewModel
    }

    // Most callers read these as properties.
    val themeData: Theming @JvmName("themeDataProperty") get() = getThemeData()
    /**
     * Each read builds a new AppColors and parses all seventeen hex strings again. The JvmName
     * stops this getter from clashing with getLightTheme on the JVM, and the next line does the
     * same for getDarkTheme.
     */
    val lightTheme: AppColors @JvmName("lightThemeProperty") get() = getLightTheme()
    val darkTheme: AppColors @JvmName("darkThemeProperty") get() = getDarkTheme()


    fun getLightTheme(): AppColors {
        return lightColors(
            bgPrimary = Color(convertHexToInt(getThemeData().light.bgPrimary)),
            bgSecondary = Color(convertHexToInt(getThemeData().light.bgSecondary)),
            bgTertiary = Color(convertHexToInt(getThemeData().light.bgTertiary)),
            bgBrandPrimary = Color(convertHexToInt(getThemeData().light.bgBrandPrimary)),
            bgBrandSecondary = Color(convertHexToInt(getThemeData().light.bgBrandSecondary)),
            bgQuaternary = Color(convertHexToInt(getThemeData().light.bgQuaternary)),
            bgQuinary = Color(convertHexToInt(getThemeData().light.bgQuinary)),
            bgSuccess = Color(convertHexToInt(getThemeData().light.bgSuccess)),
            bgWarning = Color(convertHexToInt(getThemeData().light.bgWarning)),
            bgError = Color(convertHexToInt(getThemeData().light.bgError)),
            txtPrimary = Color(convertHexToInt(getThemeData().light.txtPrimary)),
            txtSecondary = Color(convertHexToInt(getThemeData().light.txtSecondary)),
            txtTertiary = Color(convertHexToInt(getThemeData().light.txtTertiary)),
            txtBrandPrimary = Color(convertHexToInt(getThemeData().light.txtBrandPrimary)),
            txtError = Color(convertHexToInt(getThemeData().light.txtError)),
            staticTxtPrimary = Color(convertHexToInt(getThemeData().light.staticTxtPrimary)),
            staticBgPrimary = Color(convertHexToInt(getThemeData().light.staticBgPrimary)),
        )
    }

    fun getDarkTheme(): AppColors {
        return darkColors(
            bgPrimary = Color(convertHexToInt(getThemeData().dark.bgPrimary)),
            bgSecondary = Color(convertHexToInt(getThemeData().dark.bgSecondary)),
            bgTertiary = Color(convertHexToInt(getThemeData().dark.bgTertiary)),
            bgBrandPrimary = Color(convertHexToInt(getThemeData().dark.bgBrandPrimary)),
            bgBrandSecondary = Color(convertHexToInt(getThemeData().dark.bgBrandSecondary)),
            bgQuaternary = Color(convertHexToInt(getThemeData().dark.bgQuaternary)),
            bgQuinary = Color(convertHexToInt(getThemeData().dark.bgQuinary)),
            bgSuccess = Color(convertHexToInt(getThemeData().dark.bgSuccess)),
            bgWarning = Color(convertHexToInt(getThemeData().dark.bgWarning)),
            bgError = Color(convertHexToInt(getThemeData().dark.bgError)),
            txtPrimary = Color(convertHexToInt(getThemeData().dark.txtPrimary)),
            txtSecondary = Color(convertHexToInt(getThemeData().dark.txtSecondary)),
            txtTertiary = Color(convertHexToInt(getThemeData().dark.txtTertiary)),
            txtBrandPrimary = Color(convertHexToInt(getThemeData().dark.txtBrandPrimary)),
            txtError = Color(convertHexToInt(getThemeData().dark.txtError)),
            staticTxtPrimary = Color(convertHexToInt(getThemeData().dark.staticTxtPrimary)),
            staticBgPrimary = Color(convertHexToInt(getThemeData().dark.staticBgPrimary)),
        )
    }

    /**
     * parseColor packs a string such as "#FF0000" into the ARGB int 0xFFFF0000, with full alpha
     * added when only six hex digits are given. It throws IllegalArgumentException on a string it
     * cannot parse, and that exception escapes from getLightTheme or getDarkTheme.
     */
    private fun convertHexToInt(hexColorValue: String): Int {
        return AndroidColor.parseColor(hexColorValue)
    }
}
