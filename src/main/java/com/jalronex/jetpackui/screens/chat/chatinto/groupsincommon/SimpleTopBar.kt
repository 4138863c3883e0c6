/*
 * Renders a full-width header row with a back control followed by a bold title in the theme's
 * primary text colour. The back action reads groupsInCommonFragment only when the button is
 * clicked, not during composition, and pops that fragment's navigation back stack.
 */
package com.jalronex.jetpackui.screens.chat.chatinto.groupsincommon

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.fragment.findNavController
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

/** Back button and title; back leaves the groups-in-common screen. */
@Composable
fun SimpleTopBar(titleText: String) {
    // The same 16dp dimension sets both the outer padding and the gap between the back button and
    // the title. Vertical centring keeps the icon and the text on one line.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.dimen_16dp)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_16dp))
    ) {
        // popBackStack returns whether an entry was popped, and that result is ignored here.
        BackButton { groupsInCommonFragment.findNavController().popBackStack() }
        Text(text = titleText, color = AppTheme.colors.txtPrimary, fontWeight = FontWeight.Bold)
    }
}
