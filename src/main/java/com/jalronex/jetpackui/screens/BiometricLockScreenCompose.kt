/*
 * Shows a full-screen lock screen over the app until biometric authentication succeeds. The screen
 * collects results from BiometricPromptManager. When the result says no biometric is enrolled, it
 * opens the system enrollment screen on API 30 and above. When the result is a success, it hides
 * the hosting ComposeView, clears FLAG_SECURE, resets the result and sets showDialog to false.
 * getScreenDimensions sizes the layout to the real display, and the Unlock button asks the
 * activity to show the prompt again.
 */
package com.jalronex.jetpackui.screens

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.biometric.BiometricManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.vconsolButton
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.ApplicationActivity
import com.jalronex.vconsol.R
import com.jalronex.vconsol.databinding.ActivityApplicationBinding
import com.jalronex.vconsol.ui.auth.splash.BiometricPromptManager
import com.jalronex.vconsol.ui.theming.AppTheme

@Composable
fun BiometricLockScreenCompose(
    applicationActivity: ApplicationActivity,
    binding: ActivityApplicationBinding,
    promptManager: BiometricPromptManager?,
    showDialog: MutableState<Boolean>
) {
    // The manager must be non-null because !! throws otherwise; the state holds null until the
    // flow emits its first result.
    val biometricResult = promptManager!!.promptResults.collectAsState(initial = null)
    // The enrollment result is only printed, so nothing here prompts again after the user returns
    // from settings.
    val enrollLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = {
            println("Activity result: $it")
        }
    )
    // Handle launching enrollment if needed
    LaunchedEffect(biometricResult.value) {
    // The effect is keyed on the result value, so it runs again for each new result and launches
    // enrollment only for AuthenticationNotSet.
    if (biometricResult.value is BiometricPromptManager.BiometricResult.AuthenticationNotSet) {
        // ACTION_BIOMETRIC_ENROLL exists only from API 30; on older devices this branch does
        // nothing and the lock screen stays shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val enrollIntent = Intent(Settings.ACTION_BIOMETRIC_ENROLL).apply {
                // The extra limits enrollment to strong-class biometrics.
                putExtra(
                    Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                    BiometricManager.Authenticators.BIOMETRIC_STRONG
                )
            }
            enrollLauncher.launch(enrollIntent)
        }
    }
    }

    // When authentication is successful, hide the lock screen
    if (biometricResult.value is BiometricPromptManager.BiometricResult.AuthenticationSuccess) {
        // This block runs in composition, not in an effect, so it repeats on every recomposition
        // that still sees AuthenticationSuccess; resetting the result below ends that.
        binding.composeView.visibility = View.GONE
        // Clearing FLAG_SECURE allows screenshots and recents thumbnails of the window again.
        applicationActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        promptManager.resetResult()
        showDialog.value = false
    }

    // requiredSize ignores parent constraints, so the column covers the whole physical display.
    // For example, 1080×2400 px at density 2.75 gives about 392.7×872.7 dp.
    val (width, height) = getScreenDimensions()
    val logo = painterResource(R.drawable.ic_fingerprint)
    Column(
        modifier = Modifier.requiredSize(width,height)
            .background(AppTheme.colors.bgPrimary)
            .padding(
                horizontal = dimensionResource(R.dimen.dimen_16dp),
                vertical = dimensionResource(R.dimen.dimen_80dp)
            ),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        // This column and the bottom one both use weight(1f), so they split the height left after
        // padding evenly: the message is centred in the top half and the button sits at the
        // bottom.
        Column(
            modifier = Modifier.fillMaxWidth().weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center) {
            Column(
                modifier = Modifier.padding(dimensionResource(R.dimen.dimen_16dp)),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_16dp))
            ) {
                vconsolIcon(
                    icon = logo,
                    imageModifier = Modifier.size(dimensionResource(R.dimen.dimen_56dp)),
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(color = AppTheme.colors.bgBrandPrimary)
                )
                vconsolTextview(
                    text = "App is locked",
                    textSize = dimensionResource(R.dimen.text_heading_size).value.sp,
                    fontWeight = FontWeight.Bold
                )
                vconsolTextview(
                    text = "Please use your fingerprint to unlock and access the app securely.",
                    textAlign = TextAlign.Center
                )

            }
        }
        Column(
            modifier = Modifier.fillMaxWidth().weight(1f),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            vconsolButton(
                "Unlock",
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = dimensionResource(R.dimen.dimen_16dp), vertical = 0.dp),
                textColor = AppTheme.colors.staticTxtPrimary,
                onClick = {
                    (applicationActivity).showBiometricPrompt()
                }
            )
        }
    }
}

@Composable
fun getScreenDimensions(): Pair<Dp, Dp> {
    val context = LocalContext.current

    // The window manager is remembered without keys, so it is fetched once per composition
    // lifetime.
    val windowManager = remember {
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    // The metrics are also remembered once, so later recompositions reuse the first measured size.
    val displayMetrics = remember {
        val metrics = DisplayMetrics()
        // getRealMetrics reports the full display, including areas taken by system bars, unlike
        // getMetrics.
        windowManager.defaultDisplay.getRealMetrics(metrics)
        metrics
    }

    val density = LocalDensity.current

    // toDp divides pixels by the current density to give the width in dp.
    val screenWidth = with(density) { displayMetrics.widthPixels.toDp() }
    val screenHeight = with(density) { displayMetrics.heightPixels.toDp() }

    return Pair(screenWidth, screenHeight)
}
