/*
 * Renders one audio message as a play/pause button, a minutes:seconds label and a progress bar,
 * backed by a MediaPlayer created per file path. The caller owns playback state: the button only
 * reports the path through onPlayPause, and the isPlaying value passed back decides whether the
 * player starts or pauses. A DisposableEffect keyed on the path prepares the player asynchronously
 * and releases it, while a LaunchedEffect keyed on isPlaying starts or pauses it. Both start paths
 * launch a 100 ms polling loop that writes playbackProgress as a fraction of the duration.
 */
package com.jalronex.jetpackui.screens.chat

import android.media.MediaPlayer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun AudioMessageItem(
    audioFilePath: String,
    isPlaying: Boolean,
    onPlayPause: (String) -> Unit
) {
    // Not keyed on audioFilePath, so it keeps its value when the path changes.
    var playbackProgress by remember { mutableStateOf(0f) }
    // Duration in milliseconds; stays 0 until preparation completes, which the progress code
    // treats as not ready and which guards the division.
    val duration = remember(audioFilePath) { mutableStateOf(0) }
    val mediaPlayer = remember(audioFilePath) { MediaPlayer() }
    // Lets the prepared listener, built once per path, read the latest isPlaying instead of the
    // value captured at setup.
    val currentIsPlaying by rememberUpdatedState(isPlaying)
    val coroutineScope = rememberCoroutineScope()

    // Prepare the MediaPlayer for audio playback
    DisposableEffect(audioFilePath) {
        mediaPlayer.apply {
            setDataSource(audioFilePath)
            setOnPreparedListener {
                duration.value = it.duration
                // This reads the latest isPlaying, so playback starts here if it was requested
                // before preparation finished.
                if (currentIsPlaying) {
                    it.start()
                    coroutineScope.launch {
                        while (it.isPlaying) {
                            val progress = it.currentPosition.toFloat()
                            // With duration 8000 and position 2000, progress becomes 0.25.
                            if (duration.value > 0) {
                                playbackProgress = progress / duration.value
                            }
                            delay(100)
                        }
                    }
                }
            }
            prepareAsync()
            setOnCompletionListener {
                playbackProgress = 0f
                // An empty path tells the caller that no message is playing.
                onPlayPause("") // Stop playback
            }
        }

        // Release the MediaPlayer when the effect is disposed
        onDispose {
            mediaPlayer.release()
        }
    }

    // Handle playback progress and UI updates
    LaunchedEffect(isPlaying) {
        // While duration is still 0 the player is unprepared, so starting is left to the prepared
        // listener.
        if (isPlaying && duration.value > 0) {
            mediaPlayer.start()
            coroutineScope.launch {
                while (mediaPlayer.isPlaying) {
                    val progress = mediaPlayer.currentPosition.toFloat()
                    if (duration.value > 0) {
                        playbackProgress = progress / duration.value
                    }
                    delay(100)
                }
            }
        } else if (!isPlaying) {
            // Progress is recomputed so the bar freezes at the paused position.
            mediaPlayer.pause()
            val progress = mediaPlayer.currentPosition.toFloat()
            if (duration.value > 0) {
                playbackProgress = progress / duration.value
            }
        }
    }

    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = { onPlayPause(audioFilePath) }) {
                Icon(
                    imageVector = if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                    contentDescription = if (isPlaying) "Pause" else "Play"
                )
            }
            // Whole seconds from currentPosition, read on each recomposition; 75000 ms gives 75 s,
            // shown as "01:15".
            Text(text = String.format("%02d:%02d", mediaPlayer.currentPosition / 1000 / 60, (mediaPlayer.currentPosition / 1000) % 60))
        }

        LinearProgressIndicator(
            progress = playbackProgress.coerceIn(0f, 1f),
            modifier = Modifier.fillMaxWidth()
        )

    }
}
