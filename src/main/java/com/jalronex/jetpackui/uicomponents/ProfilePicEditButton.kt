/*
 * Shows an edit-pen icon on a rounded secondary-colour background, plus a separate transparent Box
 * that takes taps and forwards them to onClick. The icon writes its laid-out pixel size into
 * remembered state, and the Box converts that size to dp and adds a dimen_8dp margin, so the Box
 * follows the icon one recomposition later. Icon and Box are both emitted straight into the
 * caller's layout, so how they line up depends on that parent.
 */
package com.jalronex.jetpackui.uicomponents

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

@Composable
fun ProfilePicEditButton(onClick: () -> Unit) {
    // Pixel size of the icon from its latest layout, starting at Size.Zero, so before the first
    // layout the Box is only the margin wide and high.
    var imageViewSize by remember {
        mutableStateOf(Size.Zero)
    }

    val painter = painterResource(id = R.drawable.ic_edit_pen)

    // onGloballyPositioned sits before padding(8.dp) in the chain, so the size it records includes
    // that padding.
    vconsolIcon(
        painter = painter,
        modifier = Modifier
            .background(
                AppTheme.colors.bgSecondary,
                shape = RoundedCornerShape(20.dp)
            )
            .onGloballyPositioned { coordinates ->
                imageViewSize = coordinates.size.toSize()
            }
            .padding(8.dp),
        colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary)
    )

    // Transparent click target sized to the measured icon plus a margin
    val imageWidth =
        with(LocalDensity.current) { imageViewSize.width.toDp() } + dimensionResource(id = R.dimen.dimen_8dp)
    // For a 56px-square icon at density 2.0, 56 / 2 gives 28dp, and an 8dp margin would make the
    // Box 36dp square.
    val imageHeight =
        with(LocalDensity.current) { imageViewSize.height.toDp() } + dimensionResource(id = R.dimen.dimen_8dp)

    // indication = null removes the press ripple, so taps give no visual feedback.
    Box(modifier = Modifier
        .width(imageWidth)
        .height(imageHeight)
        .background(Color.Transparent, shape = RoundedCornerShape(20.dp))
        .clickable(
            interactionSource = MutableInteractionSource(),
            indication = null
        ) {
            onClick()
        })
}
