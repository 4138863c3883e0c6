/*
 * Builds the edit-contact screen in Compose: a header with back and done actions over a scrolling
 * form for name, email and phone, with a country-code picker. EditContactCompose stores the given
 * view model in a file-level lateinit variable, and the header and form read it, so that call must
 * come first. Edits go to the view model through postValue on its LiveData. Validity flags and
 * error texts come back through observeAsState, so the form redraws after validateContact runs
 * from the done action. The picked country is held in remembered local state and is also posted to
 * the view model.
 */
package com.jalronex.jetpackui.screens.contacts

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.screens.contacts.countrypicker.CountryPickerDialog
import com.jalronex.jetpackui.screens.contacts.countrypicker.CountryTextField
import com.jalronex.jetpackui.screens.contacts.countrypicker.countryList
import com.jalronex.jetpackui.screens.contacts.countrypicker.model.Country
import com.jalronex.jetpackui.screens.contacts.countrypicker.vconsolePhonenumberWithCountryCodeOutlinedTextField
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsoleOutlinedTextField
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.contact.addContact.editContact.EditContactViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.utils.KotlinUtlis

/**
 * Shared by every composable in this file and reassigned on each composition of
 * EditContactCompose, so the most recent view model passed in is the one used. Reading it before
 * any assignment throws UninitializedPropertyAccessException.
 */
internal lateinit var editContactViewModel: EditContactViewModel

@Composable
fun EditContactCompose(viewModel: EditContactViewModel, brandingConfiguration: BrandingConfiguration) {
    // Assigned before Scaffold composes its slots, because EditContactHeader and
    // editContactTextFields read this variable while they compose.
    editContactViewModel = viewModel
    val backgroundColor = AppTheme.colors.bgPrimary
    // The padding sits on the Scaffold's own modifier, so both the top bar and the content are
    // inset by the dimen_16dp resource.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(R.dimen.dimen_16dp)),
        topBar = { EditContactHeader() },
        backgroundColor = backgroundColor,
        content = { EditContactBody(brandingConfiguration) }
    )
}

@Composable
internal fun EditContactHeader() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.dimen_56dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The weights 1, 4 and 1 split the row's width in sixths. On a 360dp row the back box and
        // the done text get 60dp each and the title gets 240dp.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            // Back navigation is handled by the view model, not by this composable.
            BackButton { editContactViewModel.onBack() }
        }
        vconsolTextview(
            stringResource(R.string.heading_edit_contact), dimensionResource(R.dimen.normal_text_size).value.sp,
            TextAlign.Center, Modifier.weight(4f)
        )
        // Tapping Done only asks the view model to validate. Any errors appear through the
        // validity LiveData that the form observes.
        vconsolTextview(
            stringResource(R.string.action_done), dimensionResource(R.dimen.normal_text_size).value.sp,
            TextAlign.End, Modifier
                .clickable { editContactViewModel.validateContact() }
                .weight(1f),
            color = AppTheme.colors.txtBrandPrimary
        )
    }
}

@Composable
private fun EditContactBody(configuration: BrandingConfiguration) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                horizontal = 0.dp,
                vertical = dimensionResource(R.dimen.component_default_margin)
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.component_default_margin))
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            editContactTextFields(configuration)
        }
    }
}

@Composable
private fun editContactTextFields(configuration: BrandingConfiguration) {
    // remember keeps the first value read. Later changes to the view model's contact don't reach
    // this state unless the composable leaves composition and comes back.
    var name = remember { mutableStateOf(editContactViewModel.contact?.name) }
    var email = remember { mutableStateOf(editContactViewModel.contact?.contact) }
    // The phone number lives only in the view model's LiveData, so the field always shows the last
    // posted value, including the digit-stripped form.
    var phone = editContactViewModel.phone.observeAsState()
    // The country code and phone row is shown even while this is null; picking a country in the
    // dialog posts a dial code.
    var selectedCountryDialCode = editContactViewModel.selectedCountryDialCode.observeAsState()
    // These hold Boolean? values. They are null until the view model posts a result, and the ==
    // false checks below show an error only for an explicit false.
    var firstNameIsValid = editContactViewModel.firstNameIsValid.observeAsState()
    var emailIsValid = editContactViewModel.emailIsValid.observeAsState()
    var phoneIsValid = editContactViewModel.phoneIsValid.observeAsState()
    // Starts null until a country is picked in the dialog. Both country widgets also receive
    // defaultCountry.
    var selectedCountry = remember { mutableStateOf<Country?>(null) }
    var showDialog = remember { mutableStateOf(false) }
    // The brand's PHONE_COUNTRY_DEFAULT wins. If the brand, its config or that value is null, the
    // device's current country code from KotlinUtlis is used instead.
    val phoneCountryDefault =
        configuration.brand?.config?.PHONE_COUNTRY_DEFAULT ?: KotlinUtlis.getCurrentCountryCode(
            LocalContext.current
        )
    // This matches on the country code. If no entry in the list matches, defaultCountry is null.
    val defaultCountry = countryList(LocalContext.current).firstOrNull {
        it.code == phoneCountryDefault
    }
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxWidth()
            .padding(top = dimensionResource(R.dimen.component_default_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each keystroke updates the local state that drives the text shown and posts to the view
        // model. postValue delivers asynchronously on the main thread, so the view model's name
        // can briefly lag behind the field.
        vconsoleOutlinedTextField(
            title = stringResource(R.string.hint_name), modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = dimensionResource(R.dimen.dimen_8dp)),
            value = name.value!!,
            onValueChange = {
                name.value = it
                editContactViewModel.name.postValue(it)
            },
            isError = firstNameIsValid.value == false,
            errorText = editContactViewModel.listenFirstnameValidation()
                .observeAsState().value.toString(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next
            ),
        )
        // This works like the name field but keeps its own local state. It uses an email keyboard
        // with no auto-capitalisation, and its Done action ends input.
        vconsoleOutlinedTextField(
            title = stringResource(R.string.hint_email), modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = dimensionResource(R.dimen.dimen_8dp)),
            value = email.value!!,
            onValueChange = {
                email.value = it
                editContactViewModel.email.postValue(it)
            },
            isError = emailIsValid.value == false,
            errorText = editContactViewModel.listenEmailValidation()
                .observeAsState().value.toString(),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.None,
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done
            ),
            capitalization = KeyboardCapitalization.None
        )
        // The country-code selector and the phone field sit side by side with an 8dp gap.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp))
        ) {
            //Shows phone num by default, whether or not a phone country code is assigned yet
            selectedCountryDialCode.value.let {
                // Tapping it sets showDialog, which composes the CountryPickerDialog below.
                CountryTextField(
                    modifier = Modifier.padding(bottom = dimensionResource(R.dimen.dimen_8dp)),
                    label = stringResource(R.string.txt_country_code),
                    selectedCountry = selectedCountry.value,
                    onClick = { showDialog.value = true },
                    defaultCountry = defaultCountry
                )
                // weight(1f) gives the phone column all the row's width left after
                // CountryTextField and the spacing.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(bottom = dimensionResource(R.dimen.dimen_8dp)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // onValueChange removes every non-digit before posting. For example, typing
                    // "+1 (555) 01" posts "155501". Because the text shown comes from that
                    // LiveData, the field redraws with digits only.
                    vconsolePhonenumberWithCountryCodeOutlinedTextField(
                        label = stringResource(R.string.hint_phone),
                        modifier = Modifier
                            .fillMaxWidth(),
                        txt = phone.value ?: "",
                        selectedCountry = selectedCountry.value,
                        defaultCountry = defaultCountry,
                        onValueChange = {
                            editContactViewModel.phone.postValue(it.replace("[^\\d]".toRegex(), ""))
                        },
                        isError = phoneIsValid.value == false,
                        errorMessege = editContactViewModel.listenPhoneValidation()
                            .observeAsState().value.toString(),
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.None,
                            keyboardType = KeyboardType.Phone,
                            imeAction = ImeAction.Done
                        ),
                        keyboardCapitalisation = KeyboardCapitalization.None
                    )
                }
            }
        }
    }

    // The dialog is in the composition only while showDialog is true. onDismiss clears the flag.
    if (showDialog.value) {
        // A selection updates the local selectedCountry used by both country widgets. It also
        // posts the country's code and dial code to the view model, which fills
        // selectedCountryDialCode. onItemSelected doesn't clear showDialog itself; the dialog
        // closes only when onDismiss is called.
        CountryPickerDialog(
            bottomSheetTitle = {
                Text(
                    text = "Select country",
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
            },
            onItemSelected = { country ->
                selectedCountry.value = country
                editContactViewModel.selectedCountryCode.postValue(country.code)
                editContactViewModel.selectedCountryDialCode.postValue(country.dial_code)
            },
            onDismiss = { showDialog.value = false },
            configuration
        )
    }
}
