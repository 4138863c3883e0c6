/*
 * A Compose screen where the user enters one-time codes sent by email, by SMS, or both, and
 * submits them to SecureOtpVerificationViewModel. The screen composable places a header and a body
 * in a Scaffold, and both read flags and LiveData from the same view model. Those values decide
 * which fields appear and which validate and resend calls run. Each input field keeps its raw text
 * in remembered local state, posts the trimmed code into the view model's LiveData and clears its
 * error. The body reads those codes back when Verify is tapped. A countdown driven by the view
 * model's timer stands in for the resend link until it reaches zero, and getProperSubText builds
 * the instruction line with the address and phone mask in bold.
 */
package com.jalronex.jetpackui.screens.join

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolAnnotatedTextview
import com.jalronex.jetpackui.uicomponents.vconsolButton
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.uicomponents.vconsoleOutlinedTextField
import com.jalronex.jetpackui.utils.varyingWidthBasedOnDeviceConfig
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.auth.join.SecureOtpVerificationViewModel
import com.jalronex.vconsol.ui.auth.join.entity.GenerateOtpResponse
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis

/**
 * File-level holder for a view model; every composition of SecureOtpVerificationScreen overwrites
 * it with the instance passed in.
 */
private var secureOtpVerificationViewModel: com.jalronex.vconsol.ui.auth.join.SecureOtpVerificationViewModel? = null

/**
 * Gives the header (top bar) and the body (content) the same view model, so the back action, the
 * fields and the subtext all act on one shared state.
 */
@Composable
fun SecureOtpVerificationScreen(
    viewModel: SecureOtpVerificationViewModel,
) {
    secureOtpVerificationViewModel = viewModel
    Scaffold(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(R.dimen.dimen_16dp)),
        backgroundColor = AppTheme.colors.bgPrimary,
        topBar = { SecureOtpVerificationHeader(viewModel) },
        content = { SecureOtpVerificationBody(viewModel) }
    )
}


/**
 * Lays out the instruction text, the code fields the view model asks for, the Verify button and
 * the resend row, and recomposes whenever an observed LiveData changes.
 */
@Composable
fun SecureOtpVerificationBody(viewModel: SecureOtpVerificationViewModel) {

    val emailOtp by viewModel.emailOtp.observeAsState()
    val phoneOtp by viewModel.phoneOtp.observeAsState()
    // The timer counts down in seconds and decides the resend row below: 7 renders as "00:07", 45
    // as "00:45", and exactly 0 swaps the countdown for the send-again link.
    val timer by viewModel.timer.observeAsState()
    val email by viewModel.email.observeAsState()
    val emailResponse: GenerateOtpResponse? = viewModel.generateOtpResponse
    val phoneMask = emailResponse?.phoneMask
    // Countdown shown as mm:ss, padding single-digit seconds
    val timerText = if (timer!! < 10) {
        "00:0$timer"
    } else {
        "00:$timer"
    }

    // Used by Verify to take focus off the text fields before the validation call runs.
    val focusManager = LocalFocusManager.current

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The inner column is narrowed to the device-dependent width from
        // varyingWidthBasedOnDeviceConfig, and the outer full-width column centres it.
        Column(
            modifier = Modifier
                .width(varyingWidthBasedOnDeviceConfig())
                .padding(top = dimensionResource(R.dimen.dimen_72dp)),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    vconsolAnnotatedTextview(
                        getProperSubText(viewModel),
                        dimensionResource(R.dimen.normal_text_size).value.sp,
                        textAlign = TextAlign.Center
                    )
                }

                // Each field shows only when its flag is set, so an email-only flow shows one
                // field and a combined flow shows two. The 8dp spacer between them is always
                // there.
                if (viewModel.emailVerificationRequired) {
                    Spacer(Modifier.height(dimensionResource(R.dimen.component_default_margin)))
                    emailOtpInputField(viewModel, emailOtp)
                }
                Spacer(Modifier.height(dimensionResource(R.dimen.dimen_8dp)))
                if (viewModel.phoneNumberVerificationRequired) {
                    phoneOtpInputField(viewModel, phoneOtp)
                    Spacer(Modifier.height(dimensionResource(R.dimen.dimen_8dp)))
                }

                vconsolButton(stringResource(R.string.verify),
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = dimensionResource(R.dimen.component_default_margin)), txtColor = AppTheme.colors.staticTxtPrimary, onClick = {
                        focusManager.clearFocus()
                        if (viewModel.phoneNumberVerificationRequired) {
                            // When phone verification is required, both codes are validated
                            // together, otherwise only the email code. If nothing has been typed,
                            // the observed value is null and an empty code is passed. Under SMS_OTP
                            // the email field is hidden and its unset value still passes as "null".
                            viewModel.validateEmailAndSmsOtp(if (viewModel.emailVerificationRequired) emailOtp ?: "" else emailOtp.toString(), phoneOtp ?: "")
                        } else {
                            // Email-only path: a null observed value, meaning the field was never
                            // edited, is sent as an empty code.
                            viewModel.validateEmailOtp(emailOtp ?: "")
                        }
                    })

                // Holds the fixed "didn't receive" text beside either the countdown or the
                // send-again link.
                Row(horizontalArrangement = Arrangement.spacedBy(20.dp),
                    verticalAlignment = Alignment.Top) {
                    vconsolTextview(stringResource(R.string.otp_receive_error),
                        dimensionResource(R.dimen.normal_text_size).value.sp,
                        TextAlign.Center,
                        modifier = Modifier.padding(vertical = dimensionResource(R.dimen.component_default_margin)))
                    // The resend link is tappable only at exactly zero. The resend call follows
                    // the same phone-required flag as Verify, so a combined flow asks for both
                    // codes again.
                    if (timer != null && timer == 0) {
                        vconsolTextview(stringResource(R.string.send_again),
                            dimensionResource(R.dimen.normal_text_size).value.sp,
                            TextAlign.Center,
                            modifier = Modifier
                                .padding(vertical = dimensionResource(R.dimen.component_default_margin))
                                .clickable(interactionSource = remember { MutableInteractionSource() },
                                    indication = ripple(bounded = false),
                                    onClick = {
                                        if (viewModel.phoneNumberVerificationRequired) viewModel.emailAndSmsResendOtp() else viewModel.resendOtp()
                                    }),
                            color = colorResource(id = R.color.bg_brand_primary),
                            fontWeight = FontWeight.Bold)
                    } else {
                        // Shown while the timer is above zero, using the padded text built from
                        // the timer value.
                        vconsolTextview(timerText,

                            dimensionResource(R.dimen.normal_text_size).value.sp,
                            TextAlign.Center,
                            modifier = Modifier.padding(vertical = dimensionResource(R.dimen.component_default_margin)),
                            color = colorResource(id = R.color.bg_brand_primary),
                            fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
    }
}

/**
 * The row is weighted 1:4:1, so the title gets four sixths of the width. The empty box on the
 * right matches the back button's share, which keeps the title centred.
 */
@Composable
fun SecureOtpVerificationHeader(viewModel: SecureOtpVerificationViewModel) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .height(dimensionResource(R.dimen.dimen_56dp)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start) {
        Box(modifier = Modifier.weight(1f)) {
            // The back action is handed to the view model and not handled in the UI.
            BackButton { viewModel.onBackPressed() }
        }
        vconsolTextview(stringResource(R.string.secure_otp_header),
            dimensionResource(R.dimen.text_heading_size).value.sp,
            TextAlign.Center,
            modifier = Modifier.weight(4f),
            fontWeight = FontWeight.Bold)
        Box(modifier = Modifier
            .width(dimensionResource(R.dimen.dimen_24dp))
            .weight(1f))
    }
}

/**
 * The text shown is local remembered state, seeded once from viewModel.emailOtpValue. It changes
 * only through onValueChange, not when emailOtp is updated elsewhere. Each edit stores the
 * untrimmed text locally and posts the trimmed code to emailOtp. postValue reaches observers on
 * the main thread later, so the body's emailOtp can lag the field briefly. Each edit also posts an
 * empty error, which turns isError off until validation writes a message again.
 */
@Composable
fun emailOtpInputField(viewModel: SecureOtpVerificationViewModel, otp: String?) {
    val validEmailOtp by viewModel.validEmailOtp.observeAsState()
    var otpValue by remember { mutableStateOf(viewModel.emailOtpValue) }

    vconsoleOutlinedTextField(label = stringResource(R.string.otp_email_verification_placeholder),
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = dimensionResource(R.dimen.dimen_8dp)),
        value = otpValue,
        trailingIcon = null,
        isError = !validEmailOtp.isNullOrEmpty(),
        errorMessage = viewModel.validEmailOtp.observeAsState().value.toString(),
        onValueChange = {
            otpValue = it
            viewModel.emailOtp.postValue(it.trim())
            viewModel.validEmailOtp.postValue("")
        },
        keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.None,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done),
        capitalization = KeyboardCapitalization.None)
}

/**
 * Mirrors the email field for the phone code: the local text is seeded from phoneOtpValue, trimmed
 * input goes to phoneOtp, and any edit clears validPhoneOtp so the error state drops.
 */
@Composable
fun phoneOtpInputField(viewModel: SecureOtpVerificationViewModel, otp: String?) {
    val validPhoneOtp by viewModel.validPhoneOtp.observeAsState()
    var otpValue by remember { mutableStateOf(viewModel.phoneOtpValue) }

    vconsoleOutlinedTextField(label = stringResource(R.string.otp_phone_verification_placeholder),
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = dimensionResource(R.dimen.dimen_8dp)),
        value = otpValue,
        trailingIcon = null,
        isError = !validPhoneOtp.isNullOrEmpty(),
        errorMessage = viewModel.validPhoneOtp.observeAsState().value.toString(),
        onValueChange = {
            otpValue = it
            viewModel.phoneOtp.postValue(it.trim())
            viewModel.validPhoneOtp.postValue("")
        },
        keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.None,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done),
        capitalization = KeyboardCapitalization.None)
}

/**
 * Picks one of four instruction texts. The choice depends on whether email authentication is
 * required and whether a phone mask came back in generateOtpResponse. Within the email branches it
 * also depends on phoneNumberVerificationRequired. Each bold span is located with indexOf on the
 * assembled string, so it lands on the first place the address or mask text appears.
 */
@Composable
fun getProperSubText(viewModel: SecureOtpVerificationViewModel): AnnotatedString {
    val email by viewModel.email.observeAsState()
    val emailResponse: GenerateOtpResponse? = viewModel.generateOtpResponse
    val phoneMask = emailResponse?.phoneMask
    // SMS-only branch: the email address never appears, only the mask or a generic no-phone text.
    return if (!viewModel.isEmailAuthenticationRequired()) {
        if (KotlinUtlis.isNotNullOrEmpty(phoneMask)) {
            val stringStr = stringResource(R.string.secure_otp_description_start) + stringResource(
                R.string.secure_phone_otp_description_sms_otp) + " ${phoneMask}" + stringResource(
                R.string.secure_otp_description_end_sms_otp)

            val stringBuilder = AnnotatedString.Builder()
            stringBuilder.append(stringStr)

            // The elvis only supplies a non-null String for indexOf and length; the check above
            // already ensures the mask is not empty here.
            val mask = phoneMask ?: ""
            val startIndex = stringStr.indexOf(mask)
            // AnnotatedString spans end exclusively: a 6-character mask found at index 40 gives a
            // bold range from 40 up to 46.
            val endIndex = mask.length + startIndex
            stringBuilder.addStyle(style = SpanStyle(
                fontWeight = FontWeight.Bold,
            ), start = startIndex, end = endIndex)

            stringBuilder.toAnnotatedString()
        } else {
            val stringStr = stringResource(R.string.secure_otp_description_start) + stringResource(
                R.string.secure_phone_otp_description_sms_otp_no_phone) + stringResource(
                R.string.secure_otp_description_end_sms_otp)

            val stringBuilder = AnnotatedString.Builder()
            stringBuilder.append(stringStr)

            // With no mask there is nothing to emphasise, so the text is returned without styles.
            stringBuilder.toAnnotatedString()
        }
    } else {
        // The isNullOrEmpty check smart-casts phoneMask to non-null, so the phone span below can
        // use phoneMask.length directly.
        if (!phoneMask.isNullOrEmpty()) {
            val stringStr = stringResource(R.string.secure_otp_description_start) + email + (if (viewModel.phoneNumberVerificationRequired) stringResource(
                R.string.secure_phone_otp_description) + phoneMask + "." else "") +
                    (if (viewModel.phoneNumberVerificationRequired) stringResource(R.string.secure_otp_description_end_if_ph_required) else stringResource(
                        R.string.secure_otp_description_end))

            val stringBuilder = AnnotatedString.Builder()

            // If email has not been observed yet, the concatenation and toString() both produce
            // "null", so the search still finds the same text and the span stays inside the
            // string.
            var endIndex = stringStr.indexOf(email.toString()) + email.toString().length
            var startIndex = stringStr.indexOf(email.toString())

            stringBuilder.append(stringStr)
            stringBuilder.addStyle(style = SpanStyle(
                fontWeight = FontWeight.Bold,
            ), start = startIndex, end = endIndex)

            // The mask is appended, and therefore bolded, only when phone verification is
            // required; otherwise the text mentions the email alone.
            if (viewModel.phoneNumberVerificationRequired) {
                endIndex = stringStr.indexOf(phoneMask) + phoneMask.length
                startIndex = stringStr.indexOf(phoneMask)
                stringBuilder.addStyle(style = SpanStyle(
                    fontWeight = FontWeight.Bold,
                ), start = startIndex, end = endIndex)
            }

            stringBuilder.toAnnotatedString()
        } else {
            // When a phone code is required but no mask is known, the literal word "email" stands
            // in for the address. That is why only the email-only case below adds a bold span.
            val stringStr = stringResource(R.string.secure_otp_description_start) + (if (viewModel.phoneNumberVerificationRequired) "email" else email.toString()) + (if (viewModel.phoneNumberVerificationRequired) stringResource(
                R.string.secure_phone_otp_description_if_phone_number_null) else "") + (if (viewModel.phoneNumberVerificationRequired) stringResource(
                R.string.secure_otp_description_end_if_ph_required) else stringResource(R.string.secure_otp_description_end))

            val stringBuilder = AnnotatedString.Builder()

            if (viewModel.phoneNumberVerificationRequired) {
                stringBuilder.append(stringStr)
            } else {
                val endIndex = stringStr.indexOf(email.toString()) + email.toString().length
                val startIndex = stringStr.indexOf(email.toString())
                stringBuilder.append(stringStr)
                stringBuilder.addStyle(style = SpanStyle(
                    fontWeight = FontWeight.Bold,
                ), start = startIndex, end = endIndex)
            }

            stringBuilder.toAnnotatedString()
        }
    }
}
