/*
 * Shows meeting share information as a full-width bottom sheet whose content is a Compose screen.
 * Once the view exists, it takes the meeting view model from an activity-scoped shared view model
 * and starts work on its first emission: it initializes the fragment-scoped info view model,
 * forwards conference info updates into it, and sets the themed Compose content. The initialized
 * flag keeps that setup to one run, while each emission also wires dismissal to the meeting's
 * close-all-dialogs signal.
 */
package com.jalronex.vconsol.ui.meetingv2.meetingInfov2

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jalronex.jetpackui.screens.meetingv2.meetinginfo.MeetingShareinfoV2Compose
import com.jalronex.vconsol.databinding.FragmentMeetingInfoV2DialogBinding
import com.jalronex.vconsol.ui.auth.join.entity.RoomParams
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class MeetingInfoV2DialogFragment : Hilt_MeetingInfoV2DialogFragment() {

    lateinit var binding: FragmentMeetingInfoV2DialogBinding
    var meetingViewModel: SfuMeetingViewModel? = null
    var roomParams: RoomParams? = null
    var meetingSharedViewModel: MeetingSharedViewModel? = null
    var meetingInfoV2ViewModel: MeetingInfoV2ViewModel? = null
    /**
     * Keeps later emissions of the meeting view model from running initialize again or replacing
     * the Compose content.
     */
    private var initialized: Boolean = false
    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentMeetingInfoV2DialogBinding.inflate(inflater)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity scope gives this dialog the same meeting state as the screen that opened
        // it, while the info view model on the next line is scoped to this fragment.
        meetingSharedViewModel = ViewModelProvider(requireActivity())[MeetingSharedViewModel::class.java]
        meetingInfoV2ViewModel = ViewModelProvider(this)[MeetingInfoV2ViewModel::class.java]

        meetingSharedViewModel!!.sfuMeetingViewModelLiveData.observe(viewLifecycleOwner) { mViewModel ->
            meetingViewModel = mViewModel
            viewModelObservers(mViewModel)
            if (!initialized) {
                meetingInfoV2ViewModel!!.initialize(binding, activity, this, mViewModel)
                listenViewModelObservers()

                binding.composeView.setContent {

                    // The palette follows the system dark mode when the content is composed, so
                    // this value holds the light palette when the system is in light mode.
                    val darkTheme = if (isSystemInDarkTheme()) {
                        themingConfiguration.darkTheme
                    } else {
                        themingConfiguration.lightTheme
                    }

                    AppTheme(
                        colors = darkTheme
                    ) {
                        MeetingShareinfoV2Compose(viewModel = mViewModel, viewModel2 =  meetingInfoV2ViewModel!!)
                    }
                }
                initialized = true
            }
        }
    }

    private fun viewModelObservers(meetingViewModel: SfuMeetingViewModel?) {
        // Only a true value dismisses the sheet, and false is ignored.
        meetingViewModel?.closeAllDialogsLiveData?.observe(viewLifecycleOwner) { close ->
            if (close)
                dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // The root's parent is the sheet container that carries BottomSheetBehavior, so the cast
        // depends on it. The sheet opens fully expanded, and the next line lets it span the whole
        // width.
        BottomSheetBehavior.from(binding.root.parent as View).state = BottomSheetBehavior.STATE_EXPANDED
        BottomSheetBehavior.from(binding.root.parent as View).setMaxWidth(ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun listenViewModelObservers() {
        // Each conference info update goes into the info view model, so the Compose screen shows
        // the current details.
        meetingViewModel!!.conferenceInfoMutableLiveData.observe(viewLifecycleOwner) { conferenceInfo ->
            meetingInfoV2ViewModel!!.applyConferenceInfo(conferenceInfo)
        }
    }

}
