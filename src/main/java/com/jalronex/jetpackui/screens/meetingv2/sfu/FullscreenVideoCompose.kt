/*
 * Shows one participant's media full screen, either as live video or as a placeholder tile.
 * FullscreenVideoCompose asks the container for high-quality video. It then draws into a
 * VConsolVideoView through the container's proxy sink, or shows VideoMutedTile when the
 * participant is marked video-muted or no sink exists. getMyVideoState finds that muted flag by
 * matching the container id against each participant's callID. All tap targets flip one shared
 * controls-visible flag, which an effect clears again three seconds after it turns on. Long press
 * opens video options through the view model, and both the exit icon and system back call onClose.
 */
package com.jalronex.jetpackui.screens.meetingv2.sfu

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

import com.jalronex.jetpackui.screens.capitalizeWords
import com.jalronex.jetpackui.uicomponents.RoundedImageView
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.utils.isOrientationPortrait
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel

import kotlinx.coroutines.delay

import org.webrtc.RendererCommon

import vc.lib.core.lib.MediaContainer
import vc.lib.core.sfu.VideoQuality
import vc.lib.core.video.VConsolVideoView
import vc.lib.entity.Participant

/**
 * The caller decides what onClose does; this composable only reports the exit, from either the
 * icon or the back gesture, and never removes itself.
 */
@Composable
fun FullscreenVideoCompose(
    onClose: () -> Unit,
    video: MediaContainer,
    boxScope: BoxScope,
    viewModel: SfuMeetingViewModel,
    type: RendererCommon.ScalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT
) {
    var haptic = LocalHapticFeedback.current
    val isControlVisible = remember { mutableStateOf(true) }
    // Observed from the view model's LiveData, so eglBase stays null until a value has been posted
    // and each new value recomposes this function.
    val eglBase by viewModel.meetingEglMutableLiveData.observeAsState()
    // The effect is keyed on eglBase, so the HIGH-quality subscription runs on first composition
    // and again whenever the observed EGL value changes, including while it is still null.
    LaunchedEffect(eglBase) {
        video.subscribeVideo(VideoQuality.HIGH)
    }
    // Starts false so that the scaleIn enter animation has a hidden state to animate from when the
    // target is switched to true below.
    val transitionState = remember {
        MutableTransitionState(false)
    }

    // Get video state
    val activeParticipantLiveData = viewModel.activeParticipantLiveData
    // The non-null assertion throws NullPointerException if the container has no id, before
    // anything is drawn.
    val id = video.id!!
    // The result is null when no participant matches, and null counts as not muted, so video is
    // still shown whenever a proxy sink exists.
    val myVideoState = getMyVideoState(activeParticipantLiveData, id)
    // Set during composition rather than in an effect; repeating it on later recompositions keeps
    // the target at true, so the enter animation plays once.
    transitionState.targetState = true
    // Fullscreen container; tapping toggles the controls
    val context = LocalContext.current.applicationContext

    // This outer box catches taps that land outside the video or tile, so the controls can be
    // toggled from anywhere on screen.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                // Each tap inverts the flag; the timer effect below then restarts because its key
                // changed.
                detectTapGestures {
                    isControlVisible.value = !isControlVisible.value
                }
            },
        contentAlignment = Alignment.Center
    ) {
        AnimatedVisibility(
            visibleState = transitionState,
            modifier = Modifier.align(alignment = Alignment.Center),
            enter = scaleIn(),
            exit = scaleOut()
        ) {
            // Video content area
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                // Video surface view
                if (myVideoState != true && video.proxyVideoSink != null) {

                    // The factory runs only when the view is first created. The eglBase seen here
                    // is the value at that moment, and if it is null the view is initialised
                    // later in update.
                    AndroidView(
                        factory = { context1 ->
                            var v = VConsolVideoView(context)
                            eglBase?.let {
                                // Initialising only when the view is not yet initialised keeps the
                                // factory from repeating work that initlizeIfNeeded in update may
                                // also do.
                                if (!v.initlized){
                                    try {
                                        v.initlize(it,type)
                                    }catch (ex:Exception){
                                        // A failed initialisation is printed; the view is
                                        // still added to the layout but not attached as a sink.
                                        ex.printStackTrace()
                                    }
                                }
                            }
                            v
                        },
                        modifier = Modifier
                            .clip(RoundedCornerShape(10.dp))
                            .pointerInput(Unit) {
                                // The video surface has its own gesture handler so that long press
                                // can open the options; its tap toggles the same shared flag as
                                // the outer box.
                                detectTapGestures(onLongPress = {
                                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                    viewModel.openVideoOptions(true)
                                }, onTap = {
                                    isControlVisible.value = !isControlVisible.value
                                }
                                )
                            },
                        update = { view ->
                            view.initlizeIfNeeded(eglBase, type)
                            if (view.initlized) {
                                // The sink is pointed at this view only once it reports
                                // initialised. Because update reruns on recomposition, an EGL
                                // context that arrives after the factory ran still ends in the
                                // view being initialised and attached.
                                video.proxyVideoSink?.setTarget(view)
                            }
                        },
                    )
                } else {
                    // The shared MutableState is passed down so taps on the tile toggle the same
                    // overlay as taps on the video.
                    VideoMutedTile(video, viewModel, isControlVisible)
                }
            }
        }
        // Fullscreen controls overlay
        AnimatedVisibility(
            isControlVisible.value,
            modifier = Modifier
                .align(alignment = Alignment.BottomStart)
                .background(Color.Transparent)
                .padding(dimensionResource(R.dimen.dimen_16dp)),

            enter = fadeIn(animationSpec = tween(300)),
            exit = fadeOut(animationSpec = tween(300)),
        ) {
            // Participant name and exit-fullscreen button along the bottom
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom
            ) {
                // participant name
                Text(
                    text = video.name,
                    modifier = Modifier
                        .weight(6f)
                        .padding(start = 16.dp, bottom = 8.dp),
                    color = Color.White,
                    fontSize = 20.sp,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                )

                // Tapping the exit icon goes straight to onClose, the same path the back handler
                // uses.
                vconsolIcon(
                    painterResource(R.drawable.ic_exit_fullscreen),
                    Modifier
                        .size(dimensionResource(R.dimen.dimen_32dp))
                        .pointerInput(Unit) {
                            detectTapGestures {
                                onClose()
                            }
                        },
                    ContentScale.Fit,
                    colorfilter = ColorFilter.tint(Color.White)
                )
            }
        }
    }
    // When the flag turns true, the coroutine waits 3000 ms and then hides the controls. If the
    // user hides them sooner, the key change cancels the pending delay. When the flag is false,
    // nothing is scheduled.
    LaunchedEffect(isControlVisible.value) {
        if (isControlVisible.value) {
            delay(3000)
            isControlVisible.value = false
        }
    }

    // While this composable is in the composition, the back press is intercepted and sent to
    // onClose instead of the default navigation.
    BackHandler {
        onClose()
    }
}


/**
 * Reading the SnapshotStateList during composition makes the caller recompose whenever the list
 * changes. With callIDs "a" and "b", an id of "b" returns that participant's videoMuted, and an id
 * of "c" returns null. If several participants share a callID, the first in list order wins.
 */
@Composable
fun getMyVideoState(
    activeParticipantList: SnapshotStateList<Participant>,
    id: String
): Boolean? {
    val collection = activeParticipantList.filter { item ->
        item.callID == id
    }
    val participant = collection.firstOrNull()
    return participant?.videoMuted
}


/**
 * The square black tile stands in for video and carries the same tap and long-press behaviour as
 * the video surface.
 */
@Composable
fun VideoMutedTile(
    mediaContainer: MediaContainer,
    viewModel: SfuMeetingViewModel,
    isControlVisible: MutableState<Boolean>
) {
    var haptic = LocalHapticFeedback.current
    Column(
        modifier = getModifier().pointerInput(Unit) {
            detectTapGestures(onLongPress = {
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                viewModel.openVideoOptions(true)
            }, onTap = {
                isControlVisible.value = !isControlVisible.value
            }
            )
        },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    )
    {
        Column(
            verticalArrangement = Arrangement.spacedBy(
                dimensionResource(R.dimen.dimen_8dp)
            ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Takes the first character of the string that capitalizeWords returns; an empty
            // result makes first() throw NoSuchElementException.
            val initial = mediaContainer.name.capitalizeWords().first().toString()
            RoundedImageView(text = initial)
            vconsolTextview(
                text = mediaContainer.name,
                textSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                modifier = Modifier.padding(
                    horizontal = dimensionResource(R.dimen.dimen_16dp)
                ),
                maxLines = 1,
                color = Color.White
            )
        }
    }
}

@Composable
private fun getModifier(): Modifier {
    // The tile is always square. In portrait it fills the width, and aspectRatio(1f) sets the
    // height to match, so a 360dp-wide screen gives a 360x360dp tile. In landscape it fills the
    // height and takes the same value as its width.
    val modifier = if (isOrientationPortrait())
        Modifier
            .background(Color.Black)
            .fillMaxWidth()
            .aspectRatio(1f)
            .clip(RoundedCornerShape(10.dp))
    else
        Modifier
            .background(Color.Black)
            .fillMaxHeight()
            .aspectRatio(1f)
            .clip(RoundedCornerShape(10.dp))
    return modifier
}
