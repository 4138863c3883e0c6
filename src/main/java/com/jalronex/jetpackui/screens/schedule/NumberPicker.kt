/*
 * Shows a panel for picking a whole-number amount and a time unit, then hands both to
 * ScheduleViewModel for checking. The amount lives in saveable local state seeded from
 * scheduleViewModel.selectedTime and changes through plus and minus icons or typed digits. The
 * unit comes from a read-only field that opens a two-item dropdown. Every edit posts false to
 * timeValidationMutableLiveData, which clears the error tint on the number field. Only the OK
 * button passes the current amount and unit label to validateNotBeforeMinutes.
 */
package com.jalronex.jetpackui.screens.schedule

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import com.jalronex.jetpackui.uicomponents.vconsolButton
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.schedule.ScheduleViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.Constants

/**
 * Holds all picker state locally in the Row scope. Nothing reaches the view model's validation
 * until OK is pressed, apart from the error flag being reset on each edit.
 */
@Composable
fun NumberPicker(scheduleViewModel:ScheduleViewModel,activateConfBefore:Boolean?) {
    // These selection colours are applied only to the number field, through the
    // CompositionLocalProvider wrapped around it. The dropdown field keeps the default selection
    // colours.
    val customTextSelectionColors = TextSelectionColors(
        handleColor = AppTheme.colors.bgBrandPrimary,
        backgroundColor = AppTheme.colors.bgBrandPrimary.copy(alpha = 0.4f)
    )
    Box(modifier = Modifier
        .fillMaxWidth()
        .background(color = AppTheme.colors.bgSecondary)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(id = R.dimen.dimen_16dp)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The amount is an Int and rememberSaveable reads selectedTime only on first
            // composition. It then survives configuration changes, so later changes to
            // selectedTime in the view model do not reset it.
            var text by rememberSaveable { mutableStateOf(scheduleViewModel.selectedTime) }
            var expanded by remember { mutableStateOf(false) }
            // timeTypePosition must be 0 or 1. Any other index makes cities[...] throw on first
            // composition.
            val cities = listOf(Constants.TXT_HOURS, Constants.TXT_MINUTES)
            // Stores the unit's label text rather than its index, and that label string is what OK
            // sends to the view model.
            var selectedText by rememberSaveable { mutableStateOf(cities[scheduleViewModel.timeTypePosition]) }
            // Pixel size of the unit field, filled in by onGloballyPositioned. It stays Size.Zero
            // until the first layout pass, so the tap overlay and the menu width are zero for that
            // first frame.
            var textfieldSize by remember { mutableStateOf(Size.Zero) }

            val icon = if (expanded)
                Icons.Filled.KeyboardArrowUp
            else
                Icons.Filled.KeyboardArrowDown
            // observeAsState is given no initial value, so isError.value is null until the
            // LiveData holds something. The isError.value!! below requires the view model to have
            // set a value before this composes.
            val isError = scheduleViewModel.timeValidationMutableLiveData.observeAsState()
            val keyboardController = LocalSoftwareKeyboardController.current
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                vconsolIcon(
                    painterResource(id = R.drawable.ic_plus_advacnd_option),
                    modifier = Modifier
                        .size(24.dp)
                        .clickable {
                            // Stops at Int.MAX_VALUE because adding 1 there would wrap to
                            // Int.MIN_VALUE.
                            if (text < Int.MAX_VALUE) {
                                text += 1
                                // Any change to the amount clears the error flag. postValue
                                // delivers it asynchronously on the main thread, so the tint
                                // clears on a later frame.
                                scheduleViewModel.timeValidationMutableLiveData.postValue(false)
                            }
                        },
                    tint = ColorFilter.tint(colorResource(id = R.color.text_primary))
                )
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    CompositionLocalProvider(LocalTextSelectionColors provides customTextSelectionColors) {
                        TextField(
                            value = "$text",
                            onValueChange = {
                                try {
                                    // toInt throws on an empty string, on non-digits and on
                                    // anything above 2147483647. Those edits are dropped and the
                                    // field keeps its previous value. For example, deleting the
                                    // last digit of "5" yields "" and the field still shows 5. A
                                    // leading minus does parse, so typed input is not held to the
                                    // 0 floor that the minus icon keeps.
                                    text = it.toInt()
                                    scheduleViewModel.timeValidationMutableLiveData.postValue(false)
                                } catch (e: NumberFormatException) {
                                    // A rejected edit leaves the error flag unchanged and only
                                    // logs the stack trace.
                                    e.printStackTrace()
                                }
                            },
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Done
                            ),
                            keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
                            singleLine = true,
                            colors = TextFieldDefaults.textFieldColors(
                                textColor = AppTheme.colors.txtPrimary,
                                cursorColor = AppTheme.colors.bgBrandPrimary,
                                focusedIndicatorColor = AppTheme.colors.bgBrandPrimary
                            ),isError = isError.value!!
                        )
                    }
                }
                vconsolIcon(
                    painterResource(id = R.drawable.ic_minus),
                    modifier = Modifier
                        .size(24.dp)
                        .clickable {
                            // The minus icon never takes the amount below 0; at 0 a tap does
                            // nothing.
                            if (text > 0) {
                                text -= 1
                                scheduleViewModel.timeValidationMutableLiveData.postValue(false)
                            }
                        },
                    tint = ColorFilter.tint(colorResource(id = R.color.text_primary))
                )
            }
            Column(
                modifier = Modifier
                    .weight(2f)
                    .padding(end = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box {
                    // readOnly means the user never types here, so selectedText changes only
                    // through the dropdown items.
                    TextField(
                        value = selectedText,
                        onValueChange = { selectedText = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .onGloballyPositioned {
                                // The size is kept in pixels and converted to dp with LocalDensity
                                // wherever it sizes the overlay and the menu.
                                textfieldSize = it.size.toSize()
                            },
                        readOnly = true,
                        trailingIcon = {
                            Icon(imageVector = icon, "contentDescription",
                                Modifier.clickable { expanded = !expanded }, tint = AppTheme.colors.txtPrimary)
                        },
                        singleLine = true,
                        colors = TextFieldDefaults.textFieldColors(
                            textColor = AppTheme.colors.txtPrimary
                        )
                    )
                    // Covers the read-only field so a tap anywhere on it toggles the menu
                    Box(modifier = Modifier
                        .width(with(LocalDensity.current) { textfieldSize.width.toDp() })
                        .height(with(LocalDensity.current) { textfieldSize.height.toDp() })
                        .clickable { expanded = !expanded })
                }

                // The menu width is tied to the measured field width so the list lines up under
                // the field. A tap outside it dismisses it by setting expanded to false.
                DropdownMenu(
                    expanded = expanded,
                    onDismissRequest = { expanded = false },
                    modifier = Modifier
                        .background(AppTheme.colors.bgSecondary)
                        .width(with(LocalDensity.current) { textfieldSize.width.toDp() })
                ) {
                    // Choosing either label closes the menu and clears the error flag, the same as
                    // editing the amount. Re-choosing the current label still clears the flag.
                    cities.forEach { label ->
                        DropdownMenuItem(onClick = {
                            selectedText = label
                            expanded = false
                            scheduleViewModel.timeValidationMutableLiveData.postValue(false)
                        }) {
                            // Items show the raw constant label, which is also the exact string
                            // stored in selectedText.
                            Text(text = label, color = AppTheme.colors.txtPrimary)
                        }
                    }
                }
            }
            // OK sends the current Int amount and the chosen unit label string to
            // validateNotBeforeMinutes. Local state is left as it is, so the user can adjust and
            // press OK again.
            vconsolButton(
                stringResource(R.string.ok),
                modifier = Modifier
                    .weight(1f)
                    .padding(end = dimensionResource(id = R.dimen.dimen_8dp)),
                onClick = {
                    scheduleViewModel.validateNotBeforeMinutes(text, selectedText)
                }
            )
        }
    }
}
