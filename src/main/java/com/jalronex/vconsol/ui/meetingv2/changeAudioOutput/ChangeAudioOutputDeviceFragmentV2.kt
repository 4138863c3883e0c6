/*
 * Shows a bottom-sheet dialog whose content is a Compose screen for changing the meeting's audio
 * device. The layout is inflated in onCreateView, and the sheet is forced open at full width in
 * onStart. In onViewCreated, the activity-scoped shared view model supplies the current meeting
 * view model. That meeting view model is handed to the Compose screen along with this fragment,
 * inside the injected light or dark theme.
 */
package com.jalronex.vconsol.ui.meetingv2.changeAudioOutput

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jalronex.jetpackui.screens.meetingv2.changeAudioOutputDeviceList.ui.ChangeAudioDeviceDialogCompose
import com.jalronex.vconsol.databinding.FragmentChangeLayoutDialogV2Binding
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.entity.AudioDevice
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class ChangeAudioOutputDeviceFragmentV2: Hilt_ChangeAudioOutputDeviceFragmentV2() {

    lateinit var binding: FragmentChangeLayoutDialogV2Binding
    var meetingViewModel : SfuMeetingViewModel? = null
    var meetingSharedViewModel: MeetingSharedViewModel? = null
    var  list : List<AudioDevice>? = null
    internal val TAG = "ChangeAudioOutputDeviceFragmentV2"
    @Inject
    lateinit var themingConfiguration: ThemingConfiguration
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChangeLayoutDialogV2Binding.inflate(inflater)
        // Cancelable lets a back press or a tap outside the sheet dismiss it.
        isCancelable = true

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // The root only gets a parent once the dialog has added it to its sheet container, so this
        // lookup belongs in onStart rather than onCreateView.
        val bottomSheet = binding.root.parent as View
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // Starting expanded keeps the sheet from opening partly collapsed, and MATCH_PARENT lets
        // it span the window width.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.maxWidth = ViewGroup.LayoutParams.MATCH_PARENT


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoping to requireActivity() gives this fragment the same instance the hosting meeting
        // screen holds.
        meetingSharedViewModel = ViewModelProvider(requireActivity())
            .get(MeetingSharedViewModel::class.java)

        // Each emitted meeting view model replaces the field and rebuilds the Compose content
        // around it.
        meetingSharedViewModel!!.sfuMeetingViewModelLiveData.observe(viewLifecycleOwner) {
            meetingViewModel = it
            // The latest device list is cached in the list field each time it changes.
            it.changeAudioDeviceMutableLiveData.observe(viewLifecycleOwner){
                Log.d(TAG, "onViewCreated: $it")
                it.size
                list = it

            }
            binding.composeView.setContent {
                // The theme is picked from the system dark-mode setting whenever this composes.
                AppTheme(
                    if (isSystemInDarkTheme()) themingConfiguration.darkTheme else themingConfiguration.lightTheme
                ) {
                    ChangeAudioDeviceDialogCompose(viewModel = it, fragment = this )
                }
            }
            it.layoutchangeMutableLiveData.observe(viewLifecycleOwner){

            }

        }

    }


}
