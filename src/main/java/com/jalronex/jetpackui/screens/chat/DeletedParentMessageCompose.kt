/*
 * Draws a two-line stub for a deleted parent message: a bold one-line sender name above a fixed
 * secondary-colored label. The column reports its laid-out size into remembered state. The next
 * recomposition then sizes a transparent sibling Box to match, and that Box catches taps and long
 * presses for the whole stub.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.jalronex.jetpackui.uicomponents.vconsolLinkifyText
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.ui.theming.AppTheme

// Placeholder shown in place of a deleted parent message, with a clickable overlay
// sized to the measured content.

@Composable
fun DeletedParentMessageCompose(
    incoming: Boolean,
    nonTextMessagesOnClick: () -> Unit = {},
    nonTextMessagesOnLongClick: () -> Unit ={},
    senderName: String? = null
) {

    // Both sizes start at 0.dp, so the overlay has no area and catches no touches until the first
    // layout pass writes the real size and triggers recomposition.
    val componentHeight = remember { mutableStateOf(0.dp) }
    val componentWidth = remember { mutableStateOf(0.dp) }
    // Density converts the pixel sizes from layout coordinates into dp; for example, 300 px at
    // density 2.0 becomes 150.dp.
    val density: Density = LocalDensity.current

    // Box stacks its children from the top-start corner, so the overlay lines up exactly with the
    // column.
    Box() {
        Column(
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start, modifier = Modifier
                .onGloballyPositioned { coordinates ->
                    // The measured size is used to cover the content with the clickable overlay below
                    componentHeight.value = with(density) { coordinates.size.height.toDp() }
                    // onGloballyPositioned sits before padding in the chain, so the measured size
                    // includes the 10.dp padding; content of 100x40 dp gives 120x60 dp.
                    componentWidth.value = with(density) { coordinates.size.width.toDp() }
                }
                .padding(horizontal = 10.dp, vertical = 10.dp)
        ) {


            // A null senderName becomes empty text, so this line is still laid out but shows
            // nothing.
            vconsolTextview(
                text = if (senderName == null) "" else senderName,
                modifier = Modifier.padding(start = 5.dp),
                maxLines = 1,
                color = AppTheme.colors.txtBrandPrimary,
                fontWeight = FontWeight.Bold
            )

            vconsolLinkifyText(
                modifier = Modifier.padding(start = 5.dp),
                text = "Deleted message",
                color = AppTheme.colors.txtSecondary,
                false
            )


        }

        // A new source is created on each recomposition; with indication null, no press effect is
        // drawn.
        val interactionSource = MutableInteractionSource()
        // Declared after the column, this Box is drawn on top and gets pointer input first.
        Box(
            Modifier
                .width(componentWidth.value)
                .height(componentHeight.value)
                .combinedClickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { nonTextMessagesOnClick() },
                    onLongClick = { nonTextMessagesOnLongClick() }
                ),
        )
    }


}
