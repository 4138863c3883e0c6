/*
 * Draws a call-details header: a back button followed by the title, inside a full-width row whose
 * inner row takes the leftover width through weight, so the title can stretch beside the button.
 */
package com.jalronex.jetpackui.screens.call

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R

@Composable
fun CallDetailsPageHeaderNew(
        backButtonOnClick: () -> Unit,
        title: String) {
    val CallDetailsPageOnClick: () -> Unit = {}
    // Height comes from a fixed dimension resource, and padding is applied only on start, top and
    // end, so the top margin uses part of that fixed height.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.dimen_72dp))
            .padding(
                start = dimensionResource(id = R.dimen.component_default_margin),
                top = dimensionResource(id = R.dimen.component_default_margin),
                end = dimensionResource(id = R.dimen.component_default_margin)
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,

        ) {
        // weight(1f) gives this row all the width the outer row has left; it is the only child.
        Row(
            modifier = Modifier
                .weight(1f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The lambda reads the caller's callback when the button is clicked.
            BackButton(onClick = { backButtonOnClick() })
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // The heading's dp value is reused as sp, so 20dp becomes 20sp and follows the
                // user's font scale. The clickable modifier has a null indication, so taps show no
                // ripple.
                vconsolTextview(
                    text = title,
                    fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp,
                    textAlign = TextAlign.Start,
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.dimen_16dp)
                        )
                       .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = CallDetailsPageOnClick
                        )
                )
            }
        }
    }
}
