/*
 * Draws one full-width, clickable option row: a tinted icon and label on the left, and optional
 * trailing text with a right-arrow on the right. Tapping anywhere on the row calls onClick. Text
 * color, icon tint, trailing text and arrow visibility come from the parameters, and the colors
 * default to the theme's primary text color.
 */
package com.jalronex.jetpackui.screens.chat.chatinto

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

@Composable
public fun ChatInfoSingleOption(
    option : String = "",
    icon : Painter = painterResource(R.drawable.ic_profile),
    onClick : () -> Unit = {},
    rightIconVisibility : Boolean = true,
    textColor: Color = AppTheme.colors.txtPrimary,
    iconColor: Color = AppTheme.colors.txtPrimary,
    rightText:String = ""
) {
    // remember keeps one interaction source across recompositions, and passing indication = null
    // below means taps show no ripple or highlight.
    val interactionSource = remember { MutableInteractionSource() }

    // SpaceBetween with two child rows pushes the icon and label to the start edge and the
    // trailing group to the end edge.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(interactionSource = interactionSource,
        indication = null){ onClick.invoke() },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Row(verticalAlignment = Alignment.CenterVertically) {
            // The leading icon is drawn in a square sized by dimen_20 and tinted with iconColor,
            // whatever the painter's own colors are.
            vconsolIcon(
                icon,
                modifier = Modifier.size((dimensionResource(R.dimen.dimen_20))),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(iconColor)
            )

            Text(
                text = option,
                modifier = Modifier.padding(start = dimensionResource(R.dimen.component_default_margin)),
                color = textColor,
                fontSize = dimensionResource(R.dimen.normal_text_size).value.sp
            )
        }

        Row(verticalAlignment = Alignment.CenterVertically) {
            // This Text is drawn even when rightText keeps its empty default, so its start padding
            // still takes up space in the trailing group.
            Text(
                text = rightText,
                modifier = Modifier.padding(start = dimensionResource(R.dimen.component_default_margin)),
                color = textColor,
                fontSize = dimensionResource(R.dimen.normal_text_size).value.sp
            )

            // The gap is added even when the arrow is hidden, so the trailing text keeps its
            // distance from the end edge.
            Spacer(Modifier.width(dimensionResource(R.dimen.dimen_8dp)))

            // The arrow uses the same iconColor tint as the leading icon.
            if (rightIconVisibility) {
                Image(
                    painter = painterResource(R.drawable.ic_arrow_right),
                    contentDescription = "",
                    colorFilter = ColorFilter.tint(iconColor)
                )
            }

        }
    }
}
