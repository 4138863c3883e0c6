/*
 * Holds the app's palette as Compose snapshot state, so any composable that reads a colour
 * recomposes when that colour changes. The colours can be changed only through updateColorsFrom,
 * which overwrites every field from another instance, while copy builds a separate instance with
 * its own state. AppTheme remembers one copy and calls updateColorsFrom on each recomposition, so
 * the holder it provides through LocalColors keeps the same identity while its values follow the
 * latest argument.
 */
package com.jalronex.vconsol.ui.theming

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * Positional callers must follow this parameter order, where staticBgPrimary comes before bgError,
 * unlike the order of the properties and of copy's parameters.
 */
class AppColors(
    // Background
    bgPrimary: Color,
    bgSecondary: Color,
    bgTertiary: Color,
    bgBrandPrimary: Color,
    bgBrandSecondary: Color,
    bgQuaternary: Color,
    bgQuinary: Color,
    bgSuccess: Color,
    bgWarning: Color,
    staticBgPrimary: Color,
    bgError: Color,

    // Text
    txtPrimary: Color,
    txtSecondary: Color,
    txtTertiary: Color,
    txtBrandPrimary: Color,
    txtError: Color,
    staticTxtPrimary: Color,

    isLight: Boolean
) {
    // Background
    var bgPrimary by mutableStateOf(bgPrimary)
        /**
         * Every colour has a private setter, so code outside the class can change colours only by
         * passing a whole AppColors to updateColorsFrom.
         */
        private set
    var bgSecondary by mutableStateOf(bgSecondary)
        private set
    var bgTertiary by mutableStateOf(bgTertiary)
        private set
    var bgBrandPrimary by mutableStateOf(bgBrandPrimary)
        private set
    var bgBrandSecondary by mutableStateOf(bgBrandSecondary)
        private set
    var bgQuaternary by mutableStateOf(bgQuaternary)
        private set
    var bgQuinary by mutableStateOf(bgQuinary)
        private set
    var bgSuccess by mutableStateOf(bgSuccess)
        private set
    var bgWarning by mutableStateOf(bgWarning)
        private set
    var bgError by mutableStateOf(bgError)
        private set
    var staticBgPrimary by mutableStateOf(staticBgPrimary)
        private set

    // Text
    var txtPrimary by mutableStateOf(txtPrimary)
        private set
    var txtSecondary by mutableStateOf(txtSecondary)
        private set
    var txtTertiary by mutableStateOf(txtTertiary)
        private set
    var txtBrandPrimary by mutableStateOf(txtBrandPrimary)
        private set
    var txtError by mutableStateOf(txtError)
        private set
    var staticTxtPrimary by mutableStateOf(staticTxtPrimary)
        private set

    /**
     * Unlike the colors, isLight can be set anywhere in this module; updateColorsFrom also
     * copies it.
     */
    var isLight by mutableStateOf(isLight)
        internal set

    // Older names some screens still read; each is one of the colours above.
    val appPrimaryText: Color get() = txtPrimary
    val textBlack: Color get() = txtPrimary
    val textSecondary: Color get() = txtSecondary
    val textLightGrey: Color get() = txtTertiary
    val textBrand: Color get() = txtBrandPrimary
    val dtiBlue: Color get() = txtBrandPrimary
    /**
     * Despite its name, this returns the background warning colour, because there is no separate
     * warning text field.
     */
    val txtWarning: Color get() = bgWarning
    /**
     * Fixed to Color.Black and not backed by state, so it ignores isLight and updateColorsFrom.
     */
    val txtFullBlack: Color get() = Color.Black

    /**
     * Each default reads the current state value, so copy() with no arguments snapshots today's
     * palette into a new instance whose state is independent of this one. The constructor is
     * called positionally, so staticBgPrimary is passed before bgError.
     */
    fun copy(
        bgPrimary: Color = this.bgPrimary,
        bgSecondary: Color = this.bgSecondary,
        bgTertiary: Color = this.bgTertiary,
        bgBrandPrimary: Color = this.bgBrandPrimary,
        bgBrandSecondary: Color = this.bgBrandSecondary,
        bgQuaternary: Color = this.bgQuaternary,
        bgQuinary: Color = this.bgQuinary,
        bgSuccess: Color = this.bgSuccess,
        bgWarning: Color = this.bgWarning,
        bgError: Color = this.bgError,
        staticBgPrimary: Color = this.staticBgPrimary,
        txtPrimary: Color = this.txtPrimary,
        txtSecondary: Color = this.txtSecondary,
        txtTertiary: Color = this.txtTertiary,
        txtBrandPrimary: Color = this.txtBrandPrimary,
        txtError: Color = this.txtError,
        staticTxtPrimary: Color = this.staticTxtPrimary,
        isLight: Boolean = this.isLight
    ): AppColors = AppColors(
        bgPrimary,
        bgSecondary,
        bgTertiary,
        bgBrandPrimary,
        bgBrandSecondary,
        bgQuaternary,
        bgQuinary,
        bgSuccess,
        bgWarning,
        staticBgPrimary,
        bgError,
        txtPrimary,
        txtSecondary,
        txtTertiary,
        txtBrandPrimary,
        txtError,
        staticTxtPrimary,
        isLight
    )

    /**
     * mutableStateOf uses structural equality by default, so assigning a colour equal to the
     * current one does not invalidate readers. Calling this every recomposition with an unchanged
     * palette therefore triggers no extra recomposition.
     */
    fun updateColorsFrom(other: AppColors) {
        this.bgPrimary = other.bgPrimary
        this.bgSecondary = other.bgSecondary
        this.bgTertiary = other.bgTertiary
        this.bgBrandPrimary = other.bgBrandPrimary
        this.bgBrandSecondary = other.bgBrandSecondary
        this.bgQuaternary = other.bgQuaternary
        this.bgQuinary = other.bgQuinary
        this.bgSuccess = other.bgSuccess
        this.bgWarning = other.bgWarning
        this.bgError = other.bgError
        this.staticBgPrimary = other.staticBgPrimary

        this.txtPrimary = other.txtPrimary
        this.txtSecondary = other.txtSecondary
        this.txtTertiary = other.txtTertiary
        this.txtBrandPrimary = other.txtBrandPrimary
        this.txtError = other.txtError
        this.staticTxtPrimary = other.staticTxtPrimary

        // The light flag is copied with the colours, so it stays consistent with the palette it
        // came from.
        this.isLight = other.isLight
    }
}
