/*
 * Shows a recording's video in a dialog that tapping outside cannot close. It reads the selected
 * RecordingViewModel from a view model shared across the activity and rebuilds its Compose content
 * each time a non-null value arrives. The content is wrapped in AppTheme, which uses the injected
 * dark or light theme to match the system setting.
 */
package com.jalronex.vconsol.ui.home.recordings

import androidx.fragment.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalronex.jetpackui.screens.recordings.RecordingVideoViewCompose
import com.jalronex.vconsol.databinding.FragmentRecordingVideoViewBinding
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(DialogFragment::class)
class RecordingVideoViewFragment : Hilt_RecordingVideoViewFragment() {

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    var binding : FragmentRecordingVideoViewBinding ?= null

    private var recordingViewModel : RecordingViewModel ?= null

    var videoUrl : String ?= null



    var recordingSharedViewModel: RecordingSharedViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRecordingVideoViewBinding.inflate(inflater, container, false)
        // Uses !!, so the dialog must already exist when the view is created.
        dialog!!.setCanceledOnTouchOutside(false)
        return binding!!.root
    }

    override fun onViewCreated(view : View, savedInstanceState: Bundle? ) {
        super.onViewCreated(view, savedInstanceState)

        // Scoping the view model to the activity gives every fragment of that activity the same
        // instance, and so the same selected recording.
        recordingSharedViewModel = ViewModelProvider(requireActivity()).get(RecordingSharedViewModel::class.java)

        val observer = Observer<RecordingViewModel?>{
            // Null values are ignored, which leaves whatever content was last set.
            if(!(it == null)){
                recordingViewModel = it
                binding?.composeView?.setContent {
                    val isDark = isSystemInDarkTheme()
                    val currentTheme = if (isDark) themingConfiguration.darkTheme else themingConfiguration.lightTheme
                    AppTheme(
                        currentTheme
                    ) {
                        // This runs during composition, so videoUrl tracks the recording shown
                        // most recently.
                        videoUrl = it.videoURL.toString()
                        RecordingVideoViewCompose(it, this)
                    }
                }
            }

        }

        // Tied to the view's lifecycle, so updates stop when the view is destroyed and the latest
        // value is delivered again when it is recreated.
        recordingSharedViewModel!!.recordingViewModelLiveData.observe(viewLifecycleOwner, observer)

    }

    override fun onStart() {
        super.onStart()
        // The window is sized here rather than earlier, to full width with height wrapping the
        // content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

}
