/*
 * Displays chat image thumbnails and a forwarded marker for messages. The thumbnail composable
 * loads a URL with Coil and lays each state out at the shared thumbnail width. It keeps the loaded
 * image's width-to-height ratio in remembered state, so later recompositions draw at natural
 * proportions within the height cap. The forward label reads a nullable count and shows an icon
 * with text only when that count is positive, tinting both with the theme's secondary text color.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.rememberAsyncImagePainter
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * Width is the shared thumbnail width and the ratio starts at 1f, so every slot lays out as a
 * square until onSuccess sets the real ratio and recomposes.
 */
@Composable
internal fun showThumbnailImage(
    imageUrl: String,
    backgroundColor: Color,
) {
    // Hold the image's aspect ratio (width/height). Default to a square until we know.
    var aspectRatio by remember { mutableStateOf(1f) }


    // Fixed thumbnail width with a capped height
    val thumbnailModifier = Modifier
        .background(backgroundColor)
        .width(thumbNailImageWidth)
        .heightIn(max = thumbNailImageMaxHeight)





    // Load/display the image with Coil's Subcompose loader. We use
    // `onSuccess` to read the loaded image's `intrinsicSize` and compute the
    // aspect ratio at runtime so the image maintains its natural proportions.
    SubcomposeAsyncImage(
        model = imageUrl,
        contentDescription = "Description of the image",
        modifier = thumbnailModifier,
        loading = {
            Image(
                painter = rememberAsyncImagePainter(imageUrl),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(aspectRatio)
            )
        },
        success = {
            Image(
                painter = rememberAsyncImagePainter(imageUrl),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(aspectRatio)
            )
        },
        error = {
            Image(
                painter = rememberAsyncImagePainter(imageUrl),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(aspectRatio)
            )
        },
        onSuccess = { state: AsyncImagePainter.State.Success ->
            val size = state.painter.intrinsicSize
            if (size.width > 0f && size.height > 0f) {
                // Writing the ratio triggers recomposition of the slots. A 1200 by 800 image gives
                // 1.5, so each slot's height becomes its width divided by 1.5, still capped by
                // heightIn. The positive check stops a zero or unknown intrinsic size from
                // producing a zero, infinite or NaN ratio, and in that case the square default
                // stays.
                aspectRatio = size.width / size.height
            }
        },
        contentScale = ContentScale.Crop,
        filterQuality = FilterQuality.High,
    )






}

/**
 * Emits nothing when the count is null, zero or negative, so callers can place it unconditionally
 * next to message content.
 */
@Composable
fun ShowForwardLabelIfMessageIsForwarded(
    forwardedCount: Int?
) {


    // Null is treated as zero, meaning the message was never forwarded.
    val count = forwardedCount ?: 0
    // Negative counts fall through here as well, so only one or more shows the label.
    if (count > 0) {



        // Start padding 8, end padding 16 and the 4 gap between icon and text come from dimension
        // resources. CenterVertically lines up the 12dp icon with the 14sp text.
        Row(
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.dimen_8dp),
                end = dimensionResource(id = R.dimen.dimen_16dp)
            ),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.dimen_4dp)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Fit keeps the whole drawable inside the 12dp box. The tint uses the same color as
            // the label text.
            vconsolIcon(
                painter = painterResource(id = R.drawable.ic_forward),
                modifier = Modifier.size(12.dp),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(
                    AppTheme.colors.txtSecondary,
                )
            )
            // Counts 1 to 4 read "Forwarded", and 5 or more read "Forwarded many", so a count of 4
            // gives the first text and 5 gives the second.
            vconsolTextview(
                text = if (count < 5) "Forwarded" else "Forwarded many",
                fontSize = 14.sp,
                modifier = Modifier,
                color = AppTheme.colors.txtSecondary
            )


        }
    }
}
