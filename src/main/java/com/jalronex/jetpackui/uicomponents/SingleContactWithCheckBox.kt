/*
 * Builds selectable list rows for contacts and groups, each made of an avatar, a text column and a
 * checkbox in one full-width row. The avatar comes from RoundedImageView; contact rows pass it the
 * initial of the trimmed username (or the caller's iconText in one invite variant) and may overlay
 * userOnlineStatusCompose at its bottom-end corner. Group rows always draw the group drawable
 * instead. Some variants keep their own checked state with remember, keyed on the caller's value,
 * and report each toggle through onClick. The others show the caller's checked value as given and
 * only report taps, so the caller must pass the new value back.
 */
package com.jalronex.jetpackui.uicomponents

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.Utilities

/**
 * Single contact item with checkbox and user online status.
 */
@Composable
fun SingleContactWithCheckBox(
    contact: Contact,
    iconText: String? = "S",
    username: String? = "sample text",
    imageAvailable: Boolean = false,
    imageUrl: Painter? = null,
    onClick: ((Boolean) -> Unit) = {},
    online: Boolean = false
) {

    // Local state keyed on contact.checked, so a tap flips the box at once even if the caller
    // never recomposes with a new value. The state is rebuilt from contact.checked only when that
    // value differs from the previous composition. Example: with contact.checked false, a tap sets
    // the state to true; if the caller then sets contact.checked to true, the key changes and a
    // fresh state starts at true.
    val checkedState = remember(contact.checked) { mutableStateOf(contact.checked) }
    // First character of the trimmed username, used as the avatar text. Example: "  alice "
    // becomes "a"; a null or blank username gives "", so the avatar gets no letter.
    val initialChar = username?.trim()?.firstOrNull()?.toString() ?: ""

    // The avatar sits at the start and the rest of the width goes to the inner row, all centred
    // vertically.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // BottomEnd alignment stacks the online-status view over the avatar's bottom-right corner
        // instead of placing it beside the avatar.
        Box(contentAlignment = Alignment.BottomEnd) {
            RoundedImageView(
                text = initialChar,
                imageAvailable = imageAvailable,
                imageUrl = imageUrl,
                textFontSize = dimensionResource(id = R.dimen.dimen_16dp)
            )
            userOnlineStatusCompose(online = online)
        }

        // SpaceBetween with the weighted children pushes the checkbox to the end, and the vertical
        // padding gives the row its height margin around the two text lines.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensionResource(id = R.dimen.component_default_margin)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weights split the inner row's width 5:1 between text and checkbox. Example: 300dp of
            // remaining width gives the column 250dp and the checkbox 50dp, so long names are cut
            // to one line rather than pushing the checkbox off screen.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(5F),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // The bottom padding spaces the name from the contact line below it; the other
                // contact variants omit this gap.
                vconsolTextview(
                    text = username?.trim() ?: "",
                    fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
                    TextAlign.Left,
                    modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.dimen_8dp)),
                    maxLine = 1,
                )
                vconsolTextview(
                    text = contact.contact?.trim() ?: "",
                    fontSize = dimensionResource(id = R.dimen.dimen_16dp).value.sp,
                    TextAlign.Left,
                    modifier = Modifier,
                    color = AppTheme.colors.txtSecondary,
                    maxLine = 1,
                )
            }
            // The local state is written before onClick runs, so the box shows the new value even
            // if the callback does nothing or throws.
            Checkbox(
                checked = checkedState.value, modifier = Modifier.weight(1F),
                onCheckedChange = { isChecked ->
                    checkedState.value = isChecked
                    onClick(isChecked)
                },
                colors = CheckboxDefaults.colors(
                    checkedColor = AppTheme.colors.bgBrandPrimary,
                    uncheckedColor = AppTheme.colors.bgQuinary
                )
            )
        }

    }
}


/**
 * Single contact item with checkbox and user online status.
 * this is common composable for both secured and non-secured user.
 */
@Composable
fun SingleContactWithCheckBox(
    secure: Boolean,
    contact: Contact,
    iconText: String? = "S",
    username: String? = "sample text",
    imageAvailable: Boolean = false,
    imageUrl: Painter? = null,
    onClick: ((Boolean) -> Unit) = {},
    online: Boolean = false,
    checked: Boolean = false
) {

    // This variant has no local state; the initial is derived the same way as in the row above.
    val initialChar = username?.trim()?.firstOrNull()?.toString() ?: ""

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(contentAlignment = Alignment.BottomEnd) {
            RoundedImageView(
                text = initialChar,
                imageAvailable = imageAvailable,
                imageUrl = imageUrl,
                textFontSize = dimensionResource(id = R.dimen.dimen_16dp)
            )

            userOnlineStatusCompose(online = online)
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensionResource(id = R.dimen.component_default_margin)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(5F),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                vconsolTextview(
                    text = username?.trim() ?: "",
                    fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
                    TextAlign.Left,
                    modifier = Modifier,
                    maxLine = 1,
                )
                vconsolTextview(
                    text = contact.contact?.trim() ?: "",
                    fontSize = dimensionResource(id = R.dimen.dimen_16dp).value.sp,
                    TextAlign.Left,
                    modifier = Modifier,
                    color = AppTheme.colors.txtSecondary,
                    maxLine = 1,
                )

                // Shows the phone as a third line only for secure rows that have a phone. A
                // non-null phone that trims to "" still adds an empty line.
                if (secure && contact.phone != null) {
                    vconsolTextview(
                        text = contact.phone?.trim() ?: "",
                        fontSize = dimensionResource(id = R.dimen.dimen_16dp).value.sp,
                        TextAlign.Left,
                        modifier = Modifier,
                        color = AppTheme.colors.txtSecondary,
                        maxLine = 1,
                    )
                }
            }
            // Custom e-mail entries can only be selected when the address is valid.
            val disabledCheck = (contact.customEmail && !Utilities.isValidEmailId(contact.contact))
            // The checkbox is disabled only for custom e-mail entries whose contact text fails
            // Utilities.isValidEmailId; ordinary contacts are always enabled. Example: customEmail
            // true with "bob@" typed gives enabled false, so the box is drawn in the disabled
            // colours and taps do nothing.
            val enabled = !disabledCheck

            // Controlled checkbox: it shows the caller's checked value, and a tap only calls
            // onClick. The box changes only when the caller recomposes with a new checked value;
            // if the caller ignores the callback, the box stays as it was.
            Checkbox(
                checked = checked, modifier = Modifier.weight(1F),
                onCheckedChange = { it ->
                    onClick.invoke(it)
                },
                colors = CheckboxDefaults.colors(
                    checkedColor = AppTheme.colors.bgBrandPrimary,
                    uncheckedColor = AppTheme.colors.txtPrimary,
                    disabledColor = AppTheme.colors.txtSecondary,
                    disabledIndeterminateColor = AppTheme.colors.txtSecondary
                ),
                enabled = enabled
            )

        }

    }
}


/**
 * Single group item with checkbox.
 */
@Composable
fun SingleGroupWithCheckBox(
    contact: Contact,
    iconText: String? = "S",
    username: String? = "sample text",
    imageAvailable: Boolean = true,
    imageUrl: Painter? = painterResource(R.drawable.ic_group),
    onClick: ((Boolean) -> Unit) = {},
    checked: Boolean = false
) {

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 16dp padding around the group icon stands in for the space the contact avatar takes.
        Box(
            modifier = Modifier.padding(dimensionResource(id = R.dimen.dimen_16dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // Always draws the group drawable tinted with the primary text colour and with zero
            // inner padding, whatever imageUrl or imageAvailable the caller passes.
            RoundedImageView(
                imageUrl = painterResource(id = R.drawable.ic_group),
                padding = dimensionResource(id = R.dimen.zero_dp), imageAvailable = true, colorFilter = ColorFilter.tint(
                    AppTheme.colors.txtPrimary
                )
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensionResource(id = R.dimen.component_default_margin)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(5F),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                vconsolTextview(
                    text = username?.trim() ?: "",
                    fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
                    TextAlign.Left,
                    modifier = Modifier,
                    maxLine = 1,
                )
            }
            // Controlled like the secure contact row: only onClick runs on a tap, so the caller
            // must supply the new checked value. No enabled flag is passed, so the checkbox always
            // accepts taps.
            Checkbox(
                checked = checked, modifier = Modifier.weight(1F),
                onCheckedChange = {
                    onClick(it)
                },
                colors = CheckboxDefaults.colors(
                    checkedColor = AppTheme.colors.bgBrandPrimary,
                    uncheckedColor = AppTheme.colors.txtPrimary,
                    disabledColor = AppTheme.colors.txtSecondary,
                    disabledIndeterminateColor = AppTheme.colors.txtSecondary
                )
            )

        }

    }
}


/**
 * Single contact item with checkbox for invites.
 */
@Composable
fun SingleContactWithCheckBoxForInvite(
    contact: Contact,
    iconText: String? = "S",
    username: String? = "sample text",
    imageAvailable: Boolean = false,
    imageUrl: Painter? = null,
    onClick: ((Boolean) -> Unit) = {},
    checked: Boolean = false
) {

    // Local state keyed on the checked parameter: a tap updates it at once, and a different
    // checked value from the caller replaces it. A caller that keeps passing the same value cannot
    // undo a local toggle.
    val checkedState = remember(checked) { mutableStateOf(checked) }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This variant passes iconText straight to the avatar instead of deriving an initial from
        // the username, and it draws no online-status overlay.
        RoundedImageView(
            text = (iconText ?: ""),
            imageAvailable = imageAvailable,
            imageUrl = imageUrl,
            textFontSize = dimensionResource(id = R.dimen.dimen_16dp)
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensionResource(id = R.dimen.component_default_margin)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(5F),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // The name is shown untrimmed here, unlike the other rows, so leading spaces
                // appear in the text.
                vconsolTextview(
                    text = username ?: "",
                    fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
                    TextAlign.Left,
                    modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.dimen_8dp)),
                    maxLine = 1,
                )
                vconsolTextview(
                    text = contact.contact!!,
                    fontSize = dimensionResource(id = R.dimen.dimen_16dp).value.sp,
                    TextAlign.Left,
                    modifier = Modifier,
                    color = AppTheme.colors.txtSecondary,
                    maxLine = 1,
                )
            }
            // The local state is set first, then onClick reports the new value; the unchecked
            // colour is bgQuinary, as in the first contact row.
            Checkbox(
                checked = checkedState.value, modifier = Modifier.weight(1F),
                onCheckedChange = {
                    checkedState.value = it
                    onClick(it)
                },
                colors = CheckboxDefaults.colors(
                    checkedColor = AppTheme.colors.bgBrandPrimary,
                    uncheckedColor = AppTheme.colors.bgQuinary
                )
            )

        }

    }
}


/**
 * Single contact item with checkbox and user online status.
 * this is common composable for both secured and non-secured user.
 */
@Composable
fun SingleContactWithCheckBoxForInvite(
    secured: Boolean,
    contact: Contact,
    iconText: String? = "",
    username: String? = "",
    imageAvailable: Boolean = false,
    imageUrl: Painter? = null,
    onClick: ((Boolean) -> Unit) = {},
    checked: Boolean = false,
    online: Boolean = false
) {

    // Local state keyed on checked, as in the other invite row, while the avatar letter comes from
    // the trimmed username rather than iconText.
    val checkedState = remember(checked) { mutableStateOf(checked) }
    val initialChar = username?.trim()?.firstOrNull()?.toString() ?: ""

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(contentAlignment = Alignment.BottomEnd) {
            RoundedImageView(
                text = initialChar,
                imageAvailable = imageAvailable,
                imageUrl = imageUrl,
                textFontSize = dimensionResource(id = R.dimen.dimen_16dp)
            )
            userOnlineStatusCompose(online = online)
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensionResource(id = R.dimen.component_default_margin)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(5F),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                vconsolTextview(
                    text = username?.trim() ?: "",
                    fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
                    TextAlign.Left,
                    modifier = Modifier,
                    maxLine = 1,
                )
                vconsolTextview(
                    text = contact.contact?.trim() ?: "",
                    fontSize = dimensionResource(id = R.dimen.dimen_16dp).value.sp,
                    TextAlign.Left,
                    modifier = Modifier,
                    color = AppTheme.colors.txtSecondary,
                    maxLine = 1,
                )
                // The phone line appears only when secured is true and a phone exists, the same
                // rule as the secure contact row.
                if (secured && contact.phone != null) {
                    vconsolTextview(
                        text = contact.phone?.trim() ?: "",
                        fontSize = dimensionResource(id = R.dimen.dimen_16dp).value.sp,
                        TextAlign.Left,
                        modifier = Modifier,
                        color = AppTheme.colors.txtSecondary,
                        maxLine = 1,
                    )
                }
            }
            // The tap updates the local state before calling onClick; no enabled flag is passed,
            // so every contact can be toggled, including custom e-mail entries.
            Checkbox(
                checked = checkedState.value, modifier = Modifier.weight(1F),
                onCheckedChange = {
                    checkedState.value = it
                    onClick(it)
                },
                colors = CheckboxDefaults.colors(
                    checkedColor = AppTheme.colors.bgBrandPrimary,
                    uncheckedColor = AppTheme.colors.bgQuinary
                )
            )

        }

    }
}


/**
 * Single group item with checkbox for invites.
 */
@Composable
fun SingleGroupWithCheckBoxForInvite(
    contact: Contact,
    iconText: String? = "S",
    username: String? = "sample text",
    imageAvailable: Boolean = true,
    imageUrl: Painter? = painterResource(R.drawable.ic_group),
    onClick: ((Boolean) -> Unit) = {},
    checked: Boolean = false
) {

    // Group invite rows also keep local state keyed on checked, unlike the plain group row, which
    // is controlled only by its caller.
    val checkedState = remember(checked) { mutableStateOf(checked) }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Box(
            modifier = Modifier.padding(dimensionResource(id = R.dimen.dimen_16dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // The avatar is fixed to the tinted group drawable, just as in the plain group row.
            RoundedImageView(
                imageUrl = painterResource(id = R.drawable.ic_group),
                padding = dimensionResource(id = R.dimen.zero_dp), imageAvailable = true, colorFilter = ColorFilter.tint(
                    AppTheme.colors.txtPrimary
                )
            )
        }


        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensionResource(id = R.dimen.component_default_margin)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(5F),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                vconsolTextview(
                    text = username?.trim() ?: "",
                    fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
                    TextAlign.Left,
                    modifier = Modifier,
                    maxLine = 1,
                )

            }
            // The local state is written before onClick, so the box stays toggled even when the
            // caller does not pass a new checked value.
            Checkbox(
                checked = checkedState.value, modifier = Modifier.weight(1F),
                onCheckedChange = {
                    checkedState.value = it
                    onClick(it)
                },
                colors = CheckboxDefaults.colors(
                    checkedColor = AppTheme.colors.bgBrandPrimary,
                    uncheckedColor = AppTheme.colors.bgQuinary
                )
            )

        }

    }
}
