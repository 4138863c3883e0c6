/*
 * Plays the audio attached to a chat message through the shared ExoPlayer-based audio player.
 */
package com.jalronex.jetpackui.screens.chat.chatinto.viewmedia.mediaviewer

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.jalronex.jetpackui.screens.chat.CustomExoAudioPlayer
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles

@Composable
fun AudioViewerCompose(
    file: MessageWithFiles
) {
    // A message with no file entity passes an empty string as the audio URL rather than null.
    CustomExoAudioPlayer(
        audioUrl = file.filesEntity?.filePath ?: "",
        lifecycleOwner = false,
        0.dp
    )
}
