/*
 * Renders the co-watch share menu as a column of tappable text rows, each forwarding to one of the
 * three callbacks the caller supplies. What gets shared, and what happens after a choice, is left
 * entirely to those callbacks.
 */
package com.jalronex.jetpackui.screens.meetingv2.cowatchsharev2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.vconsolDivider
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

/** The co-watch share menu: a heading, then one row per kind of content. */
@Composable
fun CowatchShareBaseComposeV2(onImage: () -> Unit, onPdf: () -> Unit, onScreen: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(R.dimen.component_default_margin))
    ) {
        vconsolTextview(stringResource(R.string.cowatch_share_title), dimensionResource(R.dimen.text_heading_size).value.sp)
        ShareOption(stringResource(R.string.image), onImage)
        ShareOption(stringResource(R.string.pdf), onPdf)
        // This option is labelled with the audio-only screen share string and calls onScreen.
        ShareOption(stringResource(R.string.audio_only_share_screen), onScreen)
    }
}

@Composable
private fun ShareOption(label: String, onClick: () -> Unit) {
    // The whole full-width row is clickable, not just its text, and a divider follows each option.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = dimensionResource(R.dimen.component_default_margin))
    ) {
        vconsolTextview(label)
    }
    vconsolDivider()
}
