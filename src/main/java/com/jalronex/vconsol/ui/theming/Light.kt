/*
 * Holds a light palette as seventeen string fields, each defaulting to empty, plus a check for
 * whether any field is still unset.
 */
package com.jalronex.vconsol.ui.theming

/**
 * As a data class, palettes with equal strings compare equal, and copy() can replace single fields
 * while keeping the rest.
 */
data class Light(
    val bgBrandPrimary: String = "",
    val bgBrandSecondary: String = "",
    val bgError: String = "",//Error background
    val bgPrimary: String = "",
    val bgQuaternary: String = "",
    val bgQuinary: String = "",

    val bgSecondary: String = "",
    val bgSuccess: String = "",//Success background
    val bgTertiary: String = "",
    val bgWarning: String = "", // Warning background

    val staticBgPrimary: String = "",

    val txtBrandPrimary: String = "",
    val txtError: String = "", //Error sort of text
    val txtPrimary: String = "",
    val txtSecondary: String = "",
    val txtTertiary: String = "",

    val staticTxtPrimary: String = ""
)

// True when any of the palette values is an empty string
fun Light.hasEmptyValue(): Boolean {
    /**
     * The || chain stops at the first empty field, so a palette built with no arguments returns
     * true after checking bgBrandPrimary alone.
     */
    return bgBrandPrimary.isEmpty() ||
        bgBrandSecondary.isEmpty() ||
        bgError.isEmpty() ||
        bgPrimary.isEmpty() ||
        bgQuaternary.isEmpty() ||
        bgQuinary.isEmpty() ||
        bgSecondary.isEmpty() ||
        bgSuccess.isEmpty() ||
        bgTertiary.isEmpty() ||
        bgWarning.isEmpty() ||
        staticBgPrimary.isEmpty() ||
        txtBrandPrimary.isEmpty() ||
        txtError.isEmpty() ||
        txtPrimary.isEmpty() ||
        txtSecondary.isEmpty() ||
        txtTertiary.isEmpty() ||
        staticTxtPrimary.isEmpty()
}
