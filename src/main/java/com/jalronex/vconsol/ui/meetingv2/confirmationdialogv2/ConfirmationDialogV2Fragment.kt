/*
 * Shows a bottom-sheet confirmation dialog whose content and actions depend on an integer "type"
 * argument. Once the view exists, it waits for the activity-scoped shared view model to publish
 * the meeting view model, and on the first value it registers an observer and sets the Compose
 * content. The Compose screen receives this fragment and calls its handle methods. Each of those
 * methods starts one meeting action and then dismisses the dialog.
 */
package com.jalronex.vconsol.ui.meetingv2.confirmationdialogv2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalronex.jetpackui.screens.meetingv2.confirmationdialogv2.ConfirmationDialogComposeV2
import com.jalronex.vconsol.R
import com.jalronex.vconsol.databinding.FragmentConfirmationDialogV2Binding
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.Utilities
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.properties.Delegates
import androidx.lifecycle.ViewModelProvider

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class ConfirmationDialogV2Fragment : Hilt_ConfirmationDialogV2Fragment() {

    lateinit var binding: FragmentConfirmationDialogV2Binding
    private lateinit var meetingViewModel: SfuMeetingViewModel
    private lateinit var meetingSharedViewModel: MeetingSharedViewModel

    /**
     * Repeated emissions of the shared LiveData would otherwise register duplicate observers and
     * reset the Compose content, so only the first value is used.
     */
    private var initialized = false
    /**
     * Reading this before onViewCreated assigns it throws, because of the notNull delegate.
     */
    private var type by Delegates.notNull<Int>()

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentConfirmationDialogV2Binding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when no bundle was set, and getInt yields 0 when the key is
        // absent.
        type = requireArguments().getInt("type")
        // Scoping to the activity gives the same instance the hosting meeting screen uses, which
        // is how the meeting view model reaches this dialog.
        meetingSharedViewModel =
            ViewModelProvider(requireActivity()).get(MeetingSharedViewModel::class.java)
        meetingSharedViewModel.sfuMeetingViewModelLiveData.observe(
            viewLifecycleOwner
        ) { data: SfuMeetingViewModel ->
            if (!initialized) {
                // Must be assigned before the next two calls, since both read it.
                meetingViewModel = data
                viewModelObservers()
                setComposeUI()
                initialized = true
            }
        }
    }

    private fun viewModelObservers() {
        // The flag is reset to false before dismissing so that a later revoke dialog, which gets
        // the LiveData's latest value on attach, is not closed at once.
        meetingViewModel.contentRevokeConfirmationDialogClose.observe(viewLifecycleOwner) {
            if (type == Constants.CONFIRMATION_REVOKE_CONTENT_PERMISSION) {
                if (it) {
                    meetingViewModel.contentRevokeConfirmationDialogClose.postValue(false)
                    dismiss()
                }
            }
        }
    }

    private fun setComposeUI() {
        binding.composeView.setContent {
            // Reading the system setting inside the composition makes the theme follow dark-mode
            // changes.
            val isDarkTheme = isSystemInDarkTheme()
            val theme =
                if (isDarkTheme) themingConfiguration.darkTheme else themingConfiguration.lightTheme
            AppTheme(theme) {
                ConfirmationDialogComposeV2(
                    type,
                    this@ConfirmationDialogV2Fragment,
                    meetingViewModel
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The dialog window is only available once the dialog exists, so the size is set here:
        // full width, height fitted to the content.
        val params = dialog!!.window!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog!!.window!!.attributes = params
        // Back presses and outside taps do not close the dialog, so only the handle methods or the
        // revoke flag dismiss it.
        dialog!!.setCancelable(false)
    }

    fun handleMeetingUnlock() {
        val connectionData = meetingViewModel.conferenceData
        // The current LiveData object is changed in place and then sent. Missing conference info,
        // connection data, token or meeting ID throws.
        val conferenceInfo = meetingViewModel.conferenceInfoMutableLiveData.value!!
        conferenceInfo.locked = false
        val bearerToken = Utilities.prepareBearerToken(connectionData!!.token)
        val meetingId = connectionData.meetingId!!
        meetingViewModel.meetingRepo!!.updateLockSettings(
            bearerToken!!,
            meetingId,
            conferenceInfo
        )
        Utilities.meetingToasts(
            context,
            requireContext().getString(R.string.conference_unlock_toast)
        )
        dismiss()
    }

    fun handleRecordStop() {
        // If conferenceManager is null, no request is made, yet the dialog still closes.
        meetingViewModel.conferenceManager?.recordMeeting(false)
        dismiss()
    }

    fun handleStopLiveStreaming() {
        val connectionData = meetingViewModel.connectionDataMutableLiveData.value
        val conferenceInfo = meetingViewModel.conferenceManager
        // Single broadcast only when the feature is known and multi-broadcast is off
        if (connectionData?.feature?.multiBroadcast == false) {
            conferenceInfo?.broadCastMeeting(false)
        } else {
            // Example: null connection data, a null feature or multiBroadcast true all land here,
            // which ends the stored multi-broadcast call ID.
            meetingViewModel.conferenceManager?.multiBroadCastMeeting(callID = meetingViewModel.multiBroadcastEndCallID)
        }
        dismiss()
    }

    fun handleStopWebinar() {
        meetingViewModel.conferenceManager?.stopWebinar()
        dismiss()
    }

    fun handleRevokeContentPermission() {
        meetingViewModel.revokeContentPermission()
        dismiss()
    }

}
