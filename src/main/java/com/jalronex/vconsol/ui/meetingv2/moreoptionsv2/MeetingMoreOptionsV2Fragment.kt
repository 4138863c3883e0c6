/*
 * Shows a bottom-sheet "more options" menu for a running meeting and sends the user on to other
 * meeting screens. When the view is created, it reads the activity-scoped MeetingSharedViewModel
 * and waits for its SfuMeetingViewModel to arrive through LiveData. The first value builds a
 * MoreOptionsHelperV2 and a themed Compose menu. Every value also registers a close-all observer
 * that dismisses the sheet. The navigate methods are reached through the fragment reference handed
 * to the helper and the Compose screen, and each one uses the generated directions to open its
 * destination.
 */
package com.jalronex.vconsol.ui.meetingv2.moreoptionsv2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jalronex.jetpackui.screens.meetingv2.MoreOptionsV2Compose
import com.jalronex.vconsol.databinding.FragmentMeetingMoreOptionsV2Binding
import com.jalronex.vconsol.ui.agenda.entity.AgendaFiles
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.helpers.MoreOptionsHelperV2
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.Constants
import dagger.hilt.android.AndroidEntryPoint
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class MeetingMoreOptionsV2Fragment : Hilt_MeetingMoreOptionsV2Fragment() {
    /**
     * Holds the most recent SfuMeetingViewModel from the shared LiveData, replaced on every
     * emission and null until the first one.
     */
    var meetingViewModel: SfuMeetingViewModel? = null
    private lateinit var meetingSharedViewModel: MeetingSharedViewModel
    /**
     * Set after the first emission so the helper and the Compose content are created only once.
     */
    private var initialized = false
    var rtmp = false

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    var moreOptionsHelperV2: MoreOptionsHelperV2? = null

    private lateinit var binding: FragmentMeetingMoreOptionsV2Binding
    /**
     * Assigned only on the first emission, so methods that read it, such as
     * navigateToRevokeContentPermissionDialog, throw if called before then.
     */
    private lateinit var sfuMeetingViewModel: SfuMeetingViewModel
    private val TAG = "MeetingMoreOptionsV2Fra"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMeetingMoreOptionsV2Binding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoping to requireActivity() gives this sheet the same MeetingSharedViewModel instance
        // the meeting screen uses, which is how it receives the live SfuMeetingViewModel.
        meetingSharedViewModel = ViewModelProvider(requireActivity())[MeetingSharedViewModel::class.java]

        meetingSharedViewModel.sfuMeetingViewModelLiveData.observe(viewLifecycleOwner) {
            if (!initialized) {
                sfuMeetingViewModel = it
                initialized = true

                // The helper gets the binding, the context, the view model and this fragment,
                // which lets menu actions call back into the navigate methods below.
                moreOptionsHelperV2 = MoreOptionsHelperV2(binding, context, it, this)

                // The theme is chosen inside the composition from the system dark-mode setting, so
                // dark mode gets getDarkTheme() and light mode gets getLightTheme().
                binding.composeView?.setContent {
                    val themingConfig = when {
                        isSystemInDarkTheme() -> {
                            themingConfiguration.getDarkTheme()
                        }
                        else -> {
                            themingConfiguration.getLightTheme()
                        }
                    }

                    AppTheme(colors = themingConfig) {
                        // The !! holds because moreOptionsHelperV2 is assigned just above, before
                        // setContent runs.
                        MoreOptionsV2Compose(this, it, moreOptionsHelperV2!!)
                    }

                }
            }

        }

        // This second observer runs on every emission, not only the first, keeping
        // meetingViewModel current and attaching the close-all observer to the delivered instance.
        meetingSharedViewModel.sfuMeetingViewModelLiveData.observe(viewLifecycleOwner){
            meetingViewModel = it
            viewModelObservers(it)
        }
    }

    /**
     * Dismisses the sheet when closeAllDialogsLiveData emits true. A false value is ignored, and a
     * null view model registers nothing.
     */
    private fun viewModelObservers(meetingViewModel: SfuMeetingViewModel?) {
        meetingViewModel?.closeAllDialogsLiveData?.observe(viewLifecycleOwner){
            if(it){
                dismiss()
            }
        }
    }

    /**
     * The bottom-sheet container is the parent of the inflated root, and it is reached only after
     * super.onStart(), which shows the dialog.
     */
    override fun onStart() {
        super.onStart()

        val bottomSheet = binding?.root?.parent as View
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // Opening fully expanded stops the sheet from appearing at its collapsed peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Setting maxWidth to MATCH_PARENT removes the behavior's width cap so the sheet spans the
        // full width on wide screens.
        BottomSheetBehavior.from(binding?.root?.parent as View).maxWidth = ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Most navigate methods request the sheet's dismissal first and then navigate through this
     * fragment's NavController, so the menu does not stay under the destination.
     */
    fun navigateToShareInfo() {
        dismiss()
        val directions =
            MeetingMoreOptionsV2FragmentDirections
                .actionMeetingMoreOptionsV2FragmentToMeetingInfoV2DialogFragment()
        NavHostFragment.findNavController(this).navigate(directions)
    }

    /**
     * The generated action takes true as its argument, and the chosen agenda files are attached as
     * an extra argument.
     */
    fun navigateToAgendaFiles(agendaFiles: AgendaFiles) {
        dismiss()
        val directions =
            MeetingMoreOptionsV2FragmentDirections
                .actionMeetingMoreOptionsV2FragmentToAgendaFragmentV2(true)
                .setAgendaFiles(agendaFiles)
        NavHostFragment.findNavController(this).navigate(directions)
    }

    /**
     * The unlock, stop-recording, stop-webinar, stop-live-stream and revoke flows all open the
     * same confirmation dialog, and the Constants value passed in selects which confirmation it
     * shows.
     */
    fun navigateToMeetingUnlockConfirmation() {
        dismiss()
        val directions =
            MeetingMoreOptionsV2FragmentDirections
                .actionMeetingMoreOptionsV2FragmentToConfirmationDialogV2Fragment(Constants.CONFIRMATION_UNLOCK)
        NavHostFragment.findNavController(this).navigate(directions)
    }

    fun navigateToParticipantsList() {
        dismiss()
        val directions =
            MeetingMoreOptionsV2FragmentDirections
                .actionMeetingMoreOptionsV2FragmentToParticipantsV2Fragment()
        NavHostFragment.findNavController(this).navigate(directions)
    }

    fun navigateToStopRecording() {
        dismiss()
        val directions =
            MeetingMoreOptionsV2FragmentDirections
                .actionMeetingMoreOptionsV2FragmentToConfirmationDialogV2Fragment(Constants.CONFIRMATION_STOP_RECORD)
        NavHostFragment.findNavController(this).navigate(directions)
    }

    fun navigateToStopWebinarConfirmation() {
        dismiss()
        val directions =
            MeetingMoreOptionsV2FragmentDirections
                .actionMeetingMoreOptionsV2FragmentToConfirmationDialogV2Fragment(Constants.CONFIRMATION_STOP_WEBINAR)
        NavHostFragment.findNavController(this).navigate(directions)
    }

    /**
     * Unlike most of the other methods, this one, navigateToMoreSettings and
     * navigateToWhiteBoradDialog navigate without dismissing the sheet.
     */
    fun navigateToChats() {
        val directions =
            MeetingMoreOptionsV2FragmentDirections.actionMeetingMoreOptionsV2FragmentToChatsV2Fragment()
        NavHostFragment.findNavController(this).navigate(directions)
    }

    fun navigateToChangeLDialog() {
        dismiss()
        val directions =
            MeetingMoreOptionsV2FragmentDirections.actionMeetingMoreOptionsV2FragmentToChangeLayoutDialogFragmentV2()
        NavHostFragment.findNavController(this).navigate(directions)
    }

    fun navigateToMoreSettings() {
        val directions =
            MeetingMoreOptionsV2FragmentDirections
                .actionMeetingMoreOptionsV2FragmentToMoreSettingsV2Fragment()
        NavHostFragment.findNavController(this).navigate(directions)
    }

    fun navigateToBroadcastDialog() {
    }

    fun navigateToBroadcastStop() {
        dismiss()
        val directions =
            MeetingMoreOptionsV2FragmentDirections
                .actionMeetingMoreOptionsV2FragmentToConfirmationDialogV2Fragment(Constants.CONFIRMATION_STOP_LIVE_STREAM)
        NavHostFragment.findNavController(this).navigate(directions)
    }

    fun navigateToRevokeContentPermissionDialog() {
        // The close flag is reset to false before the confirmation opens. postValue delivers it on
        // the main thread later, not synchronously.
        sfuMeetingViewModel.contentRevokeConfirmationDialogClose.postValue(false)
        dismiss()
        val directions =
            MeetingMoreOptionsV2FragmentDirections
                .actionMeetingMoreOptionsV2FragmentToConfirmationDialogV2Fragment(Constants.CONFIRMATION_REVOKE_CONTENT_PERMISSION)
        NavHostFragment.findNavController(this).navigate(directions)
    }

    fun navigateToWhiteBoradDialog() {
        val directions =
            MeetingMoreOptionsV2FragmentDirections
                .actionMeetingMoreOptionsV2FragmentToWhiteBoardDialogFragment()
        NavHostFragment.findNavController(this).navigate(directions)
    }

    /**
     * Dismisses the menu and then opens the audio output device picker.
     */
    fun navigateToAudioOutDialog() {
    dismiss()
        val directions =
           MeetingMoreOptionsV2FragmentDirections
                .actionMeetingMoreOptionsV2FragmentToChangeAudioOutputDeviceFragmentV2()

 NavHostFragment.findNavController(this).navigate(directions)
  }
}
