/*
 * Adds a check on Dark that reports whether any of its seventeen string values is empty.
 */
package com.jalronex.vconsol.ui.theming

/**
 * Short-circuits on the first empty value; whitespace-only strings count as filled, since isEmpty
 * checks only length.
 */
fun Dark.hasEmptyValue(): Boolean {
    return bgBrandPrimary.isEmpty()
            || bgBrandSecondary.isEmpty()
            || bgError.isEmpty()
            || bgPrimary.isEmpty()
            || bgQuaternary.isEmpty()
            || bgQuinary.isEmpty()
            || bgSecondary.isEmpty()
            || bgSuccess.isEmpty()
            || bgTertiary.isEmpty()
            || bgWarning.isEmpty()
            || staticBgPrimary.isEmpty()
            || txtBrandPrimary.isEmpty()
            || txtError.isEmpty()
            || txtPrimary.isEmpty()
            || txtSecondary.isEmpty()
            || txtTertiary.isEmpty()
            || staticTxtPrimary.isEmpty()
}
