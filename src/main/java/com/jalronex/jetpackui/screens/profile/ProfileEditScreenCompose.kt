/*
 * Renders a form for editing a profile's first and last name, with the email shown read-only, all
 * backed by AccountInfoViewModel. The system back press and the top bar's back and done actions
 * each call clearValidation on the view model alongside the caller's callback. The form keeps
 * typed names in local Compose state and also posts each keystroke into the view model's name
 * LiveData. Error flags and messages are read back by observing the view model's validation
 * LiveData, so a message set there appears under the matching field.
 */
package com.jalronex.jetpackui.screens.profile

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.uicomponents.vconsoleOutlinedTextField
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.profile.accountInfo.AccountInfoViewModel
import com.jalronex.vconsol.ui.theming.AppTheme

@Composable
fun ProfileEditScreenCompose(
    accountInfoViewModel: AccountInfoViewModel,
    backOnClick: () -> Unit,
    doneOnClick: () -> Unit
) {

    // Intercepts the system back press so it does the same work as the top-bar back button, though
    // here validation is cleared before backOnClick runs.
    BackHandler {
        accountInfoViewModel.clearValidation()
        backOnClick()
    }

    // Fills the screen, paints the theme background and insets all content, top bar included, by
    // the dimen_16dp resource.
    val modifier = Modifier
        .fillMaxSize()
        .background(AppTheme.colors.bgPrimary)
        .padding(dimensionResource(id = R.dimen.dimen_16dp))
    // Also passed as the Scaffold's backgroundColor, so the Scaffold's own surface matches the
    // modifier's background instead of the Material default.
    val bgPrimary = AppTheme.colors.bgPrimary



    Scaffold(
        modifier = modifier,
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(id = R.dimen.dimen_56dp))
                    .padding(bottom = dimensionResource(id = R.dimen.component_default_margin)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Unlike the BackHandler above, this calls backOnClick first and clearValidation
                // second.
                BackButton(onClick = {
                    backOnClick()
                    accountInfoViewModel.clearValidation()
                })

                vconsolTextview(
                    stringResource(id = R.string.acc_info),
                    dimensionResource(id = R.dimen.text_heading_size).value.sp,
                    TextAlign.Center,
                    Modifier
                )
                // A text label made clickable acts as the done button; it clears validation and
                // then hands off to doneOnClick, doing no saving itself.
                vconsolTextview(
                    text = stringResource(id = R.string.done_button_text),
                    fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp,
                    textAlign = TextAlign.End,
                    modifier = Modifier
                        .clickable(onClick = {
                            accountInfoViewModel.clearValidation()
                            doneOnClick()
                        }),
                    color = AppTheme.colors.txtBrandPrimary
                )

            }
        },
        backgroundColor = bgPrimary
    ) {
        profileEditContent(accountInfoViewModel)
    }
}

@Composable
private fun profileEditContent(model: AccountInfoViewModel) {

    // remember has no keys, so the stored name is read from profileConfiguration only on first
    // composition; later changes there do not overwrite what the user has typed.
    val firstname = remember { mutableStateOf(model.profileConfiguration?.profile?.firstName) }
    val lastname = remember { mutableStateOf(model.profileConfiguration?.profile?.lastName) }
    // observeAsState recomposes the form whenever the view model posts a new message; a null or
    // empty value means the field shows no error.
    val firstnameValidation = model.firstnameValidation.observeAsState()
    val lastnameValidation = model.lastnameValidation.observeAsState()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(id = R.dimen.dimen_16dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The initial first name must be non-null, since !! throws otherwise. Each keystroke
        // updates local state for immediate display and posts the text, plus an empty validation
        // message, to LiveData. postValue delivers on the main thread later, so an error such as
        // "Required" turns off once the user edits and that post arrives.
        vconsoleOutlinedTextField(
            stringResource(id = R.string.hint_firstname),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = dimensionResource(id = R.dimen.dimen_8dp)),
            firstname.value!!,
            onInputValueChange = {
                firstname.value = it
                model.firstname.postValue(it)
                model.firstnameValidation.postValue("")
            },
            isError = !firstnameValidation.value.isNullOrEmpty(),
            validationText = "${model.listenFirstnameValidation().observeAsState().value}",
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next
            )
        )

        // Follows the same update and validation pattern as the first name; ImeAction.Done marks
        // the end of the editable fields.
        vconsoleOutlinedTextField(
            stringResource(id = R.string.hint_lastname),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = dimensionResource(id = R.dimen.dimen_8dp)),
            lastname.value!!,
            onInputValueChange = {
                lastname.value = it
                model.lastname.postValue(it)
                model.lastnameValidation.postValue("")
            },
            isError = !lastnameValidation.value.isNullOrEmpty(),
            validationText = "${model.listenLastnameValidation().observeAsState().value}",
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done
            )
        )

        // The email is display-only: edits are discarded, no error is shown, and the profile must
        // already hold a non-null email or !! throws.
        vconsoleOutlinedTextField(
            stringResource(id = R.string.hint_email),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = dimensionResource(id = R.dimen.dimen_8dp)),
            model.profileConfiguration?.profile?.email!!,
            onInputValueChange = { },
            isError = false,
            validationText = "",
            readonly = true,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.None,
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done
            ),
            capitalization = KeyboardCapitalization.None
        )
    }
}
