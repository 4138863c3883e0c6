/*
 * Shows an app lock screen whose single switch turns the stored "appLockEnabled" flag on or off,
 * but only after a biometric prompt succeeds. Tapping the switch never writes the flag directly:
 * it calls showBiometricPrompt, the prompt manager emits a result, the collector writes the
 * inverted flag to the view model's SharedPreferences, the listener copies the new value into
 * appLockEnabledState, and the switch redraws from that state. If no biometric is enrolled,
 * Android 11 and later open the system enrollment screen instead. The back button and the system
 * back key both return to the PasswordAndSecurity screen.
 */
package com.jalronex.jetpackui.screens.profile

import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.flow.collectLatest
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolCardView
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.ApplicationActivity
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.auth.splash.BiometricPromptManager
import com.jalronex.vconsol.ui.home.profile.resetpassword.ResetPasswordViewModel
import com.jalronex.vconsol.ui.theming.AppTheme

@Composable
fun ApplockCompose(
    viewModel: ResetPasswordViewModel,
    applicationActivityViewModel: ApplicationActivityViewModel,
    onNavigate: (PasswordAndSecurityScreens) -> Unit
){
    // The !! throws a NullPointerException if the view model holds no activity, so one must be set
    // before this screen is composed.
    val applicationActivity: ApplicationActivity = applicationActivityViewModel.applicationActivity!!
    val activity: AppCompatActivity = applicationActivity
    // Keyed on the activity, so recomposition reuses one manager, and a new activity instance gets
    // a new manager, which also restarts the result collector keyed on it.
    val promptManager = remember(activity) { BiometricPromptManager(activity) }

    // Sends system back to the same destination as the top bar back button.
    BackHandler {
        onNavigate(PasswordAndSecurityScreens.PasswordAndSecurity)
    }

    // Starts as false, so the switch shows off until the LaunchedEffect below loads the stored
    // value.
    var appLockEnabledState = remember {
        mutableStateOf(false)
    }
    // Keeps the switch state in sync with the stored app lock flag
    var sharedPreferencesListener = object : SharedPreferences.OnSharedPreferenceChangeListener {
        override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
            when (key) {
                "appLockEnabled" -> {
                    // Reads from the view model's preferences rather than the callback argument; a
                    // missing key or null preferences both give false.
                    appLockEnabledState.value = viewModel.sharedPreferences?.getBoolean("appLockEnabled", false) ?: false
                }
            }
        }
    }

    // Registration follows the preferences instance: if it changes, the old instance is
    // unregistered in onDispose and the new one registered.
    DisposableEffect(viewModel.sharedPreferences) {
        viewModel.sharedPreferences?.registerOnSharedPreferenceChangeListener(sharedPreferencesListener)
        onDispose {
            viewModel.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(sharedPreferencesListener)
        }
    }
    // Loads the current flag once per preferences instance, because the listener only reports
    // later changes.
    LaunchedEffect(key1 = viewModel.sharedPreferences) {
        appLockEnabledState.value = viewModel.sharedPreferences?.getBoolean("appLockEnabled",false)?:false
    }

    // Biometric Login
    // Results are collected directly below, so a result equal to the previous one is still
    // handled.


    val enrollLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = {}
    )


    // Runs for every emitted result, including one equal to the previous result. Results other
    // than these two cases are ignored.
    LaunchedEffect(key1 = promptManager) {
        // collectLatest cancels any unfinished handling of an earlier result when a new one
        // arrives.
        promptManager.promptResults.collectLatest { result ->

        when {
            // Below Android 11 this case does nothing. The enrollment result is ignored, so after
            // enrolling the user must tap the switch again.
            result == BiometricPromptManager.BiometricResult.AuthenticationNotSet -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Asks the settings screen to enroll a strong biometric, the same class the
                    // enrollment request names.
                    val enrollIntent = Intent(Settings.ACTION_BIOMETRIC_ENROLL).apply {
                        putExtra(
                            Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                            BIOMETRIC_STRONG
                        )
                    }
                    enrollLauncher.launch(enrollIntent)
                }
            }
            // Writes the negation of the switch state currently shown, so off becomes true and on
            // becomes false, and the listener then updates the switch.
            result == BiometricPromptManager.BiometricResult.AuthenticationSuccess -> {
                // The first apply is Kotlin's scope function and returns the editor; the trailing
                // apply() is the editor's asynchronous save, which then triggers the listener.
                viewModel.sharedPreferences?.edit()?.apply {
                    this?.putBoolean("appLockEnabled", !appLockEnabledState.value)
                }?.apply()

            }
        }
        }
    }

    // The top bar holds the back button, the title and a spacer.
    Scaffold(
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(all = dimensionResource(id = R.dimen.dimen_16dp)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The 2:4:2 weights, with the empty Box on the right matching this one, keep the
                // title centered across the row.
                Box(
                    modifier = Modifier.weight(2f),
                    contentAlignment = Alignment.TopStart
                ) {
                    BackButton(
                        onClick = {
                            onNavigate(PasswordAndSecurityScreens.PasswordAndSecurity)
                        }
                    )
                }
                vconsolTextview(
                    text = stringResource(id = R.string.txt_applock),
                    style = dimensionResource(id = R.dimen.text_heading_size).value.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.weight(4f),
                )
                Box(
                    modifier = Modifier.weight(2f)
                )
            }
        },
        backgroundColor = AppTheme.colors.bgPrimary,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(dimensionResource(id = R.dimen.dimen_16dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The switch's requested new value is ignored: any tap only shows the prompt, and
                // the flag changes only after authentication succeeds.
                vconsolCardView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = dimensionResource(id = R.dimen.dimen_24dp)),
                    content = {
                        BioMetricOption(
                            label = AppConstants.BIOMETRIC,
                            enable = appLockEnabledState.value,
                            onCheckedChange = {
                                showBiometricPrompt(promptManager,applicationActivityViewModel)
                            }
                        )
                    }
                )
                // Secondary text under the card explaining the option.
                vconsolTextview(
                    text = stringResource(id = R.string.txt_applock_subtext),
                    modifier = Modifier.padding(dimensionResource(id = R.dimen.dimen_16dp)),
                    color = AppTheme.colors.txtSecondary
                )
            }
        }
    )
}

/**
 * Does nothing if the manager is null; the title embeds the app name read through the activity
 * held by the view model.
 */
fun showBiometricPrompt(
    promptManager: BiometricPromptManager?,
    applicationActivityViewModel: ApplicationActivityViewModel
) {
    val applicationActivity: ApplicationActivity? = applicationActivityViewModel.applicationActivity
    val appName:String? = applicationActivity?.getString(R.string.app_name)
    promptManager?.showBiometricPrompt(
        title = "Unlock to use $appName",
        description = "Sample prompt description"
    )
}

/**
 * Draws a label and a switch whose position comes only from enable, so a tap shows no change until
 * the caller passes a new value.
 */
@Composable
private fun BioMetricOption(
    label: String,
    enable: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // Holds a value that nothing in this function reads; the switch uses enable.
    var switchCheckedState = remember {
        mutableStateOf(true)
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The 9:2 weights give the label most of the row and keep the switch at the right edge.
        vconsolTextview(
            text = label,
            modifier = Modifier.weight(9f),
            style = dimensionResource(id = R.dimen.normal_text_size).value.sp,
            textAlign = TextAlign.Start
        )
        Row(
            modifier = Modifier.weight(2f),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // Because checked is bound to enable, the switch snaps back unless the caller's state
            // changes, as happens here only after a successful prompt.
            Switch(
                checked = enable,
                onCheckedChange = onCheckedChange,
                modifier = Modifier.height(dimensionResource(id = R.dimen.exceptional_switch_height)),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = AppTheme.colors.bgBrandPrimary,
                    checkedTrackColor = AppTheme.colors.bgTertiary,
                    uncheckedThumbColor = AppTheme.colors.bgBrandPrimary,
                    uncheckedTrackColor = AppTheme.colors.bgTertiary,
                )
            )
        }
    }
}
