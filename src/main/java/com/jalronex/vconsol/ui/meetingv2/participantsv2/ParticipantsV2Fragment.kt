/*
 * Shows the meeting's participant list as a frameless dialog whose content is a Compose screen.
 * The fragment inflates its binding and creates its own ParticipantsV2ViewModel. It publishes that
 * model to the activity-scoped MeetingSharedViewModel and hands it the context, the fragment
 * itself and the binding through initialize. The Compose content is set only once the shared model
 * delivers an SfuMeetingViewModel, and that same model's closeAllDialogsLiveData is observed so
 * the dialog can dismiss itself. On each resume the system bars are hidden, and a swipe shows them
 * only briefly.
 */
package com.jalronex.vconsol.ui.meetingv2.participantsv2

import androidx.fragment.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import com.jalronex.jetpackui.screens.meetingv2.participantsv2.ParticipantV2Compose
import com.jalronex.vconsol.databinding.FragmentParticipantsV2Binding
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(DialogFragment::class)
class ParticipantsV2Fragment: Hilt_ParticipantsV2Fragment() {
    private val TAG = "ParticipantsV2Fragment"

    lateinit var viewModel: ParticipantsV2ViewModel
    private lateinit var meetingSharedViewModel: MeetingSharedViewModel
    private lateinit var sfuMeetingViewModel: SfuMeetingViewModel
    private lateinit var binding: FragmentParticipantsV2Binding

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removes the standard dialog frame and uses the device's day/night theme for the dialog
        // window.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_DayNight)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {

        binding = FragmentParticipantsV2Binding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so it lasts only as long as this dialog, unlike the
        // activity-scoped shared model fetched next.
        viewModel = ViewModelProvider(this).get(ParticipantsV2ViewModel::class.java)

        meetingSharedViewModel = ViewModelProvider(requireActivity()).get(MeetingSharedViewModel::class.java)
        // postValue hands the value to the main thread later, so observers of
        // participantsV2ViewModelLiveData receive it after this method returns, not during it.
        meetingSharedViewModel.participantsV2ViewModelLiveData.postValue(viewModel)

        // Must run before the Compose screen can act, because openParticipantControl reads the
        // fragment stored here.
        viewModel.initialize(requireContext(), this, binding)

        // The screen stays empty until an SfuMeetingViewModel is posted. Each new value adds
        // another closeAllDialogsLiveData observer and replaces the content.
        meetingSharedViewModel.sfuMeetingViewModelLiveData.observe(viewLifecycleOwner){
            sfuMeetingViewModel = it

            viewModelObservers(it)

            binding.composeView?.apply {
                setContent {
                    val darkTheme = if (isSystemInDarkTheme())
                        themingConfiguration.darkTheme
                    else themingConfiguration.lightTheme
                    AppTheme(colors = darkTheme) {
                        // requireArguments throws if the dialog was opened without arguments, and
                        // getBoolean yields false when "moveToWaiting" is absent.
                        ParticipantV2Compose(sfuMeetingViewModel = it,
                            participantsV2ViewModel = viewModel,
                            requireArguments().getBoolean("moveToWaiting"))
                    }
                }
            }
        }

    }

    private fun viewModelObservers(sfuMeetingViewModel: SfuMeetingViewModel?){
        sfuMeetingViewModel?.closeAllDialogsLiveData?.observe(viewLifecycleOwner){
            // Only a true value closes the dialog; false leaves it open.
            if(it) dismiss()
        }
    }

     override fun onResume() {
        super.onResume()

        dialog?.window?.decorView?.let { decorView ->
            ViewCompat.getWindowInsetsController(decorView)?.apply {
                systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                // Repeated on every resume, so the bars are hidden again after the dialog returns
                // from another screen.
                hide(WindowInsetsCompat.Type.systemBars())
            }
        }
    }

}
