/*
 * Renders the audio-only view of a meeting from the state held in an SfuMeetingViewModel.
 * AudioOnlyScreen stores the view model it is given in a file-level variable and then shows one of
 * three screens: waiting, the meeting itself, or loading. AudioOnlyScreenForMeeting works out
 * which participant to show as the speaker, then lays out a content-share panel and a speaker
 * panel, stacked in portrait and side by side in landscape. Outside picture-in-picture it also
 * overlays notifications, a message indicator and a watermark. The other functions here read the
 * view model through that shared variable, several of them with !!, so they depend on
 * AudioOnlyScreen having set it first.
 */
package com.jalronex.jetpackui.screens.meetingv2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.screens.capitalizeWords
import com.jalronex.jetpackui.screens.meetingv2.meetingnotifications.MeetingNotificationCompose
import com.jalronex.jetpackui.screens.meetingv2.sfu.MeetingMessageIndicator
import com.jalronex.jetpackui.uicomponents.RoundedImageView
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.utils.isOrientationPortrait
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis
import kotlinx.coroutines.delay
import vc.lib.entity.CowatchData
import vc.lib.entity.Participant

/**
 * Shared by every function in this file. AudioOnlyScreen sets it on each composition, and the
 * other functions read it instead of taking the view model as a parameter.
 */
private var currentViewModel: SfuMeetingViewModel? = null

@Composable
fun AudioOnlyScreen(
    viewModel: SfuMeetingViewModel,
    it: PaddingValues
) {

    // Assigned on every recomposition, so the functions called below always see the view model
    // passed most recently.
    currentViewModel = viewModel
    // The scaffold's bottom inset is passed down so the notifications and watermark are lifted
    // above whatever occupies the bottom of the screen.
    val bottomPadding = it.calculateBottomPadding()

    // observeAsState recomposes this function when the waiting flag changes. Its value is null
    // until the LiveData holds one, and null falls through to the participant checks below.
    val modeWaiting = currentViewModel!!.modeWaitingLiveData.observeAsState()
    // These are read directly as collections when this function composes, not through
    // observeAsState, and are only tested for emptiness here.
    val activeParticipantsLiveData = currentViewModel?.activeParticipantLiveData
    val passiveParticipantsLiveData = currentViewModel?.passiveParticipantLiveData

    val configuration = LocalConfiguration.current
    val isLandscape =
        configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE

    // Half the screen height in landscape and half the screen width in portrait, for example 360dp
    // wide in portrait gives 180dp.
    var topPadding = if (isLandscape)
        configuration.screenHeightDp.dp / 2f
    else
        configuration.screenWidthDp.dp / 2f

    // The waiting flag takes priority. Otherwise, any participant in either the active or the
    // passive list shows the meeting, and two empty or null lists show the loading screen.
    if (modeWaiting.value == true) {
        WaitingScreenCompose(currentViewModel)
    } else if (KotlinUtlis.isNotNullOrEmpty(activeParticipantsLiveData) || KotlinUtlis.isNotNullOrEmpty(
            passiveParticipantsLiveData
        )
    ) {
        AudioOnlyScreenForMeeting(bottomPadding)
    } else {
        MeetingLoadingScreen(currentViewModel)
    }

}


@Composable
fun AudioOnlyScreenForMeeting(bottomPadding: Dp) {

    // Each observed value drives part of the layout below: the share state, the cowatch payload,
    // the picture-in-picture flag and the two speaker sources.
    val cowatchStatus = currentViewModel!!.cowatchStatus.observeAsState()
    val screenShareStatus =
        currentViewModel!!.screenShareStatusMutableLiveData.observeAsState()
    val contentShareData = currentViewModel!!.cowatchDataMutableLiveData.observeAsState()
    val pipModeStatus = currentViewModel!!.pictureInPictureModeEnabled.observeAsState()

    val activeParticipantsLiveData = currentViewModel?.activeParticipantLiveData
    val userSpeakData = currentViewModel!!.userSpeakLiveDataForAudioOnly.observeAsState()

    val speakParticipantData = currentViewModel!!.speakParticipantForAudioOnly.observeAsState()
    // Remembered across recompositions, but the selection chain below overwrites it on every
    // composition, so it always reflects the current speaker sources and participant list.
    val speakerParticipant = remember { mutableStateOf<Participant?>(null) }

    val isPortrait = isOrientationPortrait()
    val configuration = LocalConfiguration.current

    // for speaker participant
    if (KotlinUtlis.isNotNullOrEmpty(userSpeakData.value?.name) ||
        KotlinUtlis.isNotNullOrEmpty(speakParticipantData.value?.name)
    ) {
        // show speaker avatar screen
        if (KotlinUtlis.isNotNullOrEmpty(speakParticipantData.value?.name)) {
            // Priority order: speakParticipantData if that participant is in the active list, then
            // userSpeakData if that participant is in the active list, then the fallback based on
            // the participant list.
            if (isParticipantAvailableInActiveParticipantList(speakParticipantData.value)) {
                speakerParticipant.value = speakParticipantData.value
            } else if (KotlinUtlis.isNotNullOrEmpty(userSpeakData.value?.name)) {
                if (isParticipantAvailableInActiveParticipantList(userSpeakData.value)) {
                    speakerParticipant.value = userSpeakData.value
                } else if (currentViewModel?.isPassive() == true || currentViewModel?.isActivePassive() == true) {
                    // Passive and active-passive viewers take the first active participant whose
                    // callID is not their own, or null when the list is empty.
                    if (KotlinUtlis.isNotNullOrEmpty(activeParticipantsLiveData)) {
                        speakerParticipant.value =
                            activeParticipantsLiveData?.firstOrNull { it.callID != currentViewModel?.conferenceManager?.me()?.callID }
                    } else {
                        speakerParticipant.value = null
                    }
                } else {
                    // Other users need more than one active participant, so that someone besides
                    // themselves exists. For example, the list [me, A] picks A, while [me] alone
                    // gives null and shows the holding screen.
                    if (KotlinUtlis.isNotNullOrEmpty(activeParticipantsLiveData) && activeParticipantsLiveData!!.size > 1) {
                        speakerParticipant.value =
                            activeParticipantsLiveData.firstOrNull { it.callID != currentViewModel?.conferenceManager?.me()?.callID }
                    } else {
                        speakerParticipant.value = null
                    }
                }
            } else {
                // Same fallback as above, used when speakParticipantData is not in the active list
                // and userSpeakData has no name.
                if (currentViewModel?.isPassive() == true || currentViewModel?.isActivePassive() == true) {
                    if (KotlinUtlis.isNotNullOrEmpty(activeParticipantsLiveData)) {
                        speakerParticipant.value =
                            activeParticipantsLiveData?.firstOrNull { it.callID != currentViewModel?.conferenceManager?.me()?.callID }
                    } else {
                        speakerParticipant.value = null
                    }
                } else {
                    if (KotlinUtlis.isNotNullOrEmpty(activeParticipantsLiveData) && activeParticipantsLiveData!!.size > 1) {
                        speakerParticipant.value =
                            activeParticipantsLiveData.firstOrNull { it.callID != currentViewModel?.conferenceManager?.me()?.callID }
                    } else {
                        speakerParticipant.value = null
                    }
                }
            }
        } else if (KotlinUtlis.isNotNullOrEmpty(userSpeakData.value?.name)) {
            // Reached only when speakParticipantData has no name. userSpeakData is used if that
            // participant is active, and otherwise the same list-based fallback applies.
            if (isParticipantAvailableInActiveParticipantList(userSpeakData.value)) {
                speakerParticipant.value = userSpeakData.value
            } else if (currentViewModel?.isPassive() == true || currentViewModel?.isActivePassive() == true) {
                if (KotlinUtlis.isNotNullOrEmpty(activeParticipantsLiveData)) {
                    speakerParticipant.value =
                        activeParticipantsLiveData?.firstOrNull { it.callID != currentViewModel?.conferenceManager?.me()?.callID }
                } else {
                    speakerParticipant.value = null
                }
            } else {
                if (KotlinUtlis.isNotNullOrEmpty(activeParticipantsLiveData) && activeParticipantsLiveData!!.size > 1) {
                    speakerParticipant.value =
                        activeParticipantsLiveData.firstOrNull { it.callID != currentViewModel?.conferenceManager?.me()?.callID }
                } else {
                    speakerParticipant.value = null
                }
            }
        }
    } else if (currentViewModel?.isPassive() == true || currentViewModel?.isActivePassive() == true) {
        // No speaker data at all: passive and active-passive viewers still show the first other
        // active participant.
        if (KotlinUtlis.isNotNullOrEmpty(activeParticipantsLiveData)) {
            speakerParticipant.value =
                activeParticipantsLiveData?.firstOrNull { it.callID != currentViewModel?.conferenceManager?.me()?.callID }
        } else {
            speakerParticipant.value = null
        }
    } else {
        // Non-passive users with no speaker data need at least two active participants before
        // anyone is shown.
        if (KotlinUtlis.isNotNullOrEmpty(activeParticipantsLiveData) && activeParticipantsLiveData!!.size > 1) {
            speakerParticipant.value =
                activeParticipantsLiveData.firstOrNull { it.callID != currentViewModel?.conferenceManager?.me()?.callID }
        } else {
            speakerParticipant.value = null
        }
    }

    // for screen share
    val participant = currentViewModel?.activeParticipantLiveData?.find {
        // The first active participant flagged as presenter supplies the name shown in the share
        // panel. When there is none, the share panel is hidden.
        it.presenter
    }

    Box(
        modifier = Modifier
            .fillMaxSize(), contentAlignment = Alignment.TopStart

    ) {

        // Portrait stacks the panels in a Column and landscape places them in a Row. deviceWidth
        // is the screen width in portrait and the screen height in landscape, and it sizes the
        // icons and text inside each panel.
        if (isPortrait) {
            val deviceWidth = configuration.screenWidthDp.dp
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(R.color.always_black))
            ) {
                // Shown only while screen share or cowatch is active and a named presenter exists.
                // This guard is what lets ScreenshareCompose read participant.name with !!.
                if ((screenShareStatus.value == true || cowatchStatus.value == true) &&
                    participant != null && KotlinUtlis.isNotNullOrEmpty(participant.name)
                ) {
                    // Both panels use weight 1f, so when both are present they split the available
                    // space equally, and a single panel fills it.
                    ScreenshareCompose(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(colorResource(R.color.meeting_bg))
                            .weight(1f),
                        participant,
                        deviceWidth,
                        contentShareData.value, cowatchStatus.value
                    )
                }

                // A named speaker gets the avatar panel. Otherwise, the holding message takes the
                // same weighted slot.
                if (KotlinUtlis.isNotNullOrEmpty(speakerParticipant.value?.name)) {
                    SpeakerCompose(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(colorResource(R.color.meeting_bg))
                            .weight(1f),
                        speakerParticipant.value,
                        deviceWidth
                    )
                } else {
                    Box(modifier = Modifier.weight(1f)) {
                        MeetingHoldingScreenAudioOnly()
                    }
                }
            }
        } else {
            // In landscape the screen height is passed as the sizing base, so the panels scale to
            // the shorter dimension of a typical phone held sideways.
            val deviceWidth = configuration.screenHeightDp.dp
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(R.color.always_black)),
            ) {
                if ((screenShareStatus.value == true || cowatchStatus.value == true) &&
                    participant != null && KotlinUtlis.isNotNullOrEmpty(participant.name)
                ) {
                    ScreenshareCompose(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(colorResource(R.color.meeting_bg))
                            .weight(1f),
                        participant,
                        deviceWidth,
                        contentShareData.value, cowatchStatus.value
                    )
                }

                if (KotlinUtlis.isNotNullOrEmpty(speakerParticipant.value?.name)) {

                    SpeakerCompose(
                        modifier = Modifier
                            .fillMaxSize()
                            .weight(1f)
                            .background(colorResource(R.color.meeting_bg)),
                        speakerParticipant.value,
                        deviceWidth
                    )
                } else {
                    Box(modifier = Modifier.weight(1f)) {
                        MeetingHoldingScreenAudioOnly()
                    }
                }
            }
        }

        // Overlays appear only when the picture-in-picture flag is explicitly false. A null value,
        // before the LiveData has emitted, hides them as well.
        if (pipModeStatus.value == false) {
            //Use to show meeting notifications
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = dimensionResource(R.dimen.watermark_icon_height) + bottomPadding),
                contentAlignment = Alignment.BottomEnd
            ) {
                // The enclosing Box's bottom padding is the watermark icon height plus the
                // scaffold inset, so notifications sit just above the watermark.
                MeetingNotificationCompose(currentViewModel!!)
            }
            //Use to show overlay message and vconsol water mark
            Column(
                Modifier.align(Alignment.BottomEnd),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The message indicator and watermark are anchored at the bottom-end corner of the
                // outer Box and drawn over the panels.
                MeetingMessageIndicator(currentViewModel)
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    // Receives this ColumnScope and the bottom inset so the watermark can position
                    // itself within this column.
                    MeetingpageWatermark(this, bottomPadding, currentViewModel)
                }
            }
        }
    }
}


/**
 * Matches participants by callID against the shared view model's active list. A null participant
 * compares against a null callID, so it counts as available only if some active participant also
 * has a null callID.
 */
fun isParticipantAvailableInActiveParticipantList(participant: Participant?): Boolean {
    return currentViewModel?.activeParticipantLiveData?.find { it.callID == participant?.callID } != null
}

@Composable
fun MeetingHoldingScreenAudioOnly() {
    // Picture-in-picture shrinks the holding message to fit the small window.
    val pipModeStatus = currentViewModel?.pictureInPictureModeEnabled!!.observeAsState()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.meeting_bg)), Alignment.Center
    ) {
        // Uses 12sp and up to 4 lines in picture-in-picture, and 24sp with 2 lines otherwise.
        vconsolTextview(
            text = stringResource(R.string.audio_only_meeting_holding_screen),
             if(pipModeStatus.value == true) 12.sp else 24.sp, TextAlign.Center,
            modifier = Modifier.padding(24.dp),
             if(pipModeStatus.value == true) 4 else 2, Color.White, FontWeight.Bold,
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ScreenshareCompose(
    modifier: Modifier, participant : Participant? = null, deviceWidth: Dp,
    cowatchData: CowatchData?,
    cowatchStatus: Boolean?,
) {

    // For cowatch, the label is the payload's type, or a fallback string when the data or its type
    // is null. For plain screen share, it is a fixed screen-share string.
    val type = if(cowatchStatus == true){
        cowatchData?.type?:stringResource(R.string.audio_only_content_share)
    }else{
        stringResource(R.string.audio_only_share_screen)

    }
    // Acts as a click debounce: a click clears the flag, and the effect below restores it.
    var isButtonEnabled  = remember {
        mutableStateOf(true)
    }

    // Keyed on the flag, so the effect restarts each time the flag changes. After a click sets it
    // false, it waits 2000 ms and re-enables, so further taps within those 2 s are ignored.
    LaunchedEffect(isButtonEnabled.value) {
        if(!isButtonEnabled.value){
            delay(2000)
            isButtonEnabled.value = true
        }

    }
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier.padding(bottom = 8.dp)
    ) {
        Column (
            modifier = Modifier
                .fillMaxHeight()
                .padding(vertical = 24.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ){
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                // The icon is a third of deviceWidth, for example 120dp on a 360dp base.
                RoundedImageView(
                    imageViewSize = deviceWidth/3f,
                    painter = painterResource(id = R.drawable.ic_content_share_nofify))

                // Relies on the caller having checked that the presenter has a non-empty name,
                // because both !! would throw on null. The font is deviceWidth/20, for example
                // 18sp on a 360dp base.
                vconsolTextview(
                    text = "${participant!!.name!!} ${stringResource(R.string.audio_only_screen_share_message)} $type",
                    fontSize = ( deviceWidth.value/20).sp, modifier = Modifier.padding(horizontal = dimensionResource(
                        R.dimen.dimen_16dp
                    ))
                    , maxLines = 1, fontColor = Color.White, fontWeightFont = FontWeight.Bold,
                )
                vconsolTextview(
                    text = stringResource(R.string.audio_only_show_content_share),
                    fontSize = (deviceWidth.value/20).sp,
                    fontColor = AppTheme.colors.bgBrandPrimary,
                    modifier = Modifier.combinedClickable(
                        onClick = {
                            if(isButtonEnabled.value) {
                                isButtonEnabled.value = false
                                // A cowatch share whose type is not documentCamera and whose video
                                // provider is not content opens a viewer through meetingHelper.
                                // Every other case, including plain screen share, posts true to
                                // showScreenShareInAudioCallLivedata.
                                if(cowatchStatus == true &&
                                    cowatchData?.type != "documentCamera" &&
                                    cowatchData?.video?.provider != "content" ){
                                    currentViewModel?.meetingHelper?.openRequirdViewerBasedOnType()
                                } else {
                                    // postValue hands the value to the LiveData asynchronously, so
                                    // observers receive it on the main thread after this click
                                    // handler returns.
                                    currentViewModel?.showScreenShareInAudioCallLivedata?.postValue(
                                        true
                                    )
                                }
                            }
                        },
                        onLongClick = {},
                        onDoubleClick = {}
                    ) .padding(horizontal = dimensionResource(
                        R.dimen.dimen_16dp
                    )),
                    maxLines = 1,
                    fontWeightFont = FontWeight.Bold,
                )
            }

            // The description wraps the same type label between two fixed strings. Its font is
            // deviceWidth/24, for example 15sp on a 360dp base.
            val text = "${stringResource(R.string.audio_only_screenshare_description_start)} $type ${stringResource(R.string.audio_only_screenshare_description_end)}"
            vconsolTextview(
                text = text,
                fontSize = (deviceWidth.value/24).sp,
                fontColor = Color.White,
                modifier = Modifier.padding(horizontal = dimensionResource(
                R.dimen.dimen_16dp
            )),
                horizontalAlignment = TextAlign.Center
            )
        }
    }

}

@Composable
fun SpeakerCompose(
    modifier: Modifier = Modifier,
    participant: Participant? = null, deviceWidth: Dp
) {

    val pipModeStatus = currentViewModel?.pictureInPictureModeEnabled!!.observeAsState()
    val vadStatus = currentViewModel!!.vadVisibilityLiveData.observeAsState()
    val modeWaiting = currentViewModel!!.modeWaitingLiveData.observeAsState()

    var showVadBorder = remember { mutableStateOf(false) }
    // The border is shown only while VAD is visible, the waiting flag is exactly false, and the
    // view model has a non-empty speakerName. Any other state hides it.
    showVadBorder.value = if (vadStatus.value!! && modeWaiting.value == false) {
        currentViewModel?.speakerName!!.isNotEmpty()
    } else { false }

    //Used for animating
    val emitChange = remember { mutableStateOf(false) }
    // Animates between deviceWidth and deviceWidth + 50dp over 500 ms. With a 360dp base, the
    // avatar (animatedDp/3) swings between 120dp and about 136.7dp, and the name font
    // (animatedDp/12) between 30sp and about 34.2sp.
    val animatedDp = animateDpAsState(
        targetValue = if (emitChange.value)
            deviceWidth else 50.dp + deviceWidth,
        animationSpec = tween(500), label = "padding"
    )

    // Without a non-empty name nothing is drawn, which also keeps the !! reads below from
    // throwing.
    if (KotlinUtlis.isNotNullOrEmpty(participant?.name )) {
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = modifier,
            ) {
                val name = participant!!.name!!
                // The avatar shows the first character of the capitalized name, for example "jane
                // doe" shows J.
                val image = name.capitalizeWords()?.first().toString()
                RoundedImageView(
                    imageViewSize = animatedDp.value / 3,
                    text = image
                )

                vconsolTextview(
                    text = name,
                    fontSize = (animatedDp.value.value / 12).sp,
                    modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.dimen_16dp))
                    ,  fontColor = Color.White, fontWeightFont = FontWeight.Bold, maxLines = 1
                )
            }
            if (showVadBorder.value) {
                // Because this effect sits inside the if, it starts when the border appears and is
                // cancelled when the border disappears. emitChange flips every 500 ms, making the
                // avatar and name pulse in step with the animation length.
                LaunchedEffect(Unit) {
                    while (true) {
                        delay(500)
                        emitChange.value = !emitChange.value
                    }
                }

                // Drawn after the Column inside the same Box, so the border overlays the speaker
                // content.
                showVadBorder()
            }
        }
    }
}

@Composable
fun showVadBorder() {

    val isVisible = remember { mutableStateOf(true) }
    val coroutineScope = rememberCoroutineScope()

    // Flips visibility every 600 ms, and each flip fades over 300 ms, so the border blinks for as
    // long as it is in composition.
    LaunchedEffect(Unit) {
        while (true) {
            delay(600) // Delay before each toggle
            isVisible.value = !isVisible.value
        }
    }

    val pipModeStatus = currentViewModel?.pictureInPictureModeEnabled!!.observeAsState()
    AnimatedVisibility(isVisible.value, enter = fadeIn(animationSpec = tween(300))
        , exit = fadeOut(animationSpec = tween(300))) {
        // An empty Column that exists only to draw the rounded brand-coloured border: 2dp thick in
        // picture-in-picture and 4dp otherwise, inset 2dp from the edges.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(2.dp)
                .border(
                 if(pipModeStatus.value == true) 2.dp else 4.dp,
                    AppTheme.colors.bgBrandPrimary, RoundedCornerShape(12.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
        }
    }
}
