/*
 * Provides a gesture modifier and two outlined text fields for entering a phone number with its
 * country. The `expandable` modifier turns a fully released touch, or an accessibility click, into
 * a single callback. `CountryTextField` uses that modifier to make a narrow, read-only field that
 * shows only a country emoji and a dropdown arrow, and it launches `onClick` when tapped. The
 * phone field shows a dial code as its leading content and can mask passwords, show an error icon
 * and show an error caption. Both composables resolve the country the same way: `selectedCountry`
 * first, otherwise a remembered `defaultCountry`, otherwise the first entry of
 * `countryList(context)`.
 */
package com.jalronex.jetpackui.screens.contacts.countrypicker

import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.screens.contacts.countrypicker.model.Country
import com.jalronex.vconsol.ui.theming.AppTheme

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

// Invokes onExpandedChange once every pointer of a gesture has been released.
fun Modifier.expandable(onExpandedChange: () -> Unit): Modifier = this
    .pointerInput(Unit) {
        // `forEachGesture` runs this block again after each gesture ends, so every tap can fire
        // the callback at most once.
        forEachGesture {
            coroutineScope {
                awaitPointerEventScope {
                    while (true) {
                        // Listening in the `Initial` pass sees events before child composables
                        // such as the read-only text field can consume them, so taps on the field
                        // still reach this handler.
                        val event = awaitPointerEvent(PointerEventPass.Initial)
                        // With one finger, the down event fails this check and the loop continues;
                        // the matching up event passes it. With several fingers, the callback
                        // waits until the last pointer in the event is released.
                        val allUp = event.changes.all { it.changedToUp() }
                        if (allUp) {
                            onExpandedChange()
                            // Breaking out ends the current gesture, and `forEachGesture` then
                            // waits for the next press instead of firing repeatedly.
                            break
                        }
                    }
                }
            }
        }
    }
    .semantics {
        // Returning true reports the action as handled, so accessibility services trigger the same
        // callback as a touch.
        onClick { onExpandedChange(); true }
    }

/**
 * Renders a 60dp-wide, read-only country selector whose visible content is the trailing icon row;
 * the `label` parameter is accepted but an empty label slot is passed.
 */
@Composable
fun CountryTextField(
    label: String = "",
    isError: Boolean = false,
    modifier: Modifier,
    shape: Shape = MaterialTheme.shapes.small,
    selectedCountry: Country? = null,
    defaultCountry: Country? = null,
    colors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(
        textColor = AppTheme.colors.txtPrimary,
        cursorColor = AppTheme.colors.bgBrandPrimary,
        errorCursorColor = AppTheme.colors.bgError,
        focusedBorderColor = AppTheme.colors.bgBrandPrimary,
        unfocusedBorderColor = AppTheme.colors.bgQuinary,
        errorBorderColor = AppTheme.colors.bgError,
        leadingIconColor = AppTheme.colors.bgBrandPrimary,
        errorTrailingIconColor = AppTheme.colors.bgError,
        focusedLabelColor = AppTheme.colors.bgBrandPrimary,
        unfocusedLabelColor = AppTheme.colors.txtSecondary,
        errorLabelColor = AppTheme.colors.txtError
    ),
    onClick: () -> Unit,
) {
    // The context is needed only to load the fallback country list.
    val context = LocalContext.current
    // `remember` has no keys, so this is computed once per composition; a later change to
    // `defaultCountry` is ignored. If `countryList` returns an empty list, `first()` throws.
    val currentCountry = remember { defaultCountry ?: countryList(context).first() }
    val countryValue =
        currentCountry.dial_code.toString()
    val coroutineScope = rememberCoroutineScope()
    // `selectedCountry` is read on every recomposition, so the shown flag follows the caller's
    // selection and falls back to the remembered country only while it is null.
    val country = selectedCountry ?: currentCountry
    // The empty value and empty `onValueChange` mean the field holds no text; it works purely as a
    // tappable display.
    OutlinedTextField(
        value = "",
        onValueChange = {

        },
        modifier = modifier
            .width(60.dp)
            .expandable(onExpandedChange = { coroutineScope.launch { onClick() } }),
        readOnly = true,
        label = {},
        trailingIcon = {
            Row(modifier = Modifier.padding(4.dp)) {
                // Shows the text that `localeToEmoji` returns for the current country's code, at
                // 20sp.
                Text(
                    text = localeToEmoji(country.code),
                    fontSize = 20.sp
                )
                Icon(
                    imageVector = Icons.Filled.ArrowDropDown,
                    contentDescription = null,
                    modifier = Modifier
                        .graphicsLayer {
                            // The rotation is fixed at zero, so the arrow points the same way on
                            // every recomposition.
                            rotationZ = 0f
                        },
                    tint = AppTheme.colors.bgQuinary
                )
            }
        },
        isError = isError,
        singleLine = true,
        shape = shape,
        colors = colors
    )
}

/**
 * Builds a single-line phone input whose leading content is a country dial code. If `isError` is
 * true, an error caption is emitted after the field.
 */
@Composable
fun vconsolePhonenumberWithCountryCodeOutlinedTextField(
    label: String,
    modifier: Modifier,
    txt: String,
    enabled: Boolean = true,
    trailingIcon: Painter? = null,
    onValueChange: (String) -> Unit,
    leadingIcon: Painter? = null,
    isError: Boolean,
    errorMessege: String,
    keyboardOptions: KeyboardOptions,
    keyboardCapitalisation: KeyboardCapitalization = KeyboardCapitalization.Sentences,
    selectedCountry: Country? = null,
    defaultCountry: Country? = null
) {
    val context = LocalContext.current
    // The fallback country is resolved as in `CountryTextField`: remembered once, and it throws on
    // an empty list.
    val currentCountry = remember { defaultCountry ?: countryList(context).first() }
    val coroutineScope = rememberCoroutineScope()
    val countryValue =
        currentCountry.dial_code.toString()
    // The focus manager is used by the keyboard actions below to move focus or clear it.
    val focusManager = LocalFocusManager.current
    // Visibility starts false, so password input starts masked, and it survives recomposition.
    var passwordVisibility by remember { mutableStateOf(false) }
    // Text is masked only when the keyboard type is `Password` and visibility is off; every other
    // keyboard type shows plain text.
    val transformation =
        if (keyboardOptions.keyboardType == KeyboardType.Password) {
            if (passwordVisibility) VisualTransformation.None else
                PasswordVisualTransformation()
        } else VisualTransformation.None

    // Only `keyboardType` and `imeAction` are copied from the caller's options. Capitalization
    // comes from the separate parameter, and autocorrect is forced on.
    val keyboardOption = KeyboardOptions.Default.copy(
        capitalization = keyboardCapitalisation,
        autoCorrectEnabled = true,
        keyboardType = keyboardOptions.keyboardType,
        imeAction = keyboardOptions.imeAction
    )

    // `Done` clears focus from the field, and `Next` moves focus to the next field below.
    val keyBoardAction = KeyboardActions(
        onDone = { focusManager.clearFocus() },
        onNext = { focusManager.moveFocus(FocusDirection.Down) }
    )
    val textFieldColors = TextFieldDefaults.outlinedTextFieldColors(
        textColor = AppTheme.colors.txtPrimary,
        cursorColor = AppTheme.colors.bgBrandPrimary,
        errorCursorColor = AppTheme.colors.bgError,
        focusedBorderColor = AppTheme.colors.bgBrandPrimary,
        unfocusedBorderColor = AppTheme.colors.bgQuinary,
        errorBorderColor = AppTheme.colors.bgError,
        leadingIconColor = AppTheme.colors.bgBrandPrimary,
        errorTrailingIconColor = AppTheme.colors.bgError,
        focusedLabelColor = AppTheme.colors.bgBrandPrimary,
        unfocusedLabelColor = AppTheme.colors.txtSecondary,
        errorLabelColor = AppTheme.colors.txtError
    )

    // The leading text is the remembered country's dial code when `selectedCountry` is null, and
    // otherwise the selected country's dial code followed by a space.
    OutlinedTextField(
        value = txt,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        label = {
            Text(text = label)
        },
        leadingIcon = {
            Text(
                text = if (selectedCountry == null) countryValue else selectedCountry.dial_code + " ",
                color = AppTheme.colors.txtPrimary
            )
        },
        trailingIcon = {
            if (trailingIcon != null)
                Icon(
                    painter = trailingIcon,
                    contentDescription = ""
                )
            if (isError) {
                // The error icon replaces the password toggle while `isError` is true. A
                // caller-supplied `trailingIcon` is still drawn in front of either one.
                Icon(
                    imageVector = Icons.Filled.Error,
                    contentDescription = "error",
                    tint = AppTheme.colors.bgError
                )
            } else if (keyboardOptions.keyboardType == KeyboardType.Password)
                IconButton(onClick = { passwordVisibility = !passwordVisibility }) {
                    // The open-eye icon shows while the text is visible, and the crossed-out icon
                    // shows while it is masked. Each press flips the remembered state.
                    if (passwordVisibility) Icon(
                        imageVector = Icons.Filled.Visibility,
                        contentDescription = "visibility on",
                        tint = AppTheme.colors.bgSecondary
                    )
                    else Icon(
                        imageVector = Icons.Filled.VisibilityOff,
                        contentDescription = "visibility off",
                        tint = AppTheme.colors.bgSecondary
                    )
                }

        },
        isError = isError,
        visualTransformation = transformation,
        keyboardOptions = keyboardOption,
        keyboardActions = keyBoardAction,
        singleLine = true,
        colors = textFieldColors
    )
    // The caption is emitted as a sibling of the field, so the caller's enclosing layout decides
    // where it appears, usually below the field in a `Column`.
    if (isError) {
        Text(
            text = errorMessege,
            modifier = Modifier,
            color = AppTheme.colors.txtError,
            style = MaterialTheme.typography.caption
        )
    }
}
