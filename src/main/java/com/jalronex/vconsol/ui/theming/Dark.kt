/*
 * Holds one string per background and text role of Dark, each defaulting to empty so that a value
 * left out on construction stays detectable through hasEmptyValue.
 */
package com.jalronex.vconsol.ui.theming

data class Dark(
    val bgBrandPrimary: String = "",
    val bgBrandSecondary: String = "",
    val bgError: String = "",
    val bgPrimary: String = "",
    val bgQuaternary: String = "",
    val bgQuinary: String = "",
    val bgSecondary: String = "",
    val bgSuccess: String = "",
    val bgTertiary: String = "",
    val bgWarning: String = "",
    val staticBgPrimary: String = "",
    val txtBrandPrimary: String ="",
    val txtError: String = "",
    val txtPrimary: String ="",
    val txtSecondary: String ="",
    val txtTertiary: String ="",
    val staticTxtPrimary: String=""
)
