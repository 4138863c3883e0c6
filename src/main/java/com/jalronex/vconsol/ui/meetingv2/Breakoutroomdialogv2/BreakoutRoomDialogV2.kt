/*
 * Shows a non-cancelable, full-width dialog whose whole content is a Compose breakout-room screen.
 * onCreateView inflates the binding and reads the invitation flag from the arguments.
 * onViewCreated gets a dialog-scoped view model and the activity-scoped shared view model. It then
 * waits for the meeting view model to arrive through LiveData before setting the Compose content.
 * onStart widens the dialog window once it exists.
 */
package com.jalronex.vconsol.ui.meetingv2.Breakoutroomdialogv2

import androidx.fragment.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import com.jalronex.jetpackui.screens.meetingv2.breakoutdialogv2.BrakoutDialogComposeV2
import com.jalronex.vconsol.databinding.FragmentBreakoutRoomDialogV2Binding
import com.jalronex.vconsol.ui.auth.join.entity.RoomParams
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import vc.v1.core.core.ConferenceManager

@AndroidEntryPoint(DialogFragment::class)
class BreakoutRoomDialogV2 : Hilt_BreakoutRoomDialogV2() {
    var binding:FragmentBreakoutRoomDialogV2Binding?=null
    var meetingSharedViewModel: MeetingSharedViewModel?=null
    var meetingViewModel: SfuMeetingViewModel?=null
    var conferenceManager: ConferenceManager?=null
    var roomParams: RoomParams?=null
    var invitation = false
    private var initialized = false
    var breakoutRoomdialogViewModel : BreakoutRoomdialogViewModelV2?=null

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding= FragmentBreakoutRoomDialogV2Binding.inflate(inflater)

        // Back presses and outside taps cannot dismiss the dialog; the fragment itself is handed
        // to the Compose screen as its last argument.
        isCancelable = false
        getDataFromArguments()
        return binding!!.root
    }

    /**
     * To fetch data that were passed to this dialog
     */
    private fun getDataFromArguments() {
        // requireArguments throws if no arguments bundle was set; a bundle without this key yields
        // false.
        invitation = requireArguments().getBoolean("breakout_invitation")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
         // Scoped to this fragment, so the timer state in this view model outlives configuration
         // changes of the dialog but not the dialog itself.
         breakoutRoomdialogViewModel =
            ViewModelProvider(this).get(BreakoutRoomdialogViewModelV2::class.java)
        // Scoped to the activity, so this is the same instance the hosting meeting screen uses.
        meetingSharedViewModel =
            ViewModelProvider(requireActivity()).get(MeetingSharedViewModel::class.java)
        meetingSharedViewModel!!.sfuMeetingViewModelLiveData.observe(viewLifecycleOwner) { sharedviewModel ->
            if (!initialized) {
                meetingViewModel = sharedviewModel

                binding?.composeView?.setContent {
                    // Evaluated inside the composition, so the palette follows the system
                    // dark-mode setting when it changes.
                    val darkTheme = if (isSystemInDarkTheme()) {
                        themingConfiguration.darkTheme
                    } else {
                        themingConfiguration.lightTheme
                    }
                    AppTheme(darkTheme) {
                        BrakoutDialogComposeV2(
                            sharedviewModel!!,
                            breakoutRoomdialogViewModel!!,
                            invitation,
                            this
                        )
                    }
                }

                initialized =true


            }
        }
    }
    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window only exists after the dialog is created; the
        // width fills the screen and the height wraps the content.
        dialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
