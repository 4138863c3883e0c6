/*
 * Shows the reconnection screen after a meeting connection drops. It reads the conference data
 * from the navigation arguments, passes it to the view model and starts a retry timer. When the
 * view model's timer flag turns true, it either asks the view model to call the reconnection API
 * or, with no network, restarts the timer. A successful reconnection delivers new conference data,
 * which is forwarded to the SFU meeting screen. The Compose UI reads the same view model. In
 * onViewCreated, arguments must be read before initialize, and the view model must exist before
 * the observers attach.
 */
package com.jalronex.vconsol.ui.meetingv2.reconnectionv2

import androidx.fragment.app.Fragment
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.jalronex.jetpackui.screens.meetingv2.reconnectionv2.ReconnectionV2Compose
import com.jalronex.vconsol.databinding.FragmentReconnectionv2Binding
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.CallStateListner
import com.jalronex.vconsol.utils.Network
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.jalronex.vconsol.utils.Constants

@AndroidEntryPoint(Fragment::class)
class ReconnectionV2Fragment : Hilt_ReconnectionV2Fragment(), CallStateListner.OnCallStateListner {
    /**
     * Assigned in onCreateView; the later `!!` dereference assumes that has already run.
     */
    var binding : FragmentReconnectionv2Binding? = null
    /**
     * Created in onViewCreated; calling handlePictureInPicutreMode before then throws a
     * NullPointerException.
     */
    var viewModel : ReconnectionV2ViewModel? = null

    /**
     * Filled by getDataFromArguments; handleMeetingReconnection dereferences it with `!!`.
     */
    private var conferanceData: ConferanceData? = null

    private var callStateListner: CallStateListner? = null
    private var telephonyManager: TelephonyManager? = null

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentReconnectionv2Binding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so the same instance survives configuration changes.
        viewModel = ViewModelProvider(this).get(ReconnectionV2ViewModel::class.java)

        // Must run before initialize, or the view model receives a null conferanceData.
        getDataFromArguments()

        viewModel!!.initialize(context, conferanceData, activity)

        handleClickEvents()

        initPhoneCallStateListner()

        listenViewModelObservers()

        // The `== true` test sends both a null conferanceData and a null flag to the ordinary
        // reconnection delay.
        if (conferanceData?.callSwitching == true){
            viewModel!!.startReconnectionTimer(Constants.CALL_SWITCH_TIME_DELAY).start()
        } else {
            viewModel!!.startReconnectionTimer(Constants.RECONNECTION_TIME_DELAY).start()
        }

        // isInPictureInPictureMode needs API 26; on older devices the LiveData keeps its initial
        // value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            viewModel!!.pictureInPictureModeEnabled.postValue(requireActivity().isInPictureInPictureMode)
        }

        binding?.composeView?.setContent {
            AppTheme(
                colors = if (isSystemInDarkTheme()) {
                    themingConfiguration.darkTheme
                } else {
                    themingConfiguration.lightTheme
                }
            ) {
                ReconnectionV2Compose(viewModel!!)
            }
        }

    }

    private fun getDataFromArguments() {
        // getting the data from the argument passed at the time navigation
        val meetingJoiningArgs: ReconnectionV2FragmentArgs by navArgs()
        conferanceData = meetingJoiningArgs.params
    }

    private fun listenViewModelObservers() {
        // when the reconnection timer fires, try to reconnect

        viewModel!!.reconnectionTimerLiveData.observe(viewLifecycleOwner){
            // Only true acts; the false posted by handleMeetingReconnection is ignored here.
            if (it){
                handleMeetingReconnection()
            }
        }

        // Every emission navigates, one navigation per successful reconnection result.
        viewModel!!.reconnectionSuccessLiveData.observe(viewLifecycleOwner){ reconnectedConferanceData ->
            moveToMeetingPage(reconnectedConferanceData)
        }
    }

    private fun moveToMeetingPage(reconnectedConferanceData: ConferanceData) {
        // move to meeting page with reconnection data
        reconnectedConferanceData.callSwitching = false
        findNavController().navigate(ReconnectionV2FragmentDirections.actionReconnectionV2FragmentToSfuMeetingFragment().setParams(reconnectedConferanceData))
    }

    private fun handleMeetingReconnection() {

        // LiveData redelivers its last value to a new observer, so leaving true would retrigger a
        // reconnection when the view is recreated.
        viewModel!!.reconnectionTimerLiveData.postValue(false) // reset timer to false

        // call api and other logic to call api
        if (Network.isNetworkAvailable()){
            // Throws if the navigation arguments carried no params.
            viewModel!!.callReconnectionApi(conferanceData!!)
        } else {
            viewModel!!.startReconnectionTimer(Constants.RECONNECTION_TIME_DELAY).start()
        }
    }

    fun handlePictureInPicutreMode(inPictureInPictureMode: Boolean) {
        // postValue allows calls from any thread; observers see the value on the main thread.
        viewModel!!.pictureInPictureModeEnabled.postValue(inPictureInPictureMode)
    }

    private fun handleClickEvents() {

    }

    private fun initPhoneCallStateListner() {
    }

    override fun onCallAccepted() {
    }

    override fun onCallEnded() {
    }

}
