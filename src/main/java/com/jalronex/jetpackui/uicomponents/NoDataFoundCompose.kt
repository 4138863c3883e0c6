/*
 * Renders a full-screen, centered empty-state view: an optional tinted image, a heading message,
 * and below it a secondary message and, in one form, an underlined text action. Two overloads
 * share the same column layout and styling. The first shows the secondary message and action only
 * when needButton is true. The second always shows the secondary message and offers no action. All
 * text goes through vconsolTextview, with sizes and paddings read from dimension resources and
 * colors from AppTheme.
 */
package com.jalronex.jetpackui.uicomponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * Overload with an optional text action; btnText and btnOnClick have effect only when needButton
 * is true.
 */
@Composable
fun NoDataFoundCompose(
    painter: Painter? = null,
    messege: String = "",
    subMessage: String = "",
    needButton: Boolean = false,
    btnText: String = "",
    btnOnClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {

    // fillMaxSize combined with centered arrangement and alignment places the content in the
    // middle of whatever space the caller gives; the padding comes after fillMaxSize, so it insets
    // the content inside that full area.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(dimensionResource(R.dimen.component_default_margin)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image is drawn only for a non-null painter and is always tinted with bgQuinary, so
        // the painter's own colors are replaced by the theme color.
        painter?.let { painter ->
            Image(
                painter = painter,
                contentDescription = "",
                modifier = Modifier.size(dimensionResource(R.dimen.no_data_image_size)),
                colorFilter = ColorFilter.tint(AppTheme.colors.bgQuinary)

            )
        }
        // The heading is emitted even when messege is left at its empty default, so its vertical
        // padding still takes up space.
        vconsolTextview(
            modifier = Modifier.padding(
                horizontal = dimensionResource(R.dimen.dimen_32dp),
                vertical = dimensionResource(R.dimen.dimen_16dp)
            ),
            text = messege,
            fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,
            fontWeight = FontWeight.Normal,
            textAlignment = TextAlign.Center
        )
        // Sub message and action button are only shown together
        if (needButton) {
            // The secondary message has only horizontal padding, so it sits directly under the
            // heading's bottom padding.
            vconsolTextview(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(R.dimen.dimen_16dp),
                ),
                text = subMessage,
                color = AppTheme.colors.txtSecondary,
                fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                textAlignment = TextAlign.Center,
            )
            // A fixed remembered interaction source with indication set to null makes the text
            // clickable without a ripple; fillMaxWidth makes the whole row tappable, not just the
            // glyphs.
            vconsolTextview(text = btnText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = dimensionResource(R.dimen.dimen_16dp))
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = {
                        btnOnClick()
                    }),
                color = AppTheme.colors.txtBrandPrimary,
                fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,
                textDecoration = TextDecoration.Underline,
                fontWeight = FontWeight.Normal,
                textAlignment = TextAlign.Center)
        }
    }
}

/**
 * Overload without an action: the same image and heading layout, with the secondary message always
 * shown.
 */
@Composable
fun NoDataFoundCompose(
    painter: Painter? = null,
    messege: String = "",
    subMessage: String = "",
    modifier: Modifier = Modifier,
) {

    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(dimensionResource(R.dimen.component_default_margin)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        painter?.let { painter ->
            Image(
                painter = painter,
                contentDescription = "",
                modifier = Modifier.size(dimensionResource(R.dimen.no_data_image_size)),
                colorFilter = ColorFilter.tint(AppTheme.colors.bgQuinary)
            )
        }
        vconsolTextview(
            modifier = Modifier.padding(
                horizontal = dimensionResource(R.dimen.dimen_32dp),
                vertical = dimensionResource(R.dimen.dimen_16dp)
            ),
            text = messege,
            fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,
            fontWeight = FontWeight.Normal,
            textAlignment = TextAlign.Center
        )
        // Unlike the first overload, the secondary message here is unconditional, so an empty
        // subMessage still produces an empty text element.
        vconsolTextview(
            modifier = Modifier.padding(
                horizontal = dimensionResource(R.dimen.dimen_16dp),
            ),
            text = subMessage,
            color = AppTheme.colors.txtSecondary,
            fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
            textAlignment = TextAlign.Center
        )
    }
}
