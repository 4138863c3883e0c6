/*
 * Shows one invited participant as a rounded image with an initial, next to a column holding the
 * name and the contact value. A tap anywhere on the row goes to onClick. imageAvailable and
 * imageUrl go straight to RoundedImageView, and the initial is computed even when an image is
 * shown.
 */
package com.jalronex.jetpackui.screens.conference

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.RoundedImageView
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.conference.entity.InvitedParticipant
import com.jalronex.vconsol.ui.theming.AppTheme
import java.util.Locale

/**
 * One participant row, 100dp tall, clickable across the full width. contact.name and contact.contact
 * must be non-null, or a NullPointerException is thrown.
 */
@Composable
fun SingleInvitedParticipant(
    contact: InvitedParticipant,
    imageAvailable: Boolean = false,
    imageUrl: Painter? = null,
    onClick: () -> Unit
) {
    // Children are placed from the start edge and centred vertically within the fixed height, so
    // the text column lines up with the image.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp)
            .clickable(
                onClick = onClick
            )
    ) {
        // The initial is the first character of name, uppercased with Locale.ROOT so it does not
        // depend on the device language: "anna" gives "A". An empty name makes first() throw
        // NoSuchElementException.
        RoundedImageView(
            text = contact.name!!.first().toString().uppercase(Locale.ROOT),
            imageAvailable = imageAvailable,
            imageUrl = imageUrl,
            imageViewSize = dimensionResource(R.dimen.dimen_16dp),
        )

        // fillMaxWidth here takes only the width the Row has left after placing the image.
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxWidth()
        ) {
            // dimensionResource gives dp, and .value.sp reuses the raw number as sp, so a 16dp
            // resource becomes 16.sp and scales with font settings.
            vconsolTextview(
                text = contact.name!!,
                fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                alignment = TextAlign.Left,
                modifier = Modifier.padding(bottom = dimensionResource(R.dimen.dimen_8dp))
            )

            // The contact line uses a smaller size than the name and the theme's secondary text
            // colour.
            vconsolTextview(
                text = contact.contact!!,
                fontSize = dimensionResource(R.dimen.dimen_16dp).value.sp,
                alignment = TextAlign.Left,
                modifier = Modifier,
                color = AppTheme.colors.txtSecondary
            )
        }
    }
}
