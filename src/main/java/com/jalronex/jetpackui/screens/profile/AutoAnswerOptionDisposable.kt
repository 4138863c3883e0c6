/*
 * DisposableEffect cleanup that unregisters a preference change listener when the effect leaves
 * composition.
 */
package com.jalronex.jetpackui.screens.profile

import android.content.SharedPreferences
import androidx.compose.runtime.DisposableEffectResult

class AutoAnswerOptionDisposable(
    private val sharedPreferences: SharedPreferences?,
    private val listener: SharedPreferences.OnSharedPreferenceChangeListener
): DisposableEffectResult {
    override fun dispose() {
        // With null preferences, nothing is unregistered.
        sharedPreferences?.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
