/*
 * Builds a Compose screen for changing a password: a header row with back and update actions, a
 * rule text, and three password fields. The text of each field lives in saveable local state and
 * is also posted to the view model's LiveData on every keystroke. The error flags come back from
 * the view model as observed LiveData. Tapping update hands the three current strings to the view
 * model's validate. The screen stores its view model in a file-level property that the header
 * reads, so the screen must compose before the header does.
 */
package com.jalronex.jetpackui.screens.profile

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.uicomponents.vconsoleOutlinedPasswordTextField
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.profile.resetpassword.ResetPasswordViewModel
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * File-level holder that the screen assigns on every composition and resetPasswordHeader reads for
 * isTablet; if the header composes before any screen has, Kotlin throws
 * UninitializedPropertyAccessException.
 */
private lateinit var resetPasswordViewModel: ResetPasswordViewModel

@Composable
fun ResetPasswordScreenCompose(
    viewModel: ResetPasswordViewModel, onNavigate: (PasswordAndSecurityScreens) -> Unit
) {
    // Assigned before the header is composed below, so the header reads the same view model this
    // screen was given.
    resetPasswordViewModel = viewModel
    // rememberSaveable keeps the typed text across configuration changes; each field starts as an
    // empty string.
    var currentPassword by rememberSaveable {
        mutableStateOf("")
    }
    var newPassword by rememberSaveable {
        mutableStateOf("")
    }
    var confirmPassword by rememberSaveable {
        mutableStateOf("")
    }
    // observeAsState yields null until the LiveData holds a value, which is why each field's error
    // parameter falls back to false.
    val validCurrentPassword by viewModel.validCurrentPassword.observeAsState()
    val validNewPassword by viewModel.validNewPassword.observeAsState()
    val validConfirmNewPassword by viewModel.validConfirmNewPassword.observeAsState()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                AppTheme.colors.bgPrimary
            )
            .padding(
                dimensionResource(R.dimen.dimen_16dp),
            ),
        horizontalAlignment = Alignment.CenterHorizontally

    ) {
        // The update lambda reads the delegated state when it is tapped, so validate receives the
        // latest text of all three fields, even if they were edited since the last recomposition.
        resetPasswordHeader(backButtonClick = {
            onNavigate(
                PasswordAndSecurityScreens.PasswordAndSecurity
            )
        }, updateButtonClick = {
            resetPasswordViewModel.validate(currentPassword, newPassword, confirmPassword)
        })
        vconsolTextview(
            text = stringResource(
                id = R.string.password_rule
            ),
            fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
            color = AppTheme.colors.txtSecondary,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    vertical = dimensionResource(R.dimen.dimen_16dp)
                )
        )
        // Only this inner column scrolls, so the header and the rule text stay in place while the
        // fields move.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(
                    rememberScrollState()
                ),
            horizontalAlignment = Alignment.Start
        ) {
            // On each edit, posting false to the flag passed as error hides that field's error
            // until validate runs again. postValue delivers on the main thread later, so the error
            // clears on a following frame, not within this callback.
            vconsoleOutlinedPasswordTextField(
                label = stringResource(id = R.string.current_password),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        bottom = dimensionResource(
                            R.dimen.dimen_8dp
                        )
                    ),
                value = currentPassword,
                onValueChange = { text ->
                    currentPassword = text
                    viewModel.validCurrentPassword.postValue(false)
                    viewModel.currentPassword.postValue(currentPassword)
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password, imeAction = ImeAction.Next
                ),
                error = validCurrentPassword ?: false,
                errorText = resetPasswordViewModel.listenCurrentPasswordError().value.toString()
            )

            // Same flow as the current-password field, using the new-password flag and LiveData;
            // ImeAction.Next moves focus on to the confirm field.
            vconsoleOutlinedPasswordTextField(
                label = stringResource(id = R.string.new_password),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        bottom = dimensionResource(
                            R.dimen.dimen_8dp
                        )
                    ),
                value = newPassword,
                onValueChange = { text ->
                    newPassword = text
                    viewModel.validNewPassword.postValue(false)
                    viewModel.newPassword.postValue(newPassword)
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password, imeAction = ImeAction.Next
                ),
                error = validNewPassword ?: false,
                errorText = resetPasswordViewModel.listenNewPasswordError().value.toString()
            )

            // Last field, so ImeAction.Done closes input instead of moving focus; edits clear the
            // confirm flag the same way as the other fields.
            vconsoleOutlinedPasswordTextField(
                label = stringResource(id = R.string.confirm_password),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        bottom = dimensionResource(
                            R.dimen.dimen_8dp
                        )
                    ),
                value = confirmPassword,
                onValueChange = { text ->
                    confirmPassword = text
                    viewModel.validConfirmNewPassword.postValue(false)
                    viewModel.confirmPassword.postValue(confirmPassword)
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password, imeAction = ImeAction.Done
                ),
                error = validConfirmNewPassword ?: false,
                errorText = resetPasswordViewModel.listenConfirmPasswordError().value.toString()
            )
        }
    }
    // With enabled set to false this handler does not intercept the system back press, which goes
    // to the default handling; the lambda runs only if enabled becomes true.
    BackHandler(enabled = false) {
        onNavigate(
            PasswordAndSecurityScreens.PasswordAndSecurity
        )
    }

}


/**
 * Weights 2, 4 and 2 split the row into a quarter, a half and a quarter of its width, for example
 * 100, 200 and 100 px of a 400 px row.
 */
@Composable
fun resetPasswordHeader(
    backButtonClick: () -> Unit, updateButtonClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.dimen_56dp)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Box(
            modifier = Modifier.weight(2f), contentAlignment = Alignment.TopStart
        ) {
            // On tablets the back button is left out, but the Box still takes its quarter, so the
            // title stays centered.
            if (!resetPasswordViewModel.isTablet) BackButton(
                backButtonClick
            )
        }
        vconsolTextview(
            text = stringResource(
                id = R.string.change_password_heading
            ),
            fontSize = dimensionResource(
                R.dimen.text_heading_size
            ).value.sp,
            textAlignment = TextAlign.Center,
            modifier = Modifier.weight(4f)
        )
        // Remembered so the same interaction source survives recomposition; it is passed to
        // clickable together with indication set to null, so tapping update shows no ripple.
        val source = remember {
            MutableInteractionSource()
        }
        // Right-aligned in the last quarter, this text serves as the update button and calls
        // updateButtonClick, which the screen wires to validate.
        vconsolTextview(
            text = stringResource(id = R.string.update_text),
            fontSize = dimensionResource(
                R.dimen.text_heading_size
            ).value.sp,
            textAlignment = TextAlign.Right,
            color = AppTheme.colors.txtBrandPrimary,
            modifier = Modifier
                .weight(2f)
                .clickable(interactionSource = source, indication =
                null, onClick = updateButtonClick),
        )
    }
}
