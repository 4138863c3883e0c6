/*
 * Renders a searchable list of passive meeting participants. The public composable stores both
 * view models in file-level variables, filters the participant list by the search text and passes
 * the result to a private list composable. The private composable reads those file-level
 * variables, so the public one must run first. When the list is empty, the conference info decides
 * which empty-state message appears.
 */
package com.jalronex.jetpackui.screens.meetingv2.participantsv2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import com.jalronex.jetpackui.uicomponents.NoDataFoundCompose
import com.jalronex.jetpackui.uicomponents.vconsoleSearchView
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.participantsv2.ParticipantsV2ViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import java.util.Locale
import vc.lib.entity.Participant

/**
 * Assigned on each call of PassiveParticipantsV2Compose and read by PassiveParticipantsList;
 * reading either one before the first assignment throws UninitializedPropertyAccessException.
 */
private lateinit var participantsV2ViewModel: ParticipantsV2ViewModel
private lateinit var sfuMeetingViewModel: SfuMeetingViewModel

@Composable
fun PassiveParticipantsV2Compose(viewModel1: SfuMeetingViewModel, viewModel2: ParticipantsV2ViewModel) {
    sfuMeetingViewModel = viewModel1
    participantsV2ViewModel = viewModel2

    // Remembered so the typed query survives recomposition. The same state object goes to the
    // search view, which writes to it, and each change recomposes this function and reruns the
    // filter.
    val searchText = remember {
        mutableStateOf(TextFieldValue(""))
    }
    val participants = rememberUpdatedState(
        newValue = sfuMeetingViewModel.passiveParticipantLiveData
    )

    val searchedText = searchText.value.text

    // A null list renders nothing at all, not even the search field.
    participants.value ?: return

    // An empty query passes the original list instance through. Otherwise a new list keeps
    // case-insensitive substring matches, so the query "AN" keeps a participant named "Joanna".
    // Locale.ROOT keeps lowercasing independent of the device locale.
    val filteredParticipants = if (searchedText.isEmpty()) {
        participants.value!!
    } else {
        val resultList = ArrayList<Participant>()
        for (participant in participants.value) {
            val name = participant.name.toString().lowercase(Locale.ROOT)
            val query = searchedText.lowercase(Locale.ROOT)
            if (name.contains(query)) {
                resultList.add(participant)
            }
        }
        resultList
    }

    PassiveParticipantsList(filteredParticipants, searchText)
}

@Composable
private fun PassiveParticipantsList(
    list: MutableList<Participant>,
    searchText: MutableState<TextFieldValue>
) {
    val conferenceInfoMutableLiveData = sfuMeetingViewModel.conferenceInfoMutableLiveData.observeAsState()
    // Expansion flags are keyed by callID rather than position, so a participant stays expanded
    // when filtering moves it to another index. A missing key counts as collapsed.
    val expandedStates = remember { mutableStateMapOf<String, Boolean>() }

    Column(
        modifier = Modifier
            .fillMaxHeight()
            .background(AppTheme.colors.bgPrimary)
            .padding(vertical = dimensionResource(R.dimen.component_default_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        vconsoleSearchView(state = searchText)

        if (list.isNotEmpty()) {
            LazyColumn {
                items(list.size) { index ->
                    if (index >= 0 && index < list.size) {
                        // The toggle lambda captures this composition's isExpanded and writes its
                        // negation. The map write then recomposes the row with the flipped value.
                        val isExpanded = expandedStates[list[index].callID] ?: false
                        SinglePassiveParticipantV2Compose(
                            participant = list[index],
                            participantsV2ViewModel = participantsV2ViewModel,
                            sfuMeetingViewModel = sfuMeetingViewModel,
                            isExpanded = isExpanded,
                            onExpandToggle = { expandedStates[list[index].callID] = !isExpanded }
                        )
                    }
                }
            }
        } else if (conferenceInfoMutableLiveData.value != null) {
            // An empty list with known conference info picks its message from passiveEnabled. With
            // no conference info yet, the no-participants message is the fallback.
            if (conferenceInfoMutableLiveData.value?.passiveEnabled!!) {
                NoDataFoundCompose(messege = stringResource(R.string.no_participants))
            } else {
                NoDataFoundCompose(messege = stringResource(R.string.txt_pasive_disabled))
            }
        } else {
            NoDataFoundCompose(messege = stringResource(R.string.no_participants))
        }
    }
}
