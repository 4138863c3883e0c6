/*
 * Lambda that posts the switch's value directly as the live-transcription flag.
 */
package com.jalronex.jetpackui.screens.schedule

private val AdvancedLiveTranscriptionToggle = { value: Boolean ->
    scheduleViewModel.liveTranscriptionMutableLiveData.postValue(
        value
    )
}
