/*
 * Runs the kick-out countdown for the dialog. initialize stores the meeting model and the
 * fragment, plus a snapshot of the conference data. startTimer builds and starts a single
 * CountDownTimer whose length depends on the breakout flag and the branding config. Each tick and
 * the finish are posted to LiveData for the UI to observe. onCleared cancels the timer.
 */
package com.jalronex.vconsol.ui.meetingv2.kickoutdialogv2

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import javax.inject.Inject

class KickoutDialogFragmentV2ViewModel @Inject constructor() : ViewModel() {

    /**
     * Reading this before initialize throws UninitializedPropertyAccessException.
     */
    lateinit var fragment: KickoutDialogFragmentV2
        private set

    private var meetingViewModel: SfuMeetingViewModel? = null
    private var conferenceData: ConferanceData? = null

    @Inject
    lateinit var brandingConfiguration:BrandingConfiguration

    val kickoutTimerLiveData = MutableLiveData<Long>()
    val kickoutTimerfinishLiveData = MutableLiveData<Boolean>()

    /**
     * Java callers see the getter as isTimerStarted.
     */
    @get:JvmName("isTimerStarted")
    var timerStarted = false

    private var kickoutTimer: CountDownTimer? = null

    fun initialize(
        sfuMeetingViewModel: SfuMeetingViewModel,
        kickoutDialogFragmentV2: KickoutDialogFragmentV2
    ) {
        meetingViewModel = sfuMeetingViewModel
        fragment = kickoutDialogFragmentV2
        // This reads the value once; a null snapshot makes the timer treat the room as not a
        // breakout.
        conferenceData = sfuMeetingViewModel.conferenceMutableLiveData.value
    }

    fun startTimer(){
        // Repeated calls leave the running timer alone instead of starting it over.
        if (!timerStarted) {
            kickoutTimer = startKickoutDialogCountTimer().also { it.start() }
            timerStarted = true
        }
    }

    override fun onCleared() {
        // Cancelling stops the ticks from posting after the view model is gone.
        kickoutTimer?.cancel()
        kickoutTimer = null
        super.onCleared()
    }

    fun startKickoutDialogCountTimer(): CountDownTimer {

        val isBreakoutRoom = (conferenceData?.breakout ?:false)
        val milliseconds: Long = (brandingConfiguration.brand?.config?.BREAKOUT_ROOM_NOTIFIER_TIMER_MILLISECONDS?:0)
        // Integer division drops the remainder: 15500 ms becomes 15.
        val timeInSeconds = milliseconds / 1000

        // Breakout rooms use the branded notifier time, truncated to whole seconds
        val totalTime: Long = if(isBreakoutRoom){
            // For example, 15 seconds gives 15000 ms; a missing value, zero, a negative value or
            // anything under 1000 ms falls back to 10000.
            if (timeInSeconds > 0) timeInSeconds * 1000 else 10000

        }else{
            20000
        }

        // Ticks arrive roughly once a second; postValue may merge close values, and only the
        // latest one is delivered.
        return object : CountDownTimer(totalTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                kickoutTimerLiveData.postValue(millisUntilFinished)
            }

            override fun onFinish() {
                kickoutTimerfinishLiveData.postValue(true)
            }
        }
    }
}
