/*
 * Builds a Compose screen for entering a new contact's name, email and phone number with a country
 * code. CreateContactScreen stores the given view model in a file-level property, which the header
 * and field composables then read, so it must compose before them. Each edit updates local
 * remembered text and posts a cleaned value into the view model's LiveData. Validity flags and
 * messages come back through observeAsState. Picking a country in the dialog writes its code and
 * dial code into the view model, and the header's Done action calls validateContact.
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.livedata.observeAsState
import com.jalronex.jetpackui.screens.contacts.countrypicker.CountryPickerDialog
import com.jalronex.jetpackui.screens.contacts.countrypicker.CountryTextField
import com.jalronex.jetpackui.screens.contacts.countrypicker.countryList
import com.jalronex.jetpackui.screens.contacts.countrypicker.model.Country
import com.jalronex.jetpackui.screens.contacts.countrypicker.vconsolePhonenumberWithCountryCodeOutlinedTextField
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsoleOutlinedTextField
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.utils.varyingWidthBasedOnDeviceConfig
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.contact.addContact.AddContactViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.utils.KotlinUtlis

/**
 * Shared by every composable in the file. Reading it before CreateContactScreen has assigned it
 * throws UninitializedPropertyAccessException.
 */
private lateinit var addContactViewModel: AddContactViewModel
@Composable
fun CreateContactScreen(viewModel: AddContactViewModel, brandingConfiguration: BrandingConfiguration) {
    // Reassigned on every recomposition, so the header and fields always use the most recently
    // passed view model.
    addContactViewModel = viewModel
    val backgroundColor = AppTheme.colors.bgPrimary
    // This padding wraps the whole Scaffold, so the top bar is inset by the same 16dp as the body.
    val modifier =
        Modifier.fillMaxSize().background(backgroundColor).padding(dimensionResource(R.dimen.dimen_16dp))
    Scaffold(modifier = modifier,
        topBar = {
            CreateContactHeader()
        },
        backgroundColor = backgroundColor,
        content = { CreateContactBody(brandingConfiguration) })
}

@Composable
private fun CreateContactBody(configuration: BrandingConfiguration) {
    // The outer column adds vertical margin, and the inner column and Box pin the form to the
    // top-left of the available area.
    Column(
        modifier = Modifier.fillMaxSize().padding(vertical = dimensionResource(R.dimen.component_default_margin)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.component_default_margin))
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                createContactTextFields(configuration)
            }
        }
    }
}

@Composable
private fun createContactTextFields(configuration: BrandingConfiguration) {
    // Local state drives what each field displays. The view model only receives copies through
    // postValue, so the two can differ (see the name field).
    var name by remember {mutableStateOf("")}
    var email by remember {mutableStateOf("")}
    var phone by remember {mutableStateOf("")}
    // observeAsState without an initial value yields null until the LiveData emits. The `== false`
    // checks below therefore treat null as no error.
    val firstNameIsValid by addContactViewModel.firstNameIsValid.observeAsState()
    val emailIsValid by addContactViewModel.emailIsValid.observeAsState()
    val phoneIsValid by addContactViewModel.phoneIsValid.observeAsState()

    // Stays null until the user picks a country. Until then the country and phone fields fall back
    // to defaultCountry.
    var selectedCountry by remember { mutableStateOf<Country?>(null) }
    var showCountryPicker by remember { mutableStateOf(false) }

    // The default country code comes from the branding config's PHONE_COUNTRY_DEFAULT, falling
    // back to the device's current country code from KotlinUtlis.
    var default = configuration?.brand?.config?.PHONE_COUNTRY_DEFAULT
    if (default == null) {
        default = LocalContext.current?.let { KotlinUtlis.getCurrentCountryCode(it) }
    }
    // Null when the resolved code matches no entry in countryList, for example when both sources
    // give null.
    val defaultCountry: Country? =
        countryList(LocalContext.current).firstOrNull { it.code == default }

    Column(
        modifier = Modifier.width(varyingWidthBasedOnDeviceConfig())
            .padding(top = dimensionResource(R.dimen.component_default_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The field shows the raw text but posts the trimmed value, so typing " Ann " displays "
        // Ann " while the view model holds "Ann". postValue dispatches to the main thread later,
        // and rapid edits before dispatch keep only the last value.
        vconsoleOutlinedTextField(
            labelText = stringResource(R.string.hint_name),
            modifier = Modifier.width(varyingWidthBasedOnDeviceConfig())
                .padding(bottom = dimensionResource(R.dimen.dimen_8dp)),
            text = name ?: "",
            minLines = null,
            onChange = {
                name = it
                addContactViewModel.name.postValue(it.trim())
            },
            errorMessage = null,
            inputTxtIsValid = firstNameIsValid == false,
            invalidMsg = addContactViewModel.listenFirstnameValidation().observeAsState().value.toString(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text, imeAction = ImeAction.Next
            )
        )

        // Email follows the same pattern as the name: trimmed posting, no auto-capitalisation and
        // an email keyboard.
        vconsoleOutlinedTextField(
            labelText = stringResource(R.string.hint_email),
            modifier = Modifier.width(varyingWidthBasedOnDeviceConfig())
                .padding(bottom = dimensionResource(R.dimen.dimen_8dp)),
            text = email ?: "",
            minLines = null,
            onChange = {
                email = it
                addContactViewModel.email.postValue(it.trim())
            },
            errorMessage = null,
            inputTxtIsValid = emailIsValid == false,
            invalidMsg = addContactViewModel.listenEmailValidation().observeAsState().value.toString(),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.None,
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done
            ),
            keyboardCapitalization = KeyboardCapitalization.None
        )

        // The country code field sits at its own width on the left. The phone column's weight(1f)
        // gives it all the remaining row width.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp))
        ) {
            CountryTextField(
                label = stringResource(R.string.txt_country_code),
                modifier = Modifier.padding(bottom = dimensionResource(R.dimen.dimen_8dp)),
                selectedCountry = selectedCountry,
                defaultCountry = defaultCountry,
            ) {
                // Only flips the flag. The dialog itself is composed further down while the flag
                // is true.
                showCountryPicker = true
            }

            Column(
                modifier = Modifier.weight(1f)
                    .padding(bottom = dimensionResource(R.dimen.dimen_8dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Every non-digit is stripped before storing and posting, so input "+1 (555) 0"
                // becomes "15550". No trim is needed because no whitespace survives.
                vconsolePhonenumberWithCountryCodeOutlinedTextField(
                    label = stringResource(R.string.hint_phone),
                    modifier = Modifier.fillMaxWidth(),
                    txt = phone ?: "",
                    onValueChange = {
                        // Keep digits only
                        phone = it.replace("[^\\d]".toRegex(), "")
                        addContactViewModel.phone.postValue(phone);
                    },
                    isError = phoneIsValid == false,
                    errorMessege = addContactViewModel.listenPhoneValidation().observeAsState().value.toString(),
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.None,
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Done
                    ),
                    keyboardCapitalisation = KeyboardCapitalization.None,
                    selectedCountry = selectedCountry,
                    defaultCountry = defaultCountry
                )
            }
        }
    }

    // The dialog exists only while showCountryPicker is true, and onDismiss clears the flag to
    // remove it.
    if (showCountryPicker) {
        // The sheet title reuses CountryTextField with an empty label, no countries and a no-op
        // click. A selection updates the local country shown in both fields and posts its code and
        // dial code to the view model.
        CountryPickerDialog(
            bottomSheetTitle = {
                CountryTextField(
                    label = "",
                    modifier = Modifier.padding(bottom = dimensionResource(R.dimen.component_default_margin)),
                    selectedCountry = null,
                    defaultCountry = null
                ) {}
            },
            onItemSelected = { country ->
                selectedCountry = country
                addContactViewModel.selectedCountryCode.postValue(country.code);
                addContactViewModel.selectedCountryDialCode.postValue(country.dial_code);
            },
            onDismiss = { showCountryPicker = false },
            brandingConfiguration = configuration,
        )
    }
}

/**
 * Lays out three slots weighted 1:4:1: back button, centred heading and the Done action.
 */
@Composable
internal fun CreateContactHeader() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.dimen_56dp)),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        Box(
            Modifier.weight(1f), contentAlignment = Alignment.TopStart
        ) {
            // Navigation is left to the view model's onBack.
            BackButton(onClick = { addContactViewModel.onBack() })
        }
        vconsolTextview(
            text = stringResource(R.string.heading_new_contact),
            size = dimensionResource(R.dimen.normal_text_size).value.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.weight(4f)
        )

        // Done is clickable only when enableBtn is true at the time the header composes, and
        // tapping it asks the view model to validate the collected fields.
        vconsolTextview(
            text = stringResource(R.string.action_done),
            size = dimensionResource(R.dimen.normal_text_size).value.sp,
            color = AppTheme.colors.txtBrandPrimary,
            modifier = Modifier.clickable(
                enabled = addContactViewModel.enableBtn,
                onClick = { addContactViewModel.validateContact() }
            ).weight(1f),
            textAlign = TextAlign.End
        )
    }
}
