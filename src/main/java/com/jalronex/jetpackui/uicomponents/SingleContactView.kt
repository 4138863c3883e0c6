/*
 * Two overloads draw a contact as one horizontal row. Each row has an avatar with an online-status
 * badge, then a column holding the trimmed name and the trimmed contact text. Both overloads take
 * the image, online flag and click handlers from the caller and keep no state of their own. The
 * second overload can add a phone line and ends with a close icon that has its own handler. Text
 * sizes come from dimension resources, whose values are reused as sp.
 */
package com.jalronex.jetpackui.uicomponents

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
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.ui.theming.AppTheme
import java.util.Locale

/**
 * Composable function to display a single contact row with avatar, online status, name and contact.
 *
 * @param contact The contact model.
 * @param imageAvailable image url or not
 * @param imageUrl image url
 * @param onClick function called when click event triggered
 */
@Composable
fun SingleContactView(
    contact: Contact,
    imageAvailable: Boolean = false, imageUrl: Painter? = null,
    onClick: () -> Unit,
    viewModel: ChatBaseViewModel? = null, online: Boolean = false
) {
    // The row has a fixed 100dp height, and the whole row is clickable, so a tap anywhere on it
    // calls onClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Box(contentAlignment = Alignment.BottomEnd) {
            // The avatar text is the first character of the trimmed name, uppercased with
            // Locale.ROOT so casing does not depend on the device locale. For example, " anna"
            // becomes "A". A null or blank name gives an empty string through orEmpty.
            RoundedImageView(
                text = contact.name?.trim()?.firstOrNull()?.uppercase(Locale.ROOT).orEmpty(), imageAvailable = imageAvailable,
                imageUrl = imageUrl, textFontSize = (dimensionResource(id = R.dimen.dimen_16dp))
            )
            // The badge is drawn after the avatar inside a BottomEnd-aligned Box, so it sits on
            // top of the avatar at its lower-right corner.
            userOnlineStatusCompose(online)
        }
        // fillMaxWidth lets the text column take whatever width is left after the avatar.
        Column(
            modifier = Modifier
                .fillMaxWidth().padding(vertical = dimensionResource(id = R.dimen.component_default_margin)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // A null name shows as empty text, and maxLines 1 keeps a long name on a single line.
            vconsolTextview(
                valueText = contact.name?.trim() ?: "",
                textSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
                textAlign = TextAlign.Left,
                modifier = Modifier.padding(bottom = dimensionResource(R.dimen.dimen_8dp)),
                maxLines = 1
            )
            vconsolTextview(
                valueText = contact.contact?.trim() ?: "",
                textSize = dimensionResource(id = R.dimen.dimen_16dp).value.sp,
                textAlign = TextAlign.Left,
                modifier = Modifier,
                maxLines = 1,
                color = AppTheme.colors.txtSecondary
            )
        }
    }
}

// Contact row with a close icon; when secured, the phone number is shown as well
@Composable
fun SingleContactView(
    secured: Boolean,
    contact: Contact,
    imageAvailable: Boolean = false, imageUrl: Painter? = null,
    onClick: () -> Unit, online: Boolean = false, onCloseClick: () -> Unit
) {
    // This row has no fixed height, unlike the first overload, so it can grow when the optional
    // phone line appears.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Box(contentAlignment = Alignment.BottomEnd) {
            RoundedImageView(
                text = contact.name?.trim()?.firstOrNull()?.uppercase(Locale.ROOT).orEmpty(),
                imageAvailable = imageAvailable,
                imageUrl = imageUrl,
                textFontSize = (dimensionResource(id = R.dimen.dimen_16dp)),
            )
            userOnlineStatusCompose(online)
        }
        // weight(1f) gives the column only the width left after the avatar and the close icon.
        // Without it, fillMaxWidth would take the rest of the row and push the icon out of view.
        Column(
            modifier = Modifier
                .fillMaxWidth().weight(1f).padding(vertical = dimensionResource(id = R.dimen.component_default_margin)
                ), verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            vconsolTextview(
                valueText = contact.name?.trim() ?: "",
                textSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
                textAlign = TextAlign.Left,
                modifier = Modifier,
                maxLines = 1
            )
            vconsolTextview(
                valueText = contact.contact?.trim() ?: "",
                textSize = dimensionResource(id = R.dimen.dimen_16dp).value.sp,
                textAlign = TextAlign.Left,
                modifier = Modifier,
                maxLines = 1,
                color = AppTheme.colors.txtSecondary
            )

            // The phone line appears only when secured is true and phone is non-null. A phone that
            // is whitespace-only still takes a line, but that line is empty after trimming.
            if (secured && contact.phone != null) {
                vconsolTextview(
                    valueText = contact.phone?.trim() ?: "",
                    textSize = dimensionResource(id = R.dimen.dimen_16dp).value.sp,
                    textAlign = TextAlign.Left,
                    modifier = Modifier,
                    maxLines = 1,
                    color = AppTheme.colors.txtSecondary
                )
            }
        }
        Box(contentAlignment = Alignment.BottomEnd) {
            // The icon has its own clickable. A tap on it calls onCloseClick instead of the row's
            // onClick, because the innermost clickable consumes the press.
            vconsolIcon(
                drawableRes =
                painterResource(id = R.drawable.ic_close),
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.icon_dimension))
                    .clickable {
                        onCloseClick()
                    },
                scale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary)
            )
        }
    }
}
