/*
 * Shows a bottom sheet of actions for one selected meeting participant: move them to the waiting
 * room, open a content-permission revoke confirmation, or start a private chat. The
 * activity-scoped MeetingSharedViewModel feeds two LiveData observers. One fills meetingViewModel,
 * conferenceManager and connectionData. The other reads the selected participant and sets the
 * Compose content, passing this fragment so its controls can call back into the action methods.
 * The content force-unwraps meetingViewModel, so the meeting observer must have delivered a value
 * first.
 */
package com.jalronex.vconsol.ui.meetingv2.participantsv2

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jalronex.jetpackui.screens.meetingv2.participantsv2.ActiveParticipantControlV2Compose
import com.jalronex.vconsol.R
import com.jalronex.vconsol.databinding.FragmentActiveParticipantControlBottomSheet2Binding
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.json.JSONObject
import vc.lib.core.interfaces.IConferenceFunctions
import vc.lib.entity.ConnectionData
import vc.lib.entity.Participant

/**
 * Hilt generates the Hilt_ base class from this annotation; it extends BottomSheetDialogFragment
 * and performs the field injection of themingConfiguration.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class ActiveParticipantControlBottomSheetV2Fragment : Hilt_ActiveParticipantControlBottomSheetV2Fragment() {

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    /**
     * Set in onCreateView and never cleared here; onStart force-unwraps it, so onStart must run
     * after onCreateView.
     */
    var binding: FragmentActiveParticipantControlBottomSheet2Binding? = null

    var meetingSharedViewModel: MeetingSharedViewModel? = null
    var meetingViewModel: SfuMeetingViewModel? = null
    var conferenceManager: IConferenceFunctions? = null
    var participantsViewModel: ParticipantsV2ViewModel? = null
    /**
     * Assigned only by the meeting observer; moveToWaitingroom reads it, which throws
     * UninitializedPropertyAccessException if no meeting view model has arrived yet.
     */
    lateinit var connectionData: ConnectionData
    var participant: Participant? = null

    private val TAG = "ActiveParticipantContro"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentActiveParticipantControlBottomSheet2Binding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoping to the activity returns the instance held by the host activity, shared with
        // other fragments of that activity.
        val localMeetingSharedViewModel = ViewModelProvider(requireActivity())[MeetingSharedViewModel::class.java]
        this.meetingSharedViewModel = localMeetingSharedViewModel

        localMeetingSharedViewModel.sfuMeetingViewModelLiveData.observe(
            viewLifecycleOwner
        ) { meetingViewModel: SfuMeetingViewModel ->
            this.meetingViewModel = meetingViewModel
            this.conferenceManager = meetingViewModel.conferenceManager
            // Throws if the connection data LiveData holds no value at the moment the meeting view
            // model is delivered.
            this.connectionData = meetingViewModel.connectionDataMutableLiveData.value!!
        }

        meetingSharedViewModel!!.participantsV2ViewModelLiveData.observe(
            viewLifecycleOwner
        ) { participantsV2ViewModel: ParticipantsV2ViewModel ->
            participantsViewModel = participantsV2ViewModel
            // The selected participant is captured once per emission, so each new participants
            // view model rebinds the sheet to its current selection.
            participant = participantsV2ViewModel.selectedActiveParticipant
            // Each emission replaces the whole composition with one built for the newly captured
            // participant.
            binding?.composeView?.setContent {
                val baseTheme = themingConfiguration
                val darkTheme = if (isSystemInDarkTheme()) baseTheme.darkTheme else baseTheme.lightTheme
                AppTheme(darkTheme) {
                    ActiveParticipantControlV2Compose(
                        participant!!,
                        meetingViewModel!!,
                        this@ActiveParticipantControlBottomSheetV2Fragment
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The sheet container is the parent of the inflated root, and BottomSheetBehavior.from
        // requires that view to carry the behavior in its layout params.
        val dialog = binding!!.root.parent as View
        val behavior = BottomSheetBehavior.from(dialog)
        // Opening expanded skips the collapsed peek height; MATCH_PARENT max width lets the sheet
        // span wide screens.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.maxWidth = ViewGroup.LayoutParams.MATCH_PARENT
    }

    fun moveToWaitingroom() {
        participant?.let {
            // The move is sent for the participant, then the sheet is dismissed.
            val data = JSONObject().apply {
                // The payload carries the meeting ID and, under "to", the target participant's
                // call ID.
                put("waiting-room-move", connectionData.meetingID)
                put("to", it.callID)
            }
            conferenceManager?.sendDataToServer("waiting-room-move", data.toString())
            dismiss()
        }
    }

    fun openRevokeContentPermissionConfirmation() {
        // Resets the revoke-dialog close flag before the new dialog is shown.
        meetingViewModel?.contentRevokeConfirmationDialogClose?.postValue(false)
        val navController = findNavController()
        // Popping first removes this sheet, so the confirmation dialog takes its place rather than
        // stacking above it.
        navController.popBackStack()
        Bundle().apply { putInt("type", 5) }.let {
            navController.navigate(R.id.confirmationDialogV2Fragment, it)
        }
    }

    fun openPrivateChat(participant: Participant) {
        // The meeting view model is put into private-chat state before navigating, so the chats
        // screen opens on this participant.
        meetingViewModel?.apply {
            privateChatParticipant = participant
            startPrivateChat(participant)
            showPrivateChatScreen?.postValue(true)
            setPrivateChatToTabList()
        }
        val navDirections =
            ActiveParticipantControlBottomSheetV2FragmentDirections.actionActiveParticipantControlBottomSheetV2FragmentToChatsV2Fragment()
        findNavController().navigate(navDirections)
    }
}
