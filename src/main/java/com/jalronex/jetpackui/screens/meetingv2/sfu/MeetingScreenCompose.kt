/*
 * Builds the Compose UI for a meeting. MeetingScreenCompose stores the SfuMeetingViewModel it is
 * given in the file-level viewModel, and most other composables here read that variable, so it
 * must compose first. It layers a Scaffold with a sliding bottom bar, an overlay column with the
 * header, mute status and speaker indicator, and an optional audio-only dialog.
 * meetingScreenContent maps the view model's LiveData to a MeetingScreens value through a
 * LaunchedEffect and draws the matching screen. For the "V2" media server, arrangeVideos splits
 * the remote tiles into pager pages and lays them out by tile count; any other server value goes
 * to the MCU screens.
 */
package com.jalronex.jetpackui.screens.meetingv2.sfu

import androidx.compose.foundation.ExperimentalFoundationApi
import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.jalronex.jetpackui.screens.meetingv2.AudioOnlyScreen
import com.jalronex.jetpackui.screens.meetingv2.CameraMicMuteStatus
import com.jalronex.jetpackui.screens.meetingv2.CameraPipPreview
import com.jalronex.jetpackui.screens.meetingv2.InternalReconnectionScreen
import com.jalronex.jetpackui.screens.meetingv2.MeetingHoldingScreen
import com.jalronex.jetpackui.screens.meetingv2.MeetingLoadingScreen
import com.jalronex.jetpackui.screens.meetingv2.MeetingPageHeader
import com.jalronex.jetpackui.screens.meetingv2.MeetingpageWatermark
import com.jalronex.jetpackui.screens.meetingv2.SpeakerVadCompose
import com.jalronex.jetpackui.screens.meetingv2.WaitingScreenCompose
import com.jalronex.jetpackui.screens.meetingv2.mcu.McuMeetingScreen
import com.jalronex.jetpackui.screens.meetingv2.mcu.McuScreenshareScreen
import com.jalronex.jetpackui.screens.meetingv2.meetingnotifications.MeetingNotificationCompose
import com.jalronex.jetpackui.screens.meetingv2.transcription.TranscriptionLanguageChooserDialog
import com.jalronex.jetpackui.screens.meetingv2.transcription.TranscriptionViewerDialog
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.utils.cameraPreviewVisibility
import com.jalronex.jetpackui.utils.getPagerCount
import com.jalronex.jetpackui.utils.halfSizeOfScreenWidth
import com.jalronex.jetpackui.utils.isOrientationPortrait
import com.jalronex.jetpackui.utils.meetingPageBottomPaddingAdjust
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.entity.ChatTypeData
import com.jalronex.vconsol.ui.meetingv2.entity.RemoteVideos
import com.jalronex.vconsol.ui.meetingv2.sfu.VideoContainer
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis
import com.vc.lib.ThreeVideoPreviewCompose
import com.vc.lib.TwoVideoPreviewCompose
import kotlinx.coroutines.flow.distinctUntilChanged
import org.webrtc.EglBase
import vc.lib.core.lib.MediaContainer

/**
 * Shared by the composables in this document and mostly read with !!. MeetingScreenCompose assigns
 * it on every composition, so calling the others before it has composed once throws a
 * NullPointerException.
 */
internal var viewModel: SfuMeetingViewModel? = null

/**
 * The argument must be non-null, because the first observeAsState call unwraps it with !!. Each
 * observed State recomposes this function when its LiveData posts.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MeetingScreenCompose(sfuMeetingViewModel: SfuMeetingViewModel?) {
    viewModel = sfuMeetingViewModel
    val modeWaiting = sfuMeetingViewModel!!.modeWaitingLiveData.observeAsState()
    val isPipMode = viewModel!!.pictureInPictureModeEnabled.observeAsState()
    val connectionData = viewModel!!.connectionDataMutableLiveData.observeAsState()

    val meetingTopBarInteractionSource = remember { MutableInteractionSource() }
    val shouldShowControls = viewModel!!.shouldShowControls.observeAsState()
    val screenShareStatus = viewModel!!.screenShareStatusMutableLiveData.observeAsState()
    val showScreenShareInAudioCall = viewModel!!.showScreenShareInAudioCallLivedata.observeAsState()
    val showAudioOnlyDialog = viewModel!!.showAudioOnlyAlertDialog.observeAsState()


    // One 1000 ms tween is shared by the bottom bar and header slides, so both move in step.
    val sizeSpec =
        tween<IntOffset>(1000)
    val localDensity = LocalDensity.current

    // Children of this Box draw in order: the Scaffold at the bottom, then the overlay Column,
    // then the audio-only dialog on top.
    Box(modifier = Modifier.fillMaxSize()){
        // A single tap anywhere on the meeting runs ResetMeetingControlsAction and a double tap
        // runs BoxClickLogAction. indication is null, so no ripple is drawn.
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .combinedClickable(
                    interactionSource = meetingTopBarInteractionSource,
                    indication = null,
                    onDoubleClick = {
                        BoxClickLogAction()
                    },
                    onClick = {
                        ResetMeetingControlsAction()
                    }
                ),
            bottomBar = {
                AnimatedVisibility(
                    visible = shouldShowControls.value ?: true,
                    enter = slideInVertically(
                        animationSpec = sizeSpec,
                        initialOffsetY = { with(localDensity) { 100.dp.roundToPx() } }
                    ),
                    exit = slideOutVertically(
                        animationSpec = sizeSpec,
                        targetOffsetY = { with(localDensity) { 100.dp.roundToPx() } }
                    )
                ){
                    // The enclosing AnimatedVisibility slides the bar 100dp down out of view.
                    // While shouldShowControls is still null, the bar counts as visible.
                    MeetingBottomBar(viewModel, isPipMode.value, connectionData.value, modeWaiting.value)
                }
            },
            floatingActionButton = {},
            backgroundColor = colorResource(R.color.meeting_bg)
        ) {
            // An audio-only call shows the regular content only while a screen share is active and
            // showScreenShareInAudioCall is true. Any other audio-only state shows
            // AudioOnlyScreen.
            if (viewModel?.conferenceData?.audioOnlyCall == true && screenShareStatus.value == true && showScreenShareInAudioCall.value == true){
                ///show normal screenshare ui
                meetingScreenContent(it)

            }else if (viewModel?.conferenceData?.audioOnlyCall == true ){
                ///show audio only center ui
                viewModel?.showScreenShareInAudioCallLivedata?.postValue(false)
                // Posting false here and in the branch below clears the screen-share choice
                // whenever the share view is not shown, so a new share in an audio call stays
                // hidden until the flag is set true again. The post repeats on every recomposition
                // of these branches.
                AudioOnlyScreen(viewModel!!, it)

            }else{
                ///show normal meeting screen
                viewModel?.showScreenShareInAudioCallLivedata?.postValue(false)

                meetingScreenContent(it)
            }


            // Both transcription dialogs are composed on every branch and come after the content,
            // so they draw over it.
            TranscriptionViewerDialog(viewModel)
            TranscriptionLanguageChooserDialog(viewModel)

        }

        // This column draws over the Scaffold, so its items sit above the video area and the
        // bottom bar.
        Column {

            // This mirrors the bottom bar: it slides 100dp upward out of view with the same tween.
            AnimatedVisibility(
                visible = shouldShowControls.value ?: true,
                enter = slideInVertically(
                    animationSpec = sizeSpec,
                    initialOffsetY = { with(localDensity) { -100.dp.roundToPx() } }
                ),
                exit = slideOutVertically(
                    animationSpec = sizeSpec,
                    targetOffsetY = { with(localDensity) { -100.dp.roundToPx() } }
                )
            ){
                // The header draws only when PiP is known to be off; a null PiP value hides it.
                if (isPipMode.value == false){
                    MeetingPageHeader(viewModel = viewModel!!)
                }
            }


            // While the controls are hidden, the camera and microphone mute state stays visible at
            // the top end in place of the header.
            if (shouldShowControls.value == false && isPipMode.value == false){
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(id = R.dimen.dimen_16dp)),
                    horizontalAlignment = Alignment.End){
                    CameraMicMuteStatus(viewModel = viewModel!!)
                }
            }

            // audioOnlyCall must be exactly false, so a null conferenceData also hides the speaker
            // indicator.
            if (isPipMode.value == false && viewModel?.conferenceData?.audioOnlyCall == false){
                SpeakerVadCompose(viewModel!!)
            }

        }

        // The dialog appears only for calls that are not already audio-only. A tap outside the
        // dialog just resets the controls.
        if (showAudioOnlyDialog.value == true && viewModel?.conferenceData?.audioOnlyCall == false){
            Box(modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // Keeps clicks from reaching the meeting screen behind the dialog
                    ResetMeetingControlsAction()

                },
                contentAlignment = Alignment.Center){
                SwitchToAudioOnlyDialog()
            }
        }

    }

    BackHandler(enabled = false) {
        MeetingBackPressAction()
    }
}

/**
 * A centered card for the audio-only prompt; its body is AudioOnlyDialogContent.
 */
@Composable
fun SwitchToAudioOnlyDialog() {
    val configuration = LocalConfiguration.current
    // For example, a screen 800dp wide gives 400dp in landscape. ORIENTATION_UNDEFINED and any
    // other value fall back to the full width.
    val dialogWidth = when (configuration.orientation){
        Configuration.ORIENTATION_LANDSCAPE -> {
            //half the screen width
            configuration.screenWidthDp.dp / 2
        }
        Configuration.ORIENTATION_PORTRAIT -> {
            //full screen width
            configuration.screenWidthDp.dp
        }
        else -> {
            configuration.screenWidthDp.dp
        }
    }

    val backgroundColor = colorResource(R.color.always_white)

    // The 24dp padding comes after width in the modifier chain, so it is taken from inside
    // dialogWidth and the card surface is 48dp narrower.
    Card(
        modifier = Modifier
            .width(dialogWidth)
            .padding(24.dp),
        shape = RoundedCornerShape(10.dp),
        backgroundColor = backgroundColor
    ) {
        AudioOnlyDialogContent()
    }


}




/**
 * Draws nothing. It collects the observed meeting states and passes them, with a fresh copy of
 * chatTypesList, to updateChatTypeList.
 */
@Composable
fun setChatTabsType() {
    val allChatTabsList = ArrayList<ChatTypeData>()
    allChatTabsList.addAll(viewModel!!.chatTypesList);
    val conferenceManager = viewModel!!.conferenceManager
    val conferenceInfoState = viewModel!!.conferenceInfoMutableLiveData.observeAsState()
    val connectionDataState = viewModel!!.connectionDataMutableLiveData.observeAsState()
    val modeWaitingState = viewModel!!.modeWaitingLiveData.observeAsState()
    val demotedState = viewModel!!.demotedLiveData.observeAsState()

    // Determine isPassive
    val isPassive = if (!conferenceManager?.me()?.type.equals("passive", ignoreCase = false)) {
        // A participant whose type is exactly "passive" (case-sensitive) is always passive.
        // Otherwise, including when conferenceManager or me() is null, the current
        // modePassiveLiveData value decides; it is read once here, not observed.
        viewModel!!.modePassiveLiveData.value == true
    } else {
        true
    }

    // Get passive participants size
    val passiveParticipantsSize = viewModel!!.passiveParticipantLiveData.size

    // Call updateChatTypeList whenever any of the states or isPassive value change
    LaunchedEffect(
        modeWaitingState.value,
        conferenceManager,
        conferenceInfoState.value,
        connectionDataState.value,
        demotedState.value,
        isPassive,
        passiveParticipantsSize
    ) {
        // The effect keeps the allChatTabsList copy from the composition that launched it. Copies
        // made on later recompositions are used only after a key changes and the effect restarts.
        viewModel?.updateChatTypeList(
            allChatTabsList,
            conferenceManager,
            conferenceInfoState.value,
            connectionDataState.value,
            modeWaitingState.value,
            demotedState.value,
            isPassive,
            passiveParticipantsSize
        )
    }
}

/**
 * Draws the main meeting area inside the Scaffold padding. A LaunchedEffect picks a MeetingScreens
 * value and the body renders it; notifications, the watermark and the message indicator are added
 * unless PiP is on.
 */
@Composable
fun meetingScreenContent(it: PaddingValues) {

    // The state starts at MeetingScreen, so the first frame draws the meeting layout until the
    // effect below runs and picks the real screen.
    val currentScreen =
        remember { mutableStateOf(MeetingScreens.MeetingScreen) }
    // This bottom inset is passed to the camera preview, McuScreenshareScreen and the bottom
    // overlays.
    val bottomPadding = it.calculateBottomPadding()
    val pagerState = rememberPagerState()
    val modeActiveState = viewModel!!.modeActiveLiveData.observeAsState()
    val modePassiveState = viewModel!!.modePassiveLiveData.observeAsState()
    val modeWaitingState = viewModel!!.modeWaitingLiveData.observeAsState()
    val isScreenSharingNow = viewModel!!.screenShareStatusMutableLiveData.observeAsState()
    val isFullscreenEnabled = viewModel!!.enableFullscreenMutableLiveData.observeAsState()
    val pipLiveData = viewModel!!.pictureInPictureModeEnabled.observeAsState()
    val internalReconnectionStateLiveData = viewModel!!.internalReconnectionLiveData.observeAsState()
    val remoteVideosState = viewModel!!.remoteVideosLiveData.observeAsState()
    val mcuVideoContainerState = viewModel!!.mcuVideoContainerLiveData.observeAsState()

    // Checks run in priority order and the first true one wins. For example, with a screen share
    // and full screen both enabled, ScreenshareScreen is chosen. Only these five values are keys,
    // so changes to other states do not re-run the choice.
    LaunchedEffect(
        modeWaitingState.value,
        isScreenSharingNow.value,
        isFullscreenEnabled.value,
        remoteVideosState.value,
        mcuVideoContainerState.value
    ) {
        when {
            modeWaitingState.value == true -> {
                currentScreen.value = MeetingScreens.WaitingScreen
            }
            isScreenSharingNow.value == true -> {
                currentScreen.value = MeetingScreens.ScreenshareScreen
            }
            isFullscreenEnabled.value == true -> {
                currentScreen.value = MeetingScreens.FullScreen
            }
            remoteVideosState.value ==null && mcuVideoContainerState.value == null -> {
                // No remote videos have arrived yet
                currentScreen.value = MeetingScreens.LoadingScreen
            }
            else -> {
                currentScreen.value = MeetingScreens.MeetingScreen
            }
        }
    }




    val cameraxPreviewViewState = viewModel!!.cameraxPreviewViewLiveData.observeAsState()
    val camera2PreviewViewStete = viewModel!!.camera2PreviewViewLiveData.observeAsState()
    val videoMuteStatus = viewModel!!.videoMuteStatusLiveData.observeAsState()
    val selectedSingleVideo = viewModel!!.selectedSingleVideoMutableLiveData.observeAsState()

    val autoHidePreview = viewModel!!.autoHidePreviewEnabledLiveData.observeAsState()
    val shouldShowControls = viewModel!!.shouldShowControls.observeAsState()
    val conferenceInfoState = viewModel!!.conferenceMutableLiveData.observeAsState()


    // Decides whether the local camera preview is shown
    val shouldShowCameraPreviewState = cameraPreviewVisibility(
        modeActiveState.value!!,
        modePassiveState.value!!,
        modeWaitingState.value!!,
        isScreenSharingNow.value!!,
        videoMuteStatus.value!!,
        autoHidePreview.value!!,
        shouldShowControls.value!!
    )



    // Layout for the entire screen
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {

        // Later children draw over earlier ones, so the reconnection screen and the camera preview
        // cover the video tiles.
        when (currentScreen.value) {
            MeetingScreens.LoadingScreen -> {
                MeetingLoadingScreen(viewModel)
            }
            MeetingScreens.WaitingScreen -> {
                WaitingScreenCompose(viewModel)
            }
            MeetingScreens.MeetingScreen -> {
                // visible is always true, so the scaleIn plays only when the meeting layout first
                // enters composition.
                AnimatedVisibility(visible = true,
                    enter = scaleIn(),
                    exit = scaleOut()) {
                    // The callback ignores the container it receives and calls
                    // openVideoOptions(false).
                    handleRemoteVideos(pagerState = pagerState) {
                        viewModel!!.openVideoOptions(false) // the long-pressed tile's options (pin, full screen...)
                    }
                }

                // The !! requires internalReconnectionLiveData to hold a value whenever this
                // screen is shown.
                if (internalReconnectionStateLiveData.value!!){
                    InternalReconnectionScreen()
                }


                if (shouldShowCameraPreviewState.value)
                    CameraPipPreview(cameraxPreviewViewState.value, camera2PreviewViewStete.value, this, bottomPadding)
            }
            MeetingScreens.ScreenshareScreen -> {

                // Only the exact string "V2" selects the SFU share view; a null conference or any
                // other server value uses the MCU one.
                if (conferenceInfoState.value?.mediaServer == "V2"){
                    SfuScreenshareScreen(viewModel)
                }else{
                    McuScreenshareScreen(viewModel, bottomPadding)
                }


            }
            MeetingScreens.FullScreen -> {
              // Without a selected video, the fullscreen flag is posted false. Once the LiveData
              // delivers it, the effect above re-runs and switches to another screen.
              if (selectedSingleVideo.value != null){

                  val sharedContainer = selectedSingleVideo.value

                  FullscreenVideoCompose(onClose = {
                  },
                      video = sharedContainer!!,
                      this,
                      viewModel!!
                  )
              }else{
                  viewModel?.enableFullscreenMutableLiveData?.postValue(false)
              }



            }
            else -> {}
        }

        // These overlays need PiP to be known off; a null value hides them too. The notification
        // box is lifted by the adjusted bottom padding plus the watermark icon height, so the two
        // don't overlap.
        if (pipLiveData.value == false){
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        bottom = meetingPageBottomPaddingAdjust(bottomPadding) +
                                dimensionResource(id = R.dimen.watermark_icon_height)
                    ),
                contentAlignment = Alignment.BottomEnd
            ) {
                MeetingNotificationCompose(viewModel = viewModel!!)
            }



            // This box is anchored bottom end above the adjusted bottom padding. It holds the
            // right-aligned watermark and the message indicator.
            Box(modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomEnd)
                .padding(bottom = meetingPageBottomPaddingAdjust(bottomPadding)),
                contentAlignment = Alignment.TopStart){
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center),
                    horizontalAlignment = Alignment.End){
                    MeetingpageWatermark(this, bottomPadding, viewModel)
                }

                MeetingMessageIndicator(viewModel = viewModel)
            }

        }
    }
}

// Composable function to handle the rendering of either SFU or MCU meeting screens
@Composable
fun handleRemoteVideos(pagerState: PagerState, onNavigate: (MediaContainer) -> Unit) {

    // Remote videos are used by the SFU media server only
    val remoteVideosState = viewModel!!.remoteVideosLiveData.observeAsState()

    // The video container is used by the MCU media server only
    val mcuVideosState = viewModel!!.mcuVideoContainerLiveData.observeAsState()

    val conferenceInfoState = viewModel!!.conferenceMutableLiveData.observeAsState()


    // Nothing is drawn while the matching LiveData is still null.
    if (conferenceInfoState.value?.mediaServer == "V2"){
        //sfu media server
        remoteVideosState.value?.let {
            handleSFU(it, pagerState, onNavigate)
        }

    }else{
        mcuVideosState.value?.let {
            handleMCU(it)
        }
    }

}

/**
 * An empty container list shows MeetingHoldingScreen. Otherwise the page count comes from
 * getPagerCount(size, MAXIMUM_VIDEOS_PER_PAGE) and arrangeVideos fills each page.
 */
@Composable
fun handleSFU(it: RemoteVideos, pagerState: PagerState, onNavigate: (MediaContainer) -> Unit) {

    if (it.mediaContainer.isEmpty()){
        MeetingHoldingScreen(viewModel)
    }else{
        // Calculate the number of pages based on the total size of the media container
        val pagerCount =
            getPagerCount(it.mediaContainer.size, Constants.MAXIMUM_VIDEOS_PER_PAGE)


        // Horizontal pager for displaying multiple pages
        HorizontalPager(
            count = pagerCount, // Define the number of pages
            state = pagerState // Pager state for tracking the current position
        ) { currentPage ->
            // Display different user layouts based on the current page
            arrangeVideos(
                currentPage,
                it,
                onNavigate
            ) // Display the user layout for the current page
        }

        // Observe changes of the current page
        LaunchedEffect(pagerState, it.mediaContainer) {
            // snapshotFlow emits the current page at once, and the effect restarts when
            // mediaContainer changes by equals. So the page subscription is re-sent after each
            // list change as well as on swipes. The view model gets a 1-based number: page index 0
            // is sent as 1.
            snapshotFlow { pagerState.currentPage }
                .distinctUntilChanged()
                .collect { currentPage ->
                    viewModel?.setCurrentPage(currentPage + 1)
                    viewModel?.subscribeCurrentPageVideos(currentPage + 1)
                }
        }
    }
}

/**
 * Slices the tiles for one pager page and passes them, with the shared EglBase, to the layout
 * chooser.
 */
@Composable
fun arrangeVideos(
    currentPage:Int,
    remoteVideos: RemoteVideos,
    onNavigate: (MediaContainer) -> Unit
){

    val maxSize =  Constants.MAXIMUM_VIDEOS_PER_PAGE
    val desiredList = ArrayList<MediaContainer>()

    val listSize = remoteVideos.mediaContainer.size
    // desiredStartIndex is the exclusive end of the page. If the limit were 4, page 1 gives 8 here
    // and desiredEndIndex 7.
    val desiredStartIndex = maxSize.times(currentPage+1)
    val desiredEndIndex = desiredStartIndex - 1


    // Full page: the list reaches this page's end, so the loop takes maxSize*page through
    // maxSize*page+maxSize-1, for example 4..7 for page 1 with a limit of 4.
    if (listSize >= desiredStartIndex){
        for (i in (desiredStartIndex-maxSize)..desiredEndIndex){
            desiredList.add(remoteVideos.mediaContainer[i])
        }
    }else if(listSize >= maxSize){
        // Partial page: surplus is listSize mod maxSize and the loop runs from listSize - surplus
        // to listSize - 1. With a limit of 4 and 10 tiles on page 2, that is indices 8..9. When
        // listSize is an exact multiple, the range is empty and no tile is added.
        val surplus = listSize - listSize/maxSize*maxSize
        val desiredRevisedEndIndex = listSize - surplus
        val desiredRevisedStartIndex = listSize - surplus + surplus -1
        for (i in desiredRevisedEndIndex..desiredRevisedStartIndex ){
            desiredList.add(remoteVideos.mediaContainer[i])
        }
    }else if(listSize >=0){
        for (i in 0..listSize-1){
            desiredList.add(remoteVideos.mediaContainer[i])
        }
    }

    decideVideoLayoutsBasedOnVideoListSize(desiredList, remoteVideos.eglBase, onNavigate = onNavigate)

}

/**
 * Picks a layout by tile count. Counts 1, 2 and 3 have their own composables; every other count,
 * including 0, uses MultipleVideoPreviewCompose.
 */
@Composable
fun decideVideoLayoutsBasedOnVideoListSize(
    currentPageUserList: ArrayList<MediaContainer>,
    eglBase: EglBase,
    onNavigate: (MediaContainer) -> Unit
) {
    val remoteVideosState = viewModel!!.remoteVideosLiveData.observeAsState()

    // Selecting a tile posts false to remoteVideoVisibility and looks the id up in the full remote
    // list, not just this page. A match is stored as the single selected video and passed to
    // onNavigate; an unknown id only changes the visibility flag.
    val onItemSelect: (String) -> Unit = { selectedStringValue ->

        viewModel!!.remoteVideoVisibility.postValue(false)

        val selectedUser = remoteVideosState.value?.mediaContainer?.find { it.id == selectedStringValue }

        if (selectedUser != null){
            // Update the state with the selected user container
            viewModel!!.selectedSingleVideoMutableLiveData.postValue(selectedUser)

            // After updating, navigate to the next route
            onNavigate(selectedUser)
        }


    }

    when (currentPageUserList.size) {
        1 -> {
            // Display single video preview layout if there's only one user
            SingleVideoPreviewCompose(eglBase, currentPageUserList, viewModel, onItemSelect)
        }
        2 -> {
            // Display two video preview layout if there are two users
            TwoVideoPreviewCompose(eglBase, currentPageUserList, viewModel!!, onItemSelect)
        }
        3 -> {
            // Display three video preview layout if there are three users
            ThreeVideoPreviewCompose(eglBase, currentPageUserList, viewModel, onItemSelect)
        }
        else -> {
            // Display multiple video preview layout for any other number of users
            MultipleVideoPreviewCompose(eglBase, currentPageUserList, viewModel, onItemSelect)
        }
    }
}


/**
 * Hands the MCU container straight to McuMeetingScreen along with the shared viewModel.
 */
@Composable
fun handleMCU(videoContainer: VideoContainer) {
    McuMeetingScreen(viewModel, videoContainer)
}


/**
 * Shows a centered card with an icon, the message and an optional close button when the
 * indicator's message passes KotlinUtlis.isNotNullOrEmpty. A null viewModel throws at the !! on
 * meetingMessageIndicator.
 */
@Composable
fun MeetingMessageIndicator(viewModel: SfuMeetingViewModel?){

    val modelData = viewModel?.meetingMessageIndicator!!.observeAsState()
    val maxWidth = if (isOrientationPortrait()){
        val configuration = LocalConfiguration.current
        Dp(configuration.screenWidthDp.toFloat())
    }else{
        halfSizeOfScreenWidth()
    }

    if (modelData.value != null && KotlinUtlis.isNotNullOrEmpty(modelData.value?.message)){
        Row(modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top){
            Card(
                modifier = Modifier.padding(dimensionResource(id = R.dimen.dimen_16dp)),
                shape = RoundedCornerShape(4.dp),
                backgroundColor = colorResource(R.color.low_network_toast_bg),
                elevation = 4.dp
            ) {
                Row(
                    modifier = Modifier
                        .padding(dimensionResource(id = R.dimen.dimen_16dp)),
                    horizontalArrangement = Arrangement.Center
                ){
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.dimen_16dp)),
                        verticalAlignment = Alignment.CenterVertically
                    ){
                        // icon is unwrapped with !!, so every message shown must come with a
                        // drawable id.
                        vconsolIcon(
                            painter = painterResource(id = modelData.value?.icon!!),
                            modifier = Modifier.size(24.dp),
                            contentScale = ContentScale.Fit,
                            colorFilter = ColorFilter.tint(Color.White)
                        )

                        vconsolTextview(text = modelData.value?.message!!, modifier = Modifier, color = Color.White)

                        if (modelData.value!!.isCloseButtonNeeded){
                            // The click runs the function returned by
                            // ClearMeetingMessageIndicator(viewModel), which is why a second pair
                            // of parentheses follows the call.
                            vconsolIcon(
                                painter = painterResource(id = R.drawable.ic_close),
                                modifier = Modifier
                                    .size(24.dp)
                                    .clickable(
                                        interactionSource = MutableInteractionSource(),
                                        indication = null
                                    ) { ClearMeetingMessageIndicator(viewModel)() },
                                contentScale = ContentScale.Fit,
                                colorFilter = ColorFilter.tint(color = Color.White)
                            )
                        }
                    }
                }
            }
        }
    }

}
