/*
 * Builds the forgot-password screen in Jetpack Compose: a header with a back button and title, a
 * body with an email field and send button, and a success dialog. The entry composable stores the
 * view model in a top-level lateinit property before composing anything, because the success
 * dialog reads it from there rather than from a parameter. Typed text goes into the view model's
 * emailAddress LiveData, trimmed, and clears validEmail. The body observes emailAddress and hands
 * it to validate when send is clicked. A non-empty validEmail is shown as the field's error, and a
 * true forgotPasswordMutableLiveData shows the dialog, whose dismiss or OK calls hideSuccess and
 * then onBackPressed.
 */
package com.jalronex.jetpackui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolButton
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.uicomponents.vconsoleOutlinedTextField
import com.jalronex.jetpackui.utils.varyingWidthBasedOnDeviceConfig
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.auth.forgotpassword.ForgotPasswordViewModel
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * Shared by ForgotPasswordCompose and SuccessAlertDialog; any read before ForgotPasswordCompose
 * has assigned it throws UninitializedPropertyAccessException.
 */
lateinit var forgotPasswordViewModel : ForgotPasswordViewModel

@Composable
fun ForgotPasswordCompose(viewModel: ForgotPasswordViewModel){

    // Has to run before the Scaffold composes the body, since SuccessAlertDialog inside it reads
    // this property; it is reassigned on every recomposition.
    forgotPasswordViewModel = viewModel

    val modifier = Modifier
        .fillMaxWidth()
        .background(AppTheme.colors.bgPrimary)
        .padding(dimensionResource(R.dimen.dimen_16dp))

    // The header goes in the top bar slot and the form in the content slot, with the screen
    // background colour set on both the modifier and the Scaffold.
    Scaffold(
        modifier = modifier,
        topBar = {
            ForgotPasswordHeader(viewModel)
        },
        backgroundColor = AppTheme.colors.bgPrimary,
        content = {
            ForgotPasswordBody(viewModel)
        }
    )
}

@Composable
fun ForgotPasswordBody(viewModel: ForgotPasswordViewModel) {
    // Holds null until the LiveData has a value; the send button reads it at click time, so it
    // sees the latest text posted by the input field.
    val emailState = viewModel.emailAddress.observeAsState()
    // Kept here so the send click can clear focus, which closes the soft keyboard before
    // validation runs.
    val focusManager = LocalFocusManager.current

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Width comes from varyingWidthBasedOnDeviceConfig, and the top padding pushes the form
        // below the header.
        Column(
            modifier = Modifier
                .width(varyingWidthBasedOnDeviceConfig())
                .padding(top = dimensionResource(R.dimen.dimen_72dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // Text size is a dimension resource read as a raw number and reused as sp, so a
                // 16dp resource becomes 16.sp.
                vconsolTextview(
                    stringResource(R.string.enter_email_to_reset_password),
                    dimensionResource(R.dimen.normal_text_size).value.sp,
                    TextAlign.Center,
                    Modifier.padding(
                        vertical = dimensionResource(R.dimen.component_default_margin)
                    )
                )

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.component_default_margin)))

                emailAddressInputField(viewModel, emailState.value)

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.dimen_8dp)))

                // The click clears focus first, then validates whatever email value is observed at
                // that moment.
                vconsolButton(
                    stringResource(R.string.forgot_password_send_btn_text),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            vertical = dimensionResource(R.dimen.component_default_margin)
                        ),
                    textColor = AppTheme.colors.staticTxtPrimary,
                    onClick = {
                        focusManager.clearFocus()
                        handleForgotPasswordButtonClick(viewModel = viewModel, email = emailState.value)
                    }
                )
            }

        }

        // Composed on every pass but draws nothing unless the success LiveData is true.
        SuccessAlertDialog()
    }
}

@Composable
fun ForgotPasswordHeader(viewModel: ForgotPasswordViewModel) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.dimen_56dp)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ){
        // The weights 1, 4 and 1 split the row so the back button takes a sixth and the title four
        // sixths of the width.
        Box(modifier = Modifier
            .weight(1f),
            contentAlignment = Alignment.TopStart
        ){
            BackButton {
                viewModel.onBackPressed()
            }
        }
        vconsolTextview(
            stringResource(R.string.forgot_password),
            textSize = dimensionResource(R.dimen.text_heading_size).value.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .weight(4f)
        )

        // Empty box with the same weight as the back-button box, which balances the row so the
        // title sits centred.
        Box(modifier = Modifier
            .width(dimensionResource(R.dimen.dimen_24dp))
            .weight(1f)
        )
    }
}

@Composable
fun emailAddressInputField(
    viewModel: ForgotPasswordViewModel,
    email: String?
) {

    // validEmail carries the error text; null or empty means the field is not in error.
    val validEmailState = viewModel.validEmail.observeAsState()

    // Seeded from viewModel.email only on first composition; remember keeps the typed text across
    // recompositions, and later changes to viewModel.email do not reset the field.
    var emailID by remember {
        mutableStateOf(viewModel.email)
    }

    vconsoleOutlinedTextField(
        placeholder = stringResource(R.string.email_placeholder),
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = dimensionResource(R.dimen.dimen_8dp)),
        value = emailID,
        onValueChanged = {
            emailID = it
            viewModel.emailAddress.postValue(it.trim())
            viewModel.validEmail.postValue("")
        },
        leadingIcon = painterResource(R.drawable.ic_email_leading_icon),
        isError = !validEmailState.value.isNullOrEmpty(),
        errorMessage = viewModel.validEmail.observeAsState().value.toString(),
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.None,
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Done
        ),
        keyboardCapitalization = KeyboardCapitalization.None
    )
}

/**
 * Kotlin's toString on a null String? yields the text "null", so clicking before anything is typed
 * passes "null" to validate.
 */
fun handleForgotPasswordButtonClick(
    viewModel: ForgotPasswordViewModel,
    email: String?
) {

    viewModel.validate(email.toString())
}

@Composable
fun SuccessAlertDialog() {
    // Reads the view model from the top-level property, so it depends on ForgotPasswordCompose
    // having run first.
    val success = forgotPasswordViewModel.forgotPasswordMutableLiveData.observeAsState()

    // A value of null or false shows nothing; only an explicit true opens the dialog.
    if (success.value == true){
        // Dismissing outside the dialog and tapping OK both run hideSuccess and then
        // onBackPressed, in that order.
        AlertDialog(
            onDismissRequest = {
                forgotPasswordViewModel.hideSuccess()
                forgotPasswordViewModel.onBackPressed()
            },
            confirmButton = {
                Row(modifier = Modifier
                    .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ){
                    // The label is a literal rather than a string resource, and the whole padded
                    // text is the tap target.
                    Text(
                        text = "OK",
                        color = AppTheme.colors.txtWarning,
                        fontFamily = FontFamily(Font(R.font.roboto_bold)),
                        fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                        modifier = Modifier
                            .padding(dimensionResource(R.dimen.dimen_16dp))
                            .clickable {
                                forgotPasswordViewModel.hideSuccess()
                                forgotPasswordViewModel.onBackPressed()
                            }
                    )
                }
            },
            title = {
                Text(
                    text = stringResource(R.string.forgot_password_success_message),
                    color = AppTheme.colors.txtPrimary,
                    fontFamily = FontFamily(Font(R.font.roboto_bold)),
                    fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                    modifier = Modifier
                        .padding(dimensionResource(R.dimen.dimen_16dp))
                )
            },
            backgroundColor = AppTheme.colors.bgPrimary
        )
    }
}
