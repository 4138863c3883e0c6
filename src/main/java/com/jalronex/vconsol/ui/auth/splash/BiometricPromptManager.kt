/*
 * Checks first whether strong biometrics can be used and shows the prompt only then; each outcome
 * of the check or the prompt is written into the one resultState flow that callers collect. Only
 * showBiometricPrompt, resetResult and the prompt callbacks write it.
 */
package com.jalronex.vconsol.ui.auth.splash

import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Shows the system biometric prompt (strong biometrics, as the app lock's enrolment asks for) and
 * publishes its outcome through promptResults. A new prompt clears the previous outcome, so the
 * same result can be observed again.
 */
class BiometricPromptManager(private val activity: AppCompatActivity) {

    private val resultState = MutableStateFlow<BiometricResult?>(null)
    val promptResults: StateFlow<BiometricResult?> = resultState.asStateFlow()

    fun showBiometricPrompt(title: String, description: String) {
        resultState.value = null
        // Only BIOMETRIC_SUCCESS falls through to the prompt; no enrolled strong biometric gives
        // AuthenticationNotSet, and any other status ends as AuthenticationError with the raw
        // status number in its text.
        when (val status = BiometricManager.from(activity).canAuthenticate(BIOMETRIC_STRONG)) {
            BiometricManager.BIOMETRIC_SUCCESS -> {}
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                resultState.value = BiometricResult.AuthenticationNotSet
                return
            }
            else -> {
                resultState.value = BiometricResult.AuthenticationError("Biometrics unavailable ($status)")
                return
            }
        }
        // Without device credential among the allowed authenticators a negative button text is
        // required, and tapping that button reaches onAuthenticationError.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setDescription(description)
            .setAllowedAuthenticators(BIOMETRIC_STRONG)
            .setNegativeButtonText(activity.getString(android.R.string.cancel))
            .build()
        // The main executor runs the callbacks below on the main thread.
        val prompt = BiometricPrompt(
            activity,
            ContextCompat.getMainExecutor(activity),
            object : BiometricPrompt.AuthenticationCallback() {
                // Cancel, the negative button and lockout all land here; only errString is kept,
                // and errorCode is dropped.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    resultState.value = BiometricResult.AuthenticationError(errString.toString())
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    resultState.value = BiometricResult.AuthenticationSuccess
                }

                // A rejected attempt while the prompt stays open; a later success or error
                // overwrites this value.
                override fun onAuthenticationFailed() {
                    resultState.value = BiometricResult.AuthenticationFailed
                }
            })
        prompt.authenticate(promptInfo)
    }

    fun resetResult() {
        resultState.value = null
    }

    /**
     * Sealed, so a when over BiometricResult can be exhaustive across its four outcomes.
     */
    sealed interface BiometricResult {
        data class AuthenticationError(val error: String) : BiometricResult
        data object AuthenticationFailed : BiometricResult
        data object AuthenticationSuccess : BiometricResult
        data object AuthenticationNotSet : BiometricResult
    }
}
