/*
 * Draws one history attachment as a full-width tappable row holding a file icon and then the file
 * name. A tap anywhere in the row calls the supplied onClick. No ripple or other press feedback is
 * drawn, because the indication is null.
 */
package com.jalronex.jetpackui.uicomponents

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalronex.vconsol.R

@Composable
fun SingleHistoryAttachment(fileName: String, onClick: () -> Unit) {
    // remember keeps the same interaction source across recompositions instead of creating a new
    // one on every pass.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 0.dp,
                vertical = dimensionResource(id = R.dimen.component_default_margin)
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {
                    onClick()
                }
            ),

        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The file icon is fixed at the 32dp dimension and scaled to fit inside it, whatever the
        // drawable's own size.
        vconsolImageView(
            imageSourceWrapper = painterResource(id = R.drawable.ic_file),
            imageModifier = Modifier.size(dimensionResource(id = R.dimen.dimen_32dp)),
            contentScale = ContentScale.Fit
        )
        // The dimension's dp number is reused as sp, so a 14dp resource becomes 14sp and then
        // follows the user's font scale. With maxLines = 1, a long file name stays on one line.
        vconsolTextview(
            text = fileName,
            fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
            textAlign = TextAlign.Left,
            modifier = Modifier.padding(
                start = dimensionResource(
                    id = R.dimen.component_default_margin
                )
            ),
            maxLines = 1
        )
    }
}
