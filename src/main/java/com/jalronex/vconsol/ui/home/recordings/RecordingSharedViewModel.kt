package com.jalronex.vconsol.ui.home.recordings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalronex.vconsol.ui.home.history.historydetails.HistoryDetailsViewModel
import javax.inject.Inject

/**
 * Activity-scoped hand-over between the history details, recordings and video screens: the view
 * models each of them works with.
 */
class RecordingSharedViewModel @Inject constructor() : ViewModel() {
    val recordingViewModelLiveData = MutableLiveData<RecordingViewModel>()
    private val historyViewModelMutableLiveData = MutableLiveData<HistoryDetailsViewModel>()

    fun gethistoryViewModelMutableLiveData() = historyViewModelMutableLiveData
}
