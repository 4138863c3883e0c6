/*
 * Holds the state of the reconnection screen and reports outcomes through two LiveData streams:
 * reconnectionSuccessLiveData for rebuilt meeting data and reconnectionTimerLiveData for an
 * expired retry delay. initialize must run first, because it stores conferanceData and builds
 * reconnectionRepo with the injected meetingApis and this view model. callReconnectionApi then
 * hands the request to the repo, and setMeetingDataFromServer turns a server response into
 * ConferanceData.
 */
package com.jalronex.vconsol.ui.meetingv2.reconnectionv2

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalronex.vconsol.api.MeetingApis
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData
import com.jalronex.vconsol.ui.auth.join.entity.MeetingDataFromServer
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities
import javax.inject.Inject

class ReconnectionV2ViewModel @Inject constructor() : ViewModel(){

    @JvmField
    @Inject
    var meetingApis: MeetingApis? = null
    var context: Context? = null
    var activity: Activity? = null
    val reconnectionTimerLiveData = MutableLiveData<Boolean>()
    val reconnectionSuccessLiveData = MutableLiveData<ConferanceData>()
    var reconnectionRepo: ReconnectionV2Repo? = null
    val pictureInPictureModeEnabled = MutableLiveData<Boolean>(false)
    var conferanceData: ConferanceData? = null
    var audioOnly = false
    /**
     * Both !! uses in this class rely on this call, so meetingApis must already be injected.
     * audioOnly falls back to false when conferanceData or its audioOnlyCall is null.
     */
    fun  initialize(context: Context?, conferanceData: ConferanceData?, activity: Activity?){
        this.context = context
        this.conferanceData = conferanceData
        this.activity = activity
        this.audioOnly = conferanceData?.audioOnlyCall ?: false
        reconnectionRepo = ReconnectionV2Repo(this, meetingApis!!)

    }
    /**
     * The timer is only built here, so the caller must call start(). Ticks fire every 1000 ms and
     * are ignored, and only onFinish posts true, which postValue delivers on the main thread.
     */
    fun startReconnectionTimer(total_time: Long): CountDownTimer {
        return object : CountDownTimer(total_time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Do nothing
            }
            override fun onFinish() {
                reconnectionTimerLiveData.postValue(true)
            }
        }
    }

    fun setMeetingDataFromServer(meetingDataFromServer: MeetingDataFromServer) {
        val meetingData = KotlinUtlis.createMeetingData(meetingDataFromServer, audioOnly)
        // Needs initialize to have stored a non-null conferanceData, or the !! throws; the new
        // data keeps the configuration of the current meeting.
        meetingData.configuration = conferanceData!!.configuration
        reconnectionSuccessLiveData.postValue(meetingData)
    }

    fun callReconnectionApi(conferanceData: ConferanceData) {
        val bearerToken = Utilities.prepareBearerToken(conferanceData.token)
        // Throws if initialize has not created reconnectionRepo.
        reconnectionRepo!!.callReconnectionApi(bearerToken)
    }

}
