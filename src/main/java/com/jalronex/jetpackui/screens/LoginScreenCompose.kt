/*
 * Builds a Compose login screen: a scaffold with a header (back button and centred title), a body
 * with email and password fields, a remember-me checkbox, a login button and a forgot-password
 * link, and a footer with an optional sign-up prompt. LoginScreenCompose stores the given
 * LoginViewModel in a file-level variable that the other composables read, so it must be composed
 * before any of them. Typed text goes into the view model's emailAddress and loginPassword
 * LiveData, which the body observes and passes to handleLoginButtonClick. Field contents and the
 * checkbox start from values saved in the view model's shared preferences.
 */
package com.jalronex.jetpackui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalMinimumTouchTargetEnforcement
import androidx.compose.material.Scaffold
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolButton
import com.jalronex.jetpackui.uicomponents.vconsolCheckbox
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.uicomponents.vconsoleOutlinedPasswordTextField
import com.jalronex.jetpackui.uicomponents.vconsoleOutlinedTextField
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.auth.login.LoginViewModel
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * Assigned only in LoginScreenCompose; reading it from the other composables before that first
 * assignment throws UninitializedPropertyAccessException.
 */
private lateinit var viewModel: LoginViewModel

@Composable
fun LoginScreenCompose(loginViewModel: LoginViewModel) {
    // Runs on every recomposition, so the most recently passed view model is the one all
    // composables below use.
    viewModel = loginViewModel
    // The body receives the scaffold's inner padding so its content is not drawn under the header
    // or footer.
    Scaffold(
            modifier = Modifier
                    .background(AppTheme.colors.bgPrimary)
                    .padding(dimensionResource(R.dimen.dimen_16dp)),
            topBar = { loginPageHeader(Modifier.fillMaxWidth()) },
            bottomBar = { loginPageFooter(Modifier.fillMaxWidth()) },
            backgroundColor = AppTheme.colors.bgPrimary,
            content = { loginPageBody(Modifier.padding(it)) },
    )
    // With enabled set to false this handler does not intercept back presses, so the empty block
    // is never invoked and back handling falls through to the system.
    BackHandler(false) {

    }
}

@Composable
private fun loginPageHeader(modifier: Modifier) {
    // The back button forwards to the activity of viewModel.loginFragment, which must be non-null
    // when tapped or the !! throws.
    Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
    ) {

        /**** Back button *****/
        BackButton { viewModel.loginFragment!!.requireActivity().onBackPressed() }

        /**** Heading loginscreen ****/
        vconsolTextview(stringResource(R.string.login), dimensionResource(R.dimen.text_heading_size).value.sp, fontWeight = FontWeight.Bold)

        /**** invisible box, purpose is to take the space similar to
         * backbutton in start to ensure heading is in center. ****/
        Box(modifier = Modifier.width(20.dp))
    }
}

@Composable
fun loginPageBody(modifier: Modifier) {
    // observeAsState without an initial value yields the LiveData's current value, which is null
    // until something has been set; the login click unwraps both with !!, so each must hold a
    // value by then.
    val email = viewModel.emailAddress.observeAsState()
    val password = viewModel.loginPassword.observeAsState()

    // Starts checked when an email is saved in preferences; remember keeps the user's toggles
    // across recompositions, and the preferences are read only on first composition.
    var checkedState by remember { mutableStateOf(rememberMeStatus(viewModel)) }
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // The outer column spans the full width, and this inner column applies the scaffold
        // padding and left-aligns the controls.
        Column(modifier = modifier, horizontalAlignment = Alignment.Start) {

            /*** Login screen sub heading ***/
            vconsolTextview(stringResource(R.string.login_sub_heading), dimensionResource(R.dimen.normal_text_size).value.sp,
                    modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = dimensionResource(R.dimen.dimen_32dp)), textAlign = TextAlign.Center)

            //******************* input email address ****************//
            emailAddressInputField(modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = dimensionResource(R.dimen.dimen_8dp)))


            //***************** input password *****************//
            passwordInputField(modifier = Modifier.fillMaxWidth())


            /******** remember-me checkbox ********/
            /*** To reduce space between checkbox & " remember me " text the
             *** minimum touch target enforcement is switched off here
             **/
            Box(modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = dimensionResource(R.dimen.dimen_16dp)), contentAlignment = Alignment.TopStart) {
                // The override applies only to the checkbox inside this block; other controls keep
                // the default touch-target size.
                CompositionLocalProvider(value = LocalMinimumTouchTargetEnforcement provides false,) {
                    vconsolCheckbox(stringResource(R.string.remember_me),
                            Modifier,
                            checked = checkedState,
                            onCheckedChange = { checkedState = it }
                    )
                }
            }


            /****** Login Button ******/
            vconsolButton(stringResource(R.string.login),
                    modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = dimensionResource(R.dimen.dimen_32dp)),
                    textColor = AppTheme.colors.staticTxtPrimary,
                    onClick = {handleLoginButtonClick(viewModel, email.value!!, password.value!!, checkedState)},
            )

            /******* forgot password ? ******/
            vconsolTextview(stringResource(R.string.forgot_password_button), dimensionResource(R.dimen.normal_text_size).value.sp,
                    modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = dimensionResource(R.dimen.dimen_16dp))
                            .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = { viewModel.moveToForgotPassword() }
                            ),
                    textAlign = TextAlign.Center
            )
        }
    }
}


@Composable
fun passwordInputField(modifier: Modifier) {
    // Local text state is seeded once from the saved password, or "" when none is stored. It keeps
    // the raw text as typed, while the view model receives a trimmed copy, e.g. " abc " shows as
    // typed but posts "abc".
    var password by remember {
        mutableStateOf(
                viewModel.sharedPreferences!!.getString("PREF_KEY_PASSWORD", "")!!
        )
    }
    // The field is in error whenever passwordValid holds a non-empty string. Each keystroke posts
    // "" to clear it, and because postValue hands the update to the main thread, the error
    // disappears on a following recomposition rather than immediately.
    val passwordValidity = viewModel.passwordValid.observeAsState()
    vconsoleOutlinedPasswordTextField(
            stringResource(R.string.password),
            modifier = modifier,
            passwordValue = password,
            null,
            onValueChange = { password = it
                viewModel.loginPassword.postValue(it.trim())
                viewModel.passwordValid.postValue("") },
            null,
            isError = passwordValidity.value.isNullOrEmpty().not(),
            errorTxt = "${viewModel.passwordValid.observeAsState().value}",
            keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done
            )
    )
}


@Composable
fun emailAddressInputField(modifier: Modifier) {
    // Seeded once from the saved email, or "" when none is stored; this initial text is only
    // displayed here and is not posted to emailAddress unless the user types.
    var email by remember {
        mutableStateOf(
                viewModel.sharedPreferences!!.getString("PREF_KEY_EMAIL", "")!!
        )
    }
    // Same error rule as the password field: non-empty emailValid marks the field as an error, and
    // typing clears it by posting "".
    val emailValidity = viewModel.emailValid.observeAsState()
    vconsoleOutlinedTextField(
            stringResource(R.string.email),
            modifier = modifier,
            value = email,
            onValueChange = { email = it
                viewModel.emailAddress.postValue(it.trim())
                viewModel.emailValid.postValue("") },
            isError = emailValidity.value.isNullOrEmpty().not(),
            errorTxt = "${viewModel.emailValid.observeAsState().value}",
            keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next
            ),
            capitalization = KeyboardCapitalization.None
    )
}


@Composable
fun loginPageFooter(modifier: Modifier) {
    // The footer content sits bottom-aligned and centred; the row stays empty when registration is
    // not allowed.
    Row(modifier = modifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Bottom
    ) {

        //********** Registration / sign up, only when the brand allows it *******//
        if (viewModel.brandingConfiguration?.brand?.config?.ALLOWREGISTRATION == true) {
            // The safe calls combined with == true hide the prompt when any part of the branding
            // chain is null, as well as when ALLOWREGISTRATION is false.
            val registrationTxt = R.string.registration_text
            vconsolTextview(stringResource(id = registrationTxt), dimensionResource(R.dimen.normal_text_size).value.sp
                    , modifier = Modifier.padding(end = dimensionResource(R.dimen.dimen_8dp)), textAlign = TextAlign.Center)

            val signup = stringResource(id = R.string.signup_txt)
            // The sign-up text is coloured with the brand colour and underlined. Its ripple is
            // unbounded, so it can spread past the text, and onClick is an empty block.
            vconsolTextview(signup, dimensionResource(R.dimen.normal_text_size).value.sp, color = colorResource(R.color.bg_brand_primary),
                    modifier = Modifier
                            .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = ripple(bounded = false),
                                    onClick = {}
                            ),
                    textAlign = TextAlign.Center,
                    textDecoration = TextDecoration.Underline
            )
        }
    }
}


/**
 * Remember-me is treated as enabled when a saved email exists: a stored "user@x" gives true, and a
 * missing key or "" gives false. sharedPreferences must be non-null.
 */
fun rememberMeStatus(viewModel: LoginViewModel): Boolean {
    val email = viewModel.sharedPreferences!!.getString("PREF_KEY_EMAIL", "")!!
    if (email.isNotEmpty()) return true
    return false
}


/**
 * Clears the database through applicationActivityViewModel, which is skipped when that is null,
 * before validating the credentials together with the remember-me choice.
 */
fun handleLoginButtonClick(viewModel: LoginViewModel,email: String, password: String, checkedState: Boolean) {
    viewModel.applicationActivityViewModel?.clearDatabase()
    viewModel.validateLoginCredentials(email, password, checkedState)
}
