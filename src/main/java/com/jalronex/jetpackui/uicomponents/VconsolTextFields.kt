package com.jalronex.jetpackui.uicomponents

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * The app's outlined input: a floating label or a placeholder, optional icons, and the error text
 * under the field while [isError] holds. A masked field gets an eye button that shows the text.
 * The screens pass the same values under several names, listed after source.
 */
@Composable
fun vconsoleOutlinedTextField(
    label: String? = null,
    modifier: Modifier = Modifier,
    value: String = "",
    enabled: Boolean = true,
    leadingIcon: Painter? = null,
    onValueChange: (String) -> Unit = {},
    isError: Boolean = false,
    errorMessage: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions? = null,
    trailingIcon: Painter? = null,
    capitalization: KeyboardCapitalization? = null,
    minLines: Int? = null,
    singleLine: Boolean? = null,
    singleLineWith: Int? = null,
    readonly: Boolean = false,
    isMasking: Boolean = false,
    isPasswordField: Boolean = false,
    source: MutableInteractionSource? = null,
    labelText: String? = null, title: String? = null,
    hint: String? = null, hintText: String? = null, placeholder: String? = null, placeHolderText: String? = null,
    text: String? = null, textValue: String? = null, mValue: String? = null, textState: String? = null,
    onValueChanged: ((String) -> Unit)? = null, onInputValueChange: ((String) -> Unit)? = null,
    onChange: ((String) -> Unit)? = null, getTextValueString: ((String) -> Unit)? = null,
    error: Boolean? = null, errorState: Boolean? = null, isErrorMessageDisplay: Boolean? = null,
    inputTxtIsValid: Boolean? = null, isValuesValid: Boolean? = null,
    errorText: String? = null, errorTxt: String? = null, validationText: String? = null,
    supportingText: String? = null, inValidMessage: String? = null, invalidMsg: String? = null,
    resourceId: Painter? = null, leadingBadgeIcon: Painter? = null, startIcon: Painter? = null,
    keyboardCapitalization: KeyboardCapitalization? = null,
) {
    val visible = remember { mutableStateOf(false) }
    val masked = isMasking || isPasswordField
    val lines = minLines ?: singleLineWith
    outlinedField(
        modifier = modifier,
        label = firstGiven(label, labelText, title),
        placeholder = firstGiven(hint, hintText, placeholder, placeHolderText),
        value = firstGiven(text, textValue, mValue, textState) ?: value,
        onValueChange = firstGiven(onValueChanged, onInputValueChange, onChange, getTextValueString) ?: onValueChange,
        enabled = enabled,
        readOnly = readonly,
        leadingIcon = firstGiven(leadingIcon, resourceId, leadingBadgeIcon, startIcon),
        trailingIcon = if (masked) visibilityButton(OutlinedTextFieldVisibilityToggle(visible),
            OutlinedTextFieldVisibilityIcon(visible)) else trailingIcon?.let { { Icon(it, null) } },
        masked = masked && !visible.value,
        isError = firstGiven(error, errorState, isErrorMessageDisplay, inputTxtIsValid, isValuesValid) ?: isError,
        errorMessage = listOf(errorMessage, errorText, errorTxt, validationText, supportingText, inValidMessage,
            invalidMsg).firstOrNull { !it.isNullOrEmpty() },
        keyboardOptions = firstGiven(capitalization, keyboardCapitalization)
            ?.let { keyboardOptions.copy(capitalization = it) } ?: keyboardOptions,
        keyboardActions = keyboardActions ?: KeyboardActions.Default,
        singleLine = singleLine ?: (lines == null),
        minLines = lines ?: 1,
        interactionSource = source ?: remember { MutableInteractionSource() },
    )
}

/** A password input with an eye button that shows or hides the text. */
@Composable
fun vconsoleOutlinedPasswordTextField(
    label: String? = null,
    modifier: Modifier = Modifier,
    passwordValue: String = "",
    leadingIcon: Painter? = null,
    onValueChange: (String) -> Unit = {},
    trailingIcon: Painter? = null,
    isError: Boolean = false,
    errorTxt: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
    value: String? = null,
    error: Boolean? = null,
    errorText: String? = null,
) {
    val visible = remember { mutableStateOf(false) }
    outlinedField(
        modifier = modifier,
        label = label,
        placeholder = null,
        value = value ?: passwordValue,
        onValueChange = onValueChange,
        enabled = true,
        readOnly = false,
        leadingIcon = leadingIcon,
        trailingIcon = visibilityButton(PasswordVisibilityToggle(visible)) { PasswordVisibilityIcon(visible).invoke() },
        masked = !visible.value,
        isError = error ?: isError,
        errorMessage = listOf(errorTxt, errorText).firstOrNull { !it.isNullOrEmpty() },
        keyboardOptions = keyboardOptions,
        keyboardActions = KeyboardActions.Default,
        singleLine = true,
        minLines = 1,
        interactionSource = remember { MutableInteractionSource() },
    )
}

private fun visibilityButton(
    toggle: () -> Unit,
    icon: @Composable () -> Unit,
): @Composable () -> Unit = { IconButton(onClick = toggle, content = icon) }

@Composable
private fun outlinedField(
    modifier: Modifier,
    label: String?,
    placeholder: String?,
    value: String,
    onValueChange: (String) -> Unit,
    enabled: Boolean,
    readOnly: Boolean,
    leadingIcon: Painter?,
    trailingIcon: (@Composable () -> Unit)?,
    masked: Boolean,
    isError: Boolean,
    errorMessage: String?,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    singleLine: Boolean,
    minLines: Int,
    interactionSource: MutableInteractionSource,
) {
    val colors = AppTheme.colors
    Column(modifier) {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            readOnly = readOnly,
            label = label?.let { { Text(it) } },
            placeholder = placeholder?.let { { Text(it) } },
            leadingIcon = leadingIcon?.let { { Icon(it, null) } },
            trailingIcon = trailingIcon,
            isError = isError,
            visualTransformation = if (masked) PasswordVisualTransformation() else VisualTransformation.None,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            minLines = minLines,
            interactionSource = interactionSource,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                textColor = colors.txtPrimary,
                cursorColor = colors.bgBrandPrimary,
                focusedBorderColor = colors.bgBrandPrimary,
                unfocusedBorderColor = colors.bgQuaternary,
                errorBorderColor = colors.bgError,
                focusedLabelColor = colors.txtBrandPrimary,
                unfocusedLabelColor = colors.txtSecondary,
                placeholderColor = colors.txtSecondary,
                leadingIconColor = colors.txtSecondary,
                trailingIconColor = colors.txtSecondary,
            ),
        )
        if (isError && errorMessage != null) {
            vconsolTextview(text = errorMessage, color = colors.txtError, modifier = Modifier.padding(top = 4.dp))
        }
    }
}
