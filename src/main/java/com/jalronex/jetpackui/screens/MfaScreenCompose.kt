/*
 * Builds the multi-factor code screen in Compose, with a Scaffold that places a header row above a
 * body holding a code field and a submit button. The field keeps its own text state and pushes
 * each trimmed edit into the view model's otpValue LiveData. The body observes that LiveData, so
 * the submit handler reads the last posted code and passes it to verifyCode. Back presses are also
 * sent to the view model, so the screen itself only lays out widgets and forwards events.
 */
package com.jalronex.jetpackui.screens

import androidx.compose.foundation.background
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
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.livedata.observeAsState
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolButton
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.uicomponents.vconsoleOutlinedTextField
import com.jalronex.jetpackui.utils.varyingWidthBasedOnDeviceConfig
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.auth.mfa.MFAViewModel
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * Hands the same view model to both header and body, so they share otpValue and the back and
 * verify actions.
 */
@Composable
fun MfaScreenCompose(viewModel: MFAViewModel) {
    Scaffold(
        modifier =
        Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(R.dimen.dimen_16dp)),
        topBar = {
            mfaScreenHeader(viewModel)
        },
        backgroundColor = AppTheme.colors.bgPrimary,
        content = { mfaScreenBody(viewModel) })
}

@Composable
private fun mfaScreenHeader(model: MFAViewModel) {
    // The 1:4:1 weights put two equal side boxes around the title, which keeps the title centered
    // between the back button and the empty box on the right.
    Row(
        modifier =
        Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.dimen_56dp)),
        verticalAlignment = Alignment.CenterVertically) {

        Box(modifier = Modifier.weight(1F)) {
            BackButton({ model.onBackPressed() })
        }
        vconsolTextview(stringResource(R.string.mfa_page_header),
            dimensionResource(R.dimen.text_heading_size).value.sp,
            TextAlign.Center,
            Modifier.weight(4F))
        // Empty slot that mirrors the back button's box; without it the title would sit off
        // center, shifted toward the right.
        Box(modifier = Modifier
            .width(dimensionResource(R.dimen.dimen_24dp))
            .weight(1F))
    }
}

@Composable
private fun mfaScreenBody(model: MFAViewModel){

    /** Observe for the change in the OTP Value */
    val otp by model.otpValue.observeAsState()

    // The outer column only centers the inner column horizontally, and the inner column's width
    // comes from varyingWidthBasedOnDeviceConfig.
    Column (
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ){
        Column (
            modifier = Modifier
                .width(varyingWidthBasedOnDeviceConfig())
                .padding(top = dimensionResource(R.dimen.dimen_72dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column (
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ){
                vconsolTextview(stringResource(R.string.six_digit_code),
                    dimensionResource(R.dimen.normal_text_size).value.sp,
                    TextAlign.Center,
                    Modifier.padding( vertical =dimensionResource(R.dimen.component_default_margin)))

                Spacer(Modifier.height(dimensionResource(R.dimen.component_default_margin)))
                emailOtpInputField(model)
                Spacer(Modifier.height(dimensionResource(R.dimen.dimen_8dp)))
                vconsolButton(
                    stringResource(R.string.submit),
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical =dimensionResource(R.dimen.component_default_margin)),
                    textColor = AppTheme.colors.staticTxtPrimary,
                    onClick = {
                        handleVerifyButtonClick(model, otp)
                    }
                )
            }
        }
    }
}

/**
 * Turns the observed code into a String and passes it on to the view model's verifyCode.
 */
private fun handleVerifyButtonClick(viewModel: MFAViewModel, otp: String?) {
    viewModel.verifyCode(otp.toString())
}

@Composable
fun emailOtpInputField(viewModel: MFAViewModel) {
    // Holds the text the field shows, kept across recompositions by remember and stored untrimmed;
    // only the view model's copy is trimmed, so typing " 123456 " shows the spaces but posts
    // "123456".
    var otp by remember { mutableStateOf("") }
    vconsoleOutlinedTextField(
        labelText = stringResource(R.string.enter_otp),
        modifier = Modifier.fillMaxWidth(),
        text = otp,
        keyboardActions = null,
        onValueChange = { newValue ->
            otp = newValue
            viewModel.otpValue.postValue(newValue.trim())},
        startIcon = painterResource(id = R.drawable.ic_baseline_lock),
        isPasswordField = false,
        errorText = "",
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done
        ))
}
