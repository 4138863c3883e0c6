/*
 * Renders a compact reply preview for a file in chat, with a text column on the left and an
 * optional square visual on the right. Two painters are used: painter draws the small inline icon
 * beside the description, and iconPainter draws the right-hand visual. The right-hand visual is
 * cropped inside a rounded card when a thumbnail is available, and otherwise tinted like an icon.
 * Callers control each part through boolean flags, and no state is kept between recompositions.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis

// Reply preview row for a file: sender name, optional icon and file description,
// followed by an optional thumbnail card or tinted file icon.
@Composable
fun FileWithNameForReply(
    iconPainter: Painter,
    senderName: String?,
    fileDescription: String,
    thumbnailAvailable: Boolean = false,
    backgroundColor: Color,
    showThumbNail: Boolean = true,
    painter: Painter,
    showIcon: Boolean = true,
    isCall: Boolean = false
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives this column only the width left after the right-hand visual, so long
        // text cannot push the 40dp visual out of the row.
        Column(
            modifier = Modifier.fillMaxWidth().weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start

        ) {
            // The sender line appears only when KotlinUtlis.isNotNullOrEmpty accepts senderName,
            // and the elvis fallback just hands the text call a non-null String.
            if (KotlinUtlis.isNotNullOrEmpty(senderName)) {
                vconsolTextview(
                    text = senderName ?: "",
                    fontWeight = FontWeight.Bold,
                    fontSize = 8.sp,
                    modifier = Modifier.padding(start = 10.dp),
                    maxLines = 1,
                    color = AppTheme.colors.bgBrandPrimary
                )
            }
            Row(
                modifier = Modifier.padding(start = 10.dp, top = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The inline icon uses painter, not iconPainter, and grows from 14dp to 24dp when
                // isCall is true. It is tinted with txtPrimary to match the description text.
                if (showIcon) {
                    Image(
                        painter = painter,
                        contentDescription = null,
                        modifier = Modifier.size(if (isCall) 24.dp else 14.dp),
                        colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary),
                    )
                }
                // No maxLines is set here, so a long description can wrap onto several lines,
                // unlike the single-line sender name.
                vconsolTextview(
                    text = fileDescription,
                    modifier = Modifier.padding(start = 4.dp),
                    fontSize = 16.sp,
                    color = AppTheme.colors.txtPrimary,
                )

            }
        }
        if (showThumbNail) {
            // Both branches below share this size, so the row reserves the same 40dp whether or
            // not a thumbnail exists.
            val cardSize = 40.dp
            if (thumbnailAvailable) {
                // backgroundColor is used only by this card and shows through wherever the image
                // leaves space. Crop scales the image to fill the fixed 40dp card and trims the
                // overflow.
                Card(
                    modifier = Modifier.height(cardSize).width(cardSize),
                    shape = RoundedCornerShape(8.dp),
                    backgroundColor = backgroundColor
                ) {
                    Image(
                        painter = iconPainter,
                        contentDescription = null,
                        modifier = Modifier,
                        contentScale = ContentScale.Crop,
                    )
                }
            } else {
                // size comes before padding, so the box stays 40dp and the tinted glyph is drawn
                // in the 32dp left inside the 4dp inset.
                Image(
                    painter = iconPainter,
                    contentDescription = null,
                    modifier = Modifier.size(cardSize).padding(4.dp),
                    colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary),
                )
            }
        }
    }
}
