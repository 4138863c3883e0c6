/*
 * Chooses which conference-info layout to show and reacts when a delete succeeds. On each
 * recomposition it stores the passed view model and fragment in file-level fields and observes the
 * delete-success LiveData. It renders the active layout when the view model has an active
 * conference and the upcoming layout otherwise. When delete success becomes true, it shows a toast
 * once and calls the view model's onBackPressed.
 */
package com.jalronex.jetpackui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.jalronex.jetpackui.screens.conference.ActiveConferenceInfoCompose
import com.jalronex.jetpackui.screens.conference.UpcomingConferenceInfoCompose
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.conference.conferenceInfo.ConferenceInfoFragment
import com.jalronex.vconsol.ui.home.conference.conferenceInfo.ConferenceInfoViewModel
import com.jalronex.vconsol.utils.Utilities

/**
 * Overwritten on every call of ConferenceInfoCompose, so these fields hold whichever fragment and
 * view model composed last.
 */
private lateinit var  conferenceInfoFragment: ConferenceInfoFragment
private lateinit var  conferenceInfoViewModel: ConferenceInfoViewModel

@Composable
fun ConferenceInfoCompose(viewModel: ConferenceInfoViewModel,fragment: ConferenceInfoFragment){
    conferenceInfoViewModel=viewModel
    conferenceInfoFragment=fragment
    val isDeletedSuccess by conferenceInfoViewModel.listenDeleteApiSuccess().observeAsState()
    if(conferenceInfoViewModel.activeConference != null){
        ActiveConferenceInfoCompose(conferenceInfoViewModel,conferenceInfoFragment)
    }else {
        UpcomingConferenceInfoCompose(conferenceInfoViewModel,conferenceInfoFragment)
    }
    if(isDeletedSuccess == true){
        val context = LocalContext.current
        val deleted = stringResource(id = R.string.msg_conference_deleted)
        // Leaving the screen disposes this composition, so it runs once after the composition is applied.
        LaunchedEffect(Unit) {
            Utilities.showToast(context, deleted)
            conferenceInfoViewModel.onBackPressed()
        }
    }
}
