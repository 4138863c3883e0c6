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

class RecordingItemContent(
    private val items:List<Recording>,
    private val context : Context,
    private val openTranscriptionFormatDialog:MutableState<Boolean>,
    private val viewModel: RecordingViewModel
) {

    /**
     * Renders one row of the list; index must be a valid position in items, or items[index]
     * throws.
     */
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        val recording = items[index]
        // The result is force-unwrapped below, so a null here crashes composition of this row.
        val formattedDate =
            Utilities.parseTimeForConferenceDetails(recording.createdAt, context)
        // Exact, case-sensitive match, so any other status hides the transcription row and passes
        // false to RecordingAction5.
        val showTranscriptionRow =
            recording.transcriptionStatus == "COMPLETED"
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            RecordingListItem(
                name = recording.title,
                date = formattedDate!!,
                recordingID = recording.recordingID,
                action = { RecordingAction1(viewModel, recording) },
                action2 = { RecordingAction2(viewModel, recording) },
                action3 = { RecordingAction3(viewModel, recording) },
                action4 = { RecordingAction4(viewModel, recording) },
                action5 = {
                    RecordingAction5(
                        showTranscriptionRow,
                        viewModel,
                        recording
                    )
                },
                showTranscriptionRow = showTranscriptionRow,
                viewModel = viewModel
            )


        }

        // Composed for every item, and every item reads the same openTranscriptionFormatDialog
        // state.
        transcriptionFormatChooserDialog(deleteDialogOpen = openTranscriptionFormatDialog,
            name = recording.title,
            recordingId = recording.recordingID,
            viewModel)
    }

}
