/*
 * Builds the participants screen. On each composition it reads the view model's lists, builds the
 * tab titles, keeps a remembered tab index inside their range, and picks the content by the
 * selected title, not by its position. The active tab is always present. The passive tab appears
 * when the connection allows passive participants or some exist. The waiting tab appears only for
 * a moderator, and only when a waiting room is on or someone is waiting.
 */
package com.jalronex.jetpackui.screens.meetingv2.participantsv2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import coil.compose.rememberAsyncImagePainter
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.NoDataFoundCompose
import com.jalronex.jetpackui.uicomponents.RoundedImageView
import com.jalronex.jetpackui.uicomponents.vconsoleSearchView
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.participantsv2.ParticipantsV2ViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import java.util.Locale
import vc.lib.entity.Participant

/**
 * The participants screen: a header with the count and the moderator's options, then the active,
 * passive and waiting lists on tabs. moveToWaiting opens it on the waiting list.
 */
@Composable
fun ParticipantV2Compose(
    sfuMeetingViewModel: SfuMeetingViewModel,
    participantsV2ViewModel: ParticipantsV2ViewModel,
    moveToWaiting: Boolean
) {
    val connectionData by sfuMeetingViewModel.connectionDataMutableLiveData.observeAsState()
    val conferenceInfo by sfuMeetingViewModel.conferenceInfoMutableLiveData.observeAsState()
    // me may be null; then isModerator is false and no moderator controls are shown.
    val me = sfuMeetingViewModel.conferenceManager?.me()
    val isModerator = me?.role == "moderator"
    val active = sfuMeetingViewModel.activeParticipantLiveData
    val passive = sfuMeetingViewModel.passiveParticipantLiveData
    val waiting = sfuMeetingViewModel.waitingParticipantLiveData

    // The titles are both the tab labels and the keys of the `when` further down, so content is
    // chosen by matching this text.
    val passiveTitle = stringResource(R.string.passive)
    val tabs = arrayListOf(stringResource(R.string.active))
    // Either condition is enough, so passive participants keep their tab even when the connection
    // feature flag is off.
    if (connectionData?.feature?.passive == true || passive.isNotEmpty()) tabs.add(passiveTitle)
    if (isModerator && (conferenceInfo?.waitingRoom == true || conferenceInfo?.passiveWaitingRoom == true || waiting.isNotEmpty())) {
        tabs.add(stringResource(R.string.waiting))
    }
    // Read from the same resource as the added tab, so it equals that entry and indexOf and the
    // `when` both find it.
    val waitingTitle = stringResource(R.string.waiting)
    // -1 means "open on the waiting tab". remember keeps the index across recompositions, so
    // moveToWaiting matters only the first time this screen is composed.
    val selected = remember { mutableStateOf(if (moveToWaiting) -1 else 0) }
    // Pulls the index back into range. With tabs [Active, Passive, Waiting] and moveToWaiting
    // true, -1 becomes indexOf(Waiting) = 2. Without a waiting tab it becomes 0. If the selected
    // tab disappears, for example index 2 when only two tabs remain, it also resets to 0. Writing
    // the state here triggers one more recomposition.
    if (selected.value < 0 || selected.value >= tabs.size) {
        selected.value = if (selected.value < 0 && tabs.contains(waitingTitle)) tabs.indexOf(waitingTitle) else 0
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(R.dimen.component_default_margin))
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            BackButton { participantsV2ViewModel.participantsV2Fragment.dismiss() }
            // The count covers active and passive people and leaves out waiting ones. 4 active and
            // 2 passive shows "(6)".
            vconsolTextview(stringResource(R.string.participants) + " (" + (active.size + passive.size) + ")")
            if (isModerator) {
                Icon(
                    painter = painterResource(R.drawable.ic_options),
                    contentDescription = stringResource(R.string.participants_options),
                    modifier = Modifier
                        .size(dimensionResource(R.dimen.icon_dimension))
                        .clickable { participantsV2ViewModel.openMoreOptions() },
                    tint = AppTheme.colors.txtPrimary
                )
            } else {
                // An empty text keeps three children in the SpaceBetween row, so the title stays
                // in the middle slot for non-moderators too.
                vconsolTextview("")
            }
        }
        // With only the active tab, no tab row is drawn and the index is always 0.
        if (tabs.size > 1) {
            TabRow(
                selectedTabIndex = selected.value,
                backgroundColor = AppTheme.colors.bgPrimary,
                contentColor = AppTheme.colors.txtPrimary
            ) {
                tabs.forEachIndexed { index, title ->
                    Tab(selected = selected.value == index, onClick = { selected.value = index }) {
                        vconsolTextview(title, modifier = Modifier.padding(dimensionResource(R.dimen.component_default_margin)))
                    }
                }
            }
        }
        // The range check above keeps selected.value a valid index here. Any title other than
        // passive or waiting falls through to the active list.
        when (tabs[selected.value]) {
            passiveTitle -> PassiveParticipantsV2Compose(sfuMeetingViewModel, participantsV2ViewModel)
            waitingTitle -> WaitingParticipantsV2Compose(sfuMeetingViewModel, participantsV2ViewModel)
            else -> ActiveParticipantsList(active, me, isModerator, participantsV2ViewModel)
        }
    }
}

/**
 * Filters the active participants by a search box and lists them. Tapping a row opens the active
 * control sheet, subject to the rule below.
 */
@Composable
private fun ActiveParticipantsList(
    participants: List<Participant>,
    me: Participant?,
    isModerator: Boolean,
    participantsV2ViewModel: ParticipantsV2ViewModel
) {
    // The search text lives in this list's composition. Switching to another tab removes the list,
    // and the text starts empty on return.
    val searchText: MutableState<TextFieldValue> = remember { mutableStateOf(TextFieldValue("")) }
    // Matching ignores case using Locale.ROOT, and an empty query keeps everyone. "an" matches
    // "Dana" and "ANDRE".
    val query = searchText.value.text.lowercase(Locale.ROOT)
    val shown = participants.filter { query.isEmpty() || it.name.toString().lowercase(Locale.ROOT).contains(query) }
    Column(modifier = Modifier.fillMaxSize()) {
        vconsoleSearchView(searchText)
        // One message covers both an empty list and a search that matches nobody.
        if (shown.isEmpty()) {
            NoDataFoundCompose(null, stringResource(R.string.no_participants), "", Modifier)
        } else {
            LazyColumn {
                items(shown) { participant ->
                    val isMe = participant.callID == me?.callID
                    // Rows are matched to the local participant by callID.
                    ActiveParticipantRow(participant, isMe) {
                        // A moderator may open controls for anyone, themselves included. Anyone
                        // else gets controls only for other people, so tapping their own row does
                        // nothing.
                        if (isModerator || !isMe) {
                            participantsV2ViewModel.openParticipantControl(
                                participant, R.id.activeParticipantControlBottomSheetV2Fragment
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * One active participant: avatar, name with a "you" suffix for the local user, a raised hand, and
 * mic and camera states.
 */
@Composable
private fun ActiveParticipantRow(participant: Participant, isMe: Boolean, onClick: () -> Unit) {
    // A null name becomes empty, which also leaves the avatar letter empty.
    val name = participant.name ?: ""
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = dimensionResource(R.dimen.margin_5_dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The avatar text is the first character of the name, upper-cased ("maria" gives "M"). The
        // picture is used only when the small picture URL is not empty.
        RoundedImageView(
            text = name.take(1).uppercase(),
            imageAvailable = participant.profilePicSmall.isNotEmpty(),
            imageUrl = rememberAsyncImagePainter(participant.profilePicSmall)
        )
        // Limited to one line, and weight(1f) gives the name the spare width so the icons stay at
        // the end.
        vconsolTextview(
            if (isMe) name + " (" + stringResource(R.string.you) + ")" else name,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = dimensionResource(R.dimen.component_default_margin)),
            maxLines = 1
        )
        // The hand shows only while raised. The mic and camera icons below always show, switching
        // between their muted and unmuted drawables.
        if (participant.raised) {
            Image(painterResource(R.drawable.ic_meeting_more_raise_hand), stringResource(R.string.hand_down))
        }
        Image(
            painterResource(if (participant.audioMuted) R.drawable.ic_meeting_mic_muted else R.drawable.ic_meeting_mic_unmuted),
            null
        )
        Image(
            painterResource(if (participant.videoMuted) R.drawable.ic_meeting_video_muted else R.drawable.ic_meeting_video_unmuted),
            null
        )
    }
}
