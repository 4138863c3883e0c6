package com.jalronex.jetpackui.screens.meetingv2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.utils.Constants
import vc.lib.entity.ConnectionData
import vc.lib.entity.SmartAppEventData

/**
 * Must be assigned before any composable in this file runs, or the first read throws
 * UninitializedPropertyAccessException.
 */
lateinit var sfuMeetingViewModel: SfuMeetingViewModel

@Composable
private fun meetingLockVisible(): Boolean {
  // observeAsState starts as null until the LiveData emits, so the option stays hidden until
  // waiting mode is known to be false.
  val modeWaiting: Boolean? by sfuMeetingViewModel.modeWaitingLiveData.observeAsState()
  val role = sfuMeetingViewModel.conferenceManager?.me()?.role
  // A null role, from a missing conference manager or participant, compares unequal, so the lock
  // stays hidden.
  return role.equals("moderator") && modeWaiting == false
}

// Shown when agenda files exist, or when there are none and the branding allows the agenda page anyway
@Composable
private fun documentOptionVisible(): Boolean {
  val modeWaiting: Boolean? by sfuMeetingViewModel.modeWaitingLiveData.observeAsState()
  return (modeWaiting == false && sfuMeetingViewModel.brandingConfiguration.brand?.config?.MEETING_AGENDA_ENABLED == true && sfuMeetingViewModel.agendaFiles != null && sfuMeetingViewModel.agendaFiles!!.agendaFiles!!.isNotEmpty()) || ((sfuMeetingViewModel.agendaFiles == null || sfuMeetingViewModel.agendaFiles!!.agendaFiles!!.isEmpty()) && sfuMeetingViewModel.brandingConfiguration.brand?.config?.SHOW_AGENDA_DETAILS_PAGE_IF_NO_FILES == true)
}

@Composable
private fun moreSettingsVisible(): Boolean {
  val modeWaiting: Boolean? by sfuMeetingViewModel.modeWaitingLiveData.observeAsState()
  return modeWaiting == false
}

@Composable
fun webinarOptionVisible(): Boolean {
  val connectionData: ConnectionData? by sfuMeetingViewModel.connectionDataMutableLiveData.observeAsState()
  val modeWaiting: Boolean? by sfuMeetingViewModel.modeWaitingLiveData.observeAsState()
  val conferenceData: ConferanceData? by sfuMeetingViewModel.conferenceMutableLiveData.observeAsState()
  val role = sfuMeetingViewModel.conferenceManager?.me()?.role
  // A null conferenceData or mediaServer counts as "not V2", so the option can show before
  // conference data arrives.
  return role.equals("moderator") && connectionData?.feature?.webinar == true && modeWaiting == false && !conferenceData?.mediaServer.equals("V2")
}

@Composable
private fun isWebinarStarted(isWebinarStarted: Boolean): String = if (isWebinarStarted) stringResource(R.string.stop_webinar) else stringResource(R.string.start_webinar)

@Composable
fun whiteBoardVisible(): Boolean {
  val isTablet: Boolean = sfuMeetingViewModel.isTablet
  val connectionData: ConnectionData? by sfuMeetingViewModel.connectionDataMutableLiveData.observeAsState()
  val whiteboard: Boolean? = connectionData?.feature?.whiteboard
  val modeWaiting: Boolean? by sfuMeetingViewModel.modeWaitingLiveData.observeAsState()
  val modePassive: Boolean? by sfuMeetingViewModel.modePassiveLiveData.observeAsState()
  val modeActive: Boolean? by sfuMeetingViewModel.modeActiveLiveData.observeAsState()
  val smartAppEvent: SmartAppEventData? by sfuMeetingViewModel.smartAppEventMutableLiveData.observeAsState()
  val isWhiteboardEvent: Boolean = smartAppEvent?.type == Constants.TYPE_WHITEBOARD
  // Only on tablets, and only when the connection enables whiteboard. Active mode must be outside
  // waiting mode. Passive mode needs the current smart-app event to be a whiteboard event.
  val isPresenting = (modeWaiting == false && modeActive == true && whiteboard == true && isTablet) || (modePassive == true && isWhiteboardEvent && whiteboard == true && isTablet)
  return isPresenting
}
