/*
 * Builds the options column of the meeting participants bottom sheet: rows to add active or
 * passive participants, mute all audio, mute all video, and a mute-on-join switch. Connection and
 * conference data come from the view model's LiveData as Compose state. The passive row is shown
 * only when the connection data's feature reports passive. Each row forwards its click to the
 * bottom sheet object, which carries out the action. The switch keeps local state seeded from the
 * conference info and reports each change back to the sheet.
 */
package com.jalronex.jetpackui.screens.meetingv2.participantsv2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.vconsolDivider
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.participantsv2.ParticipantsOptionsBottomSheeetV2
import com.jalronex.vconsol.ui.theming.AppTheme

@Composable
fun ParticipantsOptionsV2Compose(participantsOptionsBottomSheeet: ParticipantsOptionsBottomSheeetV2, meetingViewModel: SfuMeetingViewModel) {
    // observeAsState starts from the LiveData's current value and recomposes this function
    // whenever the LiveData emits, so the passive row follows later connection updates.
    val connectionData = meetingViewModel.connectionDataMutableLiveData.observeAsState()
    val conferenceInfo = meetingViewModel.conferenceInfoMutableLiveData.observeAsState()

    // remember has no keys, so audioMuted is read only on first composition; later conferenceInfo
    // emissions do not reset the switch.
    var isMuteOnJoin = remember {
        mutableStateOf(conferenceInfo.value?.audioMuted)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.bgPrimary)
            .padding(
                horizontal = dimensionResource(R.dimen.component_default_margin),
                vertical = 0.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // add active participants
        pariticpantSingleOption(stringResource(R.string.add_active_participants)) {
            // The flag is true here and false in the passive row, which is how the sheet tells the
            // two kinds of addition apart.
            participantsOptionsBottomSheeet.addParticipants(true)
        }

        // passive participants can only be added when the feature allows it
        if (connectionData.value?.feature!!.passive) {
            pariticpantSingleOption(stringResource(R.string.add_passive_participants)) {
                participantsOptionsBottomSheeet.addParticipants(false)
            }
        }

        // mute all audio
        pariticpantSingleOption(stringResource(R.string.mute_all_audio)) {
            participantsOptionsBottomSheeet.muteAllAudio()
        }

        // mute all video
        pariticpantSingleOption(stringResource(R.string.mute_all_video)) {
            participantsOptionsBottomSheeet.muteAllVideo()
        }

        // mute on join
        Row(
            Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(id = R.dimen.dimen_16dp),
                    top = dimensionResource(id = R.dimen.dimen_16dp),
                    bottom = dimensionResource(id = R.dimen.dimen_16dp)
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // SpaceBetween pushes this label to the start and the switch to the end of the
            // full-width row.
            vconsolTextview(
                stringResource(id = R.string.mute_on_join),
                fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp
            )
            // onCheckedChange stores the new value before calling muteOnJoin with it, so the drawn
            // switch and the value sent to the sheet agree; turning it on sends true.
            Switch(
                checked = isMuteOnJoin.value!!,
                onCheckedChange = {
                    isMuteOnJoin.value = it
                    participantsOptionsBottomSheeet.muteOnJoin(isMuteOnJoin.value!!)
                },
                Modifier
                    .height(dimensionResource(id = R.dimen.exceptional_switch_height)),
                enabled = true,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = AppTheme.colors.bgBrandPrimary,
                    checkedTrackColor = AppTheme.colors.bgTertiary,
                    uncheckedThumbColor = AppTheme.colors.bgBrandPrimary,
                    uncheckedTrackColor = AppTheme.colors.bgTertiary
                )
            )
        }
    }
}

/**
 * Each option is a full-width label with a divider under it; the mute-on-join row is built
 * separately and gets no divider.
 */
@Composable
private fun pariticpantSingleOption(option: String, onClick: () -> Unit) {
    // clickable is applied before padding, so the 16dp padding around the text is part of the
    // touch area, not only the text itself.
    vconsolTextview(
        option,
        fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                onClick = { onClick() }
            )
            .padding(dimensionResource(R.dimen.dimen_16dp))
    )
    // A 1dp line in the secondary background colour separates this option from the next one.
    vconsolDivider(
        modifier = Modifier.padding(0.dp),
        dividerHeight = 1.dp,
        color = AppTheme.colors.bgSecondary
    )
}
