/*
 * Draws a contact group as one 100dp-tall row: a group icon tinted with the theme's primary text
 * colour, then the group name, trimmed and held to one line. Both composables share this layout
 * and differ only in tap handling. The first makes the whole row clickable through onClick. The
 * second leaves the row itself inert and sends taps on a trailing close icon to onCloseClick.
 * Neither keeps state, so the caller decides what a tap does.
 */
package com.jalronex.jetpackui.screens.contacts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.RoundedImageView
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.ui.theming.AppTheme

@Composable
fun SingleGroupView(
    contact: Contact,
    imageAvailable: Boolean = true,
    imageUrl: Painter? = null,
    onClick: () -> Unit
) {

    // clickable comes after fillMaxWidth and height, so the tap area covers the full width and the
    // whole 100dp height.
    Row(modifier = Modifier
        .fillMaxWidth()
        .height(100.dp)
        .clickable(onClick = onClick), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        Box(
            modifier = Modifier.padding(dimensionResource(id = R.dimen.dimen_16dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // The drawable is a fixed resource, so every group row shows the same icon whatever
            // the contact holds.
            RoundedImageView(
                imageUrl = painterResource(id = R.drawable.ic_group),
                colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary)
            )


        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Surrounding whitespace is trimmed before display, and a null group falls back to an
            // empty string, so the row still renders with blank text.
            vconsolTextview(
                text = contact?.group?.trim() ?: "",
                fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
                textAlign = TextAlign.Left,
                modifier = Modifier,
                maxLines = 1,
            )
        }


    }

}
@Composable
fun SingleGroupViewWithCloseButton(
    contact: Contact,
    imageAvailable: Boolean = true,
    imageUrl: Painter? = null,
    onCloseClick: () -> Unit
) {

    // This row has no clickable; only the close icon reacts to taps, so tapping the name does
    // nothing here.
    Row(modifier = Modifier
        .fillMaxWidth()
        .height(100.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        Box(
            modifier = Modifier.padding(dimensionResource(id = R.dimen.dimen_16dp)),
            contentAlignment = Alignment.TopStart
        ) {
            RoundedImageView(
                imageUrl = painterResource(id = R.drawable.ic_group),
                colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary)
            )


        }
        // weight(1f) makes the Row measure this column after the close icon, so the name gets only
        // the leftover width; fillMaxWidth alone would claim all remaining space and squeeze the
        // icon out.
        Column(
            modifier = Modifier.fillMaxWidth().weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            vconsolTextview(
                text = contact?.group?.trim() ?: "",
                fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
                textAlign = TextAlign.Left,
                modifier = Modifier,
                maxLines = 1,
            )
        }

        Box(modifier = Modifier, contentAlignment = Alignment.BottomEnd) {
            // clickable follows size, so the tap target is the icon_dimension square, not the row.
            vconsolIcon(
                modifier = Modifier.size(dimensionResource(id = R.dimen.icon_dimension)).clickable { onCloseClick() },
                icon = painterResource(id = R.drawable.ic_close),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary)
            )
        }


    }

}
