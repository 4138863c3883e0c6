/*
 * Shows the co-watch audio viewer as a full-screen, frameless dialog whose content is drawn with
 * Compose. Once the view exists, it takes the activity-scoped shared view model and waits for it
 * to emit a meeting view model. The first emission sets up the Compose content and subscribes to
 * that instance's co-watch and waiting-mode streams, and either stream can dismiss the dialog.
 * Both setup steps read meetingViewModel, so they can only run after it has been assigned.
 */
package com.jalronex.vconsol.ui.meetingv2.cowatchviewerv2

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
import com.jalronex.jetpackui.screens.meetingv2.cowatchviewerv2.CowatchAudioViewerComposeV2
import com.jalronex.vconsol.databinding.FragmentCowatchAudioViewerV2Binding
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(DialogFragment::class)
class CowatchAudioViewerFragmentV2 : Hilt_CowatchAudioViewerFragmentV2() {

    private lateinit var binding: FragmentCowatchAudioViewerV2Binding

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    /**
     * Assigned in onViewCreated on each emission; reading it before the first emission throws
     * UninitializedPropertyAccessException.
     */
    lateinit var meetingViewModel: SfuMeetingViewModel
    lateinit var meetingSharedViewModel: MeetingSharedViewModel

    /**
     * Becomes true after the first emission, so setContent runs only once per fragment instance.
     */
    private var initialized = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binding = FragmentCowatchAudioViewerV2Binding.inflate(inflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME drops the dialog frame, and the DayNight theme follows the system light
        // or dark setting.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_DayNight)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //get meeting viewmodel instance
        meetingSharedViewModel = ViewModelProvider(requireActivity())[MeetingSharedViewModel::class.java]
        meetingSharedViewModel.sfuMeetingViewModelLiveData.observe(viewLifecycleOwner){
            // Kept before the overwrite so the identity check below can tell a new instance from a
            // repeated one.
            val previous = if (::meetingViewModel.isInitialized) meetingViewModel else null
            meetingViewModel = it
            // LiveData can emit again with a new instance. Later emissions replace
            // meetingViewModel and observe the new instance; compose content is set up once.
            if (!initialized){
                setComposeContent()
                listenViewModelObservers()
                initialized = true
            } else if (previous !== it) {
                listenViewModelObservers()
            }
        }
    }

    private fun listenViewModelObservers() {
        // Only the "close" event dismisses; any other event value is ignored.
        meetingViewModel.cowatchDataMutableLiveData.observe(viewLifecycleOwner){
            if (it.event == "close"){
                dismiss()
            }
        }
        // A true value means waiting mode was entered, so the viewer closes; false does nothing.
        meetingViewModel.modeWaitingLiveData.observe(viewLifecycleOwner){
            if (it){
                dismiss()
            }
        }
    }

    private fun setComposeContent() {
        binding.composeView.setContent {
            // Read during composition, so the chosen theme follows changes to the system dark
            // setting.
            val theme = if (isSystemInDarkTheme()) themingConfiguration.darkTheme else themingConfiguration.lightTheme
            AppTheme(theme) {
                CowatchAudioViewerComposeV2(meetingViewModel = meetingViewModel, cowatchAudioViewerFragment = this)
            }
        }
    }

    /**
     * Repeated on every resume; if the dialog, its window or the insets controller is null, no
     * bars are hidden.
     */
    override fun onResume() {
        super.onResume()
        //full screen view
        dialog?.window?.decorView?.let { decorView ->
            ViewCompat.getWindowInsetsController(decorView)?.let { windowInsetsController ->
                windowInsetsController.systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                // Hides both status and navigation bars; swiping shows them only transiently.
                windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
            }
        }
    }
}
