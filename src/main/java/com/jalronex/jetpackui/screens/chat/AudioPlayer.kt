/*
 * Shows a chat audio message as one row: a play/pause icon, the elapsed time, a seek slider and
 * the total duration. A MediaPlayer is built for each URL and prepared asynchronously. The
 * prepared flag enables the controls and exposes the real duration. A main-thread handler copies
 * the player's position into Compose state every 100 ms, and that state drives the elapsed label
 * and the slider. formatTime renders both labels as minutes and seconds.
 */
package com.jalronex.jetpackui.screens.chat

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

@Composable
fun AudioPlayer(audioUrl: String) {
    // Keyed on audioUrl, so a new URL makes a new player. prepareAsync() fetches the source off
    // the composing thread; the duration is read, and the controls work, once prepared.
    var prepared by remember(audioUrl) { mutableStateOf(false) }
    val player = remember(audioUrl) {
        MediaPlayer().apply {
            reset()
            setDataSource(audioUrl)
            setOnPreparedListener { prepared = true }
            prepareAsync()
        }
    }
    // Until preparation finishes, the duration is 0, so the slider range is 0f..0f and the end
    // label reads 00:00.
    val duration = if (prepared) player.duration else 0
    val context= LocalContext.current
    val isPlaying  = remember { mutableStateOf(false) }

    // Update playback position
    var playbackPosition by remember { mutableStateOf(0) }
    // The icon is read directly from the player during composition rather than from state. It only
    // changes when something else, such as a playbackPosition update, recomposes this function.
    var playIcon = if(player.isPlaying) painterResource(id = R.drawable.ic_pause) else painterResource(id = R.drawable.ic_play)


    Row(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White, RoundedCornerShape(dimensionResource(id = R.dimen.chat_bubble_corner_radius),
                                                         dimensionResource(id = R.dimen.chat_bubble_corner_radius),
                                                         dimensionResource(id = R.dimen.chat_bubble_corner_radius),
                                                         dimensionResource(id = R.dimen.chat_bubble_corner_radius)))
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        vconsolIcon(
            playIcon, modifier = Modifier
                .weight(1f)
                .clickable(enabled = prepared) {
                    // A single tap toggles the player. The click is ignored until prepared is
                    // true, because start() on an unprepared MediaPlayer is an illegal state.
                    if (!player.isPlaying) {
                        player.start()
                    } else {
                        player.pause()
                    }
                },
            colorFilter = ColorFilter.tint(AppTheme.colors.bgBrandPrimary)
        )

        vconsolTextview(
            formatTime(playbackPosition),
            dimensionResource(id = R.dimen.font_conference_title).value.sp,
            modifier = Modifier
                .weight(1f)
                .padding(10.dp),
            color = AppTheme.colors.bgBrandPrimary
        )

        // Dragging seeks the player directly and never writes playbackPosition. The thumb moves to
        // the new spot only when the next poll reads currentPosition, within about 100 ms. With
        // steps = 100, the slider snaps to 100 evenly spaced intermediate stops plus the two ends.
        Slider(value = playbackPosition.toFloat(), onValueChange = {
            player.seekTo(it.toInt())
        }, modifier = Modifier.weight(2f), enabled = prepared, valueRange = 0f..duration.toFloat(),
            steps = 100,
            colors = SliderDefaults.colors(
                thumbColor = AppTheme.colors.bgBrandPrimary,
                activeTrackColor = AppTheme.colors.bgBrandPrimary,
                inactiveTrackColor = AppTheme.colors.bgBrandPrimary))

        vconsolTextview(
            formatTime(duration),
            dimensionResource(id = R.dimen.font_conference_title).value.sp,
            modifier = Modifier
                .weight(1f)
                .padding(10.dp),
            color = AppTheme.colors.bgBrandPrimary

        )

    }

    DisposableEffect(player) {
        // The handler is bound to the main looper, so both the polling runnable and onDispose run
        // on the main thread and never interleave.
        val handler = Handler(Looper.getMainLooper())
        val updateRunnable = object : Runnable {
            override fun run() {
                playbackPosition = player.currentPosition
                // The runnable re-posts itself, which keeps the loop running until removeCallbacks
                // cancels it.
                handler.postDelayed(this, 100) // Update every 100 milliseconds
            }
        }

        // Start updating playback position
        handler.postDelayed(updateRunnable, 0)

        // Release the player when the composable is removed from the composition or the URL changes
        onDispose {
            // Releasing first is harmless here: the removal on the next line happens in the same
            // main-thread task, so no poll can reach the released player.
            player.release()
            handler.removeCallbacks(updateRunnable)
        }
    }

}

/**
 * Converts milliseconds to whole seconds, then splits them into minutes and seconds. For example,
 * 125000 ms gives 125 s, which is 2 minutes and 5 seconds, shown as "02:05". Minutes are not
 * capped, so 3723000 ms shows as "62:03".
 */
fun formatTime(milliseconds: Int): String {
    val seconds = (milliseconds / 1000) % 60
    val minutes = (milliseconds / 1000) / 60
    return String.format("%02d:%02d", minutes, seconds)
}
