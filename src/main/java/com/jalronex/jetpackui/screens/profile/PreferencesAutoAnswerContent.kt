/*
 * Wraps AutoAnswerOption in a lambda usable as AnimatedVisibility content, capturing the shared
 * preferences and chat view model passed in.
 */
package com.jalronex.jetpackui.screens.profile

import android.content.SharedPreferences
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel

internal fun preferencesAutoAnswerContent(
    sharedPreferences: SharedPreferences,
    chatBaseViewModel: ChatBaseViewModel
): @Composable AnimatedVisibilityScope.() -> Unit = {
    AutoAnswerOption(sharedPreferences, chatBaseViewModel)
}
