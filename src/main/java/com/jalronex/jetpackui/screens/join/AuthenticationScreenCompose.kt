/*
 * Builds the authentication screen: a scaffold whose top bar holds a back button and title, and
 * whose body asks for an email and, in some cases, a country code and phone number. Each input
 * field writes its edits into the view model's LiveData and clears the matching validation
 * message. The body observes those values and hands them back to the view model's validation
 * methods when Submit is pressed. The country picker dialog appears while showCountryPickerDialog
 * is true; tapping the country field sets it to true and dismissing the dialog sets it to false.
 */
package com.jalronex.jetpackui.screens.join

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
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.screens.contacts.countrypicker.CountryPickerDialog
import com.jalronex.jetpackui.screens.contacts.countrypicker.CountryTextField
import com.jalronex.jetpackui.screens.contacts.countrypicker.countryList
import com.jalronex.jetpackui.screens.contacts.countrypicker.model.Country
import com.jalronex.jetpackui.screens.contacts.countrypicker.vconsolePhonenumberWithCountryCodeOutlinedTextField
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsoleOutlinedTextField
import com.jalronex.jetpackui.uicomponents.vconsolButton
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.utils.varyingWidthBasedOnDeviceConfig
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.auth.join.AuthenticationViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.utils.KotlinUtlis

private var authenticationViewModel: AuthenticationViewModel? = null


/**
 * Entry point for the screen. The padding sits on the Scaffold modifier, so it insets the header
 * as well as the body.
 */
@Composable
fun AuthenticationScreenCompose(
    viewModel: AuthenticationViewModel, brandingConfiguration: BrandingConfiguration
) {
    authenticationViewModel = viewModel
    Scaffold(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(R.dimen.dimen_16dp)),
        topBar = {
            AuthenticationHeader(viewModel)
        },
        backgroundColor = AppTheme.colors.bgPrimary,
        content = {
            AuthenticationBody(viewModel, brandingConfiguration)
        }
    )
}

@Composable
fun AuthenticationBody(viewModel: AuthenticationViewModel, brandingConfiguration: BrandingConfiguration) {
    // observeAsState yields null until the LiveData holds a value, and each new value recomposes
    // this body.
    val email: String? by viewModel.emailAddress.observeAsState()
    val phoneNumber: String? by viewModel.phoneNumber.observeAsState()
    val focusManager = LocalFocusManager.current
    val showCountryPickerDialog: Boolean? by viewModel.showCountryPickerDialog.observeAsState()
    // Held here rather than in phoneNumberInputField so the picker dialog's onItemSelected,
    // declared below, can update the field. It starts as null, so the field falls back to its
    // default country until the user picks one.
    var selectedCountry by remember { mutableStateOf<Country?>(null) }

    // Both conditions must hold. For example, phoneNumberFieldRequired true with joinErrorResponse
    // null gives false, and only the email field is shown.
    val isPhoneRequired = viewModel.phoneNumberFieldRequired == true && (viewModel.joinErrorResponse?.authenticated == true)
    // There are four possible texts, from two choices: SMS or not, and phone required or not. For
    // example, SMS authentication without a required phone ends with
    // authentication_description_sms_otp.
    var description = stringResource(id = if(isPhoneRequired)R.string.authentication_description_if_ph_required else  R.string.authentication_description)
        if (viewModel.isSmsAuthentication())
            description = stringResource(id = if (isPhoneRequired) R.string.authentication_description_if_ph_required_sms else R.string.authentication_description_sms_otp)
    // The outer column spans the full width and centres an inner column whose width comes from
    // varyingWidthBasedOnDeviceConfig.
    Column(modifier = Modifier.fillMaxWidth(),verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        Column(modifier = Modifier
            .width(varyingWidthBasedOnDeviceConfig())
            .padding(top = dimensionResource(R.dimen.dimen_72dp)), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally){
                vconsolTextview(
                    text = description,
                    textSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(
                        vertical = dimensionResource(R.dimen.component_default_margin)
                    )
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.component_default_margin)))
                Column(modifier = Modifier.fillMaxWidth(),verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
                    emailAddressInputField(viewModel, email)
                }
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.dimen_8dp)))
                // The phone row is only composed when isPhoneRequired is true.
                if(isPhoneRequired)
                    phoneNumberInputField(viewModel, selectedCountry, brandingConfiguration)
                // onClick clears focus first so the keyboard closes. It then branches on
                // phoneNumberFieldRequired alone, not on isPhoneRequired. Both values go through
                // toString, so a null email or phone is passed as the text "null".
                vconsolButton(
                    text = stringResource(id = R.string.submit),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = dimensionResource(R.dimen.component_default_margin)),
                    textColor = AppTheme.colors.staticTxtPrimary,
                    onClick = {
                        focusManager.clearFocus()
                        if (viewModel.phoneNumberFieldRequired) viewModel.validateEmailAndSms(email.toString(),phoneNumber.toString())
                        else viewModel.validateEmail(email.toString())
                    }
                )
            }
        }
        // A null value, meaning nothing has been posted yet, keeps the dialog hidden. On
        // selection, the local selectedCountry updates the field at once, while the code and dial
        // code reach the view model through postValue, which delivers them asynchronously on the
        // main thread.
        if (showCountryPickerDialog == true) {
        CountryPickerDialog({ }, onItemSelected = {
                selectedCountry = it
                viewModel.selectedCountryCode.postValue(it.code)
                viewModel.selectedCountryDialCode.postValue(it.dial_code)
            }, onDismiss = {
                viewModel.showCountryPickerDialog.postValue(false)
            }, brandingConfiguration)
        }
    }
}

@Composable
fun phoneNumberInputField(
    viewModel: AuthenticationViewModel, selectedCountry: Country?, brandingConfiguration: BrandingConfiguration
) {
    // Holds the phone validation message. Null or empty means no error is shown.
    val validPhoneNumber: String? by viewModel.validPhoneNumber.observeAsState()
    // Starts blank on every new composition of this field. It is not seeded from
    // viewModel.phoneNumber.
    var phone by remember { mutableStateOf("") }
    // The branding config's PHONE_COUNTRY_DEFAULT is used first. When that chain yields null, the
    // device's current country code is used instead.
    val phoneCountryDefault: String? = brandingConfiguration.brand?.config?.PHONE_COUNTRY_DEFAULT ?: KotlinUtlis.getCurrentCountryCode(LocalContext.current)
    // Matched by code against the full country list. If no entry matches, country is null.
    val country: Country? = countryList(LocalContext.current).find { it.code == phoneCountryDefault }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp)),
        verticalAlignment = Alignment.Top
    ) {
        // The trailing lambda is the click handler. It only posts true so that AuthenticationBody
        // shows the picker.
        CountryTextField(
            label = stringResource(R.string.txt_country_code),
            modifier = Modifier.padding(end = dimensionResource(R.dimen.dimen_8dp)),
            selectedCountry = selectedCountry,
            defaultCountry = country
        ) {
            viewModel.showCountryPickerDialog.postValue(true)
        }
        // weight(1f) gives the number field all the row width left after the country field.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = dimensionResource(R.dimen.dimen_8dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // onValueChange keeps digits only. For example, "+1 (555) 0100" becomes "15550100",
            // and that digit string is what reaches viewModel.phoneNumber. Posting an empty
            // validPhoneNumber removes any error as soon as the user edits.
            vconsolePhonenumberWithCountryCodeOutlinedTextField(
                label = stringResource(R.string.hint_phone_number),
                modifier = Modifier.fillMaxWidth(),
                txt = phone ?: "",
                onValueChange = {
                    phone = it.replace(Regex("[^\\d]"), "")
                    viewModel.phoneNumber.postValue(phone)
                    viewModel.validPhoneNumber.postValue("")
                },
                isError = !validPhoneNumber.isNullOrEmpty(),
                errorMessege = viewModel.validPhoneNumber.observeAsState().value.toString(),
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Done
                ),
                keyboardCapitalisation = KeyboardCapitalization.None,
                selectedCountry = selectedCountry,
                defaultCountry = country
            )
        }
    }
}

@Composable
fun AuthenticationHeader(
    viewModel: AuthenticationViewModel
) {
    // The weights are 1:4:1, with a box on each side of the title, so the title stays centred
    // between the back button and the empty right-hand box.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.dimen_56dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            // The back button delegates to the view model rather than handling navigation here.
            BackButton { viewModel.onBackPressed() }
        }

        vconsolTextview(
            text = stringResource(id = R.string.authentication_header),
            textSize = dimensionResource(R.dimen.text_heading_size).value.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.weight(4f),
            fontWeight = FontWeight.Bold
        )
        Box(
            modifier = Modifier
                .width(dimensionResource(R.dimen.dimen_24dp))
                .weight(1f)
        )
    }
}

@Composable
fun emailAddressInputField(
    viewModel: AuthenticationViewModel,
    email: String?
) {

    // Holds the email validation message. Null or empty hides the error.
    val validEmail: String? by viewModel.validEmail.observeAsState()
    // Seeded once from viewModel.email. Because remember has no key, later changes to
    // viewModel.email do not reset the typed text.
    var emailID by remember { mutableStateOf(viewModel.email) }

    vconsoleOutlinedTextField(
        hintText = stringResource(R.string.email_placeholder),
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = dimensionResource(R.dimen.dimen_8dp)),
        value = emailID,
        label = null,
        onValueChange = { newEmail ->
            emailID = newEmail
            viewModel.emailAddress.postValue(newEmail.trim())
            viewModel.validEmail.postValue("")
        },
        leadingBadgeIcon = painterResource(id = R.drawable.ic_email_leading_icon),
        isErrorMessageDisplay = !validEmail.isNullOrEmpty(),
        errorMessage = viewModel.validEmail.observeAsState().value.toString(),
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.None,
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Done
        ),
        capitalization = KeyboardCapitalization.None
    )
}
