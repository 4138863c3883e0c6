/*
 * Shows a shared PDF during a meeting in a full-screen, non-cancelable dialog. It waits for the
 * activity-scoped shared view model to publish the meeting view model, then initializes its own
 * view model once and renders the Compose viewer in the configured light or dark theme. From then
 * on, each loaded PDF file goes to the renderer, and each cowatch update goes to the view model.
 * The dialog dismisses itself when the meeting's waiting flag turns true, and it clears the
 * renderer when its view is destroyed.
 */
package com.jalronex.vconsol.ui.meetingv2.cowatchviewerv2

import androidx.fragment.app.DialogFragment
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import com.jalronex.jetpackui.screens.meetingv2.cowatchviewerv2.CowatchPdfViewerComposeV2
import com.jalronex.vconsol.databinding.FragmentCowatchPdfViewerV2Binding
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import vc.lib.entity.CowatchData

@AndroidEntryPoint(DialogFragment::class)
class CowatchPdfViewerFragmentV2 : Hilt_CowatchPdfViewerFragmentV2() {

    var binding: FragmentCowatchPdfViewerV2Binding? = null
    var pdfViewerViewModel: CowatchPdfViewerViewModelV2? = null
    var meetingSharedViewModel: MeetingSharedViewModel? = null
    var meetingViewModel: SfuMeetingViewModel? = null
    var cowatchData: CowatchData? = null
    /**
     * Makes setupPdfManager run its body once, so repeated emissions of the shared LiveData don't
     * register duplicate observers.
     */
    private var initialized = false

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCowatchPdfViewerV2Binding.inflate(inflater)
        // Back presses and outside taps won't close the dialog; the waiting-mode observer
        // dismisses it instead.
        dialog!!.setCancelable(false)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This view model is scoped to the fragment, while the shared one is scoped to the
        // activity and shared with other fragments there.
        pdfViewerViewModel = ViewModelProvider(this)[CowatchPdfViewerViewModelV2::class.java]
        meetingSharedViewModel =
            ViewModelProvider(requireActivity())[MeetingSharedViewModel::class.java]
        meetingSharedViewModel!!.sfuMeetingViewModelLiveData.observe(viewLifecycleOwner) {
            meetingViewModel = it
            setupPdfManager()

            // Content is set again on every emission, but the observers stay bound to the meeting
            // view model present at first setup.
            binding?.composeView?.setContent {
                val isDarkTheme =
                    if (isSystemInDarkTheme()) themingConfiguration.darkTheme else themingConfiguration.lightTheme
                AppTheme(isDarkTheme) {
                    CowatchPdfViewerComposeV2(
                        it!!,
                        pdfViewerViewModel!!
                    )
                }
            }
        }

    }

    private fun setupPdfManager() {
        if (!initialized) {
            pdfViewerViewModel!!.initialize(
                binding,
                context,
                meetingViewModel,
                this
            )
            listenViewModelObservers()
            initialized = true
        }
    }

    override fun onStart() {
        super.onStart()
        val window = dialog!!.window
        val wlp = window!!.attributes
        // Both branches set MATCH_PARENT, so the dialog fills the screen in either orientation;
        // this is done in onStart, when the dialog's window exists.
        if (this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
            wlp.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
            wlp.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        dialog!!.window!!.attributes = wlp
    }


    private fun listenViewModelObservers() {
        // Registered only after initialize has received the binding and context, so the renderer
        // is prepared before any file arrives.
        pdfViewerViewModel!!.pdfFileMutableLiveData.observe(viewLifecycleOwner) {
            pdfViewerViewModel!!.initializePdfRenderer(it)
        }
        meetingViewModel!!.cowatchDataMutableLiveData.observe(viewLifecycleOwner) {
            cowatchData = it
            pdfViewerViewModel!!.handleCowatchData(it)
        }
        meetingViewModel!!.modeWaitingLiveData.observe(viewLifecycleOwner) {
            if (it) {
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The ?. chain skips cleanup if the view model was never created.
        pdfViewerViewModel?.tstPdfManager?.clearPdfRenderer()
    }

}
