/*
 * Draws one passive participant as a row with a divider under it. A tap always calls the caller's
 * expand toggle first. For a moderator it then also opens the passive control sheet for that
 * person, so other users only get the toggle. The role is checked again on each composition, with
 * "moderator" matched exactly.
 */
package com.jalronex.jetpackui.screens.meetingv2.participantsv2

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.jalronex.jetpackui.uicomponents.ParticipantTag
import com.jalronex.jetpackui.uicomponents.RoundedImageView
import com.jalronex.jetpackui.uicomponents.vconsolDivider
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.participantsv2.ParticipantsV2ViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import vc.lib.entity.Participant

/**
 * One passive participant: avatar, name, a promoted tag and a raised hand. A moderator's tap opens
 * the passive control sheet for that person.
 */
@Composable
fun SinglePassiveParticipantV2Compose(
    participant: Participant,
    participantsV2ViewModel: ParticipantsV2ViewModel,
    sfuMeetingViewModel: SfuMeetingViewModel,
    isExpanded: Boolean,
    onExpandToggle: () -> Unit
) {
    val name = participant.name ?: ""
    // A null manager or me() counts as not a moderator.
    val isModerator = sfuMeetingViewModel.conferenceManager?.me()?.role == "moderator"
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // The caller's toggle runs before the sheet opens, on every tap and for every
                    // role.
                    onExpandToggle()
                    if (isModerator) {
                        participantsV2ViewModel.openParticipantControl(participant, R.id.passiveParticipantControlV2Fragment)
                    }
                }
                .padding(vertical = dimensionResource(R.dimen.margin_5_dp)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Shows the name's first character upper-cased, and the small picture only when its
            // URL is not empty.
            RoundedImageView(
                text = name.take(1).uppercase(),
                imageAvailable = participant.profilePicSmall.isNotEmpty(),
                imageUrl = rememberAsyncImagePainter(participant.profilePicSmall)
            )
            // One line, and weight(1f) pushes the tag and the hand to the end of the row.
            vconsolTextview(
                name,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = dimensionResource(R.dimen.component_default_margin)),
                maxLines = 1
            )
            if (participant.promoted) {
                // A promoted passive participant is labelled with the same "active" string used as
                // the active tab title.
                ParticipantTag(tagName = stringResource(R.string.active), bgColor = AppTheme.colors.bgQuinary)
            }
            // The hand icon appears only while the hand is raised.
            if (participant.raised) {
                Image(painterResource(R.drawable.ic_meeting_more_raise_hand), stringResource(R.string.hand_down))
            }
        }
        // A 1 dp line in the secondary background colour separates this entry from the next.
        vconsolDivider(modifier = Modifier.padding(0.dp), thickness = 1.dp, color = AppTheme.colors.bgSecondary)
    }
}
