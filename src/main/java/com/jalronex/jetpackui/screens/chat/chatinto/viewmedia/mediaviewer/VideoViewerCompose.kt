/*
 * Plays one chat message's video by passing its stored file path to VideoPlayer.
 */
package com.jalronex.jetpackui.screens.chat.chatinto.viewmedia.mediaviewer

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.jalronex.jetpackui.screens.chat.VideoPlayer
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles

@Composable
fun VideoViewerCompose(file: MessageWithFiles) {
    // The path is empty when no file entity is attached.
    val videoPath = file.filesEntity?.filePath ?: ""
    VideoPlayer(videoPath, true, 0.dp)

}
