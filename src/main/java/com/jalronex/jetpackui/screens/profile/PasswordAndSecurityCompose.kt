/*
 * Shows a password-and-security settings area in which one remembered enum value decides which
 * sub-screen is drawn. The menu, the change-password screen and the app-lock screen each get a
 * callback that writes a new value into that state, and that is how they move between each other.
 * The menu reads biometric support and enrollment from a utility, shows the change-password row in
 * every case, and shows the app-lock row only on devices that support biometrics. A shared row
 * composable draws a tappable label with an optional arrow. Leaving the whole area is handed to
 * the view model's onBack.
 */
package com.jalronex.jetpackui.screens.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolCardView
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.profile.resetpassword.ResetPasswordViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis

@Composable
fun PasswordAndSecurityCompose(viewModel: ResetPasswordViewModel,applicationActivityViewModel: ApplicationActivityViewModel) {
    // Held with remember rather than saved state, so the chosen sub-screen survives recomposition
    // but is set back to the menu when this composable leaves composition or the activity is
    // recreated.
    var currentScreen by remember {
        mutableStateOf(PasswordAndSecurityScreens.PasswordAndSecurity)
    }

    // Each branch passes a lambda that assigns currentScreen, so a sub-screen navigates by calling
    // it with the target value, for example PasswordAndSecurity to return to the menu.
    when (currentScreen) {
        PasswordAndSecurityScreens.PasswordAndSecurity -> PasswordAndSecurityContent(viewModel) { currentScreen = it }
        PasswordAndSecurityScreens.ChangePassword -> ResetPasswordScreenCompose(viewModel) { currentScreen = it }
        PasswordAndSecurityScreens.TwofactorAuthentication -> {}
        PasswordAndSecurityScreens.AppLock -> ApplockCompose(viewModel,applicationActivityViewModel) { currentScreen = it }
    }
}

@Composable
fun PasswordAndSecurityContent(viewModel: ResetPasswordViewModel,onNavigate: (PasswordAndSecurityScreens) -> Unit) {
    val context = LocalContext.current
    val appContext = context.applicationContext
    // Both checks run again on every recomposition because they are not remembered, so the menu
    // follows any change to biometric state the next time it is drawn.
    val isBiometricSupported = KotlinUtlis.isBiometricSupported(appContext)
    val isBiometricAdded = KotlinUtlis.isBiometricAdded(appContext)
    val backgroundColor = AppTheme.colors.bgPrimary
    Scaffold(
        topBar = {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(id = R.dimen.dimen_16dp))
            ) {
                // The 2:4:2 weights give the title the middle half of the bar. The empty box on
                // the right matches the left box, so the title stays centred even when the back
                // button is hidden.
                Box(modifier = Modifier.weight(2f)) {
                    // On tablets no back button is drawn. Elsewhere a tap goes to viewModel.onBack
                    // and not to currentScreen, so it leaves this whole area rather than returning
                    // to the menu.
                    if (!viewModel.isTablet) {
                        BackButton {
                            viewModel.onBack()
                        }
                    }
                }
                vconsolTextview(
                    text = stringResource(id = R.string.txt_password_security),
                    fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.weight(4f)
                )
                Box(modifier = Modifier.weight(2f))
            }
        },
        backgroundColor = backgroundColor,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(dimensionResource(R.dimen.dimen_16dp)),
            ) {
                vconsolCardView(modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(R.dimen.dimen_24dp))) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(AppTheme.colors.bgSecondary)
                            .padding(dimensionResource(R.dimen.component_default_margin))
                    ) {
                        PasswordAndSecuritySingleOption("Change password", onClick = { onNavigate(PasswordAndSecurityScreens.ChangePassword) })
                    }
                }
                // When biometrics are not supported, neither the app-lock card nor its explanation
                // is shown.
                if (isBiometricSupported) {
                    vconsolCardView(modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = dimensionResource(R.dimen.dimen_16dp))) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(AppTheme.colors.bgSecondary)
                                .padding(dimensionResource(R.dimen.component_default_margin))
                        ) {
                            // The row stays visible when no biometric is enrolled, but a tap then
                            // does nothing, and the text below gives the reason.
                            PasswordAndSecuritySingleOption("App lock", onClick = {if(isBiometricAdded) { onNavigate(PasswordAndSecurityScreens.AppLock) } })
                        }
                    }
                    // Shown only in the supported-but-not-enrolled case, which is also the case
                    // where the row above ignores taps.
                    if (!isBiometricAdded)
                        vconsolTextview(stringResource(R.string.txt_applock_disabled), modifier = Modifier.padding(dimensionResource(R.dimen.dimen_16dp)),color=AppTheme.colors.txtSecondary)
                }
            }
        }
    )
}

/**
 * Every parameter has a default, so a call with no arguments draws an empty, arrow-only row whose
 * tap does nothing.
 */
@Composable
fun PasswordAndSecuritySingleOption(option: String = "", onClick: () -> Unit = {}, rightIconVisibility: Boolean = true, textColor: Color = AppTheme.colors.txtPrimary, iconColor: Color = AppTheme.colors.txtPrimary) {
    // Passing indication = null with this remembered source makes the whole row clickable without
    // a ripple or other press feedback.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(interactionSource = interactionSource, indication = null) {
                onClick()
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = option,
                color = textColor,
                fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp
            )
        }
        // The trailing arrow is drawn only when rightIconVisibility is true; an empty
        // contentDescription gives it no spoken label.
        if (rightIconVisibility) {
            Image(painter = painterResource(id = R.drawable.ic_arrow_right), contentDescription = "")
        }
    }
}
