/*
 * Applies a stored theme only when it is marked initialized: it sets themingConfiguration, posts
 * true and restyles the bottom navigation bar.
 */
package com.jalronex.vconsol

import com.jalronex.vconsol.ui.theming.Theming

internal fun ApplicationActivityViewModel.handleFetchedTheming(theming: Theming) {
    if (theming.initialized) {
        themingConfiguration?.theme = theming
        getThemeFromAPIMutableLiveData.postValue(true)
        applicationActivity?.handleBottomNavigationBarTheming(profileConfiguration?.profile)
    }
}
