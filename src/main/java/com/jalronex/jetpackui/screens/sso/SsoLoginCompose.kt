/*
 * Renders the single-sign-on login screen in Compose. The screen has a header with a back button
 * and a title, and a centered body that shows provider buttons according to flags from
 * SsoLoginViewModel. SsoLoginCompose stores the view model and the computed button width in
 * file-level variables, and the header, body and click helpers all read them. So it must compose
 * before any of them runs. Each tap, and the system back gesture, goes through a small private
 * helper to one view-model call, which either starts a provider sign-in or navigates to the
 * welcome page or the email login page.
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolButton
import com.jalronex.jetpackui.uicomponents.vconsolImageView
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.auth.sso.SsoLoginViewModel
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * Shared by every function below and assigned on each composition of SsoLoginCompose; because it
 * is lateinit, reading it before that first composition throws.
 */
private lateinit var viewModel: SsoLoginViewModel

/**
 * Button width for the body, written by SsoLoginCompose before the Scaffold content composes; it
 * is a plain variable, not Compose state, so changing it alone does not cause recomposition.
 */
private var screenWidth = 0.dp

@Composable
fun SsoLoginCompose(
    ssoLoginViewModel: SsoLoginViewModel
) {
    viewModel = ssoLoginViewModel
    val configuration = LocalConfiguration.current
    val fullScreenWidth = configuration.screenWidthDp.dp
    val halfScreenWidth = fullScreenWidth / 2
    // Width of the login buttons depends on the orientation
    screenWidth = when (configuration.orientation) {
        // Landscape gives buttons a fifth of the screen width, for example 800dp wide yields 160dp
        // buttons.
        Configuration.ORIENTATION_LANDSCAPE -> {
            val quarterScreenWidth = halfScreenWidth / 2
            configuration.screenWidthDp.dp / 5
        }

        else -> {
            // Portrait and any other orientation give two thirds, for example 360dp wide yields
            // 240dp buttons.
            configuration.screenWidthDp.dp / 1.5f
        }
    }

    // The modifier background and backgroundColor both use bgPrimary, so the padded margin and the
    // content area share one color.
    Scaffold(
        modifier = Modifier
            .background(color = AppTheme.colors.bgPrimary)
            .padding(dimensionResource(id = R.dimen.dimen_16dp)),
        topBar = {
            ssoLoginPageHeader(
                Modifier
                    .statusBarsPadding()
                    .fillMaxWidth()
                    .padding(top = 5.dp)
            )
        },
        bottomBar = {
        },
        backgroundColor = AppTheme.colors.bgPrimary,
        content = {
            Column(modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
                verticalArrangement = Arrangement.Center) {
                ssoLoginPageBody(Modifier.fillMaxWidth())
            }
        })

    // Intercepts system back and sends it to the welcome page through the view model, the same
    // target as the header's back button.
    BackHandler(
        onBack = { ssoLoginComposeBack() }
    )
}

@Composable
private fun ssoLoginPageHeader(modifier: Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        BackButton { ssoLoginPageHeaderBack() }
        vconsolTextview(
            text = stringResource(id = R.string.login),
            textSize = dimensionResource(id = R.dimen.text_heading_size).value.sp,
            fontWeight = FontWeight.Bold
        )
        // This empty fixed-width box fills the third slot, so SpaceBetween places the title
        // between it and the back button instead of pushing the title to the right edge.
        Box(Modifier.width(20.dp))
    }
}

@Composable
private fun ssoLoginPageBody(modifier: Modifier) {

    // Each flag comes from view-model LiveData; observeAsState recomposes the body when a flag
    // changes, which adds or removes that provider's button.
    val showAzureButton by viewModel.getAzureAvailableLiveData().observeAsState()
    val showPaarichaButton by viewModel.getParichaAvailableLiveData().observeAsState()
    val showOpenIdConnectButton by viewModel.getOpenConnectAvailableLiveData().observeAsState()
    val size = remember { mutableStateOf(Size.Zero)}
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        vconsolTextview(
            text = stringResource(id = R.string.sso_login_message),
            textSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = dimensionResource(id = R.dimen.dimen_32dp))
        )

        // The Parichay button comes first when enabled; both image buttons use FillBounds, so the
        // artwork stretches to exactly screenWidth by 50dp.
        if (showPaarichaButton!!) {

            vconsolImageView(
                painterResource(id = R.drawable.sign_in_with_parichay),
                modifier = Modifier
                    .padding(top = dimensionResource(id = R.dimen.component_default_margin))
                    .width(screenWidth)
                    .height(50.dp)
                    .clickable(onClick = { ssoLoginPageBodyParicha() }),
                contentScale = ContentScale.FillBounds
            )
        }

        if (showAzureButton!!) {
            vconsolImageView(
                painterResource(id = R.drawable.sign_in_with_microsoft),
                modifier = Modifier
                    .padding(top = dimensionResource(id = R.dimen.component_default_margin))
                    .width(screenWidth)
                    .height(50.dp)
                    .clickable(onClick = { ssoLoginPageBodyMicrosoft() }),
                contentScale = ContentScale.FillBounds
            )
        }
        // The email button is always shown, whatever the flags, and leads to the regular login
        // page rather than to an SSO flow.
        vconsolButton(
            text = stringResource(id = R.string.sign_in_with_email),
            textColor = AppTheme.colors.staticTxtPrimary,
            modifier = Modifier
                .width(screenWidth)
                .padding(top = dimensionResource(id = R.dimen.component_default_margin)),
            onClick = { ssoLoginPageBodyEmail() }
        )
        if (showOpenIdConnectButton!!) {
            // The label comes from the view model instead of a string resource and is read each
            // time this block recomposes.
            vconsolButton(
                text = viewModel.getOpenIdButtonText(),
                textColor = AppTheme.colors.staticTxtPrimary,
                modifier = Modifier
                    .width(screenWidth)
                    .padding(top = dimensionResource(id = R.dimen.component_default_margin)),
                onClick = { ssoLoginPageBodyOpenId() }
            )
        }
    }
}

/**
 * The system back and the header back button use separate helpers but call the same navigation.
 */
private fun ssoLoginComposeBack() {
    viewModel.moveToWelcomePage()
}

private fun ssoLoginPageHeaderBack() {
    viewModel.moveToWelcomePage()
}

/**
 * Each helper from here down maps one button to a single view-model action; the view model decides
 * what that sign-in does.
 */
private fun ssoLoginPageBodyParicha() {
    viewModel.authenticateWithParichay()
}

private fun ssoLoginPageBodyMicrosoft() {
    viewModel.authenticateWithAzure()
}

private fun ssoLoginPageBodyEmail() {
    viewModel.moveToLoginPage()
}

private fun ssoLoginPageBodyOpenId() {
    viewModel.authenticateWithOpenConnect()
}
