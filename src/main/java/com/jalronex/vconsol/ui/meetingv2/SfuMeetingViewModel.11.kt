package com.jalronex.vconsol.ui.meetingv2

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData
import com.jalronex.vconsol.ui.meetingv2.entity.ConferenceInfo
import com.jalronex.vconsol.ui.meetingv2.entity.NeedsContentPermissionData
import com.jalronex.vconsol.ui.meetingv2.sfu.VideoContainer
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.Utilities
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import vc.lib.OnConferenceEvents
import vc.lib.core.interfaces.IConferenceFunctions
import vc.lib.core.sfu.VideoQuality
import vc.lib.entity.ConnectionData
import vc.lib.entity.Participant

class SfuMeetingViewModel : ViewModel(), OnConferenceEvents {
    lateinit var passiveParticipantLiveData: SnapshotStateList<Participant>
    private var conferenceManager: IConferenceFunctions? = null
    lateinit var conferenceData: ConferanceData
    private lateinit var remoteVideoOnScreenshareLiveData: MutableLiveData<VideoContainer>
    private val connectionDataMutableLiveData: MutableLiveData<ConnectionData> = MutableLiveData()
    lateinit var meetingRepo: MeetingRepo
    private lateinit var context: Context
    private var currentPageNo = 0

    private lateinit var totalVideoMap: LinkedHashMap<String, VideoContainer>
    private var previousSpeaker: Participant? = null
    private var meetingSharedViewModel: MeetingSharedViewModel? = null





    fun openContentShareRequestList() {
        try {
            val action =
                SfuMeetingFragmentDirections.actionSfuMeetingFragmentToContentPermissionDialogFragmentV2()
            // Navigation failures are swallowed, so a failed open shows nothing.
            NavHostFragment.findNavController(sfuMeetingFragment).navigate(action)
        } catch (e: Exception) {

        }
    }

    fun uploadFile(uri: Uri) {
        val fileBody = Utilities.getChatFileUploadBody(uri, context)
        // An upload is skipped when no body can be built. A missing token, meeting id or file name
        // throws.
        if (fileBody != null) {
            meetingRepo.uploadFile(
                Utilities.prepareBearerToken(conferenceData.token)!!,
                fileBody,
                conferenceData.meetingId!!,
                Utilities.getChatFileName(uri, context)!!,
                Utilities.getChatFileSize(uri, context)
            )
        }
    }




    fun sendConferenceInfoUpdatedSockEvent() {
        conferenceManager?.confInfoUpdated()
    }




    fun changeVideoStatusOfSharedViewModel(status: Boolean) {
        meetingSharedViewModel?.setVideoEnabled(status)
    }

    fun changeAudioStatusOfSharedViewModel(status: Boolean) {
        meetingSharedViewModel?.setMicEnabled(status)
    }



    //this function used to check whether the user is active or not
    fun isActive(): Boolean {
        // Waiting users count as neither active nor passive. If the manager exists but me() is
        // null, the !! throws.
        return conferenceManager?.run {
            me()!!.type == "active" && !me()!!.waiting
        } ?: false
    }

    //this function used to check whether the user is passive or not
    fun isPassive(): Boolean {
        return conferenceManager?.run {
            me()!!.type == "passive" && !me()!!.waiting
        } ?: false
    }

    //this function used to check whether the user is now active or not
    fun isPassiveActive(): Boolean {
        return conferenceManager?.run {
            me()!!.promoted == true && me()!!.type == "passive" && !me()!!.waiting
        } ?: false
    }

    fun isActivePassive(): Boolean {
        return conferenceManager?.run {
            // Needs promoted to be exactly false; a null promoted does not match.
            me()!!.promoted == false && me()!!.type == "active" && !me()!!.waiting
        } ?: false

    }

    fun isPassiveActiveParticipant(participant: Participant?): Boolean {
        return (participant?.run {
            promoted == true && type == "passive" && !waiting
        }) ?: false
    }


    private fun callLayoutsApi() {
        meetingRepo.getDefaultLayout()
    }




    /**
     * Sends the permission event first, then a conference-info-updated event with an empty
     * payload. Throws if no conference manager is set.
     */
    fun sendContentPermissionUpdatedSockEvent(body: ConferenceInfo) {
        conferenceManager!!.sendDataToServer(
            "needs-content-permission",
            Constants.GSON.toJson(NeedsContentPermissionData(body.needsContentPermission))
        )
        conferenceManager!!.sendDataToServer(
            "conference-info-updated",
            ""
        )
    }

    fun moveToParticipantPage() {
        try {
            val action =
                SfuMeetingFragmentDirections.actionSfuMeetingFragment2ToParticipantsV2Fragment2()
            NavHostFragment.findNavController(sfuMeetingFragment).navigate(action)
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    fun handleBroadcastStop() {
        val connectionData = connectionDataMutableLiveData.value
        // Only moderators get a dialog. When multiBroadcast is not explicitly false, including
        // missing data, the broadcast dialog is used instead.
        when (conferenceManager?.me()?.role) {
            "moderator" -> {
                val navController = sfuMeetingFragment.findNavController()
                if (connectionData?.feature?.multiBroadcast == false) {
                    // Navigates only from the meeting screen, since these actions are defined from
                    // that destination.
                    if (navController.currentDestination?.id == R.id.sfuMeetingFragment) {
                        navController.navigate(
                            SfuMeetingFragmentDirections.actionSfuMeetingFragmentToConfirmationDialogV2Fragment(
                                3
                            )
                        )
                    }
                } else {
                    if (navController.currentDestination?.id == R.id.sfuMeetingFragment) {
                        navController.navigate(
                            SfuMeetingFragmentDirections.actionSfuMeetingFragmentToBroadcastDialogFragmentV2()
                        )
                    }

                }
            }

            else -> {}
        }
    }


    fun moveToWaitingParticipants() {
        try {
            // Same destination as the participant page, with a flag that opens the waiting list.
            val action =
                SfuMeetingFragmentDirections.actionSfuMeetingFragment2ToParticipantsV2Fragment2()
                    .setMoveToWaiting(true)
            NavHostFragment.findNavController(sfuMeetingFragment).navigate(action)
        } catch (ignored: Exception) {
        }
    }

    private fun isPassiveEnabled(): Boolean {
        val connectionData = connectionDataMutableLiveData.value
        // Passive counts as enabled if the feature flag is on or passive participants already
        // exist. Missing connection data or feature throws.
        return connectionData?.feature!!.passive || passiveParticipantLiveData.size != 0
    }


    fun setCurrentPage(currentPage: Int) {
        this.currentPageNo = currentPage
    }

    /**
     * Only acts on page 1 and only when the speaker changed, so repeated events for the same
     * speaker do nothing.
     */
    fun showVadUserOnFirstPage(vadUser: Participant) {
        if (currentPageNo == 1 && previousSpeaker != vadUser) {
            previousSpeaker = vadUser
            val currentPageSubscribeVideoList =
                totalVideoMap.keys.take(Constants.MAXIMUM_VIDEOS_PER_PAGE)
        val currentPageVideoMediaContainer =
            currentPageSubscribeVideoList.map { totalVideoMap[it]!!.mediaContainer
            }
            // When every slot on the page is pinned, no slot may be given to the speaker.
            val condition = currentPageVideoMediaContainer.all { it.localpinned || it.adminPinned }
            if (condition.not()) {
                val isVadUserIsAlreadyInCurrentPage = currentPageVideoMediaContainer.any {
                    it.id == vadUser.callID                }
                if (isVadUserIsAlreadyInCurrentPage.not()) {
                    val dominantFromPassive = totalVideoMap.containsKey(vadUser.callID)
                    var insertIndex = currentPageSubscribeVideoList.lastIndex
                    val participant = totalVideoMap[vadUser.callID]
                    // The speaker's entry is taken out, and the entry now in the page's last slot
                    // is unsubscribed. The speaker is put into that slot at low quality, which
                    // pushes the displaced entry to the next page.
                    if (dominantFromPassive) {
                        insertIndex = currentPageSubscribeVideoList.lastIndex
                        totalVideoMap.remove(vadUser.callID)
                        totalVideoMap.toList()[insertIndex].second.mediaContainer.unsuscribeVideo()
                        totalVideoMap.toList()[insertIndex].second.isSubscribed = false
                        insertToPosition(
                            totalVideoMap,
                            vadUser.callID,
                            participant!!,
                            insertIndex
                        )
                        participant.mediaContainer.subscribeVideo(VideoQuality.LOW)
                        participant.isSubscribed = true
                    }
                    arrangeLayout()

                }
            }
        }
    }

    /**
     * Rebuilds the whole map to insert at a position, since LinkedHashMap keeps only insertion
     * order. The index may equal size, which appends. A key already present is rejected rather
     * than moved.
     */
    fun <K, V> insertToPosition(map: LinkedHashMap<K, V>, key: K, value: V, index: Int) {
        if (index !in 0..map.size) throw IndexOutOfBoundsException("Invalid index: $index")
        require(map.containsKey(key).not()) { "Key already exists in the map: $key" }
        val temp = map.toList().toMutableList()
        temp.add(index, key to value)
        map.clear()
        map.putAll(temp)
    }



    /**
     * Pages are 1-based. Runs on GlobalScope, so it is not cancelled with this ViewModel. With a
     * page size of 4 and 10 videos, page 2 gives indices 4..7. Page 3 falls to the last-page
     * branch: 10 - 8 = 2 users, so indices 8..9.
     */
    fun subscribeCurrentPageVideos(currentPage: Int) {
        GlobalScope.launch {
            var currentPageFirstUser = 0
            var currentPageEndUser = currentPage.times(Constants.MAXIMUM_VIDEOS_PER_PAGE) - 1
            val totalVideos = totalVideoMap.size
            val maxVideosPerPage = Constants.MAXIMUM_VIDEOS_PER_PAGE
            when {
                totalVideos >= currentPage.times(maxVideosPerPage) -> {
                    currentPageFirstUser =
                        currentPage.times(maxVideosPerPage) - maxVideosPerPage
                    currentPageEndUser = currentPage.times(maxVideosPerPage) - 1

                }
                totalVideos < maxVideosPerPage -> {
                    currentPageFirstUser = 0
                    currentPageEndUser = totalVideos - 1
                }
                else -> {
                    // Whatever page was asked for, this branch always picks the final partial
                    // page.
                    val lastPageUsers = totalVideos -
                            (totalVideos / Constants.MAXIMUM_VIDEOS_PER_PAGE) * maxVideosPerPage
                    currentPageFirstUser = totalVideos - lastPageUsers
                    currentPageEndUser = currentPageFirstUser + lastPageUsers - 1

                }
            }
            subscribeAndUnSubscribe(currentPageFirstUser, currentPageEndUser)
        }

    }

    /**
     * Both bounds are inclusive. Every video outside them is unsubscribed, so only one page
     * streams at a time.
     */
    private fun subscribeAndUnSubscribe(
        currentPageFirstUser: Int,
        currentPageEndUser: Int
    ) {

        totalVideoMap.toList().forEachIndexed { index, participant ->
            if (index in currentPageFirstUser..currentPageEndUser) {
                participant.second.mediaContainer.subscribeVideo(VideoQuality.LOW)
                participant.second.isSubscribed = true
            } else {
                participant.second.mediaContainer.unsuscribeVideo()

            }

        }
    }




    fun getRemoteVideoOnScreenshareLiveData(): MutableLiveData<VideoContainer> {
        return remoteVideoOnScreenshareLiveData
    }



}
