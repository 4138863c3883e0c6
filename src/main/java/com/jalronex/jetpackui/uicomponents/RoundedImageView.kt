/*
 * Draws a circular avatar or icon chip in Jetpack Compose through four overloads of one
 * composable. Each overload builds a default modifier chain from its own parameters (padding, then
 * size, circle clip and background) and gives it to a Box that centers one Image or, in the first
 * overload, a Text fallback. Passing an explicit modifier replaces that whole chain, so the
 * padding, size, clip, background and click parameters then no longer affect the Box. Callers pick
 * an overload through named arguments: the third needs a non-null painter, and the fourth needs
 * imageContentScale.
 */
package com.jalronex.jetpackui.uicomponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * Padding is applied before size, so the slot is imageViewSize plus padding while the clip and
 * background cover only the inner square. For example, 8.dp padding and 40.dp size give a 56.dp
 * slot around a 40.dp circle. The click uses indication null, so no ripple is drawn.
 */
@Composable
fun RoundedImageView(
    imageViewSize: Dp = dimensionResource(id = R.dimen.single_contact_image_size),
    textFontSize: Dp = dimensionResource(id = R.dimen.single_contact_image_text_size),
    text: String = "",
    imageAvailable: Boolean = false,
    imageUrl: Painter? = null,
    padding: Dp= 0.dp,
    removeStartPadding: Boolean = false,
    onClick: () -> Unit = {},
    modifier: Modifier = Modifier
        .then(
            if(removeStartPadding) {
                // Only the start inset is dropped, so the circle sits flush against the leading
                // edge while top, end and bottom keep the padding.
                Modifier
                    .padding(
                        start = 0.dp,
                        top = padding,
                        end = padding,
                        bottom = padding
                    )
            } else {
                Modifier.padding(padding)
            }
        )
        .size(imageViewSize)
        .clip(CircleShape)
        .background(AppTheme.colors.bgTertiary)
        .clickable(
            interactionSource = MutableInteractionSource(),
            indication = null,
            onClick = onClick
        ),
    textColor: Color = AppTheme.colors.txtPrimary,
) {
    Box(
        modifier = modifier
    ) {
        // When imageAvailable is true, imageUrl must be non-null, because the !! throws
        // NullPointerException on null. The text doubles as the image's content description.
        if(imageAvailable) {
            Image(
                painter = imageUrl!!,
                contentDescription = text,
                modifier = Modifier
                    .size(imageViewSize)
                    .align(Alignment.Center),
                contentScale = ContentScale.Crop,
            )
        } else {
            // The raw value of the Dp is reused as sp, so 14.dp becomes 14.sp and follows the
            // user's font scale rather than screen density.
            Text(
                text = text,
                modifier = Modifier
                    .align(Alignment.Center),
                color = textColor,
                fontSize = textFontSize.value.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Has no click handling and always draws imageUrl, so imageUrl must be non-null whatever
 * imageAvailable says. The default colorFilter is an identity ColorMatrix, which leaves colors
 * unchanged.
 */
@Composable
fun RoundedImageView(
    imageViewSize: Dp = dimensionResource(id = R.dimen.single_contact_image_size),
    imageUrl: Painter? = null,
    padding: Dp= 0.dp,
    removeStartPadding: Boolean = false,
    modifier: Modifier = Modifier
        .then(
            if(removeStartPadding) {
                Modifier
                    .padding(
                        start = 0.dp,
                        top = padding,
                        end = padding,
                        bottom = padding
                    )
            } else {
                Modifier.padding(padding)
            }
        )
        .size(imageViewSize)
        .clip(CircleShape)
        .background(AppTheme.colors.bgTertiary),
    colorFilter : ColorFilter = ColorFilter.colorMatrix(ColorMatrix()),
    imageAvailable: Boolean = false,
) {
    Box(
        modifier = modifier,
    ) {
        // The 10.dp inset keeps the fitted image inside the circle's edge instead of filling the
        // whole clipped area.
        Image(
            painter = imageUrl!!,
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.Center)
                .padding(10.dp),
            contentScale = ContentScale.Fit,
            colorFilter = colorFilter,
        )
    }
}

/**
 * Takes a non-null painter, so no null check is needed here. The background comes from a color
 * resource rather than the theme, and the padding defaults to the component margin resource rather
 * than zero.
 */
@Composable
fun RoundedImageView(
    imageViewSize: Dp = dimensionResource(id = R.dimen.single_contact_image_size),
    painter: Painter,
    padding: Dp = dimensionResource(id = R.dimen.component_default_margin),
    backgroundColor: Color = colorResource(id = R.color.bg_tertiary),
    removeStartPadding: Boolean = false,
    onClick: () -> Unit = {},
    modifier: Modifier = Modifier
        .then(
            if(removeStartPadding) {
                Modifier
                    .padding(
                        start = 0.dp,
                        top = padding,
                        end = padding,
                        bottom = padding
                    )
            } else {
                Modifier.padding(padding)
            }
        )
        .size(imageViewSize)
        .clip(CircleShape)
        .background(backgroundColor)
        .clickable(
            interactionSource = MutableInteractionSource(),
            indication = null,
            onClick = onClick
        ),
    colorFilter : ColorFilter = ColorFilter.colorMatrix(ColorMatrix()),
    imagePadding: Dp = 0.dp,
) {

    Box(
        modifier = modifier
    ) {
        // The icon box is fixed at 30.dp whatever imageViewSize is. Because imagePadding comes
        // after size, it shrinks the drawn content inside that box: 5.dp leaves 20.dp.
        Image(
            painter = painter,
            contentDescription = "",
            modifier = Modifier
                .size(30.dp)
                .align(Alignment.Center)
                .padding(imagePadding),
            colorFilter = colorFilter,
        )
    }
}

/**
 * imageContentScale has no default, so every call to this overload must pass it. imageUrl must be
 * non-null.
 */
@Composable
fun RoundedImageView(
    imageViewSize: Dp = dimensionResource(id = R.dimen.single_contact_image_size),
    iconSize: Dp = dimensionResource(id = R.dimen.single_contact_image_size),
    imageUrl: Painter? = null,
    padding: Dp= 0.dp,
    removeStartPadding: Boolean = false,
    modifier: Modifier = Modifier
        .then(
            if(removeStartPadding) {
                Modifier
                    .padding(
                        start = 0.dp,
                        top = padding,
                        end = padding,
                        bottom = padding
                    )
            } else {
                Modifier.padding(padding)
            }
        )
        .size(imageViewSize)
        .clip(CircleShape)
        .background(AppTheme.colors.bgTertiary),
    imageColor : ColorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary),
    imageContentScale: ContentScale,
) {

    Box(
        modifier = modifier
    ) {
        // iconSize defaults to the same resource as imageViewSize, so by default the icon fills
        // the circle, and a smaller iconSize leaves a ring of background. The default tint paints
        // the image's visible pixels in txtPrimary.
        Image(
            painter = imageUrl!!,
            contentDescription = "",
            modifier = Modifier
                .size(iconSize)
                .align(Alignment.Center),
            contentScale = imageContentScale,
            colorFilter = imageColor,
        )
    }
}
