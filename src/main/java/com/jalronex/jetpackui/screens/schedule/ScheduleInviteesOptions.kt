/*
 * Renders a full-width themed panel of two tappable rows that each hand off to the view model's
 * openSelectParticipants, passing true from the add_active row and false from the add_passive row.
 * ScheduleInviteesOptions lays out the panel and decides which flag each row sends, while
 * SingleInviteesOption draws one row and forwards its tap. No state is kept here, and each tap
 * makes exactly one call.
 */
package com.jalronex.jetpackui.screens.schedule

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.schedule.invite.showinvitees.ScheduleInviteesBaseViewModel
import com.jalronex.vconsol.ui.theming.AppTheme

@Composable
fun ScheduleInviteesOptions(scheduleInviteesViewModel: ScheduleInviteesBaseViewModel) {
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .background(AppTheme.colors.bgPrimary)
      .padding(dimensionResource(R.dimen.dimen_16dp)),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // The view model call sits in a lambda, so it runs on each tap rather than during composition.
    SingleInviteesOption(
      option = stringResource(R.string.add_active),
      onClick = { scheduleInviteesViewModel.openSelectParticipants(true) })

    SingleInviteesOption(
      option = stringResource(R.string.add_passive),
      onClick = { scheduleInviteesViewModel.openSelectParticipants(false) })
  }
}

@Composable
fun SingleInviteesOption(option: String, onClick: () -> Unit) {
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .height(dimensionResource(R.dimen.dimen_56dp))
      .clickable(onClick = onClick),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
  ) {
    // The dimension's raw value is reused as sp, so an 18dp resource gives 18sp text; centering
    // has no visible effect because the Text only wraps its content.
    Text(
      text = option, modifier = Modifier,
      color = AppTheme.colors.txtPrimary,
      fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,
      textAlign = TextAlign.Center
    )
  }
}
