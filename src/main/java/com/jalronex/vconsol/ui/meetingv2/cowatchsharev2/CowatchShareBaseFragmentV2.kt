/*
 * Offers three share choices on a Compose bottom sheet and hands each choice to the meeting view
 * model. The meeting view model arrives later from the activity-scoped MeetingSharedViewModel and
 * is kept in a field. The Compose content is set at once, so a tap can come before that view model
 * is known. The image and PDF choices ask the meeting to open their share screens, while the
 * screen choice posts a flag that the meeting observes.
 */
package com.jalronex.vconsol.ui.meetingv2.cowatchsharev2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalronex.jetpackui.screens.meetingv2.cowatchsharev2.CowatchShareBaseComposeV2
import com.jalronex.vconsol.databinding.FragmentCowatchShareBaseV2Binding
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Asks what to share with everyone (an image, a PDF or the screen) and opens the matching share screen.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class CowatchShareBaseFragmentV2 : Hilt_CowatchShareBaseFragmentV2() {
    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    private lateinit var binding: FragmentCowatchShareBaseV2Binding
    /**
     * Null until the shared LiveData first emits; each later emission replaces it, so the newest
     * meeting view model is the one used.
     */
    private var meetingViewModel: SfuMeetingViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCowatchShareBaseV2Binding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewModelProvider(requireActivity())[MeetingSharedViewModel::class.java]
            .sfuMeetingViewModelLiveData.observe(viewLifecycleOwner) { meetingViewModel = it }
        binding.composeView.setContent {
            AppTheme(if (isSystemInDarkTheme()) themingConfiguration.darkTheme else themingConfiguration.lightTheme) {
                CowatchShareBaseComposeV2(onImage = { share(true) }, onPdf = { share(false) }, onScreen = { shareScreen() })
            }
        }
    }

    private fun share(image: Boolean) {
        // A tap that comes before the meeting view model is known is dropped, and the sheet stays
        // open.
        val meeting = meetingViewModel ?: return
        dismiss()
        if (image) meeting.moveToImageShareFragment() else meeting.moveToPdfShareFragment()
    }

    /** The meeting room's observer asks for the screen capture when it is told "not sharing yet". */
    private fun shareScreen() {
        val meeting = meetingViewModel ?: return
        dismiss()
        // postValue delivers false on the main thread at a later pass of its loop, so observers
        // see it only after this sheet has been dismissed.
        meeting.startContentMutable.postValue(false)
    }
}
