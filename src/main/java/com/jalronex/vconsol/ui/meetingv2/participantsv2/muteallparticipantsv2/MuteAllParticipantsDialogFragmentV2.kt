/*
 * Shows a dialog whose body is a Compose screen for muting every participant's audio or video. The
 * mute type comes from the navigation arguments. The meeting view model arrives through an
 * activity-scoped shared view model. Once the view model is delivered, the fragment keeps its
 * conference manager and renders the themed composable, passing itself in. muteAllAudio and
 * muteAllVideo only work after that delivery has happened. Each of them sends its request and then
 * closes the dialog.
 */
package com.jalronex.vconsol.ui.meetingv2.participantsv2.muteallparticipantsv2

import androidx.fragment.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.jalronex.jetpackui.screens.meeting.participants.MuteAllParticipantV2Compose
import com.jalronex.vconsol.databinding.FragmentMuteAllParticipantsDialogV2Binding
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import vc.lib.core.interfaces.IConferenceFunctions

@AndroidEntryPoint(DialogFragment::class)
class MuteAllParticipantsDialogFragmentV2 : Hilt_MuteAllParticipantsDialogFragmentV2() {
    lateinit var binding: FragmentMuteAllParticipantsDialogV2Binding
    private lateinit var conferenceManager: IConferenceFunctions
    private lateinit var meetingSharedViewModel: MeetingSharedViewModel
    private var meetingViewModel: SfuMeetingViewModel? = null
    lateinit var muteType: String
    @Inject lateinit var themingConfiguration: ThemingConfiguration
    private val args: MuteAllParticipantsDialogFragmentV2Args by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMuteAllParticipantsDialogV2Binding.inflate(inflater)
        muteType = args.type
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping to requireActivity() returns the same MeetingSharedViewModel instance that other
        // fragments of this activity hold.
        meetingSharedViewModel =
            ViewModelProvider(requireActivity())[MeetingSharedViewModel::class.java]

        // Each emission replaces the stored view model and conference manager and sets the Compose
        // content again. The observer stops when the view is destroyed, and the !! throws if
        // conferenceManager is null.
        meetingSharedViewModel.sfuMeetingViewModelLiveData.observe(this.viewLifecycleOwner) { meetingViewModel ->
            this.meetingViewModel = meetingViewModel
            conferenceManager = meetingViewModel.conferenceManager!!
            binding.composeView.setContent {
                val darkTheme = if (isSystemInDarkTheme()) {
                    themingConfiguration.darkTheme
                } else themingConfiguration.lightTheme

                AppTheme(colors = darkTheme) {
                    MuteAllParticipantV2Compose(muteType, meetingViewModel, this)
                }
            }

        }

    }



    /**
     * Throws UninitializedPropertyAccessException if called before the observer has set
     * conferenceManager.
     */
    fun muteAllAudio(){
        conferenceManager.muteAllAudio()
        dismiss()
    }

    fun muteAllVideo(){
        conferenceManager.muteAllVideo()
        dismiss()
    }

    override fun onResume() {
        super.onResume()

        val width = WindowManager.LayoutParams.MATCH_PARENT
        val height = WindowManager.LayoutParams.WRAP_CONTENT

        // Width MATCH_PARENT stretches the dialog across the screen, while WRAP_CONTENT lets its
        // height follow the content. The changed attributes only take effect when they are
        // assigned back to the window.
        val params: WindowManager.LayoutParams = dialog!!.window!!.attributes
        params.width = width
        params.height = height

        dialog!!.window!!.attributes = params
    }

}
