package com.jalronex.jetpackui.screens.chat

import android.net.Uri
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.StyledPlayerView

/** Plays a video file or URL with the player's own controls; autoPlay starts it once ready. */
@Composable
fun VideoPlayer(videoPath: String, autoPlay: Boolean, bottomPadding: Dp) {
    ExoPlayerView(videoPath, autoPlay, bottomPadding)
}

/** Plays an audio file or URL with the player's controls; lifecycleOwner starts it once ready. */
@Composable
fun CustomExoAudioPlayer(audioUrl: String, lifecycleOwner: Boolean, bottomPadding: Dp) {
    ExoPlayerView(audioUrl, lifecycleOwner, bottomPadding)
}

@Composable
private fun ExoPlayerView(path: String, playWhenReady: Boolean, bottomPadding: Dp) {
    val context = LocalContext.current
    val player = remember(path) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(Uri.parse(path)))
            this.playWhenReady = playWhenReady
            prepare()
        }
    }
    // The player is released when the viewer leaves the screen or the path changes.
    DisposableEffect(player) {
        onDispose { player.release() }
    }
    AndroidView(
        factory = { StyledPlayerView(it).apply { this.player = player } },
        update = { it.player = player },
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = bottomPadding)
    )
}
