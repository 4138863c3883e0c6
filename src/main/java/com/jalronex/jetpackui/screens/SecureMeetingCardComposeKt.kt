/*
 * Shows a meeting's security status as a shield icon, a heading and a description, chosen from two
 * flags. Both composables pick text and tint the same way. Authenticated sets warning-tinted
 * strings first, then secured overwrites them with success-tinted ones, so secured wins when both
 * are true. SecureMeetingCardCompose wraps this in a clickable card whose remembered boolean folds
 * the description open and closed behind an arrow icon. SecureMeetingCardForShareScreenCompose
 * draws the heading larger and always shows the description.
 */
package com.jalronex.jetpackui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.vconsolCardView
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

@Composable
fun SecureMeetingCardCompose(secured: Boolean, authenticated: Boolean) {
    var statusDescription = ""
    var heading = ""
    var icon = painterResource(id = R.drawable.ic_arrow_down)
    // Remembered so the expanded state survives recomposition; each click on the card flips it,
    // which recomposes the card, swaps the arrow and shows or hides the description.
    var descr by remember{ mutableStateOf(false) }
    // Default used when neither flag is set: the shield keeps the success color even though no
    // heading or description string is loaded.
    var tintColor = AppTheme.colors.bgSuccess
    // The arrow points down while collapsed and up while expanded.
    if(descr){
        icon = painterResource(id = R.drawable.ic_arrow_up)
    }
    // Runs before the secured block so that block can overwrite all three values; with
    // authenticated true and secured false the card shows the authenticated strings in the warning
    // color.
    if(authenticated){
        heading =  stringResource(id = R.string.authenticated_meeting)
        statusDescription = stringResource(id = R.string.authenticated_description)
        tintColor = AppTheme.colors.bgWarning
    }
    // Secured takes precedence over authenticated
    if(secured){
        heading =  stringResource(id = R.string.secured_meeting)
        statusDescription = stringResource(id = R.string.secured_description)
        tintColor = AppTheme.colors.bgSuccess
    }
    // The whole card is the click target, so tapping anywhere on it toggles the description.
    vconsolCardView(
        modifier = Modifier.fillMaxWidth(),
        onclick = { descr = !descr}) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.bgSecondary)
                .padding(dimensionResource(id = R.dimen.component_default_margin))
        ) {
            // SpaceBetween pushes the icon-and-heading group to the start and the arrow icon to
            // the far end of the row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(20.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // The shield uses the status tint, so its color matches the heading text.
                    vconsolIcon(
                        icon = painterResource(id = R.drawable.ic_secure),
                        modifier = Modifier,
                        tint = ColorFilter.tint(tintColor)
                    )
                    vconsolTextview(
                        textdata = heading,
                        textsize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
                        textalign = TextAlign.Left,
                        modifier = Modifier,
                        textcolor = tintColor
                    )
                }
                vconsolIcon(
                    icon = icon,
                    modifier = Modifier,
                    tint = ColorFilter.tint(AppTheme.colors.bgQuinary)
                )
            }
            // The description expands vertically when descr becomes true and shrinks when it
            // becomes false; while hidden it takes no height in the column.
            AnimatedVisibility(
                visible = descr,
                enter = expandVertically(),
                exit = shrinkVertically(),
            ){
                vconsolTextview(
                    textdata = statusDescription.toString(),
                    textsize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
                    textalign = TextAlign.Left,
                    textcolor = AppTheme.colors.txtSecondary,
                    modifier = Modifier.padding(top = dimensionResource(id = R.dimen.component_default_margin))
                )
            }
        }
    }
}

/**
 * Uses the same flag precedence as the card above but has no click handling or expanded state; the
 * heading uses the heading text size and the description is always visible.
 */
@Composable
fun SecureMeetingCardForShareScreenCompose(secured: Boolean, authenticated: Boolean) {
    var statusDescription = ""
    var heading = ""
    var tintColor = AppTheme.colors.bgSuccess
    if(authenticated){
        heading =  stringResource(id = R.string.authenticated_meeting)
        statusDescription = stringResource(id = R.string.authenticated_description)
        tintColor = AppTheme.colors.bgWarning
    }
    // Secured takes precedence over authenticated
    if(secured){
        heading =  stringResource(id = R.string.secured_meeting)
        statusDescription = stringResource(id = R.string.secured_description)
        tintColor = AppTheme.colors.bgSuccess
    }
    // There is no card, background or all-round padding here, only a top margin, so this content
    // sits directly in whatever container the share screen places it in.
    Column( modifier = Modifier
        .fillMaxWidth()
        .padding(top = dimensionResource(id = R.dimen.component_default_margin)))
    {
        // The outer row has only the inner group as a child, so SpaceBetween leaves the group at
        // the start.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.Top
            ) {
                vconsolIcon(
                    icon = painterResource(id = R.drawable.ic_secure),
                    modifier = Modifier,
                    tint = ColorFilter.tint(tintColor)
                )
                vconsolTextview(
                    textdata = heading,
                    textsize = dimensionResource(id = R.dimen.text_heading_size).value.sp,
                    textalign = TextAlign.Left,
                    modifier = Modifier,
                    textcolor = tintColor
                )
            }
        }
        // Placed outside any AnimatedVisibility, so this description cannot be collapsed.
        vconsolTextview(
            textdata = statusDescription.toString(),
            textsize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
            textalign = TextAlign.Left,
            modifier = Modifier,
            textcolor = AppTheme.colors.txtSecondary
        )
    }
}
