package com.jalronex.jetpackui.screens.meetingv2.transcription

import androidx.compose.runtime.Composable
import vc.lib.entity.Transcript

/** One row of the live transcript list: the tile of the entry at index. */
@Composable
fun TranscriptionItem(entries: List<Map.Entry<String, Transcript>>, index: Int) {
    SingleTranscriptTileCompose(entries[index].value)
}
