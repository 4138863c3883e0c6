/*
 * Shows a bottom sheet of controls for one selected meeting participant, built in Compose inside
 * the inflated layout. In onViewCreated it observes two activity-scoped LiveData from
 * MeetingSharedViewModel: the first supplies the conference manager and connection data, and the
 * second supplies the selected participant and redraws the sheet. moveToWaitingRoom then reads the
 * fields those observers stored and sends one message to the server.
 */
package com.jalronex.vconsol.ui.meetingv2.participantsv2

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jalronex.jetpackui.screens.meetingv2.participantsv2.PassiveParticipantControlV2Compose
import com.jalronex.vconsol.databinding.FragmentPassiveParticipantControlV2Binding
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONObject
import vc.lib.core.interfaces.IConferenceFunctions
import vc.lib.entity.ConnectionData
import vc.lib.entity.Participant
import javax.inject.Inject

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class PassiveParticipantControlV2Fragment() : Hilt_PassiveParticipantControlV2Fragment() {

    /**
     * Set in onCreateView; onStart and the participant observer read it afterwards.
     */
    private var binding: FragmentPassiveParticipantControlV2Binding? = null

    var meetingSharedViewModel: MeetingSharedViewModel? = null

    var meetingViewModel: SfuMeetingViewModel? = null

    var participantsViewModel: ParticipantsV2ViewModel? = null

    var participant : Participant? = null

    var connectionData: ConnectionData? = null

    private val TAG = "PassiveParticipantContr"

    var conferenceManager: IConferenceFunctions? = null

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPassiveParticipantControlV2Binding.inflate(inflater)
        return binding!!.root
    }

    /**
     * The root's parent is the sheet container the behavior is attached to, so the sheet opens
     * fully expanded and as wide as its parent on every start.
     */
    override fun onStart() {
        super.onStart()
        BottomSheetBehavior.from(binding!!.root.parent as View)
            .setState(BottomSheetBehavior.STATE_EXPANDED)
        BottomSheetBehavior.from(binding!!.root.parent as View).setMaxWidth(ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        meetingSharedViewModel =
            ViewModelProvider(requireActivity()).get(MeetingSharedViewModel::class.java)

        // These observers tie to the view lifecycle and replay the current value, so the fields
        // are filled soon after the view is created; until then moveToWaitingRoom's safe calls
        // send nothing.
        meetingSharedViewModel!!.sfuMeetingViewModelLiveData.observe(viewLifecycleOwner) {
            meetingViewModel = it
            conferenceManager = it?.conferenceManager!!
            connectionData = it.connectionDataMutableLiveData.value!!
        }
        // Each new value replaces the Compose content, passing the fragment itself and the latest
        // meeting view model.
        meetingSharedViewModel!!.participantsV2ViewModelLiveData.observe(viewLifecycleOwner) {
            participantsViewModel = it
            this.participant = it.selectedActiveParticipant

            binding?.composeView?.setContent {
                AppTheme(
                    colors = if (isSystemInDarkTheme()) themingConfiguration.darkTheme else themingConfiguration.lightTheme) {
                    PassiveParticipantControlV2Compose(this.participant,this,meetingViewModel)
                }
            }
        }
    }

    fun moveToWaitingRoom() {
        // Sends only when a participant is selected.
        if (participant != null) {
            // The payload is {"waiting-room-move": meetingID, "to": callID}; with org.json, a null
            // meeting ID leaves that key out.
            val jsonObject = JSONObject()
            jsonObject.put("waiting-room-move", connectionData?.meetingID)
            jsonObject.put("to", participant!!.callID)
            // The event name matches the payload key. Nothing is sent while conferenceManager has
            // not been set.
            conferenceManager?.sendDataToServer("waiting-room-move", jsonObject.toString())
        }
    }
}
