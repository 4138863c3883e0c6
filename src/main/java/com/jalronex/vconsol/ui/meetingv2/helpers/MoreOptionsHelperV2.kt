/*
 * Routes taps on the meeting's more-options sheet to meeting actions. Most handlers read a status
 * flag from the shared SfuMeetingViewModel's LiveData and then choose. If the feature is off, they
 * start it through the conference manager or view model and close the sheet. If it is on, they ask
 * the fragment to navigate to a stop or confirmation screen. Status flags are read with non-null
 * assertions, so their LiveData must already hold values.
 */
package com.jalronex.vconsol.ui.meetingv2.helpers

import android.content.Context
import androidx.navigation.fragment.findNavController
import com.jalronex.vconsol.R
import com.jalronex.vconsol.databinding.FragmentMeetingMoreOptionsV2Binding
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.moreoptionsv2.MeetingMoreOptionsV2Fragment
import com.jalronex.vconsol.utils.Utilities
import vc.lib.core.interfaces.IConferenceFunctions

class MoreOptionsHelperV2(
    var binding: FragmentMeetingMoreOptionsV2Binding,
    context: Context?,
    sfuMeetingViewModel: SfuMeetingViewModel,
    var meetingMoreOptionsV2Fragment: MeetingMoreOptionsV2Fragment
) {
    private val TAG = "MoreOptionsHelper"
    /**
     * The assertion makes construction throw if a null context is passed.
     */
    var context: Context = context!!
    var meetingViewModel = sfuMeetingViewModel
    /**
     * Read once at construction, so a later change to the view model's conferenceManager is not
     * seen here.
     */
    var conferenceManager: IConferenceFunctions? = sfuMeetingViewModel.conferenceManager

    /**
     * Turning recording off always passes through the stop-recording screen, while turning it on
     * happens at once.
     */
    fun handleRecordOptionClick(recordStarted: Boolean) {
        if (!recordStarted) {
            conferenceManager?.recordMeeting(true)
            meetingMoreOptionsV2Fragment.dismiss()
            return
        } else {
            meetingMoreOptionsV2Fragment.dismiss()
            meetingMoreOptionsV2Fragment.navigateToStopRecording()
        }
    }

    fun handleLockOptionClick() {
        // Negating the current flag gives the wanted state: an unlocked meeting (false) yields
        // true and locks now, and a locked one goes to the unlock confirmation.
        val lockStatus = !meetingViewModel.lockedMutableLiveData.value!!
        val conferenceData = meetingViewModel.conferenceData
        if (lockStatus) {
            val info = meetingViewModel.conferenceInfoMutableLiveData.value
            info?.locked = true
            // Needs conference info to be set: if it is null, the flag update is skipped and
            // info!! throws.
            meetingViewModel.meetingRepo.updateLockSettings(
                Utilities.prepareBearerToken(conferenceData.token)!!, conferenceData?.meetingId, info!!
            )
            Utilities.meetingToasts(context, context.getString(R.string.conference_lock_toast))
            meetingMoreOptionsV2Fragment.dismiss()
            return
        } else {
            meetingMoreOptionsV2Fragment.navigateToMeetingUnlockConfirmation()
        }
    }

    fun handleWebinar() {
        val webinarStatus = meetingViewModel.webinarStatusMutableLiveData.value!!
        if (!webinarStatus) {
            conferenceManager?.startWebinar()
            meetingMoreOptionsV2Fragment.dismiss()
            return
        } else {
            meetingMoreOptionsV2Fragment.navigateToStopWebinarConfirmation()
        }
    }

    fun handleBroadcastClick() {
        val rtmpStatus = meetingViewModel.rtmpStatusMutableLiveData.value
        if (!rtmpStatus!!) {
            // Pops this sheet off the back stack before the view model opens the broadcast dialog.
            meetingMoreOptionsV2Fragment.findNavController().popBackStack()
            meetingViewModel.navigateToBroadcastDialog()
            return
        } else {
            meetingMoreOptionsV2Fragment.navigateToBroadcastStop()
        }
    }

    /**
     * Ignores the RTMP status and always opens the broadcast dialog.
     */
    fun handleMultiBroadcastClick() {
        meetingMoreOptionsV2Fragment.findNavController().popBackStack()
        meetingViewModel.navigateToBroadcastDialog()
    }

    fun handleTakeSnapShot() {
        conferenceManager?.takeSnapshot()
        meetingMoreOptionsV2Fragment.dismiss()
    }


}
