package com.jalronex.jetpackui.screens.meetingv2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.utils.ConfigUtils
import vc.lib.entity.ConnectionData
import vc.lib.entity.CowatchData
import vc.lib.entity.SmartAppEventData
import vc.lib.entity.TranscriptionData

// Composable checks for the visibility of meeting options, plus the state-reading helpers they use.
// The view model is shared by all the checks.
lateinit var sfuMeetingViewModel: SfuMeetingViewModel

/**
 * Every check reads the shared view model, so it must be assigned before any of these composables
 * run, or access throws UninitializedPropertyAccessException.
 */
@Composable
fun snapShotOptionVisible(): Boolean {
    val snapshotOptionEnbled = ConfigUtils.getSnapshotOptionEnbled(sfuMeetingViewModel.brandingConfiguration)
    // observeAsState is called on every pass and never inside a branch, so the remembered states
    // keep the same slots across recompositions.
    val modeWaiting = sfuMeetingViewModel.modeWaitingLiveData.observeAsState()
    val conferenceData = sfuMeetingViewModel.conferenceMutableLiveData.observeAsState()
    // The nullable equals is false when the manager, the participant or the role is null. The
    // match is case-sensitive, so a missing role hides the option.
    val isModerator = (sfuMeetingViewModel.conferenceManager?.me()?.role.equals("moderator"))

    // A waiting mode that has not emitted yet is null, which is not equal to false. The option
    // stays hidden until the mode is known to be off.
    return (isModerator
            && snapShotOptionVisibleState55(modeWaiting) == false
            && (!snapShotOptionVisibleState56(conferenceData)?.mediaServer.equals("V2"))
            && snapshotOptionEnbled)
}

@Composable
fun visibilityOfTranscriptionOption(): Boolean {
    val conferenceData = sfuMeetingViewModel.conferenceMutableLiveData.observeAsState()
    // The value must be exactly true. A null conference or feature hides the option.
    val liveTranscription = visibilityOfTranscriptionOptionState57(conferenceData)?.feature?.liveTranscription == true
    val modeWaiting = sfuMeetingViewModel.modeWaitingLiveData.observeAsState()
    // With no conference data the null-safe equals returns false, so the negation treats unknown
    // data as not "V2" and leaves this condition true.
    val notV2 = !visibilityOfTranscriptionOptionState57(conferenceData)?.mediaServer.equals("V2")
    val isModerator = sfuMeetingViewModel.conferenceManager?.me()?.role.equals("moderator")
    return liveTranscription && visibilityOfTranscriptionOptionState58(modeWaiting) == false && notV2 && isModerator
}

@Composable
fun visibilityOfViewTranscriptionOption(): Boolean {
    val conferenceData = sfuMeetingViewModel.conferenceMutableLiveData.observeAsState()
    val modeWaiting = sfuMeetingViewModel.modeWaitingLiveData.observeAsState()

    // A null conference counts as not "V2" here too, so only the waiting-mode and notification
    // states can hide the option before data arrives.
    val notV2 = !visibilityOfViewTranscriptionOptionState59(conferenceData)?.mediaServer.equals("V2")

    val showTranscriptionNotification = sfuMeetingViewModel.showTranscriptionNotification.observeAsState()
    // Only an explicit true for the notification shows the option. A null from an unset live data
    // hides it, the same as false.
    return (visibilityOfViewTranscriptionOptionState60(modeWaiting) == false && notV2
            && visibilityOfViewTranscriptionOptionState61(showTranscriptionNotification) == true)
}

// Helpers that read the current value of an observed state.
private fun moreOptionsV2ComposeState0(state: State<ConferanceData?>): ConferanceData? = state.value

/**
 * Each helper returns the current value. Reading it during composition subscribes the calling
 * composable to later changes of that state.
 */
private fun moreOptionsV2ComposeState1(state: State<SmartAppEventData?>): SmartAppEventData? = state.value

private fun moreOptionsV2ComposeState2(state: State<Boolean?>): Boolean? = state.value

private fun moreOptionsV2ComposeState3(state: State<ConnectionData?>): ConnectionData? = state.value

private fun moreOptionsV2ComposeState4(state: State<Boolean?>): Boolean? = state.value

private fun moreOptionsV2ComposeState5(state: State<Boolean?>): Boolean? = state.value

private fun moreOptionsV2ComposeState6(state: State<Boolean?>): Boolean? = state.value

private fun moreOptionsV2ComposeState7(state: State<Boolean?>): Boolean? = state.value

private fun moreOptionsV2ComposeState8(state: State<Boolean?>): Boolean? = state.value

private fun moreOptionsV2ComposeState9(state: State<Boolean?>): Boolean? = state.value

private fun moreOptionsV2ComposeState10(state: State<Boolean?>): Boolean? = state.value

private fun moreOptionsV2ComposeState11(state: State<Boolean?>): Boolean? = state.value

private fun moreOptionsV2ComposeState12(state: State<CowatchData?>): CowatchData? = state.value

private fun moreOptionsV2ComposeState13(state: State<Boolean?>): Boolean? = state.value

private fun moreOptionsV2ComposeState14(state: State<String?>): String? = state.value

private fun moreOptionsV2ComposeState15(state: State<Boolean?>): Boolean? = state.value

private fun moreOptionsV2ComposeState17(state: State<TranscriptionData?>): TranscriptionData? = state.value

private fun shareInfoVisibleState28(state: State<Boolean?>): Boolean? = state.value

private fun participantTabVisibleState29(state: State<Boolean?>): Boolean? = state.value

private fun participantTabVisibleState30(state: State<Boolean?>): Boolean? = state.value

private fun contentShareVisibleState31(state: State<Boolean?>): Boolean? = state.value

private fun contentShareVisibleState32(state: State<Boolean?>): Boolean? = state.value

private fun contentShareVisibleState33(state: State<Boolean?>): Boolean? = state.value

private fun contentShareVisibleState34(state: State<Boolean?>): Boolean? = state.value

private fun raiseHandVisibleState35(state: State<Boolean?>): Boolean? = state.value

private fun recordOptionVisibleState36(state: State<ConnectionData?>): ConnectionData? = state.value

private fun recordOptionVisibleState37(state: State<Boolean?>): Boolean? = state.value

private fun recordOptionVisibleState38(state: State<ConferanceData?>): ConferanceData? = state.value

private fun braodcastOptionVisibleState39(state: State<Boolean?>): Boolean? = state.value

private fun braodcastOptionVisibleState40(state: State<ConferanceData?>): ConferanceData? = state.value

private fun braodcastOptionVisibleState41(state: State<ConnectionData?>): ConnectionData? = state.value

private fun changeLayoutOptionVisibleState42(state: State<Boolean?>): Boolean? = state.value

private fun changeLayoutOptionVisibleState43(state: State<ConferanceData?>): ConferanceData? = state.value

private fun meetingLockVisibleState44(state: State<Boolean?>): Boolean? = state.value

private fun documentOptionVisibleState45(state: State<Boolean?>): Boolean? = state.value

private fun moreSettingsVisibleState46(state: State<Boolean?>): Boolean? = state.value

private fun webinarOptionVisibleState47(state: State<ConnectionData?>): ConnectionData? = state.value

private fun webinarOptionVisibleState48(state: State<Boolean?>): Boolean? = state.value

private fun webinarOptionVisibleState49(state: State<ConferanceData?>): ConferanceData? = state.value

private fun whiteBoardVisibleState50(state: State<ConnectionData?>): ConnectionData? = state.value

private fun whiteBoardVisibleState51(state: State<Boolean?>): Boolean? = state.value

private fun whiteBoardVisibleState52(state: State<Boolean?>): Boolean? = state.value

private fun whiteBoardVisibleState53(state: State<Boolean?>): Boolean? = state.value

private fun whiteBoardVisibleState54(state: State<SmartAppEventData?>): SmartAppEventData? = state.value

private fun snapShotOptionVisibleState55(state: State<Boolean?>): Boolean? = state.value

private fun snapShotOptionVisibleState56(state: State<ConferanceData?>): ConferanceData? = state.value

private fun visibilityOfTranscriptionOptionState57(state: State<ConferanceData?>): ConferanceData? = state.value

private fun visibilityOfTranscriptionOptionState58(state: State<Boolean?>): Boolean? = state.value

private fun visibilityOfViewTranscriptionOptionState59(state: State<ConferanceData?>): ConferanceData? = state.value

private fun visibilityOfViewTranscriptionOptionState60(state: State<Boolean?>): Boolean? = state.value

private fun visibilityOfViewTranscriptionOptionState61(state: State<Boolean?>): Boolean? = state.value
