/*
 * Draws one row of a lazy recordings list: the row looks up a recording by index, formats its
 * creation time and renders a list item whose buttons act on that recording through the shared
 * view model. The class is built once with the list, a context, the dialog-open flag and the view
 * model, and is then invoked as a composable for each index.
 */
package com.jalronex.jetpackui.screens.recordings

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.jalronex.vconsol.ui.home.recordings.RecordingViewModel
import com.jalronex.vconsol.ui.home.recordings.entity.Recording
import com.jalronex.vconsol.utils.Utilities

/**
 * The dialog flag is one MutableState shared by every row this instance draws.
 */
class RecordingItemContent(
    private val items:List<Recording>,
    private val context : Context,
    private val openTranscriptionFormatDialog:MutableState<Boolean>,
    private val viewModel: RecordingViewModel
) {

    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        val recording = items[index]
        // The result must be non-null for every createdAt, since it is unwrapped with !! when
        // passed as createdAt.
        val formattedDate =
            Utilities.parseTimeForConferenceDetails(recording.createdAt, context)
        // Exact, case-sensitive match, so any other status hides the transcription row and passes
        // false to RecordingTranscriptionAction.
        val showTranscriptionRow =
            recording.transcriptionStatus == "COMPLETED"
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // Each lambda captures this row's recording, so a tap acts only on the row that was
            // tapped. The same completed flag both sets the transcription state and is handed to
            // the transcription action.
            RecordingListItem(
                title = recording.title,
                createdAt = formattedDate!!,
                recordingID = recording.recordingID,
                playOnClick = { RecordingPlayAction(viewModel, recording) },
                optionOnClick = { RecordingOptionAction(viewModel, recording) },
                deleteOnClick = { RecordingDeleteAction(viewModel, recording) },
                downloadOnClick = { RecordingDownloadAction(viewModel, recording) },
                transcriptionOnClick = {
                    RecordingTranscriptionAction(
                        showTranscriptionRow,
                        viewModel,
                        recording
                    )
                },
                isTranscriptionCompleted = showTranscriptionRow,
                viewModel = viewModel
            )


        }

        // Composed for every item; only the recording chosen for a transcript download opens it.
        transcriptionFormatChooserDialog(showDialog = openTranscriptionFormatDialog,
            title = recording.title,
            recordingID = recording.recordingID,
            viewModel)
    }

}
