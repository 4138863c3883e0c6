/*
 * Builds the conference options panel as a full-width column of tappable rows, each an icon
 * followed by a label. The first row hands navigation to the bottom sheet directly, while the
 * other rows go through private helpers that read the file-level view model.
 * ConferenceOptionsCompose must compose before any helper runs, because it is what assigns that
 * shared property. The webinar row appears only when the branding configuration enables it.
 */
package com.jalronex.jetpackui.screens.conference.conferenceoptions

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.conference.ConferenceViewModel
import com.jalronex.vconsol.ui.home.conference.conferenceoptions.ConferenceOptionsBottomSheet
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration

// Set on each composition so the option click handlers below can reach the view model.
private lateinit var conferenceViewModel: ConferenceViewModel

@Composable
fun ConferenceOptionsCompose(viewModel: ConferenceViewModel, brandingConfiguration: BrandingConfiguration, conferenceOptionsBottomSheet:ConferenceOptionsBottomSheet) {
    // Every composition overwrites the one file-level property, so if two instances compose with
    // different view models, the handlers in both use whichever was assigned last.
    conferenceViewModel = viewModel
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.bgPrimary)
            .padding(
                dimensionResource(R.dimen.component_default_margin)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ConferenceOptions(painterResource(R.drawable.ic_plus), stringResource(R.string.conference_option_1), onClick = {conferenceOptionsBottomSheet.moveToJoinDirectPage()})
        ConferenceOptions(painterResource(R.drawable.ic_date), stringResource(R.string.conference_option_2), onClick = {scheduleConference()})
        ConferenceOptions(painterResource(R.drawable.ic_video), stringResource(R.string.conference_option_3), onClick = {joinConference()})
        // When feature is null, the safe call yields null, and null == true is false, so a missing
        // feature block or a null flag both hide the webinar row.
        if(brandingConfiguration.feature?.webinar==true)
            ConferenceOptions(painterResource(R.drawable.ic_webinar), stringResource(R.string.conference_option_4), onClick = {joinWebinar()})

    }
}

/**
 * The row's height is fixed by a dimension resource, and clickable sits on the Row itself, so a
 * tap anywhere across the full width fires onClick, not just a tap on the icon or text.
 */
@Composable
fun ConferenceOptions(painter: Painter, option: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.dimen_56dp))
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon and the label below both take the same 16dp start padding, and the tint uses
        // the text colour, so the icon matches its label in each theme.
        vconsolIcon(
            painter = painter,
            modifier = Modifier
                .padding(dimensionResource(R.dimen.dimen_16dp), 0.dp, 0.dp, 0.dp)
                .size(dimensionResource(R.dimen.icon_size)),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(color = AppTheme.colors.txtPrimary)
        )

        Text(
            text = option,
            modifier = Modifier.padding(
                dimensionResource(R.dimen.dimen_16dp), 0.dp, 0.dp, 0.dp
            ),
            color = AppTheme.colors.txtPrimary,
            fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Reading conferenceViewModel throws UninitializedPropertyAccessException if
 * ConferenceOptionsCompose has not yet composed in this process.
 */
private fun joinWebinar(){
    conferenceViewModel.moveToWebinarJoinPage()
}

private fun joinConference(){
    conferenceViewModel.moveToJoinPage()
}

private fun scheduleConference(){
    conferenceViewModel.moveToScheduleConferencePage()
}
