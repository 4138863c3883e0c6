package com.jalronex.jetpackui.screens.recordings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.recordings.RecordingViewModel
import com.jalronex.vconsol.ui.home.recordings.entity.Recording
import com.jalronex.vconsol.ui.theming.AppTheme

/** Play: the video view opens on the recording. */
fun RecordingPlayAction(viewModel: RecordingViewModel, recording: Recording) {
    viewModel.playRecording(recording)
}

/** The options menu opened on this recording. */
fun RecordingOptionAction(viewModel: RecordingViewModel, recording: Recording) {
    viewModel.selectedRecording = recording
}

fun RecordingDeleteAction(viewModel: RecordingViewModel, recording: Recording) {
    viewModel.deleteRecording(recording)
}

/** Download the video, once storage may be written. */
fun RecordingDownloadAction(viewModel: RecordingViewModel, recording: Recording) {
    viewModel.fragment?.requestHardwarePermission(false, recording.file)
}

/**
 * A finished transcript is downloaded in a format the user picks (the chooser opens once storage
 * may be written); otherwise the transcription is started.
 */
fun RecordingTranscriptionAction(transcriptionCompleted: Boolean, viewModel: RecordingViewModel, recording: Recording) {
    if (transcriptionCompleted) {
        viewModel.selectedRecording = recording
        viewModel.fragment?.requestHardwarePermission(true)
    } else {
        viewModel.startTranscription(recording)
    }
}

private val TRANSCRIPT_FORMATS = listOf("txt", "srt", "vtt")

/** The transcript formats to choose from; a choice downloads the transcript and closes the dialog. */
@Composable
fun transcriptionFormatChooserContent(
    model: RecordingViewModel,
    title: String,
    recordingID: String,
    showDialog: MutableState<Boolean>
) {
    Column(Modifier.padding(dimensionResource(R.dimen.dimen_16dp))) {
        Text(stringResource(R.string.transcribe_download), color = AppTheme.colors.txtPrimary)
        TRANSCRIPT_FORMATS.forEach { format ->
            TextButton(onClick = {
                model.downloadTranscription(recordingID, title, format)
                showDialog.value = false
                model.permissionAccepted.value = false
            }) {
                Text(format.uppercase(), color = AppTheme.colors.txtBrandPrimary)
            }
        }
    }
}
