package com.jalronex.jetpackui.screens.meetingv2

import androidx.compose.foundation.Image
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

// Draws a clickable row with an icon, a heading, an optional sub text
// and an optional tertiary text badge.
@Composable
fun MeetingOptions(
    icon: Painter,
    option: String,
    optionColor: Color = AppTheme.colors.txtPrimary,
    subText: String = "",
    subTextColor: Color = AppTheme.colors.txtSecondary,
    onClick: () -> Unit,
    iconColor: Color = AppTheme.colors.txtPrimary,
    tertiaryText: String = "",
    tertiaryTextBgColor: Color = AppTheme.colors.bgBrandPrimary
) {

    // clickable is applied after the full width and 56dp height, so the whole row is the tap
    // target.
    Row(modifier = Modifier
        .fillMaxWidth()
        .height(dimensionResource(id = R.dimen.dimen_56dp)).clickable { onClick() }, verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = icon,
            contentDescription = "",
            modifier = Modifier.padding(start = dimensionResource(id = R.dimen.component_default_margin)).size(24.dp),
            colorFilter = ColorFilter.tint(iconColor)
        )
        Column(verticalArrangement = Arrangement.Center) {
            Text(
                text = option,
                modifier = Modifier.padding(start = dimensionResource(id = R.dimen.component_default_margin)),
                color = optionColor,
                fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp
            )
            // An empty subText draws no second line, so the heading sits alone, centred in the
            // 56dp row.
            if (subText.isNotEmpty()) {
                Text(
                    text = subText,
                    modifier = Modifier.padding(start = dimensionResource(id = R.dimen.component_default_margin)),
                    color = subTextColor,
                    fontSize = dimensionResource(id = R.dimen.normal_text_size_8sp).value.sp
                )
            }
        }
        // The badge appears only for non-empty tertiaryText. Its text uses optionColor, not
        // iconColor.
        if (tertiaryText.isNotEmpty()) {
            // Modifier order matters here: padding comes first so the margin stays outside the
            // badge, and clip comes before background so the fill gets the 5.dp rounded corners.
            Box(
                modifier = Modifier.padding(start = dimensionResource(id = R.dimen.component_default_margin)).clip(RoundedCornerShape(5.dp)).background(tertiaryTextBgColor),
                contentAlignment = Alignment.TopStart
            ) {
                vconsolTextview(
                    data = tertiaryText,
                    textSize = dimensionResource(R.dimen.normal_text_size_8sp).value.sp,
                    modifier = Modifier.padding(horizontal = 5.dp, vertical = 2.dp),
                    textColor = optionColor,
                    fontWeight = FontWeight.Bold,
                    fontStyle = FontStyle.Normal
                )
            }
        }

    }
}
