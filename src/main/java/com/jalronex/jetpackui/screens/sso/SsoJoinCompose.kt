/*
 * Shows the sign-in page of a secured meeting and sends each choice back to SsoJoinViewModel.
 * SsoJoinCompose sizes the buttons from the screen and lays out a header row and a vertically
 * centred body. SsoJoinOptions observes six availability LiveData values and draws one button for
 * each value that is true; each button calls its own view-model method. The header's back button
 * and the system back press lead to the same moveToWelcomePage call.
 */
package com.jalronex.jetpackui.screens.sso

import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolButton
import com.jalronex.jetpackui.uicomponents.vconsolImageView
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.auth.sso.ssojoin.SsoJoinViewModel
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * The sign-in choices of a secured meeting: the SSO providers the meeting accepts (opened in the
 * browser) and the e-mail and SMS one-time-code checks (opened on the authentication page).
 */
@Composable
fun SsoJoinCompose(viewModel: SsoJoinViewModel) {
    val configuration = LocalConfiguration.current
    // Button width comes from the screen width in dp: a fifth in landscape, two thirds in portrait
    // (dividing by 1.5). For example, 360dp in portrait gives 240dp, and 800dp in landscape gives
    // 160dp.
    val buttonWidth = if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        configuration.screenWidthDp.dp / 5
    } else {
        configuration.screenWidthDp.dp / 1.5f
    }

    // The modifier pads the whole scaffold, top bar included, by the dimen_16dp dimension. The
    // background colour is set both on the modifier and as the scaffold's own backgroundColor.
    Scaffold(
        modifier = Modifier
            .background(color = AppTheme.colors.bgPrimary)
            .padding(dimensionResource(id = R.dimen.dimen_16dp)),
        topBar = {
            Row(
                modifier = Modifier
                    .statusBarsPadding()
                    .fillMaxWidth()
                    .padding(top = 5.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The on-screen back arrow and the system back press below run the same
                // navigation.
                BackButton { viewModel.moveToWelcomePage() }
                vconsolTextview(
                    text = stringResource(id = R.string.authentication_header),
                    textSize = dimensionResource(id = R.dimen.text_heading_size).value.sp,
                    fontWeight = FontWeight.Bold
                )
                // The empty 20dp box gives SpaceBetween a right-hand item, so the heading sits
                // between the two ends instead of being pushed to the right edge.
                Box(Modifier.width(20.dp))
            }
        },
        backgroundColor = AppTheme.colors.bgPrimary,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding(),
                verticalArrangement = Arrangement.Center
            ) {
                SsoJoinOptions(viewModel, buttonWidth)
            }
        })

    // While this composable is on screen, BackHandler takes the system back press, so it does not
    // fall through to the default back behaviour.
    BackHandler(onBack = { viewModel.moveToWelcomePage() })
}

@Composable
private fun SsoJoinOptions(viewModel: SsoJoinViewModel, buttonWidth: Dp) {
    // Each flag starts false until its LiveData emits. On the first frame no button is drawn, and
    // buttons appear as the view model posts availability.
    val showAzureButton by viewModel.azureAvailableLiveData.observeAsState(false)
    val showParichayButton by viewModel.parichaAvailableLiveData.observeAsState(false)
    val showOpenIdButton by viewModel.openConnectAvailableLiveData.observeAsState(false)
    val showEmailButton by viewModel.emailAvailableLiveData.observeAsState(false)
    val showSmsButton by viewModel.smsAvailableLiveData.observeAsState(false)
    val showEmailAndSmsButton by viewModel.emailAndSmsAvailableLiveData.observeAsState(false)
    // Every option shares this modifier, so all buttons have the same width and the same top
    // margin and stack evenly. The image buttons add a fixed 50dp height on top.
    val buttonModifier = Modifier
        .width(buttonWidth)
        .padding(top = dimensionResource(id = R.dimen.component_default_margin))

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The explanatory message spans the full width and is centred, with a dimen_32dp gap
        // before the first button.
        vconsolTextview(
            text = stringResource(id = R.string.sso_login_message),
            textSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = dimensionResource(id = R.dimen.dimen_32dp))
        )
        // The order of these ifs is the order on screen. Several flags may be true at once, and
        // each true flag adds its own button below the previous ones.
        if (showParichayButton) {
            // FillBounds stretches the picture to exactly the button width and 50dp height. The
            // clickable modifier makes the whole image the tap target.
            vconsolImageView(
                painterResource(id = R.drawable.sign_in_with_parichay),
                modifier = buttonModifier
                    .height(50.dp)
                    .clickable(onClick = { viewModel.authenticateWithParichay() }),
                contentScale = ContentScale.FillBounds
            )
        }
        if (showAzureButton) {
            vconsolImageView(
                painterResource(id = R.drawable.sign_in_with_microsoft),
                modifier = buttonModifier
                    .height(50.dp)
                    .clickable(onClick = { viewModel.authenticateWithAzure() }),
                contentScale = ContentScale.FillBounds
            )
        }
        // The label of this button is read from the view model's openIdButtonText rather than from
        // a string resource.
        if (showOpenIdButton) {
            vconsolButton(
                text = viewModel.openIdButtonText,
                textColor = AppTheme.colors.staticTxtPrimary,
                modifier = buttonModifier,
                onClick = { viewModel.authenticateWithOpenConnect() }
            )
        }
        if (showEmailButton) {
            // false here, true on both SMS buttons; the second argument names the check as
            // EMAIL_OTP, SMS_OTP or EMAIL_SMS_OTP.
            vconsolButton(
                text = stringResource(id = R.string.sign_in_with_email),
                textColor = AppTheme.colors.staticTxtPrimary,
                modifier = buttonModifier,
                onClick = { viewModel.moveToSecureAuthenticationPage(false, "EMAIL_OTP") }
            )
        }
        if (showSmsButton) {
            vconsolButton(
                text = stringResource(id = R.string.sign_in_with_sms),
                textColor = AppTheme.colors.staticTxtPrimary,
                modifier = buttonModifier,
                onClick = { viewModel.moveToSecureAuthenticationPage(true, "SMS_OTP") }
            )
        }
        // The combined button passes true like the SMS-only one and differs only in its
        // EMAIL_SMS_OTP name.
        if (showEmailAndSmsButton) {
            vconsolButton(
                text = stringResource(id = R.string.sign_in_with_email_and_sms),
                textColor = AppTheme.colors.staticTxtPrimary,
                modifier = buttonModifier,
                onClick = { viewModel.moveToSecureAuthenticationPage(true, "EMAIL_SMS_OTP") }
            )
        }
    }
}
