/*
 * Holds the countdown for the breakout dialog. It builds a one-second-tick CountDownTimer from the
 * branding configuration. The timer posts the remaining milliseconds on each tick and true when it
 * finishes. startTimer runs the timer at most once per view model instance, and onCleared cancels
 * it.
 */
package com.jalronex.vconsol.ui.meetingv2.Breakoutroomdialogv2

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import javax.inject.Inject

class BreakoutRoomdialogViewModelV2 @Inject constructor() : ViewModel() {
    var isTimerStarted = false
    val breakoutTimerLiveData = MutableLiveData<Long>()
    val breakoutTimerfinishLiveData = MutableLiveData<Boolean>()


    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration

    fun createBreakoutRoomDialogCountTimer(): CountDownTimer {
        // A missing brand or config gives 0, which takes the fallback below.
        val BREAKOUT_ROOM_NOTIFIER_TIMER_MILLISECONDS =
            brandingConfiguration.brand?.config?.BREAKOUT_ROOM_NOTIFIER_TIMER_MILLISECONDS ?: 0L
        // Integer division keeps whole seconds: 4500 becomes 4000, and 800 or a negative value
        // falls back to 10000.
        val countdownMillis = if (
            (BREAKOUT_ROOM_NOTIFIER_TIMER_MILLISECONDS / 1000) > 0
        ) {
            (BREAKOUT_ROOM_NOTIFIER_TIMER_MILLISECONDS / 1000) * 1000
        } else {
            10 * 1000L//fallback when the configured time is under one second
        }
        return object : CountDownTimer(
            countdownMillis,
            1000
        ) {
            override fun onTick(millisUntilFinished: Long) {
                // postValue hands the value to the main thread, and values posted before it runs
                // collapse to the latest one.
                breakoutTimerLiveData.postValue(millisUntilFinished)
            }

            override fun onFinish() {
                breakoutTimerfinishLiveData.postValue(true)

            }

        }

    }

    private var runningTimer: CountDownTimer? = null

    fun startTimer() {
        // The flag stays true after the timer finishes, so a finished countdown is not restarted
        // by later calls.
        if (!isTimerStarted) {
            runningTimer = createBreakoutRoomDialogCountTimer().also { it.start() }
            isTimerStarted = true;
        }
    }

    override fun onCleared() {
        // Cancelling stops further ticks and the finish callback from posting after the view model
        // is gone.
        runningTimer?.cancel()
        runningTimer = null
        super.onCleared()
    }


}
