/*
 * Backs the rejoin screen shown after a call ends or the user leaves a meeting. initialize must
 * run first: it stores the fragment, activity, conference data and flags, and builds a
 * RejoinV2Repo from the injected meeting APIs. Reconnect and rejoin requests go through that repo
 * with a bearer token, and setMeetingDataFromServer turns server meeting data into ConferanceData
 * posted on reconnectionSuccessLiveData. The other LiveData fields report timer and join-button
 * state, while the navigation methods use the fragment's view to move to home, login or feedback.
 */
package com.jalronex.vconsol.ui.meetingv2.rejoin

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.MotionEvent
import android.view.View
import android.widget.RatingBar
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.api.MeetingApis
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData
import com.jalronex.vconsol.ui.auth.join.entity.MeetingDataFromServer
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore
import javax.inject.Inject
import com.jalronex.vconsol.utils.Constants

class RejoinV2ViewModel @Inject constructor() : ViewModel() {

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    @JvmField
    @Inject
    var profileConfiguration: ProfileConfiguration? = null

    @JvmField
    @Inject
    var sharedPreferences: SharedPreferences? = null

    @JvmField
    @Inject
    var meetingApis: MeetingApis? = null

    @JvmField
    @Inject
    var persistentCookieStore: PersistentCookieStore? = null


    private val TAG= "RejoinV2ViewModel"
    var autoReconnectionEnabled = false
    /**
     * Set in initialize from the activity view model and passed to createMeetingData when the
     * server's meeting data arrives.
     */
    var audioOnly = false
    var isFromMeetingExit = false
    var applicationActivityViewModel: ApplicationActivityViewModel? = null
    var conferanceData: ConferanceData? = null
    var activity: Activity? = null
    /**
     * Together with isFromMeetingExit, this gates callReconnectionApi, joinAgain and returnToHome;
     * when both are false those calls do nothing.
     */
    var callEnded: Boolean = false
    /**
     * Stored by ratingBarProgressDrawable; nothing else in this class reads it.
     */
    var ratingBarUnselectedDrawable: LayerDrawable? = null
    var isMeetingDeleted: Boolean = false
    var meetingRating: Int = 0

    var context: Context? = null
    var rejoinRepo: RejoinV2Repo? = null



    val returnToHomeButtonTimerFinishedLiveData = MutableLiveData<Boolean>()

    /**
     * Starts false and is posted true just before navigating to the feedback screen.
     */
    val disableTimerMutableLiveData = MutableLiveData<Boolean>(false)
    val reconnectionTimerLiveData = MutableLiveData<Boolean>()
    val reconnectionSuccessLiveData = MutableLiveData<ConferanceData>()
    val joinButtonEnabled = MutableLiveData<Boolean>(false)

    var rejoinFragment: RejoinV2Fragment? = null
    fun initialize(
        context: Context?,
        conferanceData: ConferanceData?,
        activity: Activity?,
        rejoinFragment: RejoinV2Fragment,
        isFromMeetingExit: Boolean,
        isMeetingDeleted: Boolean,
        applicationActivityViewModel: ApplicationActivityViewModel
    ) {
        this.context = context
        this.conferanceData = conferanceData
        this.activity = activity
        this.rejoinFragment = rejoinFragment
        this.isFromMeetingExit = isFromMeetingExit
        this.isMeetingDeleted = isMeetingDeleted
        audioOnly = applicationActivityViewModel.isAudioOnlyCallInitially
        this.applicationActivityViewModel = applicationActivityViewModel
        // Any repo call made before initialize throws, because rejoinRepo is still null.
        rejoinRepo = RejoinV2Repo(this, meetingApis!!)
    }



    fun startReconnectionTimer(totalTime: Long): CountDownTimer {
       // The timer is returned unstarted, so the caller must call start(), as joinAgain does.
       return ReconnectionTimer(totalTime, this)
    }

    fun setMeetingDataFromServer(meetingDataFromServer: MeetingDataFromServer) {
        var data = KotlinUtlis.createMeetingData(meetingDataFromServer, audioOnly)
        // The previous configuration is carried over to the new data, or null if there was no
        // earlier conferanceData.
        data.configuration = if (conferanceData != null) conferanceData!!.configuration else null
        reconnectionSuccessLiveData.postValue(data)
    }


    fun callReconnectionApi(conferanceData: ConferanceData) {
        if (callEnded || isFromMeetingExit) {
            var token = Utilities.prepareBearerToken(conferanceData.token)
            // token!! throws if prepareBearerToken returns null.
            rejoinRepo!!.callReconnectionApi(token!!)
        }
    }

    fun joinAgain() {
        // A meeting exit wins over callEnded when both are true: observers get a signal instead of
        // a local timer starting.
        if (isFromMeetingExit) {
            reconnectionTimerLiveData.postValue(true)
        } else if (callEnded) {
            startReconnectionTimer(Constants.RECONNECTION_TIME_DELAY)?.start()
        }

        // The join button is disabled on every path, including when neither flag is set.
        joinButtonEnabled.postValue(false)
    }

    fun returnToHome() {
        if (callEnded || isFromMeetingExit) {
            if (KotlinUtlis.isUserIsLoggined(sharedPreferences)) {
                moveTohome()
            } else {
                moveToLogin()
            }
        }
    }

    private fun moveToLogin() {
        // Popping up to rejoinV2Fragment inclusively removes the rejoin screen from the back
        // stack, so Back cannot return to it.
        val navOptions: NavOptions = NavOptions.Builder().setPopUpTo(R.id.rejoinV2Fragment, true).build()
        Navigation.findNavController(rejoinFragment!!.requireView()).navigate(R.id.loginFragment, null, navOptions)
    }

    private fun moveTohome() {
        // The destination is chat when the chat option is in the bottom navigation, and the
        // conference list otherwise.
        if (KotlinUtlis.isChatOptionInBottomNav(applicationActivityViewModel)) {
            gotoHome(true)
        } else {
            gotoHome(false)
        }
    }

    fun gotoHome(instantMessagingEnabled: Boolean) {
        val navOptions: NavOptions = NavOptions.Builder().setPopUpTo(R.id.rejoinV2Fragment, true).build()
        if (instantMessagingEnabled) {
            Navigation.findNavController(rejoinFragment!!.requireView()).navigate(
                R.id.chatBaseFragment, null, navOptions)
        } else {
            Navigation.findNavController(rejoinFragment!!.requireView()).navigate(
                R.id.conferenceFragment, null, navOptions)
        }
    }

    fun movieToFeedBackWindow() {
        disableTimerMutableLiveData.postValue(true)
        var bundle = Bundle()
        // conferanceData goes under the key "params" and may be null.
        bundle.putParcelable("params",conferanceData)
        // No NavOptions are passed, so the rejoin screen stays on the back stack beneath the
        // feedback screen.
        Navigation.findNavController(rejoinFragment!!.requireView()).navigate(R.id.feedbackFragment,bundle)
    }

    fun ratingBarProgressDrawable(progressLayer: LayerDrawable) {
        ratingBarUnselectedDrawable = progressLayer
    }

    fun handleRatingBar(ratingBar: RatingBar) {
        // Swallows drags so the rating changes only on taps, not on swipes of 10px or more
        ratingBar.setOnTouchListener(object : View.OnTouchListener {

            // The x position of the most recent ACTION_DOWN, used to measure how far the finger
            // moved before lifting.
            private var downXValue = 0f

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    downXValue = event.x
                    // Returning false lets the RatingBar handle the press itself.
                    return false;
                } else {
                    if (event.action == MotionEvent.ACTION_MOVE) {
                        // Every move event is consumed, so the stars never follow the finger.
                        return true;
                    } else {
                        if (event.action == MotionEvent.ACTION_UP) {
                            var currentX = event.x

                            // This is the absolute horizontal distance. For example, a down at 100
                            // and an up at 105 gives 5, which is under 10, so the up passes
                            // through as a tap; an up at 130 gives 30 and is consumed.
                            val differenceInX = if (currentX < downXValue) {
                                downXValue - currentX
                            } else {
                                if (currentX > downXValue) {
                                    currentX - downXValue
                                } else {
                                    // An up at exactly the down position passes through as a tap.
                                    return false
                                }
                            }
                            return if (differenceInX < 10) {
                                false;
                            } else {
                                true;
                            }
                        }
                    }
                }
                // Other actions, such as ACTION_CANCEL, are passed through to the RatingBar.
                return false
            }

        })
    }

    fun callRejoinApi(conferanceData: ConferanceData) {
        // Unlike callReconnectionApi, callEnded alone does not trigger this; only a meeting exit
        // does.
        if(isFromMeetingExit) {
            var token = Utilities.prepareBearerToken(conferanceData.token)
            rejoinRepo!!.callRejoinApi(token!!)
        }
    }

}
