/*
 * Draws a back-arrow icon at the shared icon dimension, tinted with the theme's primary text
 * color, that calls the caller's onClick when tapped and shows no ripple or other press effect.
 */
package com.jalronex.jetpackui.uicomponents

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource

import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

@Composable
fun BackButton(onClick: () -> Unit) {
    val pic = painterResource(R.drawable.ic_back_btn)
    val backbtmModifier: Modifier = Modifier.size(dimensionResource(R.dimen.icon_size))
    // Remembered so the same interaction source is kept across recompositions; paired with
    // indication = null below, it lets clickable handle taps without drawing visual feedback.
    val interactionSource = remember { MutableInteractionSource() }

    Icon(
        painter = pic,
        contentDescription = "",
        tint = AppTheme.colors.txtPrimary,
        modifier = backbtmModifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onClick
        ),

        )
}
