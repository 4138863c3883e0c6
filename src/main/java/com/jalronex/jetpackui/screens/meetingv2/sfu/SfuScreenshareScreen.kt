/*
 * Shows a shared screen during an SFU meeting, with a portrait or landscape layout picked by the
 * current orientation and a reconnection overlay drawn on top. Each layout reads the view model's
 * LiveData through observeAsState. Once a VConsolVideoView has been given the meeting EGL context,
 * it is hosted in an AndroidView and the shared stream's proxy sink is pointed at it. A small
 * remote video tile is shown over or beside the share unless the hide flag says otherwise. In
 * landscape, a long press opens a popup that toggles this tile. A LaunchedEffect asks the view
 * model to rearrange remote videos when the videos or the active speaker change.
 */
package com.jalronex.jetpackui.screens.meetingv2.sfu

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import com.jalronex.jetpackui.utils.getsizeBasedOnHeight
import com.jalronex.jetpackui.utils.getsizeBasedOnWidth
import com.jalronex.jetpackui.utils.handleSizeBasedOnScreensize
import com.jalronex.jetpackui.utils.isOrientationPortrait
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.vc.lib.VideoContainerCompose

import kotlinx.coroutines.flow.distinctUntilChanged

import org.webrtc.RendererCommon

import vc.lib.core.video.VConsolVideoView

/**
 * Needs a non-null model: the first access unwraps it with !!, and the later accesses rely on the
 * smart cast that follows.
 */
@SuppressLint("UnusedContentLambdaTargetStateParameter")
@Composable
fun SfuScreenshareScreen(model: SfuMeetingViewModel?) {

    // videos and userSpeak are read here only to key and feed the effect at the end, but reading
    // them also recomposes this function on every emission.
    val videos by model!!.remoteVideosLiveData.observeAsState()
    val userSpeak by model.userSpeakLiveData.observeAsState()

    // Must hold a value by the time the overlay composes, because it is unwrapped with !! there.
    val internalReconnection by model.internalReconnectionLiveData.observeAsState()

    if (isOrientationPortrait()) {
        ScreenSharePortraitContainer(model)
    } else {
        ScreenShareLandscapeContainer(model)
    }

    // Composed after the layout, so the reconnection screen draws above it within the parent.
    AnimatedVisibility(visible = internalReconnection!!) {
        com.jalronex.jetpackui.screens.meetingv2.InternalReconnectionScreen()
    }

    // The effect restarts when the media container or the speaker changes. snapshotFlow emits the
    // current videos value first, so the rearrangement runs once per restart. It runs again only
    // when videos changes to a value that is not equal to the last one, because
    // distinctUntilChanged drops equal values.
    LaunchedEffect(key1 = videos?.mediaContainer, key2 = userSpeak) {
        snapshotFlow { videos }.distinctUntilChanged().collect { model.arrangeRemoteVideosWhileScreensharing() }
    }
}

/**
 * The share fills a centred Box, and the remote tile overlays its bottom-start corner.
 */
@Composable
private fun ScreenSharePortraitContainer(model: SfuMeetingViewModel?) {
    val screenShare by model!!.screenShareMutableLiveData.observeAsState()
    val meetingEgl by model.meetingEglMutableLiveData.observeAsState()
    val remoteVideoOnScreenshare by model.remoteVideoOnScreenshareLiveData.observeAsState()
    val hideRemoteVideo by model.hideRemoteVideoOnScreenShareEnabledLiveData.observeAsState()

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The video view is built with the application context rather than the composition's own
        // context.
        val context = LocalContext.current.applicationContext
        // The share view exists only while screenShare is non-null. When it becomes null, the
        // AndroidView leaves composition.
        screenShare?.let {
            AndroidView(
                factory = {
                    VConsolVideoView(context).apply {
                        // The factory runs only when the view is created, so the renderer is
                        // initialised here only if an EGL context is already present. Otherwise
                        // it is initialised later in update.
                        if (!initlized) {
                            try {
                                meetingEgl?.let { egl ->


                                    initlize(egl, RendererCommon.ScalingType.SCALE_ASPECT_FIT)
                                }

                            } catch (e: Exception) {
                                // An initialisation failure is printed. The view is still
                                // returned but not attached as a sink.
                                e.printStackTrace()
                            }
                        }
                    }
                },
                modifier = Modifier
                    .wrapContentSize()
                    .clipToBounds(),
                update = {
                    vconsolVideoView->

                        vconsolVideoView.initlizeIfNeeded(meetingEgl, RendererCommon.ScalingType.SCALE_ASPECT_FIT)
                        // Route the shared screen's frames into this view
                        if (vconsolVideoView.initlized) {
                            // update runs again whenever state it reads changes, such as
                            // meetingEgl. Each pass re-points the proxy sink at this view, and
                            // mediaContainer must be non-null here because of the !!.
                            it.mediaContainer!!.proxyVideoSink?.setTargetVideoSink(
                                vconsolVideoView
                            )
                        }

                }
            )
        }
        // Comparing with false means a null flag, before any value arrives, keeps the tile hidden.
        if(hideRemoteVideo == false) {
            remoteVideoOnScreenshare?.let {
                // The tile is getsizeBasedOnWidth(4) wide, kept square by aspectRatio(1f) and
                // inset by the 16dp dimension resource.
                VideoContainerCompose(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(dimensionResource(R.dimen.dimen_16dp))
                        .width(getsizeBasedOnWidth(4))
                        .aspectRatio(1f)
                        .clipToBounds(),
                    eglBase = meetingEgl,
                    mediaContainer = it.mediaContainer,
                    viewModel = model
                )
            }
        }
    }
}

/**
 * The share sits on the left of a Row with the remote tile to its right. A long press on the share
 * opens a popup that shows or hides the tile.
 */
@Composable
private fun ScreenShareLandscapeContainer(viewModel: SfuMeetingViewModel?) {

    val screenShare  by viewModel!!.screenShareMutableLiveData.observeAsState()
    val remoteVideoOnScreenshare  by viewModel.remoteVideoOnScreenshareLiveData.observeAsState()
    val meetingEgl by viewModel.meetingEglMutableLiveData.observeAsState()
    // previewVisibility survives configuration changes through rememberSaveable. popupControl uses
    // plain remember, so the popup starts closed after recreation.
    val previewVisibility = rememberSaveable { mutableStateOf(true) }
    val hideRemoteVideo by viewModel.hideRemoteVideoOnScreenShareEnabledLiveData.observeAsState()
    val popupControl = remember { mutableStateOf(false) }

    // Using the haptic feedback object as receiver lets the gesture lambda below call
    // performHapticFeedback directly.
    with(LocalHapticFeedback.current){

    Row(
        modifier = Modifier
            .fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        val context = LocalContext.current.applicationContext
        // The Box is the only weighted child, so the Row measures the unweighted tile first and
        // gives the Box whatever width remains.
        screenShare?.let {
            Box(
                modifier = Modifier
                    .wrapContentSize()
                    .weight(8f)
                    .clipToBounds(),
                contentAlignment = Alignment.Center

            ) {
                AndroidView(
                    factory = {
                        VConsolVideoView(context).apply {
                            // This is the same initialisation as the portrait view. A null
                            // meetingEgl at creation leaves it to update.
                            if (!initlized) {
                                try {
                                    meetingEgl?.let { egl ->


                                        initlize(
                                            egl,
                                            RendererCommon.ScalingType.SCALE_ASPECT_FIT
                                        )
                                    }

                                } catch (e: Exception) {
                                    // As in portrait, a failure is only printed and the view is
                                    // returned uninitialised. update tries again with the current
                                    // meetingEgl.
                                    e.printStackTrace()
                                }
                            }
                        }
                    },
                    modifier = Modifier
                        .align(Alignment.Center)
                        .clipToBounds()
                        .pointerInput(Unit) {
                            // Keyed on Unit, so the detector is not restarted on recomposition. A
                            // long press gives haptic feedback and opens the popup. A tap closes
                            // it and reports the interaction to the view model.
                            detectTapGestures(
                                onLongPress = {
                                    performHapticFeedback(HapticFeedbackType.LongPress)
                                    popupControl.value = true
                                },
                                onTap = {
                                    popupControl.value = false
                                    viewModel?.updateMeetingControlIConsVisibilityOnInteraction()
                                }
                            )
                        },
                    update = {
                            vconsolVideoView ->

                        vconsolVideoView.initlizeIfNeeded(meetingEgl, RendererCommon.ScalingType.SCALE_ASPECT_FIT)
                        // Route the shared screen's frames into this view
                        if (vconsolVideoView.initlized) {
                            // Same sink retargeting as in portrait, repeated on each update pass
                            // once the view reports it is initialised.
                            it.mediaContainer!!.proxyVideoSink?.setTargetVideoSink(
                                vconsolVideoView
                            )
                        }


                    }
                )


                // The popup shows only after a long press, and only while the hide flag is
                // explicitly false.
                if(popupControl.value && hideRemoteVideo == false){

                    // The width is capped at handleSizeBasedOnScreensize(100.dp). The Surface
                    // follows the Box's centre alignment, so it appears over the middle of the
                    // video.
                    Surface(
                        modifier = Modifier
                            .clip(RoundedCornerShape(5.dp))
                            .widthIn(max = handleSizeBasedOnScreensize(100.dp)),
                        color = AppTheme.colors.bgSecondary,
                        elevation = 20.dp
                    ) {
                        Column(verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // visible is the constant true, so the item is always shown while the
                            // popup exists.
                            AnimatedVisibility(visible = true) {
                                // The label follows previewVisibility. While it is true, the item
                                // reads txt_fullscreen; a click sets it false, which removes the
                                // tile so the share takes the whole row, and the label becomes
                                // txt_exitfullscreen.
                                moreOptionItem(
                                    stringResource(if (previewVisibility.value) R.string.txt_fullscreen else R.string.txt_exitfullscreen),
                                    icon = painterResource(R.drawable.ic_fullscreen),
                                    onClick =    remember(previewVisibility,popupControl) {
                                        {
                                            // Flips the tile's visibility and closes the popup.
                                            // Both are remembered State objects, so the keyed
                                            // remember keeps a single lambda.
                                            previewVisibility.value = !previewVisibility.value
                                            popupControl.value = false
                                        }
                                    }
                                )

                            }
                        }
                    }


                }

            }
        }

        // The tile is the Row's second child, getsizeBasedOnHeight(3) wide and square. It is shown
        // only while the preview is on and the hide flag is explicitly false.
        remoteVideoOnScreenshare?.let {
            if (previewVisibility.value && hideRemoteVideo == false) {
                VideoContainerCompose(
                    modifier = Modifier
                        .width(getsizeBasedOnHeight(3))
                        .aspectRatio(1f)
                        .padding(top = 4.dp, end = 4.dp)
                        .clipToBounds(),
                    eglBase = meetingEgl,
                    mediaContainer = it.mediaContainer,
                    viewModel = viewModel
                )
            }
        }

        }
    }
}
