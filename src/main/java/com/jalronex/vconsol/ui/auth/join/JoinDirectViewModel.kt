/*
 * Holds the state of a direct start-or-join screen and sends its requests through a
 * JoinDirectRepo. initialize must run first: it keeps the fragment, builds the repo with this view
 * model and the injected HomeApis, and posts a default title. Until then the repo is null, so the
 * start and join calls do nothing. Starting needs a valid title, and joining needs a non-empty
 * meetingId. Meeting data from the server becomes RoomParams, and then the fragment is told to
 * join.
 */
package com.jalronex.vconsol.ui.auth.join

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalronex.jetpackui.screens.join.isValidTitle
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.ui.auth.join.entity.InstantMeetingRequestBody
import com.jalronex.vconsol.ui.auth.join.entity.MeetingDataFromServer
import com.jalronex.vconsol.ui.auth.join.entity.RoomParams
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities
import kotlinx.coroutines.cancel
import javax.inject.Inject

class JoinDirectViewModel @Inject constructor() : ViewModel() {

    @Inject
    lateinit var homeApis: HomeApis
    @JvmField
    @Inject
    var brandingConfiguration: BrandingConfiguration? = null

    @Inject
    lateinit var profileConfiguration: ProfileConfiguration

    var joinDirectFragment: JoinDirectFragment? = null
    var joinDirectRepo: JoinDirectRepo? = null

    val selectedCamera = MutableLiveData(0)
    val videoEnabled = MutableLiveData(true)
    val audioOnlyCall = MutableLiveData(false)
    val micEnabled = MutableLiveData(true)
    val meetingTitle = MutableLiveData<String>()
    var instantMeeting = false
    var meetingId: String? = null
    var roomParams: RoomParams? = null

    fun initialize(joinDirectFragment: JoinDirectFragment) {
        this.joinDirectFragment = joinDirectFragment
        joinDirectRepo = JoinDirectRepo(this, homeApis)
        // postValue delivers later on the main thread, so meetingTitle.value can still be null
        // right after initialize returns.
        meetingTitle.postValue(getDefaultMeetingTitle())
    }


    /**
     * Start new instant conference, FOR API
     */
    fun startNewConference() {
        if (meetingTitle.value.isValidTitle()) {
            // The content-permission flag falls back to false if branding or any step of its
            // config is null. The title is trimmed, so "  Demo " is sent as "Demo".
            val instantMeetingRequestBody = InstantMeetingRequestBody(
                brandingConfiguration?.brand?.config?.SCHEDULE_CONTENT_PERMISSION_REQUIRED_DEFAULT
                    ?: false,
                meetingTitle.value?.trim() ?: ""
            )
            joinDirectRepo?.startInstantConference(instantMeetingRequestBody)
        }
    }

    /**
     * Join existing conference
     */
    fun joinExistingMeetingAsModerator() {
        if (KotlinUtlis.isNotNullOrEmpty(meetingId)) {
            joinDirectRepo?.joinAsModerator(meetingId ?: "")
        }
    }

    fun setMeetingDataFromServer(meetingDataFromServer: MeetingDataFromServer?) {
        val ps: RoomParams? = Utilities.createRoomParamsForMeeting(meetingDataFromServer)
        // The params are stored before joinMeeting, so they are already set when the fragment
        // joins.
        this.roomParams = ps
        joinDirectFragment?.joinMeeting()
    }

    /**
     * A user name of "Tester" gives "Tester's Meeting". A null or empty name gives an empty
     * string.
     */
    fun getDefaultMeetingTitle(): String {
        val userName = KotlinUtlis.getProperUserName(profileConfiguration)
        return if (KotlinUtlis.isNotNullOrEmpty(userName)) {
            userName + "'s Meeting"
        } else {
            ""
        }
    }

    override fun onCleared() {
        // A start or join still in flight would otherwise call joinMeeting on the gone fragment.
        joinDirectRepo?.viewmodelScope?.cancel()
        super.onCleared()
    }
}
