/*
 * Shows a bottom sheet with a Compose panel of participant options for the current meeting. When
 * the view is created, it takes the activity-scoped MeetingSharedViewModel and waits for it to
 * publish an SfuMeetingViewModel. It then stores that view model, starts tracking its conference
 * info and sets the themed Compose content, passing this fragment in. The public methods either
 * navigate to the invite or mute-all screens or send an updated audio-mute setting through the
 * meeting view model. muteOnJoin depends on conferenceInfo having already been received from that
 * observer.
 */
package com.jalronex.vconsol.ui.meetingv2.participantsv2

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jalronex.jetpackui.screens.meetingv2.participantsv2.ParticipantsOptionsV2Compose
import com.jalronex.vconsol.databinding.FragmentParticipantsOptionsBottomSheeetV2Binding
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.entity.ConferenceInfo
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import vc.lib.core.interfaces.IConferenceFunctions

/**
 * Hilt generates the Hilt_ base class, which injects themingConfiguration before any view is
 * built.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class ParticipantsOptionsBottomSheeetV2 : Hilt_ParticipantsOptionsBottomSheeetV2() {
    /**
     * Set in onCreateView; onStart dereferences it with !!, so it must exist before the sheet
     * starts.
     */
    private var binding: FragmentParticipantsOptionsBottomSheeetV2Binding? = null
    private var meetingViewModel: SfuMeetingViewModel? = null
    private var meetingSharedViewModel: MeetingSharedViewModel? = null
    private var conferenceInfo: ConferenceInfo? = null
    private var conferenceManager: IConferenceFunctions? = null


    @Inject
    lateinit var themingConfiguration: ThemingConfiguration


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentParticipantsOptionsBottomSheeetV2Binding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        meetingSharedViewModel = ViewModelProvider(requireActivity())[MeetingSharedViewModel::class.java]

        // Each emission swaps in the latest meeting view model, registers the conference info
        // observer on it and rebuilds the Compose content against it.
        meetingSharedViewModel!!.sfuMeetingViewModelLiveData.observe(viewLifecycleOwner) { sfuMeetingViewModel: SfuMeetingViewModel? ->
            meetingViewModel = sfuMeetingViewModel
            listenViewModelObservers()
            conferenceManager = sfuMeetingViewModel?.conferenceManager
            binding?.composeView?.setContent {
                // The theme is read inside the composition, so a change in the system dark mode
                // switches between the two configured themes.
                val  theme =  if (isSystemInDarkTheme()) {
                    themingConfiguration.darkTheme
                } else {
                    themingConfiguration.lightTheme
                }
                AppTheme(theme) {
                    ParticipantsOptionsV2Compose(
                        participantsOptionsBottomSheeet = this,
                        meetingViewModel = sfuMeetingViewModel!!
                    )
                }
            }
        }
    }

    private fun listenViewModelObservers() {
        // Keeps the latest conference info so muteOnJoin can edit it and send it back; the
        // observer is tied to the view lifecycle.
        meetingViewModel!!.conferenceInfoMutableLiveData.observe(viewLifecycleOwner) { info: ConferenceInfo? ->
            conferenceInfo = info
        }
    }

    override fun onStart() {
        super.onStart()
        // The sheet's parent view holds the BottomSheetBehavior; STATE_EXPANDED opens the sheet
        // fully instead of at peek height, and MATCH_PARENT lets it span the whole screen width.
        BottomSheetBehavior.from((binding!!.getRoot().getParent() as View)).setState(BottomSheetBehavior.STATE_EXPANDED)
        BottomSheetBehavior.from((binding!!.getRoot().getParent() as View)).setMaxWidth(WindowManager.LayoutParams.MATCH_PARENT)
    }

    fun addParticipants(isActive: Boolean) {
        // Navigation errors, such as an action that is invalid from the current destination, are
        // swallowed, so the tap does nothing instead of crashing.
        try {
            val direction: NavDirections =
                ParticipantsOptionsBottomSheeetV2Directions.actionParticipantsOptionsBottomSheeetV2ToMeetingInviteFragmentV2(isActive)
            NavHostFragment.findNavController(this).navigate(direction)
        } catch (ignored: Exception) {
        }
    }


    /*
    Mute all audio / video
   **/
    fun muteAllAudio() {
        try {
            // "AUDIO" tells the mute-all dialog which media to act on; muteAllVideo sends "VIDEO"
            // through the same action.
            val direction: NavDirections =
                ParticipantsOptionsBottomSheeetV2Directions.actionParticipantsOptionsBottomSheeetV2ToMuteAllParticipantsDialogFragmentV2(
                    "AUDIO"
                )
            NavHostFragment.findNavController(this).navigate(direction)
        } catch (ignored: Exception) {
        }
    }

    fun muteAllVideo() {
        try {
            val direction: NavDirections =
                ParticipantsOptionsBottomSheeetV2Directions.actionParticipantsOptionsBottomSheeetV2ToMuteAllParticipantsDialogFragmentV2(
                    "VIDEO"
                )
            NavHostFragment.findNavController(this).navigate(direction)
        } catch (ignored: Exception) {
        }
    }

    fun muteOnJoin(isChecked: Boolean) {
        // Sets the mute-on-join flag on the stored conference info, then sends the whole object to
        // changeMeetingSettings.
        if (conferenceInfo != null) {
            conferenceInfo!!.audioMuted = isChecked
        }
        meetingViewModel!!.changeMeetingSettings(
            conferenceInfo!!
        )
    }
}
