/*
 * Shows a frameless, full-screen dialog that previews chosen content before it is uploaded to the
 * chat, drawn with Compose. Once the view exists, it gets the activity-scoped shared view model
 * and observes two LiveData values. The chats view model drives the Compose content, and the
 * meeting view model is kept for the upload. Sending passes the chats view model's contentUri to
 * the meeting view model and then closes the dialog.
 */
package com.jalronex.vconsol.ui.meetingv2.chatv2

import androidx.fragment.app.DialogFragment
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import com.jalronex.jetpackui.screens.meetingv2.chatsv2.ContentuploadPreviewComposeV2
import com.jalronex.vconsol.databinding.FragmentContentuploadPreviewV2Binding
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(DialogFragment::class)
class ContentuploadPreviewFragmentV2 : Hilt_ContentuploadPreviewFragmentV2() {

    /**
     * Set only by the sfuMeetingViewModelLiveData observer, and null until that LiveData emits.
     */
    private var meetingViewModel: SfuMeetingViewModel? = null
    private var meetingSharedViewModel: MeetingSharedViewModel? = null
    private var chatsViewModel: ChatsV2ViewModel? = null
    var binding : FragmentContentuploadPreviewV2Binding? = null

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME removes the dialog frame and title, so the Compose content fills the
        // window.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_DayNight)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, onSaveInstanceState: Bundle?): View? {
        binding = FragmentContentuploadPreviewV2Binding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so this dialog gets the same instances the meeting screen
        // publishes.
        meetingSharedViewModel = ViewModelProvider(requireActivity())[MeetingSharedViewModel::class.java]

        meetingSharedViewModel!!.chatsV2ViewModelLiveData.observe(viewLifecycleOwner) {

            chatsViewModel = it

            // Each new chats view model rebuilds the whole Compose tree, and the fragment itself
            // is passed in so the composable can call sendButtonClicked.
            binding?.composeView?.setContent {

                // The theme follows the system dark-mode setting when composition runs.
                AppTheme(if (isSystemInDarkTheme()) themingConfiguration.darkTheme else themingConfiguration.lightTheme) {

                    ContentuploadPreviewComposeV2(
                        it, context, this@ContentuploadPreviewFragmentV2
                    )
                }
            }
        }

        meetingSharedViewModel!!.sfuMeetingViewModelLiveData.observe(viewLifecycleOwner) {
            meetingViewModel = it
        }
    }

    /**
     * Requires sfuMeetingViewModelLiveData to have emitted first, since meetingViewModel is
     * dereferenced with !!; without a picked file nothing is uploaded.
     */
    fun sendButtonClicked() {
        chatsViewModel?.contentUri?.let { meetingViewModel!!.uploadFile(it) }
        dismiss()
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, so the size is applied again after a rotation, and both
        // orientations fill the screen.
        val params: WindowManager.LayoutParams = dialog!!.window!!.attributes
        if(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.width = MATCH_PARENT
            params.height = MATCH_PARENT
        } else {
            params.width = MATCH_PARENT
            params.height = MATCH_PARENT
        }

        // Assigning the attributes back pushes the changed width and height to the window.
        dialog!!.window!!.attributes = params
    }
}
