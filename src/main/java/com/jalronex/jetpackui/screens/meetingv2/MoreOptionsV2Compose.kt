package com.jalronex.jetpackui.screens.meetingv2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.navigation.fragment.findNavController
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.helpers.MoreOptionsHelperV2
import com.jalronex.vconsol.ui.meetingv2.moreoptionsv2.MeetingMoreOptionsV2Fragment
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis
import vc.lib.core.lib.ExitType

// Set on every composition so the option handlers in this file can reach them.
private lateinit var meetingMoreOptionsV2Fragment: MeetingMoreOptionsV2Fragment
private lateinit var moreOptionsHelperV2: MoreOptionsHelperV2
private lateinit var sfuMeetingViewModel: SfuMeetingViewModel

// Builds the More Options sheet as one scrollable column of option rows.
@Composable
fun MoreOptionsV2Compose(
    fragment: MeetingMoreOptionsV2Fragment, viewModel: SfuMeetingViewModel,
    moreOptionsHelper: MoreOptionsHelperV2
) {
    // These assignments must come before any row is built. Handlers such as changeContentShare
    // read the file-level lateinit properties, and reading one before its first assignment throws
    // UninitializedPropertyAccessException.
    sfuMeetingViewModel = viewModel
    moreOptionsHelperV2 = moreOptionsHelper
    meetingMoreOptionsV2Fragment = fragment

    val conferenceData by viewModel.conferenceMutableLiveData.observeAsState()
    // A null conference, or any mediaServer other than exactly "V2" (the match is case-sensitive),
    // counts as a V1 conference. Only a V1 conference gets the audio/video switch rows further
    // down.
    val isV1Conference = conferenceData?.mediaServer.equals("V2", ignoreCase = false).not()
    val smartAppLiveEvent by viewModel.smartAppEventMutableLiveData.observeAsState()
    val whiteboardOpended by viewModel.whiteBoardOpenedLiveData.observeAsState()

    // Open if the latest smart-app event is a whiteboard event or the opened flag is true. It is
    // kept as 1 or 0 and compared with 1 for the title colour.
    val isWhiteboardOpened = if (smartAppLiveEvent?.type == Constants.TYPE_WHITEBOARD || whiteboardOpended == true)
        1 else 0

    val connectionData by viewModel.connectionDataMutableLiveData.observeAsState()
    val isRaisedHandStatus by viewModel.raiseHandMutableLiveData.observeAsState()
    val recordStatus by viewModel.recordMutableLiveData.observeAsState()
    val lockStatus by viewModel.lockedMutableLiveData.observeAsState()
    val rtmpStatus by viewModel.rtmpStatusMutableLiveData.observeAsState()
    val isMessageNotificationBadgeVisible by viewModel.showNotificationBadgeForChat.observeAsState()
    // This holds the State object rather than a delegated value, so it is read through .value
    // below.
    val isContentSharePending = viewModel.contentPermissionAcceptedOrNot.observeAsState()
    val contentShareStarted by viewModel.contentShareStarted.observeAsState()
    val webinarStarted by viewModel.webinarStatusMutableLiveData.observeAsState()
    val cowatchStatus by viewModel.cowatchStatus.observeAsState()
    val cowatchData by viewModel.cowatchDataMutableLiveData.observeAsState()
    val screenShareStatus by viewModel.screenShareStatusMutableLiveData.observeAsState()
    val deviceName by viewModel.audioOutDeviceNameLiveData.observeAsState()
    val waitingMode by viewModel.modeWaitingLiveData.observeAsState()
    val participantList = viewModel.activeParticipantLiveData
    // This is null when the list is null or no participant has presenter set to true.
    val presenterAvailable=participantList?.firstOrNull { it.presenter==true }
    // Any active share (content, cowatch or screen) takes priority. The subtitle then shows the
    // sharer's name in parentheses, so a name X becomes "( X )". The subtitle is empty if the
    // sharer has no name. With no active share, a true contentPermissionAcceptedOrNot gives an
    // empty subtitle, while false or null shows the pending-approval text.
    val contentShareParticipantName = when {
        contentShareStarted == true || cowatchStatus == true || screenShareStatus == true -> {
            val contentIfAny = viewModel.contentShareParticipant?.name
            if(contentIfAny != null)  "( ${contentIfAny} )" else ""

        }

        isContentSharePending.value == true -> ""
        else -> stringResource(R.string.pending_approval_txt)
    }

    // The colour, title and subtitle decisions all check conditions in the same order: active
    // share first, then contentPermissionAcceptedOrNot. Change all three together.
    val textColorForCurrentSharing =
        when {
            contentShareStarted == true || cowatchStatus == true || screenShareStatus == true -> AppTheme.colors.txtSecondary
            isContentSharePending.value == true -> AppTheme.colors.txtSecondary
            else -> AppTheme.colors.txtBrandPrimary
        }
    val textForCurrentSharing = when {
        contentShareStarted == true || cowatchStatus == true || screenShareStatus == true -> stringResource(
            R.string.stop_sharing_txt
        )

        isContentSharePending.value == true -> stringResource(R.string.start_share_txt)
        else -> stringResource(R.string.cancel_share_request_txt)
    }

    val statusTranscription by viewModel.transcriptionStatus.observeAsState()
    // Only the exact string "started" counts as running. A null status counts as not started.
    val isStartTranscription = statusTranscription?.status == "started"
    // Placed ahead of verticalScroll, so the column's scroll deltas are passed to the hosting
    // View's nested scrolling.
    val nestScrollConnection = rememberNestedScrollInteropConnection()

    Column(
        modifier = Modifier
            .nestedScroll(nestScrollConnection)
            .fillMaxWidth()
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(R.dimen.component_default_margin))
            .verticalScroll(
                rememberScrollState()
            ),
    )
    {


        if( shareInfoVisible()){
            MeetingOptions(
                icon = painterResource(id = R.drawable.ic_share_info_meeting_more),
                title = stringResource(id = R.string.meeting_share_info),
                onClick = {
                    fragment.navigateToShareInfo()
                    fragment.dismiss()
                })
        }


        if(participantTabVisible()){
            MeetingOptionsWithNotificationBadge(
                icon = painterResource(id = R.drawable.ic_meeting_more_participant),
                title = stringResource(id = R.string.meeting_more_participants),
                onClick = {
                    fragment.navigateToParticipantsList()
                    fragment.dismiss()
                })
        }

        // The chat row is always shown. Precondition: showNotificationBadgeForChat already holds a
        // value, because observeAsState yields null before the first emission and the !! would
        // throw.
        MeetingOptionsWithNotificationBadge(
            icon = painterResource(id = R.drawable.ic_meeting_more_chat),
            title = stringResource(id = R.string.meeting_more_chat),
            onClick = {
                fragment.navigateToChats()
                fragment.dismiss()
            },
            showMessageNotificationBadge = isMessageNotificationBadgeVisible!!
        )
        when {
            contentShareVisible() -> {
                val isStartImageShareAllowed =
                    sfuMeetingViewModel.brandingConfiguration.brand?.config?.CONFERENCE_ENABLE_FEATURE_IMAGE_SHARE ?: true
                val isStartPdfShareAllowed =
                    sfuMeetingViewModel.brandingConfiguration.brand?.config?.CONFERENCE_ENABLE_FEATURE_PDF_SHARE ?: true
                // In audio-only mode the share row is hidden only when cowatch and screen share
                // are both exactly false. A null status for either one keeps the row visible.
                val isResetInAudioMode =
                    sfuMeetingViewModel.isAudioOnlyMode && cowatchStatus == false && screenShareStatus == false

                if (isResetInAudioMode.not()) {


                    // contentShareStarted wins over cowatch and screen share. In that case true is
                    // reposted to startContentMutable. Cowatch or screen share opens the revoke
                    // dialog. Otherwise the sheet is popped off the back stack before
                    // handleContentShare runs.
                    val changeContentShare = {
                        if (contentShareStarted == true) {
                            sfuMeetingViewModel.startContentMutable.postValue(contentShareStarted)
                        } else if (cowatchStatus == true || screenShareStatus == true) {
                            meetingMoreOptionsV2Fragment.navigateToRevokeContentPermissionDialog()
                        } else {
                            meetingMoreOptionsV2Fragment.findNavController()
                                .popBackStack()
                            sfuMeetingViewModel.handleContentShare()
                        }
                    }


                    MeetingOptions(
                        icon = painterResource(id = R.drawable.ic_meeting_more_share),
                        title = textForCurrentSharing,
                        onClick = changeContentShare,
                        subTitleColor = textColorForCurrentSharing,
                        subTitle = contentShareParticipantName,
                        titleColor = when (contentShareStarted == true || cowatchStatus == true || screenShareStatus == true) {
                            true -> AppTheme.colors.bgError
                            else -> AppTheme.colors.txtPrimary
                        }

                    )
            }
            }
        }
        if (whiteBoardVisible()) {
            // The click posts true to whiteBoardOpenedLiveData, so the next composition marks the
            // whiteboard as opened.
            MeetingOptions(
                icon = painterResource(id = R.drawable.ic_whiteboard),
                title = stringResource(id = R.string.txt_white_board),
                onClick = {
                    viewModel.whiteBoardOpenedLiveData.postValue(true)
                    fragment.navigateToWhiteBoradDialog()
                    fragment.dismiss()
                },
                iconColor = AppTheme.colors.txtPrimary,
                titleColor = when (isWhiteboardOpened == 1) {
                    true ->  AppTheme.colors.bgSuccess
                    else ->    AppTheme.colors.txtPrimary
                },
                badge = stringResource(id = R.string.beta),
                badgeColor = AppTheme.colors.bgBrandPrimary

                )
        }

        if(raiseHandVisible()){
            MeetingOptions(
                icon = painterResource(id = R.drawable.ic_meeting_more_raise_hand),
                title = when (isRaisedHandStatus!!) {
                    // A false status gives the meeting_more_hand_down title in the error colour.
                    // True gives meeting_more_raise_hand.
                    false -> stringResource(id = R.string.meeting_more_hand_down)
                    else -> stringResource(id = R.string.meeting_more_raise_hand)
                },
                onClick = {
                    sfuMeetingViewModel.handleRaiseHandOptionClick()
                    fragment.dismiss()
                },
                titleColor = when (isRaisedHandStatus!!) {
                    false -> AppTheme.colors.bgError
                    else ->    AppTheme.colors.txtPrimary

                }
            )
        }

        // The click passes the recordStatus captured at this composition. Unlike most rows, this
        // click leaves the sheet open.
        if (recordOptionVisible()) {
            MeetingOptions(
                icon = painterResource(id = R.drawable.ic_meeting_more_record),
                title = isRecordStarted(isRecordingStarted = recordStatus!!),
                onClick = {
                    moreOptionsHelperV2.handleRecordOptionClick(recordStatus!!)
                },
                titleColor = when (recordStatus!!) {
                    true -> AppTheme.colors.bgError
                    else ->    AppTheme.colors.txtPrimary

                }
            )
        }
        // When the connection's multiBroadcast feature is exactly true, the multi-broadcast
        // handler is used. A false or missing flag uses the single broadcast handler.
        if (braodcastOptionVisible()) {
            MeetingOptions(
                icon = painterResource(id = R.drawable.ic_meeting_more_broadcast),
                title = stringResource(id = R.string.meeting_multibroadcast_option_txt),
                onClick = {
                    if (connectionData?.feature?.multiBroadcast == true)
                        moreOptionsHelper.handleMultiBroadcastClick()
                    else
                        moreOptionsHelperV2.handleBroadcastClick()
                },
                subTitle = when (rtmpStatus == true) {
                    // The streaming subtitle and error colour appear only when rtmpStatus is true.
                    // Null is treated like false.
                    true -> stringResource(id = R.string.txt_streaming_now)
                    else ->""
                },
                titleColor = when (rtmpStatus == true) {
                    true -> AppTheme.colors.bgError
                    else ->    AppTheme.colors.txtPrimary

                }
            )
        }

        // The audio-output row is hidden in waiting mode. When it is shown, deviceName must
        // already be non-null.
        if (!waitingMode!!)
        MeetingOptions(icon = getAudioDeviceIcon(deviceName!!),
            title = stringResource(id = R.string.meeting_more_change_audioout),
            onClick = {
                fragment.navigateToAudioOutDialog()
                fragment.dismiss()
            })

        if (changeLayoutOptionVisible()) {
            MeetingOptions(
                icon = painterResource(id = R.drawable.ic_meeting_more_change_layout),
                title = stringResource(id = R.string.meeting_more_change_layout),
                onClick = {
                    fragment.navigateToChangeLDialog()
                    fragment.dismiss()
                })
        }
        if (webinarOptionVisible()) {
            MeetingOptions(
                icon = painterResource(id = R.drawable.ic_webinar),
                title = isWebinarStarted(isRecordingStarted = webinarStarted!!),
                onClick = {
                    moreOptionsHelper.handleWebinar()
                },
                titleColor = when (webinarStarted!!) {
                    true -> AppTheme.colors.bgError
                    else ->    AppTheme.colors.txtPrimary

                }
            )
        }
        if (meetingLockVisible()) {
            MeetingOptions(
                icon = changeLockIcon(isLocked = lockStatus!!),
                title = changLockString(isLocked = lockStatus!!),
                onClick = {

                }
            )
        }
        if(documentOptionVisible()){
            MeetingOptions(
                icon = painterResource(id = R.drawable.ic_file),
                title = stringResource(id = R.string.agenda_files),
                onClick = {
                    val agendaFile = sfuMeetingViewModel.agendaFiles!!
                    fragment.navigateToAgendaFiles(agendaFile)
                }
            )
        }
        if(snapShotOptionVisible()){
            MeetingOptions(
                icon = painterResource(id = R.drawable.ic_snapshot),
                title = stringResource(id = R.string.meeting_more_capture_snapshot),
                onClick = {

                }
            )
        }
        if (visibilityOfTranscriptionOption()) {
            if (isStartTranscription) {
                MeetingOptions(
                    icon = painterResource(id = R.drawable.transcript),
                    title = stringResource(id = R.string.txt_stop_transcription),
                    onClick = {},
                    iconColor = AppTheme.colors.txtError,
                    titleColor = AppTheme.colors.txtError


                )
            } else {
                // This posts a request to open the language chooser and then closes the sheet. The
                // transcription itself is not started here.
                MeetingOptions(
                    icon = painterResource(id = R.drawable.transcript),
                    title = stringResource(id = R.string.txt_start_transcription),
                    onClick = {
                        sfuMeetingViewModel.openTranscriptionLanguageChooserDialog.postValue(true)
                        fragment.dismiss()

                    }
                )
            }
        }
        if (visibilityOfViewTranscriptionOption()) {
                MeetingOptions(
                    icon = painterResource(id = R.drawable.transcript),
                    title = stringResource(id = R.string.txt_live_transcription),
                    onClick = {
                        sfuMeetingViewModel.showTranscriptionViewer.postValue(true)
                        fragment.dismiss()

                    }
                )

        }
        if (moreSettingsVisible()) {
            MeetingOptions(
                icon = painterResource(id = R.drawable.ic_meeting_more_options),
                title = stringResource(id = R.string.meeting_more_settings),
                onClick = {
                    fragment.navigateToMoreSettings()
                    fragment.dismiss()
                })
        }
        // Both flags are set before leaveMeeting(ExitType.EXIT), so they are already in place when
        // the exit runs. callSwitching marks this exit as a call-type switch.
        if (KotlinUtlis.AUDIO_ONLY_ENABLED && (isV1Conference)) {
            // A null audioOnlyCall is treated as a video call, so the row offers switching to
            // audio.
            if (sfuMeetingViewModel.conferenceData.audioOnlyCall == true) {
                MeetingOptions(
                    icon = painterResource(id = R.drawable.ic_reload),
                    title = stringResource(id = R.string.switch_to_video_call),
                    onClick = {
                        viewModel.conferenceData.audioOnlyCall = false
                        viewModel.conferenceData.callSwitching = true
                        viewModel.conferenceManager?.leaveMeeting(ExitType.EXIT)
                        fragment.dismiss()
                    }
                )
            } else {
                MeetingOptions(
                    icon = painterResource(id = R.drawable.ic_reload),
                    title = stringResource(id = R.string.switch_to_audio_call),
                    onClick = {
                        viewModel.conferenceData.audioOnlyCall = true
                        viewModel.conferenceData.callSwitching = true
                        viewModel.conferenceManager?.leaveMeeting(ExitType.EXIT)
                        fragment.dismiss()
                    }
                )
            }
        }
        // Shown only in an audio-only call with screen share or cowatch active, and only when a
        // participant flagged as presenter has a non-empty name.
        if (sfuMeetingViewModel.conferenceData.audioOnlyCall == true && (screenShareStatus == true || cowatchStatus == true) && presenterAvailable!=null && KotlinUtlis.isNotNullOrEmpty(presenterAvailable.name)) {
            MeetingOptions(
                icon = painterResource(id = R.drawable.ic_meeting_more_share),
                title = if (viewModel.showScreenShareInAudioCallLivedata.value == true)   stringResource(id = R.string.audio_only_hide_content_share) else stringResource(
                    id = R.string.audio_only_show_content_share
                ),
                onClick = {
                    if (cowatchStatus ==true && (cowatchData?.type == "documentCamera" || cowatchData?.video?.provider=="content")){
                        // In this branch a tap flips the flag. A null current value counts as
                        // false, so the first tap posts true.
                        val value=viewModel.showScreenShareInAudioCallLivedata.value?:false
                        viewModel.showScreenShareInAudioCallLivedata.postValue(!value)
                        fragment.dismiss()
                    }else if(cowatchStatus ==true){
                        // For other cowatch content, the only value this handler ever posts is
                        // true, so this row never hides cowatch content.
                        viewModel.showCowatchShareInAudioCallLivedata?.postValue(true)
                        fragment.dismiss()
                    }else{
                        val value=viewModel.showScreenShareInAudioCallLivedata.value?:false
                        viewModel.showScreenShareInAudioCallLivedata.postValue(!value)
                        fragment.dismiss()
                    }



                }
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.dimen_56dp))
                .clickable { },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.cancel),
                fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,
                color = AppTheme.colors.txtPrimary
            )
        }
    }
}
