/*
 * Renders the meeting's More Options sheet in Jetpack Compose. One composable reads LiveData from
 * the meeting view model as Compose state, then goes row by row: a private visibility check
 * decides whether each option is drawn, and shared row composables draw it. The fragment, view
 * model and helper are copied into file-level lateinit variables at the start of each composition.
 * The visibility checks and click handlers read those variables instead of taking parameters, so
 * MoreOptionsV2Compose must run before any of them. Most checks combine the waiting mode, the
 * local role from the conference manager, feature flags from connection or branding data, and
 * whether the media server is "V2". Clicks post values to view-model LiveData, call helper
 * methods, or navigate through the fragment, and usually dismiss it.
 */
package com.jalronex.jetpackui.screens.meetingv2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.fragment.findNavController
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.agenda.entity.AgendaFiles
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.helpers.MoreOptionsHelperV2
import com.jalronex.vconsol.ui.meetingv2.moreoptionsv2.MeetingMoreOptionsV2Fragment
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.ConfigUtils
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis
import vc.lib.core.lib.ExitType
import vc.lib.entity.ConnectionData
import vc.lib.entity.CowatchData
import vc.lib.entity.SmartAppEventData
import vc.lib.entity.TranscriptionData


// Set on every composition so the option handlers in this file can reach them.
internal lateinit var meetingMoreOptionsV2Fragment: MeetingMoreOptionsV2Fragment
/**
 * Reading any of these before MoreOptionsV2Compose has run once throws
 * UninitializedPropertyAccessException. They keep the last sheet's objects until the next
 * composition overwrites them.
 */
internal lateinit var moreOptionsHelperV2: MoreOptionsHelperV2
internal lateinit var sfuMeetingViewModel: SfuMeetingViewModel

// Builds the More Options sheet as one scrollable column of option rows.
@Composable
fun MoreOptionsV2Compose(
    fragment: MeetingMoreOptionsV2Fragment, viewModel: SfuMeetingViewModel,
    moreOptionsHelper: MoreOptionsHelperV2
) {
    // These are assigned before any visibility check below runs, because those checks read the
    // file variables rather than parameters.
    sfuMeetingViewModel = viewModel
    moreOptionsHelperV2 = moreOptionsHelper
    meetingMoreOptionsV2Fragment = fragment

    val conferenceData by viewModel.conferenceMutableLiveData.observeAsState()
    // Kotlin's String?.equals returns false for a null receiver when the argument is not null. So
    // with no conference data, or no mediaServer, this is true. With ignoreCase false, a value
    // such as "v2" also counts as not V2.
    val isV1Conference = conferenceData?.mediaServer.equals("V2", ignoreCase = false).not()
    val smartAppLiveEvent by viewModel.smartAppEventMutableLiveData.observeAsState()
    val whiteboardOpended by viewModel.whiteBoardOpenedLiveData.observeAsState()

    // This is an Int flag, not a Boolean. It is 1 when the current smart app event has the
    // whiteboard type or whiteBoardOpenedLiveData holds true, and 0 otherwise. Only the whiteboard
    // row's title colour reads it.
    val isWhiteboardOpened = if (smartAppLiveEvent?.type == Constants.TYPE_WHITEBOARD || whiteboardOpended == true)
        1 else 0

    // Each observeAsState value starts as the LiveData's current value, or null when it has none.
    // The !! uses below rely on these already holding values.
    val connectionData by viewModel.connectionDataMutableLiveData.observeAsState()
    val isRaisedHandStatus by viewModel.raiseHandMutableLiveData.observeAsState()
    val recordStatus by viewModel.recordMutableLiveData.observeAsState()
    val lockStatus by viewModel.lockedMutableLiveData.observeAsState()
    val rtmpStatus by viewModel.rtmpStatusMutableLiveData.observeAsState()
    val isMessageNotificationBadgeVisible by viewModel.showNotificationBadgeForChat.observeAsState()
    // This is kept as a State and read through .value, unlike the delegated properties around it.
    // The read still happens during composition, so a change to the permission LiveData recomposes
    // the sheet.
    val isContentSharePending = viewModel.contentPermissionAcceptedOrNot.observeAsState()
    val contentShareStarted by viewModel.contentShareStarted.observeAsState()
    val webinarStarted by viewModel.webinarStatusMutableLiveData.observeAsState()
    val cowatchStatus by viewModel.cowatchStatus.observeAsState()
    val cowatchData by viewModel.cowatchDataMutableLiveData.observeAsState()
    val screenShareStatus by viewModel.screenShareStatusMutableLiveData.observeAsState()
    val deviceName by viewModel.audioOutDeviceNameLiveData.observeAsState()
    val waitingMode by viewModel.modeWaitingLiveData.observeAsState()
    // The participant list is read directly, not observed, so a change to it alone does not redraw
    // the sheet. The presenter found here only gates the audio-only content row near the end.
    val participantList = viewModel.activeParticipantLiveData
    val presenterAvailable=participantList?.firstOrNull { it.presenter==true }
    // Builds the subtitle under the share row. If any of the three sharing flags is true, it is
    // the sharer's name wrapped as "( X )", or empty when no name is known. Otherwise a true
    // pending flag gives an empty subtitle, and false or null gives the pending-approval text.
    // Example: screenShareStatus true with sharer name X gives "( X )".
    val contentShareParticipantName = when {
        contentShareStarted == true || cowatchStatus == true || screenShareStatus == true -> {
            val contentIfAny = viewModel.contentShareParticipant?.name
            if(contentIfAny != null)  "( ${contentIfAny} )" else ""

        }

        isContentSharePending.value == true -> ""
        else -> stringResource(R.string.pending_approval_txt)
    }

    // Uses the same order of cases as the subtitle. Secondary text colour is used while sharing or
    // when pending is true; the brand colour is used otherwise, including when pending is null.
    val textColorForCurrentSharing =
        when {
            contentShareStarted == true || cowatchStatus == true || screenShareStatus == true -> AppTheme.colors.txtSecondary
            isContentSharePending.value == true -> AppTheme.colors.txtSecondary
            else -> AppTheme.colors.txtBrandPrimary
        }
    // The share row's title is the stop-sharing text while any share runs, the start-share text
    // when pending is true, and the cancel-request text otherwise. Keep the three whens in the
    // same order so that title, subtitle and colour stay matched.
    val textForCurrentSharing = when {
        contentShareStarted == true || cowatchStatus == true || screenShareStatus == true -> stringResource(
            R.string.stop_sharing_txt
        )

        isContentSharePending.value == true -> stringResource(R.string.start_share_txt)
        else -> stringResource(R.string.cancel_share_request_txt)
    }

    val statusTranscription by viewModel.transcriptionStatus.observeAsState()
    // Only the exact lower-case string "started" counts. A null status or any other value shows
    // the start row.
    val isStartTranscription = statusTranscription?.status == "started"
    // The interop connection forwards scroll deltas to the hosting View system's nested scrolling.
    // It sits earlier in the modifier chain than verticalScroll, so the scrolling column
    // dispatches its deltas to it.
    val nestScrollConnection = rememberNestedScrollInteropConnection()

    // Modifier order matters here. The background comes before the padding, so the padded margin
    // is coloured too. verticalScroll comes last, so only the content inside the padding scrolls.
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


        // The visibility checks are composables that observe their own LiveData. Calling one in a
        // condition registers those reads with this composition.
        if( shareInfoVisible()){
            MeetingOptions(
                icon = painterResource(id = R.drawable.ic_share_info_meeting_more),
                title = stringResource(id = R.string.meeting_share_info),
                onClick = {
                    fragment.navigateToShareInfo()
                    fragment.dismiss()
                })
        }


        // The participants row reuses the badge row layout but passes no badge flag, so no dot is
        // drawn.
        if(participantTabVisible()){
            MeetingOptionsWithNotificationBadge(
                icon = painterResource(id = R.drawable.ic_meeting_more_participant),
                title = stringResource(id = R.string.meeting_more_participants),
                onClick = {
                    fragment.navigateToParticipantsList()
                    fragment.dismiss()
                })
        }

        // Apart from Cancel, chat is the only row drawn without any visibility check. Its badge
        // flag is force-unwrapped, so showNotificationBadgeForChat must hold a value on the first
        // composition.
        MeetingOptionsWithNotificationBadge(
            icon = painterResource(id = R.drawable.ic_meeting_more_chat),
            title = stringResource(id = R.string.meeting_more_chat),
            onClick = {
                fragment.navigateToChats()
                fragment.dismiss()
            },
            showMessageNotificationBadge = isMessageNotificationBadgeVisible!!
        )
        // This when has a single branch, so it acts as an if on contentShareVisible().
        when {
            contentShareVisible() -> {
                val isStartImageShareAllowed =
                    sfuMeetingViewModel.brandingConfiguration.brand?.config?.CONFERENCE_ENABLE_FEATURE_IMAGE_SHARE ?: true
                val isStartPdfShareAllowed =
                    sfuMeetingViewModel.brandingConfiguration.brand?.config?.CONFERENCE_ENABLE_FEATURE_PDF_SHARE ?: true
                // Hides the share row in audio-only mode, but only when cowatch and screen share
                // are both exactly false. Example: in audio-only mode with cowatchStatus null,
                // this gives false, so the row is drawn.
                val isResetInAudioMode =
                    sfuMeetingViewModel.isAudioOnlyMode() && cowatchStatus == false && screenShareStatus == false

                if (isResetInAudioMode.not()) {


                    // The click handler uses the same flags as the title. If content share is
                    // running, it posts the current true value to startContentMutable. If cowatch
                    // or screen share is running, it opens the revoke dialog. If nothing is
                    // running, it pops the back stack and then calls handleContentShare.
                    val changeContentShare = {
                        if (contentShareStarted == true) {
                            sfuMeetingViewModel.startContentMutable.postValue(contentShareStarted)
                        } else if (cowatchStatus == true || screenShareStatus == true) {
                            meetingMoreOptionsV2Fragment.navigateToRevokeContentPermissionDialog()
                        } else {
                            // This branch closes the sheet by popping the navigation back stack
                            // rather than calling dismiss. It does so before handing over to
                            // handleContentShare.
                            meetingMoreOptionsV2Fragment.findNavController()
                                .popBackStack()
                            sfuMeetingViewModel.handleContentShare()
                        }
                    }


                    // The title turns to the error colour while any share runs, matching the
                    // stop-sharing title text.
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
        // The click posts true to whiteBoardOpenedLiveData before navigating, so a later
        // composition colours the title with bgSuccess through isWhiteboardOpened. postValue
        // delivers on the main thread later, not at once.
        if (whiteBoardVisible()) {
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

        // Title and colour both depend on raiseHandMutableLiveData, which must hold a value
        // because it is force-unwrapped. False shows the hand-down text in the error colour; true
        // shows the raise-hand text in the normal colour. The toggle itself is left to
        // handleRaiseHandOptionClick.
        if(raiseHandVisible()){
            MeetingOptions(
                icon = painterResource(id = R.drawable.ic_meeting_more_raise_hand),
                title = when (isRaisedHandStatus!!) {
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

        // The click passes the recording state read at composition time to the helper. Unlike most
        // rows, it leaves the sheet open, and the title and colour follow recordMutableLiveData
        // when it changes.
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
        // moreOptionsHelper and moreOptionsHelperV2 are the same object, because the parameter was
        // copied into the file variable at the top. The multi-broadcast feature flag picks the
        // handler. The subtitle and red title follow rtmpStatus being exactly true.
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
                    true -> stringResource(id = R.string.txt_streaming_now)
                    else ->""
                },
                titleColor = when (rtmpStatus == true) {
                    true -> AppTheme.colors.bgError
                    else ->    AppTheme.colors.txtPrimary

                }
            )
        }

        // This if has no braces, so it guards only the single call below. waitingMode and
        // deviceName are force-unwrapped, so both LiveData must hold values. The device name is
        // passed to getAudioDeviceIcon to get the icon.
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
        // The webinar title and red colour come from webinarStatusMutableLiveData, which must hold
        // a value. The helper handles the click, and the sheet stays open.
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
        // lockStatus must hold a value. It drives both icon and text, which show the opposite
        // action: a locked meeting shows the unlock icon and the unlock text.
        if (meetingLockVisible()) {
            MeetingOptions(
                icon = changeLockIcon(isLocked = lockStatus!!),
                title = changLockString(isLocked = lockStatus!!),
                onClick = MoreOptionsLockClick
            )
        }
        // When the view model holds no agenda files, an empty AgendaFiles is passed instead. This
        // row does not dismiss the sheet.
        if(documentOptionVisible()){
            MeetingOptions(
                icon = painterResource(id = R.drawable.ic_file),
                title = stringResource(id = R.string.agenda_files),
                onClick = {
                    val agendaFile = sfuMeetingViewModel.agendaFiles ?: AgendaFiles()
                    fragment.navigateToAgendaFiles(agendaFile)
                }
            )
        }
        if(snapShotOptionVisible()){
            MeetingOptions(
                icon = painterResource(id = R.drawable.ic_snapshot),
                title = stringResource(id = R.string.meeting_more_capture_snapshot),
                onClick = MoreOptionsTakeSnapShot
            )
        }
        if (visibilityOfTranscriptionOption()) {
            // A "started" status replaces the start row with a stop row that uses the error colour
            // for both icon and title.
            if (isStartTranscription) {
                MeetingOptions(
                    icon = painterResource(id = R.drawable.transcript),
                    title = stringResource(id = R.string.txt_stop_transcription),
                    onClick = {},
                    iconColor = AppTheme.colors.txtError,
                    titleColor = AppTheme.colors.txtError


                )
            } else {
                // Starting does not begin transcription here. The click posts true to
                // openTranscriptionLanguageChooserDialog and closes the sheet.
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
        // The viewer row does not depend on the start or stop row. It posts true to
        // showTranscriptionViewer and closes the sheet.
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
        // Call switching is offered only when the app-wide audio-only switch is on and
        // isV1Conference is true. That includes the case where there is no conference data.
        if (KotlinUtlis.AUDIO_ONLY_ENABLED && (isV1Conference)) {
            // conferenceData is read directly here rather than through observeAsState.
            if (sfuMeetingViewModel.conferenceData.audioOnlyCall == true) {
                // Both switch directions set audioOnlyCall, set callSwitching and then leave with
                // ExitType.EXIT. The flags are written first, so they are already set when
                // leaveMeeting runs.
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
        // This row needs an audio-only call, a running screen share or cowatch, and a participant
        // flagged as presenter whose name passes KotlinUtlis.isNotNullOrEmpty. The title reads
        // showScreenShareInAudioCallLivedata.value directly, without observing it.
        if (sfuMeetingViewModel.conferenceData.audioOnlyCall == true && (screenShareStatus == true || cowatchStatus == true) && presenterAvailable!=null && KotlinUtlis.isNotNullOrEmpty(presenterAvailable.name)) {
            MeetingOptions(
                icon = painterResource(id = R.drawable.ic_meeting_more_share),
                title = if (viewModel.showScreenShareInAudioCallLivedata.value == true)   stringResource(id = R.string.audio_only_hide_content_share) else stringResource(
                    id = R.string.audio_only_show_content_share
                ),
                onClick = {
                    if (cowatchStatus ==true && (cowatchData?.type == "documentCamera" || cowatchData?.video?.provider=="content")){
                        // Document-camera cowatch, or cowatch with a "content" video provider, is
                        // toggled the same way as screen share. A null value counts as false, so
                        // the first click posts true.
                        val value=viewModel.showScreenShareInAudioCallLivedata.value?:false
                        viewModel.showScreenShareInAudioCallLivedata.postValue(!value)
                        fragment.dismiss()
                    }else if(cowatchStatus ==true){
                        // Other cowatch types use a separate LiveData and only ever post true. The
                        // safe call skips the post when that LiveData is null.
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

// Draws a clickable row with an icon, a heading, an optional sub text
// and an optional tertiary text badge.
@Composable
fun MeetingOptions(
    icon: Painter,
    title: String,
    titleColor: Color = AppTheme.colors.txtPrimary,
    subTitle: String = "",
    subTitleColor: Color = AppTheme.colors.txtSecondary,
    onClick: () -> Unit,
    iconColor: Color = AppTheme.colors.txtPrimary,
    badge: String = "",
    badgeColor: Color = AppTheme.colors.bgBrandPrimary
) {

    // Each option is a fixed 56dp row whose whole width is the click target. Icon, text column and
    // badge are laid out left to right and centred vertically.
    Row(modifier = Modifier
        .fillMaxWidth()
        .height(dimensionResource(id = R.dimen.dimen_56dp)).clickable { onClick() }, verticalAlignment = Alignment.CenterVertically) {
        // The icon is forced to 24dp and tinted with iconColor, so the drawable's own colours are
        // replaced while its alpha is kept.
        Image(
            painter = icon,
            contentDescription = "",
            modifier = Modifier.padding(start = dimensionResource(id = R.dimen.component_default_margin)).size(24.dp),
            colorFilter = ColorFilter.tint(iconColor)
        )
        Column(verticalArrangement = Arrangement.Center) {
            Text(
                text = title,
                modifier = Modifier.padding(start = dimensionResource(id = R.dimen.component_default_margin)),
                color = titleColor,
                fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp
            )
            // An empty subTitle draws no second line, so the heading sits alone, centred in the
            // 56dp row.
            if (subTitle.isNotEmpty()) {
                // The sub text uses the smaller normal_text_size_8sp dimension. As with the
                // heading, the dimension's dp number is reused as an sp size.
                Text(
                    text = subTitle,
                    modifier = Modifier.padding(start = dimensionResource(id = R.dimen.component_default_margin)),
                    color = subTitleColor,
                    fontSize = dimensionResource(id = R.dimen.normal_text_size_8sp).value.sp
                )
            }
        }
        // The badge appears only for non-empty badge. Its text uses titleColor, not
        // iconColor.
        if (badge.isNotEmpty()) {
            // Padding comes before clip and background, so the start margin stays transparent.
            // Clip comes before background, so the fill gets the 5dp rounded corners.
            Box(
                modifier = Modifier.padding(start = dimensionResource(id = R.dimen.component_default_margin)).clip(RoundedCornerShape(5.dp)).background(badgeColor),
                contentAlignment = Alignment.TopStart
            ) {
                vconsolTextview(
                    data = badge,
                    textSize = dimensionResource(R.dimen.normal_text_size_8sp).value.sp,
                    modifier = Modifier.padding(horizontal = 5.dp, vertical = 2.dp),
                    textColor = titleColor,
                    fontWeight = FontWeight.Bold,
                    fontStyle = FontStyle.Normal
                )
            }
        }

    }
}

/**
 * A simpler row for options that may carry a notification dot. color tints only the icon; the
 * title always uses the primary text colour. When the badge flag is false, nothing follows the
 * title.
 */
@Composable
fun MeetingOptionsWithNotificationBadge(
    icon: Painter,
    title: String,
    onClick: () -> Unit,
    showMessageNotificationBadge: Boolean = false,
    color: Color = AppTheme.colors.txtPrimary
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.dimen_56dp))
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = icon,
            contentDescription = "",
            modifier = Modifier
                .padding(start = dimensionResource(id = R.dimen.component_default_margin))
                .size(24.dp),
            colorFilter = ColorFilter.tint(color)
        )
        Text(
            text = title,
            modifier = Modifier.padding(start = dimensionResource(id = R.dimen.component_default_margin)),
            color = AppTheme.colors.txtPrimary,
            fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp,
        )
        // With Arrangement.Start, the dot sits right after the title text rather than at the row's
        // end.
        if (showMessageNotificationBadge) {
            Image(
                painter = painterResource(id = R.drawable.ic_notification_badge),
                contentDescription = "",
                modifier = Modifier.padding(end = dimensionResource(id = R.dimen.component_default_margin)),
            )
        }
    }
}

/**
 * True gives the stop-recording text; false gives the start-recording text.
 */
@Composable
private fun isRecordStarted(isRecordingStarted: Boolean): String {
    return if (isRecordingStarted) stringResource(id = R.string.meeting_more_stop_recording)
    else stringResource(id = R.string.meeting_more_start_recording)
}

/**
 * The lock text and icon both show the opposite of the current state: locked gives the unlock text
 * here and the unlock icon below.
 */
@Composable
private fun changLockString(isLocked: Boolean): String {
    return if (isLocked) stringResource(id = R.string.unlock_conference)
    else stringResource(id = R.string.lock_conference)
}

@Composable
private fun changeLockIcon(isLocked: Boolean): Painter {
    return if (isLocked) painterResource(id = R.drawable.ic_unlock)
    else painterResource(id = R.drawable.ic_lock)
}

/**
 * Uses the same mapping as the recording label, with true meaning stop, for the broadcast text.
 */
@Composable
private fun isBroadcastStarted(broadcasting: Boolean): String {
    return if (broadcasting) stringResource(id = R.string.meeting_morestop_broadcast)
    else stringResource(id = R.string.meeting_morestart_broadcast)
}

// Share info is shown only when the brand enables it, the meeting is not in waiting mode
// and the local participant is a moderator.
@Composable
private fun shareInfoVisible(): Boolean {
    // A missing brand or config makes the == true test fail, so the option stays hidden.
    val showShareInfo =
        sfuMeetingViewModel.brandingConfiguration.brand?.config?.CONFERENCE_SHOW_SHARE_INFO == true
    val modeWaiting by sfuMeetingViewModel.modeWaitingLiveData.observeAsState()
    // String?.equals gives false when there is no conference manager, self participant or role, so
    // those cases count as non-moderator.
    val isModerator = sfuMeetingViewModel.conferenceManager?.me()?.role.equals("moderator")
    return showShareInfo && modeWaiting == false && isModerator
}

@Composable
private fun participantTabVisible(): Boolean {
    val waiting by sfuMeetingViewModel.modeWaitingLiveData.observeAsState()
    val active by sfuMeetingViewModel.modeActiveLiveData.observeAsState()
    // A passive participant who has been promoted doesn't get the participant tab
    val selfPassivePromoted = sfuMeetingViewModel.conferenceManager?.me()?.type == "passive" &&
            sfuMeetingViewModel.conferenceManager?.me()?.promoted == true

    // Requires waiting to be exactly false, plus either active mode or the moderator role.
    // Example: a moderator with modeWaiting null gets false, because null == false is false.
    return (active == true ||
            sfuMeetingViewModel.conferenceManager?.me()?.role == "moderator") &&
            waiting == false &&
            !selfPassivePromoted
}

@Composable
private fun contentShareVisible(): Boolean {
    val waiting by sfuMeetingViewModel.modeWaitingLiveData.observeAsState()
    val active by sfuMeetingViewModel.modeActiveLiveData.observeAsState()
    val cowatchStatus by sfuMeetingViewModel.cowatchStatus.observeAsState()
    val screenShareStatus by sfuMeetingViewModel.screenShareStatusMutableLiveData.observeAsState()
    // Moderators who are not waiting always get the row. Other active participants get it only
    // while cowatch and screen share are both exactly false. Example: a non-moderator who is
    // active and not waiting, with screen share null, gets false.
    return (waiting == false && sfuMeetingViewModel.conferenceManager?.me()?.role == "moderator") ||
            (active == true && waiting == false &&
                    cowatchStatus == false && screenShareStatus == false)
}

@Composable
private fun raiseHandVisible(): Boolean {
    val waiting by sfuMeetingViewModel.modeWaitingLiveData.observeAsState()
    // waiting is force-unwrapped, so modeWaitingLiveData must hold a value. False gives true.
    return !waiting!!
}

@Composable
private fun recordOptionVisible(): Boolean {
    val connectionData by sfuMeetingViewModel.connectionDataMutableLiveData.observeAsState()
    val waiting by sfuMeetingViewModel.modeWaitingLiveData.observeAsState()
    val conference by sfuMeetingViewModel.conferenceMutableLiveData.observeAsState()
    // Requires the recording feature, the moderator role, waiting exactly false and a media server
    // other than "V2". Null conference data passes the last test, because null != "V2".
    val recording = connectionData?.feature?.recording == true
    val show = recording && sfuMeetingViewModel.conferenceManager?.me()?.role == "moderator" &&
            waiting == false
    return show && conference?.mediaServer != "V2"
}

@Composable
private fun braodcastOptionVisible(): Boolean {
    val waiting by sfuMeetingViewModel.modeWaitingLiveData.observeAsState()
    val conference by sfuMeetingViewModel.conferenceMutableLiveData.observeAsState()
    val connectionData by sfuMeetingViewModel.connectionDataMutableLiveData.observeAsState()
    val show = sfuMeetingViewModel.conferenceManager?.me()?.role == "moderator" &&
            waiting == false
    // Non-moderators and waiting participants return false first, then V2 media servers. Only
    // after that are the feature flags checked, and either broadcast or multi-broadcast enables
    // the row.
    if (!show) return false
    if (conference?.mediaServer == "V2") return false
    return connectionData?.feature?.broadcast == true || connectionData?.feature?.multiBroadcast == true
}

@Composable
private fun changeLayoutOptionVisible(): Boolean {
    val waiting by sfuMeetingViewModel.modeWaitingLiveData.observeAsState()
    val conference by sfuMeetingViewModel.conferenceMutableLiveData.observeAsState()
    val show = sfuMeetingViewModel.conferenceManager?.me()?.role == "moderator" &&
            waiting == false
    // The layout option is moderator-only, not waiting, and not V2. Null conference data counts as
    // not V2.
    return show && conference?.mediaServer != "V2"
}

@Composable
private fun meetingLockVisible(): Boolean {
  val modeWaiting: Boolean? by sfuMeetingViewModel.modeWaitingLiveData.observeAsState()
  val role = sfuMeetingViewModel.conferenceManager?.me()?.role
  // The lock option is moderator-only and stays hidden while waiting is true or still null.
  return role.equals("moderator") && modeWaiting == false
}

// Shown when agenda files exist, or when there are none and the branding allows the agenda page anyway
@Composable
private fun documentOptionVisible(): Boolean {
  val modeWaiting: Boolean? by sfuMeetingViewModel.modeWaitingLiveData.observeAsState()
  // The first branch needs waiting false, the agenda branding flag and a non-empty list. The
  // second needs no files and the show-if-empty branding flag, and checks neither waiting nor the
  // agenda flag. When agendaFiles is set, its inner list is force-unwrapped.
  return (modeWaiting == false && sfuMeetingViewModel.brandingConfiguration.brand?.config?.MEETING_AGENDA_ENABLED == true && sfuMeetingViewModel.agendaFiles != null && sfuMeetingViewModel.agendaFiles!!.agendaFiles!!.isNotEmpty()) || ((sfuMeetingViewModel.agendaFiles == null || sfuMeetingViewModel.agendaFiles!!.agendaFiles!!.isEmpty()) && sfuMeetingViewModel.brandingConfiguration.brand?.config?.SHOW_AGENDA_DETAILS_PAGE_IF_NO_FILES == true)
}

@Composable
private fun moreSettingsVisible(): Boolean {
  val modeWaiting: Boolean? by sfuMeetingViewModel.modeWaitingLiveData.observeAsState()
  // A null waiting value hides the settings row.
  return modeWaiting == false
}

@Composable
fun webinarOptionVisible(): Boolean {
  val connectionData: ConnectionData? by sfuMeetingViewModel.connectionDataMutableLiveData.observeAsState()
  val modeWaiting: Boolean? by sfuMeetingViewModel.modeWaitingLiveData.observeAsState()
  val conferenceData: ConferanceData? by sfuMeetingViewModel.conferenceMutableLiveData.observeAsState()
  val role = sfuMeetingViewModel.conferenceManager?.me()?.role
  // !null.equals("V2") is true, so missing conference data does not hide the webinar row. The
  // feature flag comes from connection data.
  return role.equals("moderator") && connectionData?.feature?.webinar == true && modeWaiting == false && !conferenceData?.mediaServer.equals("V2")
}

@Composable
private fun isWebinarStarted(isRecordingStarted: Boolean): String = if (isRecordingStarted) stringResource(R.string.stop_webinar) else stringResource(R.string.start_webinar)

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
  // Tablet only. There are two ways in, both needing the whiteboard feature: active and not
  // waiting, or passive while the current smart app event has the whiteboard type. Example: a
  // passive tablet user with the feature on and a whiteboard event gets true even when modeWaiting
  // is null.
  val isPresenting = (modeWaiting == false && modeActive == true && whiteboard == true && isTablet) || (modePassive == true && isWhiteboardEvent && whiteboard == true && isTablet)
  return isPresenting
}

@Composable
fun snapShotOptionVisible(): Boolean {
    // ConfigUtils decides the branding part. The remaining conditions are moderator role, not
    // waiting, and not V2.
    val snapshotOptionEnbled = ConfigUtils.getSnapshotOptionEnbled(sfuMeetingViewModel.brandingConfiguration)
    val modeWaiting = sfuMeetingViewModel.modeWaitingLiveData.observeAsState()
    val conferenceData = sfuMeetingViewModel.conferenceMutableLiveData.observeAsState()
    val isModerator = (sfuMeetingViewModel.conferenceManager?.me()?.role.equals("moderator"))

    // State values are read through the helpers at the end of the file. Reading State.value inside
    // a composable still subscribes it, so the check follows LiveData changes.
    return (isModerator
            && snapShotOptionVisibleModeWaiting(modeWaiting) == false
            && (!snapShotOptionVisibleConferenceData(conferenceData)?.mediaServer.equals("V2"))
            && snapshotOptionEnbled)
}

@Composable
fun visibilityOfTranscriptionOption(): Boolean {
    val conferenceData = sfuMeetingViewModel.conferenceMutableLiveData.observeAsState()
    // Here the live transcription flag is read from conference data, not from connection data.
    val liveTranscription = visibilityOfTranscriptionOptionConferenceData(conferenceData)?.feature?.liveTranscription == true
    val modeWaiting = sfuMeetingViewModel.modeWaitingLiveData.observeAsState()
    val notV2 = !visibilityOfTranscriptionOptionConferenceData(conferenceData)?.mediaServer.equals("V2")
    val isModerator = sfuMeetingViewModel.conferenceManager?.me()?.role.equals("moderator")
    return liveTranscription && visibilityOfTranscriptionOptionModeWaiting(modeWaiting) == false && notV2 && isModerator
}

@Composable
fun visibilityOfViewTranscriptionOption(): Boolean {
    val conferenceData = sfuMeetingViewModel.conferenceMutableLiveData.observeAsState()
    val modeWaiting = sfuMeetingViewModel.modeWaitingLiveData.observeAsState()

    val notV2 = !visibilityOfViewTranscriptionOptionConferenceData(conferenceData)?.mediaServer.equals("V2")

    val showTranscriptionNotification = sfuMeetingViewModel.showTranscriptionNotification.observeAsState()
    // There is no role check. Any participant who is not waiting, on a non-V2 server, sees the
    // viewer row once showTranscriptionNotification is true.
    return (visibilityOfViewTranscriptionOptionModeWaiting(modeWaiting) == false && notV2
            && visibilityOfViewTranscriptionOptionShowNotification(showTranscriptionNotification) == true)
}

// Helpers that read the current value of an observed state.
private fun moreOptionsV2ComposeConferenceData(state: State<ConferanceData?>): ConferanceData? = state.value

private fun moreOptionsV2ComposeSmartAppEvent(state: State<SmartAppEventData?>): SmartAppEventData? = state.value

private fun moreOptionsV2ComposeWhiteboardOpened(state: State<Boolean?>): Boolean? = state.value

private fun moreOptionsV2ComposeConnectionData(state: State<ConnectionData?>): ConnectionData? = state.value

private fun moreOptionsV2ComposeRaisedHandStatus(state: State<Boolean?>): Boolean? = state.value

private fun moreOptionsV2ComposeRecordStatus(state: State<Boolean?>): Boolean? = state.value

private fun moreOptionsV2ComposeLockStatus(state: State<Boolean?>): Boolean? = state.value

private fun moreOptionsV2ComposeRtmpStatus(state: State<Boolean?>): Boolean? = state.value

private fun moreOptionsV2ComposeMessageBadgeVisible(state: State<Boolean?>): Boolean? = state.value

private fun moreOptionsV2ComposeContentShareStarted(state: State<Boolean?>): Boolean? = state.value

private fun moreOptionsV2ComposeWebinarStarted(state: State<Boolean?>): Boolean? = state.value

private fun moreOptionsV2ComposeCowatchStatus(state: State<Boolean?>): Boolean? = state.value

private fun moreOptionsV2ComposeCowatchData(state: State<CowatchData?>): CowatchData? = state.value

private fun moreOptionsV2ComposeScreenShareStatus(state: State<Boolean?>): Boolean? = state.value

private fun moreOptionsV2ComposeDeviceName(state: State<String?>): String? = state.value

private fun moreOptionsV2ComposeWaitingMode(state: State<Boolean?>): Boolean? = state.value

private fun moreOptionsV2ComposeTranscriptionStatus(state: State<TranscriptionData?>): TranscriptionData? = state.value

/**
 * Each helper is named after the visibility check whose state it reads, and its body is the same
 * plain .value read.
 */
private fun shareInfoVisibleModeWaiting(state: State<Boolean?>): Boolean? = state.value

private fun participantTabVisibleWaiting(state: State<Boolean?>): Boolean? = state.value

private fun participantTabVisibleActive(state: State<Boolean?>): Boolean? = state.value

private fun contentShareVisibleWaiting(state: State<Boolean?>): Boolean? = state.value

private fun contentShareVisibleActive(state: State<Boolean?>): Boolean? = state.value

private fun contentShareVisibleCowatchStatus(state: State<Boolean?>): Boolean? = state.value

private fun contentShareVisibleScreenShareStatus(state: State<Boolean?>): Boolean? = state.value

private fun raiseHandVisibleWaiting(state: State<Boolean?>): Boolean? = state.value

private fun recordOptionVisibleConnectionData(state: State<ConnectionData?>): ConnectionData? = state.value

private fun recordOptionVisibleWaiting(state: State<Boolean?>): Boolean? = state.value

private fun recordOptionVisibleConference(state: State<ConferanceData?>): ConferanceData? = state.value

private fun braodcastOptionVisibleWaiting(state: State<Boolean?>): Boolean? = state.value

private fun braodcastOptionVisibleConference(state: State<ConferanceData?>): ConferanceData? = state.value

private fun braodcastOptionVisibleConnectionData(state: State<ConnectionData?>): ConnectionData? = state.value

private fun changeLayoutOptionVisibleWaiting(state: State<Boolean?>): Boolean? = state.value

private fun changeLayoutOptionVisibleConference(state: State<ConferanceData?>): ConferanceData? = state.value

private fun meetingLockVisibleModeWaiting(state: State<Boolean?>): Boolean? = state.value

private fun documentOptionVisibleModeWaiting(state: State<Boolean?>): Boolean? = state.value

private fun moreSettingsVisibleModeWaiting(state: State<Boolean?>): Boolean? = state.value

private fun webinarOptionVisibleConnectionData(state: State<ConnectionData?>): ConnectionData? = state.value

private fun webinarOptionVisibleModeWaiting(state: State<Boolean?>): Boolean? = state.value

private fun webinarOptionVisibleConferenceData(state: State<ConferanceData?>): ConferanceData? = state.value

private fun whiteBoardVisibleConnectionData(state: State<ConnectionData?>): ConnectionData? = state.value

private fun whiteBoardVisibleModeWaiting(state: State<Boolean?>): Boolean? = state.value

private fun whiteBoardVisibleModePassive(state: State<Boolean?>): Boolean? = state.value

private fun whiteBoardVisibleModeActive(state: State<Boolean?>): Boolean? = state.value

private fun whiteBoardVisibleSmartAppEvent(state: State<SmartAppEventData?>): SmartAppEventData? = state.value

/**
 * Used by snapShotOptionVisible for its waiting test.
 */
private fun snapShotOptionVisibleModeWaiting(state: State<Boolean?>): Boolean? = state.value

private fun snapShotOptionVisibleConferenceData(state: State<ConferanceData?>): ConferanceData? = state.value

/**
 * Used by visibilityOfTranscriptionOption for both the feature flag and the media server test.
 */
private fun visibilityOfTranscriptionOptionConferenceData(state: State<ConferanceData?>): ConferanceData? = state.value

private fun visibilityOfTranscriptionOptionModeWaiting(state: State<Boolean?>): Boolean? = state.value

private fun visibilityOfViewTranscriptionOptionConferenceData(state: State<ConferanceData?>): ConferanceData? = state.value

private fun visibilityOfViewTranscriptionOptionModeWaiting(state: State<Boolean?>): Boolean? = state.value

/**
 * Returns the notification flag that gates the live transcription viewer row.
 */
private fun visibilityOfViewTranscriptionOptionShowNotification(state: State<Boolean?>): Boolean? = state.value
