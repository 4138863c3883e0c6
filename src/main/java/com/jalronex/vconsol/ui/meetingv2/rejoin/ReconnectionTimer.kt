package com.jalronex.vconsol.ui.meetingv2.rejoin

import android.os.CountDownTimer

/**
 * Waits totalTime, then asks the rejoin screen for another attempt through
 * reconnectionTimerLiveData. Returned unstarted.
 */
class ReconnectionTimer(totalTime: Long, private val viewModel: RejoinV2ViewModel) :
    CountDownTimer(totalTime, 1000) {

    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        viewModel.reconnectionTimerLiveData.postValue(true)
    }
}
