/*
 * Writes a theme to SharedPreferences as JSON, then sets it on themingConfiguration.
 */
package com.jalronex.vconsol

import com.jalronex.vconsol.ui.theming.Theming

internal fun ApplicationActivityViewModel.saveThemingData(theme: Theming) {
    saveDataToSharedPreference(theme)
    themingConfiguration?.theme = theme
}
