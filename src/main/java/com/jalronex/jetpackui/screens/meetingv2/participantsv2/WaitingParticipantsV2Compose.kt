/*
 * Shows a searchable list of meeting participants who are waiting, with rows that can be expanded.
 * The public composable stores both view models in file-level variables, reads the waiting list
 * and filters it by the current search text. It then passes the result to a private list
 * composable that reads those same variables, so the private one only works after the public entry
 * has run. The search text state is shared with the search view, so typing causes a recomposition
 * and a fresh filter.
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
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

import vc.lib.core.interfaces.IConferenceFunctions
import vc.lib.entity.Participant

/**
 * Assigned on every call of WaitingParticipantsV2Compose and read by WaitingParticipantsList; any
 * read before the first assignment throws UninitializedPropertyAccessException.
 */
private lateinit var participantsV2ViewModel: ParticipantsV2ViewModel

private lateinit var sfuMeetingViewModel: SfuMeetingViewModel

@Composable
fun WaitingParticipantsV2Compose(
    viewModel1: SfuMeetingViewModel,
    viewModel2: ParticipantsV2ViewModel
) {
    sfuMeetingViewModel = viewModel1
    participantsV2ViewModel = viewModel2
    // Remembered so typed text survives recomposition; the same state object goes to the search
    // view, which writes into it.
    val textState: MutableState<TextFieldValue> = remember {
        mutableStateOf(
            TextFieldValue("")
        )
    }
    val listWaitingParticipant =
        rememberUpdatedState(sfuMeetingViewModel.waitingParticipantLiveData)
    val searchedText = textState.value.text
    // With no waiting list nothing is drawn at all, not even the search field.
    if (listWaitingParticipant.value == null) {
        return
    }

    // Case-insensitive match of the search text against participant names
    val filteredList: List<Participant> = if (searchedText.isEmpty()) {
        listWaitingParticipant.value!!
    } else {
        val resultList = ArrayList<Participant>()
        // For example, searching "AN" keeps "Anna" and "Joan", because both sides are lowercased
        // with the root locale before contains is checked.
        listWaitingParticipant.value?.forEach { item ->
            if (item.name.toString().lowercase(Locale.ROOT)
                    .contains(searchedText.lowercase(Locale.ROOT))
            ) {
                resultList.add(item)
            }
        }
        resultList
    }
    WaitingParticipantsList(filteredList, textState)
}

@Composable
private fun WaitingParticipantsList(
    participantsList: List<Participant>,
    searchState: MutableState<TextFieldValue>
) {
    val conferenceManager: IConferenceFunctions? = sfuMeetingViewModel.conferenceManager
    // Keyed by callID rather than list position, so a row keeps its expanded flag when filtering
    // shifts its index; a missing key counts as collapsed.
    val expandedStates = remember { mutableStateMapOf<String, Boolean>() }
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .background(color = AppTheme.colors.bgPrimary)
            .padding(vertical = dimensionResource(R.dimen.component_default_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        vconsoleSearchView(searchState)
        // An empty list, whether nobody is waiting or nothing matched the search, shows the
        // no-data message below the search view.
        if (participantsList.isNotEmpty()) {
            LazyColumn() {
                items(participantsList.size) {
                    if (it >= 0 && it < participantsList.size) {
                        val isExpanded = expandedStates[participantsList[it].callID] ?: false
                        SingleWaitingParticipantV2Compose(
                            participant = participantsList[it],
                            conferenceManager = conferenceManager!!,
                            participantsV2ViewModel = participantsV2ViewModel,
                            isExpanded = isExpanded
                        ) {
                            // Flips the isExpanded value captured for this row; writing to the
                            // state map recomposes the list with the new flag.
                            expandedStates[participantsList[it].callID] = !isExpanded
                        }
                    }
                }
            }
        } else {
            NoDataFoundCompose(messege = stringResource(R.string.no_participants))
        }
    }
}
