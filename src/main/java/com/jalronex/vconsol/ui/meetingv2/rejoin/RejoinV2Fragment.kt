/*
 * Shows the rejoin screen after a meeting drop or exit and drives reconnection from the fragment
 * side. It reads navigation arguments, initializes RejoinV2ViewModel with them and renders a
 * Compose screen themed for light or dark mode. The view model signals back through three LiveData
 * observers: a timer flag starts a rejoin or reconnection API call, a conference result navigates
 * to the meeting fragment, and a finished home timer returns home. Phone call callbacks toggle the
 * join button and can restart the reconnection timer.
 */
package com.jalronex.vconsol.ui.meetingv2.rejoin

import androidx.fragment.app.Fragment
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Bundle
import android.telephony.TelephonyManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import com.jalronex.jetpackui.screens.meetingv2.RejoinV2ScreenCompose
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.databinding.FragmentReconnectionv2Binding
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.CallStateListner
import com.jalronex.vconsol.utils.Network
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.jalronex.vconsol.utils.Constants

@AndroidEntryPoint(Fragment::class)
class RejoinV2Fragment : Hilt_RejoinV2Fragment(), CallStateListner.OnCallStateListner {
    private val TAG = "RejoinV2Fragment"
    private var isMeetingDeleted: Boolean = false

    private lateinit var callStateListner: CallStateListner
    private var telephonyManager: TelephonyManager? = null

    lateinit var viewModel: RejoinV2ViewModel
    @Inject
    lateinit var themingConfiguration: ThemingConfiguration
    @Inject lateinit var brandingConfiguration: BrandingConfiguration
    var binding: FragmentReconnectionv2Binding? = null
    private lateinit var applicationActivityViewModel: ApplicationActivityViewModel
    /**
     * Stays null until getDataFromArguments runs; handleMeetingReconnection dereferences it with
     * !!, so arguments must be read first.
     */
    var conferanceData: ConferanceData? = null // data class collect all details of conference
    private var isFromMeetingExit: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without the container, and the binding is nullable, so later uses go through
        // safe calls.
        binding = FragmentReconnectionv2Binding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Activity-scoped, so this instance is shared with other fragments of the same activity,
        // unlike the fragment-scoped RejoinV2ViewModel below.
        applicationActivityViewModel = ViewModelProvider(requireActivity()).get(ApplicationActivityViewModel::class.java)
        viewModel = ViewModelProvider(this).get(RejoinV2ViewModel::class.java)
        // Must follow the view model assignment, because it writes viewModel.meetingRating, and
        // must precede initialize, which receives the fields it fills.
        getDataFromArguments()
        viewModel.initialize(context, conferanceData, activity, this, isFromMeetingExit, isMeetingDeleted, applicationActivityViewModel)
        // Phone call handling and auto-reconnect apply only to a dropped meeting; after a
        // deliberate exit the join button is enabled at once.
        if (!isFromMeetingExit){
            initPhoneCallStateListner()
            // Falls back to false when the brand or its default section is null.
            val autoReconnectOnPhoneCallEnabled = brandingConfiguration.brand?.mdefault?.ANDROID_AUTO_RECONNECT_ON_PHONE_CALL_DISCONNECT ?: false
            if (autoReconnectOnPhoneCallEnabled) viewModel.autoReconnectionEnabled = true
        }else{
            viewModel.joinButtonEnabled.postValue(true)
        }
        listenViewModelObservers()
        binding?.composeView?.setContent {
            // Evaluated during composition, so the theme follows the current system dark mode
            // setting.
            val theme = if (isSystemInDarkTheme()) themingConfiguration.darkTheme else themingConfiguration.lightTheme
            AppTheme(theme) {
               RejoinV2ScreenCompose(viewModel = viewModel)
            }
        }
    }

    private fun initPhoneCallStateListner() {
    }


    private fun getDataFromArguments() {
        val args: RejoinV2FragmentArgs by navArgs()
        conferanceData = args.params
        isFromMeetingExit = args.isMeetingExit
        isMeetingDeleted = args.isMeetingDeleted
        viewModel.meetingRating = args.meetingRating
    }

    private fun listenViewModelObservers() {
        viewModel.reconnectionTimerLiveData.observe(viewLifecycleOwner) {
            // Only a true value triggers reconnection; false values, including the reset posted by
            // handleMeetingReconnection, are ignored.
            it.takeIf { it }?.run { handleMeetingReconnection() }
        }
        viewModel.reconnectionSuccessLiveData.observe(viewLifecycleOwner) {
            // A null value is ignored; a non-null conference triggers navigation.
            it?.let { moveToMeetingPage(it) }
        }

        viewModel.returnToHomeButtonTimerFinishedLiveData.observe(viewLifecycleOwner) {
            it.takeIf { it }?.run { viewModel.returnToHome() }
        }
    }

    fun moveToMeetingPage(reconnectedConferenceData:ConferanceData){
        try {
            val action = RejoinV2FragmentDirections.actionRejoinV2FragmentToSfuMeetingFragment().setParams(reconnectedConferenceData).setMeetingRating(viewModel.meetingRating)
            // Popping up to rejoinV2Fragment inclusively removes this screen from the back stack,
            // so Back from the meeting does not return here.
            NavHostFragment.findNavController(this).navigate(action,
                NavOptions.Builder().setPopUpTo(R.id.rejoinV2Fragment, true).build())
        } catch (e: Exception) {
            // A failed navigation is only printed, leaving the user on this screen.
            e.printStackTrace()
        }
    }

    override fun onCallAccepted() {
        viewModel.callEnded = false
        viewModel.joinButtonEnabled.postValue(false)
    }

    override fun onCallEnded() {
        viewModel.callEnded = true
        viewModel.joinButtonEnabled.postValue(true)
        Log.d(TAG, "onCallEnded: ")
        // Auto-reconnect is only switched on in the non-exit path when the branding flag is set.
        if(viewModel.autoReconnectionEnabled){
            // startReconnectionTimer may return null, in which case nothing is started.
            viewModel.startReconnectionTimer(Constants.RECONNECTION_TIME_DELAY)?.start()
        }
    }

    private fun handleMeetingReconnection(){
        // Clears the flag first so a view recreated later does not receive a stale true and
        // reconnect again.
        viewModel.reconnectionTimerLiveData.postValue(false)
        if (Network.isNetworkAvailable()) {
            // Uses the view model's isFromMeetingExit: an exit calls the rejoin API, a drop calls
            // the reconnection API.
            if (viewModel.isFromMeetingExit) viewModel.callRejoinApi(conferanceData!!) else viewModel.callReconnectionApi(conferanceData!!)
        } else {
            // When offline, restarts the timer, so attempts repeat every RECONNECTION_TIME_DELAY
            // until the network returns.
            viewModel.startReconnectionTimer(Constants.RECONNECTION_TIME_DELAY)?.start()
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reads the fragment's current resources configuration rather than newConfig; any mode
        // other than NIGHT_NO and NIGHT_YES leaves the tint unchanged.
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> {
                // Only layers 0 and 2 of the rating bar drawable are re-tinted with the matching
                // theme colours; the other layers keep their current colours.
                viewModel.ratingBarUnselectedDrawable?.getDrawable(0)?.setColorFilter(
                    themingConfiguration.lightTheme.bgSecondary.toArgb(), PorterDuff.Mode.SRC_IN)
                viewModel.ratingBarUnselectedDrawable?.getDrawable(2)?.setColorFilter(
                    themingConfiguration.lightTheme.bgWarning.toArgb(), PorterDuff.Mode.SRC_IN)
            }
            Configuration.UI_MODE_NIGHT_YES -> {
                viewModel.ratingBarUnselectedDrawable?.getDrawable(0)?.setColorFilter(
                    themingConfiguration.darkTheme.bgSecondary.toArgb(), PorterDuff.Mode.SRC_IN)
                viewModel.ratingBarUnselectedDrawable?.getDrawable(2)?.setColorFilter(
                    themingConfiguration.darkTheme.bgWarning.toArgb(), PorterDuff.Mode.SRC_IN)

            }
        }
    }
}
