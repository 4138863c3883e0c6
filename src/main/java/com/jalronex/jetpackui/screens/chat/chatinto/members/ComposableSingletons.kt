package com.jalronex.jetpackui.screens.chat.chatinto.members

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.navigation.fragment.findNavController

import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R

/**
 * Holds the top-bar lambda as one shared instance, so every caller receives the same object.
 */
object `ComposableSingletons$MembersComposeKt` {
    // top bar of the members screen: back button, centered heading and a spacer of the button's size
    internal val lambda_1: @Composable () -> Unit = {
        // fetching the heading text
        var heading = stringResource(R.string.txt_members_fragment_heading)
        // creating a top app bar at the top of the screen
        androidx.compose.foundation.layout.Row(
            modifier = Modifier
                .fillMaxWidth() // setting the width to be as the width of the screen
                .height(dimensionResource(R.dimen.dimen_72dp)) // providing the height to the top bar
                .padding(
                    start = dimensionResource(R.dimen.component_default_margin),
                    top = dimensionResource(R.dimen.component_default_margin),
                    end = dimensionResource(R.dimen.component_default_margin)
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // providing back button that leaves the members screen
            BackButton({
                // Returns to the destination that opened this screen; with nothing left to pop,
                // the call returns false and the screen stays.
                membersFragment.findNavController().popBackStack()
            })
            // Only the dimension's number is reused, so a 20dp resource becomes 20.sp and follows
            // the user's font scale.
            vconsolTextview(
                text = heading,
                fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier
            )
            // Empty box balancing the back button under SpaceBetween; if its width differs from
            // the button's, the heading drifts off centre.
            Box(modifier = Modifier.size(dimensionResource(R.dimen.dimen_24dp)))
        }
    }
}
