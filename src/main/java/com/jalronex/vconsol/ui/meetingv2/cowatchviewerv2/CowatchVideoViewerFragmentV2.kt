/*
 * Displays the shared YouTube video in a frameless dialog through Compose, linking itself to the
 * meeting view model in both directions. Each time the activity-scoped MeetingSharedViewModel
 * publishes the meeting, the fragment stores it and registers itself on it. Only on the first
 * emission does it subscribe to play, pause, seek and close-all events and set the Compose
 * content. A configuration change asks the meeting to resize the window. Teardown unhooks the
 * fragment only if the meeting still points at it.
 */
package com.jalronex.vconsol.ui.meetingv2.cowatchviewerv2

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.jalronex.jetpackui.screens.meetingv2.cowatchviewerv2.CowatchYoutubeViewerComposeV2
import com.jalronex.vconsol.databinding.FragmentCowatchVideoViewerV2Binding
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Shows the YouTube video someone shares in the meeting and follows the sharer's play, pause and
 * seek. The meeting view model owns the player; this window only shows it.
 */
@AndroidEntryPoint(DialogFragment::class)
class CowatchVideoViewerFragmentV2 : Hilt_CowatchVideoViewerFragmentV2() {
    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    private lateinit var binding: FragmentCowatchVideoViewerV2Binding
    private lateinit var viewModel: CowatchVideoViewerViewModelV2
    private var meetingViewModel: SfuMeetingViewModel? = null
    private var initialized = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME drops the dialog frame, so the content draws with no surrounding box, in
        // the device-default day/night theme.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_DayNight)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCowatchVideoViewerV2Binding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the viewer's view model lives only as long as this dialog,
        // unlike the activity-scoped meeting models.
        viewModel = ViewModelProvider(this)[CowatchVideoViewerViewModelV2::class.java]
        viewModel.fragment = this
        ViewModelProvider(requireActivity())[MeetingSharedViewModel::class.java]
            .sfuMeetingViewModelLiveData.observe(viewLifecycleOwner) { meeting ->
                meetingViewModel = meeting
                viewModel.meetingViewModel = meeting
                meeting.cowatchVideoViewerFragmentV2 = this
                if (!initialized) {
                    initialized = true
                    listenPlayerEvents(meeting)
                    binding.composeView.setContent {
                        AppTheme(if (isSystemInDarkTheme()) themingConfiguration.darkTheme else themingConfiguration.lightTheme) {
                            CowatchYoutubeViewerComposeV2(meeting, viewModel)
                        }
                    }
                }
            }
    }

    private fun listenPlayerEvents(meeting: SfuMeetingViewModel) {
        // Null values are skipped, so only a real play, pause or seek event from the meeting moves
        // the player.
        meeting.cowatchYoutubePlay.observe(viewLifecycleOwner) { it?.let { data -> meeting.handleCowatchPlay(data) } }
        meeting.cowatchYoutubePause.observe(viewLifecycleOwner) { it?.let { data -> meeting.handleCowatchPause(data) } }
        meeting.cowatchYoutubeSeek.observe(viewLifecycleOwner) { it?.let { data -> meeting.handleCowatchVideoSeek(data) } }
        meeting.closeAllDialogsLiveData.observe(viewLifecycleOwner) { if (it) dismiss() }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The id comes from the last init event; before any init it is null and is passed on as
        // null.
        meetingViewModel?.let { it.resizeCowatchWindow(it.cowatchYoutubeInit.value?.video?.id) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The identity check keeps a newer viewer that has already registered itself from being
        // unhooked by this one's teardown.
        if (meetingViewModel?.cowatchVideoViewerFragmentV2 === this) meetingViewModel?.cowatchVideoViewerFragmentV2 = null
    }
}
