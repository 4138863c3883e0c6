/*
 * A ViewModel backing a details screen for either a scheduled conference or an ongoing one.
 * initialize must run first: it stores the context, fragment and shared view model and builds a
 * ConferenceInfoRepo from the injected HomeApis. It then derives meetingID, posts the display
 * fields and starts loading invitees (scheduled) or participants (ongoing), plus agenda files. The
 * repo is given this instance. Public methods such as inviteesList,
 * participantListforActiveConference, setMeetingDataFromServer and handleConferenceDelete take
 * loaded results, filter them and post them to LiveData the screen observes. Navigation goes
 * through the stored fragment's NavController on phones, or through ConferenceSharedViewModel on
 * tablets. Every update uses postValue, so these methods may run off the main thread.
 */
package com.jalronex.vconsol.ui.home.conference.conferenceInfo

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.NavHostFragment
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.ui.agenda.entity.AgendaFiles
import com.jalronex.vconsol.ui.auth.join.entity.MeetingDataFromServer
import com.jalronex.vconsol.ui.auth.join.entity.RoomParams
import com.jalronex.vconsol.ui.home.HomeSharedViewModel
import com.jalronex.vconsol.ui.home.chat.ChatUtilities
import com.jalronex.vconsol.ui.home.conference.ConferenceSharedViewModel
import com.jalronex.vconsol.ui.home.conference.entity.ActiveConference
import com.jalronex.vconsol.ui.home.conference.entity.Conference
import com.jalronex.vconsol.ui.home.conference.entity.InvitedParticipant
import com.jalronex.vconsol.ui.home.conference.entity.InvitedParticipants
import com.jalronex.vconsol.ui.home.history.entity.HistoryParticipant
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities
import javax.inject.Inject
import javax.inject.Named

class ConferenceInfoViewModel @Inject constructor() : ViewModel() {

    /**
     * Needed for string resources and date formatting; handleWaitingRoomEnableStatus and
     * displayUpcomingConferenceDetails assert it non-null, so initialize must receive a real
     * context.
     */
    var context: Context? = null

    /**
     * Host for NavController lookups; every navigation method except moveToAddMoreInvitees asserts
     * it non-null.
     */
    var conferenceInfoFragment: ConferenceInfoFragment? = null

    /**
     * Set for a scheduled conference; when null, activeConference must be non-null, or the !!
     * asserts in initialize and handleWaitingRoomEnableStatus throw.
     */
    var conference: Conference?= null

    var activeConference: ActiveConference?=null

    /**
     * Created in initialize; every call through it asserts non-null, so no repo-backed method may
     * run before initialize.
     */
    var conferenceInfoRepo: ConferenceInfoRepo? = null

    /**
     * Only reached through safe calls, so while it is null participant details are simply not
     * requested.
     */
    var applicationActivityViewModel: ApplicationActivityViewModel? = null

    /**
     * Filled by getMeetingInvitees, taking activeConference's id when present, otherwise
     * conference's id.
     */
    var meetingID: String? = null

    /**
     * Only reached through safe calls in moveToJoinDirectPage; while null, the meeting id is not
     * recorded there.
     */
    var homeSharedViewModel: HomeSharedViewModel? = null
    var conferenceSharedViewModel: ConferenceSharedViewModel? = null
    /**
     * Injected under the name "isTablet"; selects between posting to ConferenceSharedViewModel and
     * navigating directly.
     */
    @JvmField
    @Inject
    @Named("isTablet")
    var isTablet: Boolean = false

    var conferenceTitle: MutableLiveData<String> = MutableLiveData()
    var conferenceDescription: MutableLiveData<String> = MutableLiveData("")
    var conferenceTime: MutableLiveData<String> = MutableLiveData()
    var repeat : MutableLiveData<String> = MutableLiveData()
    var invitees: MutableLiveData<InvitedParticipants> = MutableLiveData()
    var participants: MutableLiveData<List<HistoryParticipant>> = MutableLiveData()
    /**
     * Counts only participants whose endTime is null, as set in
     * participantListforActiveConference.
     */
    var participantsCount : MutableLiveData<Int>
    var screenSharePermission: MutableLiveData<Boolean>
    var muteParticipantOnJoin : MutableLiveData<Boolean>
    /**
     * True only for a scheduled conference; ongoing conferences post false.
     */
    var visibilityOfShareInfo: MutableLiveData<Boolean>
    var authenticatedMeeting : MutableLiveData<Boolean>
    var securedMeeting: MutableLiveData<Boolean>

    /**
     * Holds the RoomParams built in setMeetingDataFromServer.
     */
    var roomParamsMutableLiveData : MutableLiveData<RoomParams>
    var meetingIdLiveData: MutableLiveData<String>

    @Inject
    lateinit var brandingConfiguration : BrandingConfiguration

    @JvmField
    @Inject
    var homeApis: HomeApis? = null

    var inviteesCount : MutableLiveData<Int>

    @Inject
    lateinit var profileConfiguration: ProfileConfiguration


    /**
     * Holds the waiting room label built by handleWaitingRoomEnableStatus.
     */
    var waitingMessageMutableLiveData : MutableLiveData<String>

    var conferenceDeleteSuccessMutableLiveData : MutableLiveData<Boolean>
    var deleteApiFaliureMutableLiveData : MutableLiveData<String>
    /**
     * Invitees whose type is exactly "GUEST"; the passive list below keeps type "PASSIVE".
     */
    var activeinviteesMutableLiveData : MutableLiveData<List<InvitedParticipant>>
    var passiveInviteesMutableLiveData : MutableLiveData<List<InvitedParticipant>>
    /**
     * Must hold a value before moveToAgendaPage runs, since that method asserts it non-null.
     */
    var agendaFilesMutableLiveData: MutableLiveData<AgendaFiles>
    var activeParticipantsMutableLiveData : MutableLiveData<List<HistoryParticipant>>
    var passiveParticipantsMutableLiveData : MutableLiveData<List<HistoryParticipant>>

    /**
     * Gives count and flag LiveData a starting value (0, false, "") so observers see something
     * before any load finishes.
     */
    init {
        participantsCount = MutableLiveData(0)
        screenSharePermission = MutableLiveData(false)
        muteParticipantOnJoin = MutableLiveData(false)
        visibilityOfShareInfo = MutableLiveData(false)
        authenticatedMeeting = MutableLiveData(false)
        securedMeeting = MutableLiveData(false)
        roomParamsMutableLiveData = MutableLiveData()
        meetingIdLiveData = MutableLiveData()
        inviteesCount = MutableLiveData<Int>(0)
        waitingMessageMutableLiveData = MutableLiveData("")
        conferenceDeleteSuccessMutableLiveData = MutableLiveData()
        deleteApiFaliureMutableLiveData = MutableLiveData()
        activeinviteesMutableLiveData = MutableLiveData()
        passiveInviteesMutableLiveData = MutableLiveData()
        agendaFilesMutableLiveData= MutableLiveData()
        activeParticipantsMutableLiveData = MutableLiveData()
        passiveParticipantsMutableLiveData = MutableLiveData()
    }


    /**
     * Order matters: getMeetingInvitees must set meetingID before displayConferenceDetails posts
     * it and before loadMeetingInvitees asserts it. homeApis must already be injected, or the repo
     * constructor call throws.
     */
    fun initialize(
        context: Context?, conference: Conference?, activeConference : ActiveConference?,
        conferenceSharedViewModel: ConferenceSharedViewModel?,
        conferenceInfoFragment: ConferenceInfoFragment?
    ) {
        this.context = context
        conferenceInfoRepo = ConferenceInfoRepo(this, homeApis!!)
        this.conference = conference
        this.activeConference = activeConference
        this.conferenceSharedViewModel = conferenceSharedViewModel
        this.conferenceInfoFragment = conferenceInfoFragment
        getMeetingInvitees()
        displayConferenceDetails()
        handleWaitingRoomEnableStatus()
        // A scheduled conference loads invitees by meetingID; an ongoing one loads participants by
        // conferenceID. Both then list agenda files by meeting id.
        if(conference!=null){
            conferenceInfoRepo!!.loadMeetingInvitees(meetingID!!)
            listAgendaFiles(conference.meetingID!!)
        }
        else{
            conferenceInfoRepo!!.loadParticipants(activeConference!!.conferenceID)
            listAgendaFiles(activeConference.meetingID!!)
        }

    }

    private fun listAgendaFiles(meetingID: String) {
        conferenceInfoRepo!!.listAgendaFiles(meetingID)
    }

    /**
     * Sets only meetingID and loads nothing; throws if both conference and activeConference are
     * null.
     */
    private fun getMeetingInvitees() {
        meetingID = when {
            activeConference != null -> {
                activeConference!!.meetingID
            }
            else -> {
                conference!!.meetingID
            }
        }
    }

    private fun displayConferenceDetails() {
        when {
            activeConference != null -> {
                displayActiveConferenceDetails(activeConference!!)
            }
            else -> {
                displayUpcomingConferenceDetails(conference)
            }
        }
    }

    /**
     * Ongoing conferences carry no description, recurrence or permission data here, so those
     * fields are posted as blank or false and the share info is hidden.
     */
    private fun displayActiveConferenceDetails(activeConference: ActiveConference) {
        conferenceTitle.postValue(activeConference.title)

        authenticatedMeeting.postValue(activeConference.authenticated)

        securedMeeting.postValue(activeConference.secure)

        conferenceDescription.postValue("")
        // Date and time are formatted separately, then joined with a single space.
        val date = Utilities.parseDateForConferenceDetails(activeConference.startTime,context)
        val time = Utilities.parseTimeForConferenceDetails(activeConference.startTime,context)
        conferenceTime.postValue("$date $time")

        repeat.postValue("")

        screenSharePermission.postValue(false)

        muteParticipantOnJoin.postValue(false)

        visibilityOfShareInfo.postValue(false)

        meetingIdLiveData.postValue(meetingID)

    }

    private fun displayUpcomingConferenceDetails(conference: Conference?) {
        conferenceTitle.postValue(conference!!.title)

        authenticatedMeeting.postValue(conference.authenticated)

        securedMeeting.postValue(conference.secure)

        conferenceDescription.postValue(conference.description ?: "")

        val date = Utilities.parseDateForConferenceDetails(conference.startAt, context)
        val time = Utilities.parseTimeForConferenceDetails(conference.startAt, context)
        conferenceTime.postValue("$date $time")

        // Daily is tested before weekly, so a conference flagged as both shows the daily label;
        // neither flag gives the "never" label.
        if(conference.recurringDaily){
            repeat.postValue(context!!.getString(R.string.repeat_daily))
        }else if(conference.recurringWeekly){
            repeat.postValue(context!!.getString(R.string.repeat_weekly))
        }else{
            repeat.postValue(context!!.getString(R.string.repeat_never))
        }

        screenSharePermission.postValue(conference.needsContentPermission)

        muteParticipantOnJoin.postValue(conference.audioMuted)

        visibilityOfShareInfo.postValue(true)

        meetingIdLiveData.postValue(meetingID)
    }

    /**
     * Picks the waiting room label from two flags, read from conference if present, otherwise from
     * activeConference. Example: waitingRoom true with passiveWaitingRoom true gives the active
     * and passive strings joined by " , ". True and false gives the active string alone. Two false
     * flags give the none string.
     */
    private fun handleWaitingRoomEnableStatus(){
        var activeWaitingRoomStatus = false
        var passiveWaitingRoomStatus = false
        if(conference !=null){
            activeWaitingRoomStatus = conference!!.waitingRoom
            passiveWaitingRoomStatus = conference!!.passiveWaitingRoom
        }else{
            activeWaitingRoomStatus = activeConference!!.waitingRoom
            passiveWaitingRoomStatus = activeConference!!.passiveWaitingRoom
        }
        // Defaults to the none label; the last else-if branch assigns the same value again.
        var waitingRoomStatus = context!!.getString(R.string.none)
        if(activeWaitingRoomStatus && passiveWaitingRoomStatus ){
            waitingRoomStatus = "${context!!.getString(R.string.active)} , ${context!!.getString(R.string.passive)}"
        }else if(activeWaitingRoomStatus ){
            waitingRoomStatus = context!!.getString(R.string.active)
        }else if(passiveWaitingRoomStatus ){
            waitingRoomStatus = context!!.getString(R.string.passive)
        }else if(!activeWaitingRoomStatus && !passiveWaitingRoomStatus ){
            waitingRoomStatus = context!!.getString(R.string.none)
        }
        waitingMessageMutableLiveData.postValue(waitingRoomStatus)
    }

    /**
     * Takes a loaded invitee set, asks the application view model for details about contacts it
     * may not know yet, and posts the set whether or not that request happens.
     */
    fun inviteesList(invitedParticipants: InvitedParticipants){

        val conferenceParticipantsEmail = invitedParticipants.participants.map { it -> it.contact }
        // Skips the details request when there are no contacts.
        if(ChatUtilities.isNotNullOrEmpty(conferenceParticipantsEmail)){
            applicationActivityViewModel?.checkAndGetNewParticipantsDetailsUsingEmail(conferenceParticipantsEmail)
        }

        invitees.postValue(invitedParticipants)
    }


    /**
     * Observed for phone-mode delete completion; tablets are signalled through
     * ConferenceSharedViewModel.
     */
    fun listenDeleteApiSuccess(): MutableLiveData<Boolean>{
        return conferenceDeleteSuccessMutableLiveData
    }

    fun listenDeleteApiFaliure(): MutableLiveData<String>{
        return deleteApiFaliureMutableLiveData
    }

    /**
     * Only valid for a scheduled conference; with conference null the assert throws.
     */
    fun deleteConference(){
        conferenceInfoRepo!!.deleteConference((conference!!.meetingID))
    }

    /**
     * Tablets post the delete signal to the shared view model; phones post true to this model's
     * own success LiveData.
     */
    fun handleConferenceDelete() {
        if(isTablet){
            conferenceSharedViewModel!!.conferenceDeleteHandlingForTablet.postValue(true)
        }else{
            conferenceDeleteSuccessMutableLiveData.postValue(true)
        }
    }

    fun joinAsModerator(meetingID: String?) {
        conferenceInfoRepo!!.joinAsModerator(meetingID!!)
    }

    /**
     * Converts the server meeting data into RoomParams for observers to join with.
     */
    fun setMeetingDataFromServer(meetingDataFromServer: MeetingDataFromServer?) {
        val roomParams = Utilities.createRoomParamsForMeeting(meetingDataFromServer)
        roomParamsMutableLiveData.postValue(roomParams)
    }

    /**
     * Records the meeting id on the shared view model and marks the meeting as not instant before
     * either tablet or phone navigation.
     */
    fun moveToJoinDirectPage(meetingId: String?) {
        homeSharedViewModel?.meetingId = meetingId
        homeSharedViewModel?.instantMeeting = false
        if(isTablet){
            conferenceSharedViewModel!!.moveToMeetingPageForTabletView.postValue(meetingId)
        }else{
            // The join-direct destination takes no arguments here.
            val action = ConferenceInfoFragmentDirections.actionConferenceInfoFragmentToJoinDirectFragment()
            NavHostFragment.findNavController(conferenceInfoFragment!!).navigate(action)
        }
    }

    fun onBackPressed() {
        conferenceInfoFragment!!.requireActivity().onBackPressed()
    }

    fun openConferenceInfo() {
        // Passes conference unchecked, so for an ongoing conference the argument is null.
        val action = ConferenceInfoFragmentDirections.actionConferenceInfoFragmentToConferenceShareInfo(conference)
        NavHostFragment.findNavController(conferenceInfoFragment!!).navigate(action)
    }

    fun moveToReschedulePage(){
        val action = ConferenceInfoFragmentDirections.actionConferenceInfoFragmentToRescheduleFragment(conference!!)
        NavHostFragment.findNavController(conferenceInfoFragment!!).navigate(action)
    }

    /**
     * The current invitees value may still be null if loading has not finished. For an ongoing
     * conference the meeting id falls back to "".
     */
    fun moveToAddMoreInvitees() {
        val invitees = invitees.value
        val meetingId = conference?.meetingID?:""
        val action = ConferenceInfoFragmentDirections.actionConferenceInfoFragmentToAddInviteesFragment(invitees,meetingId)
        // Unlike the other navigation methods, a missing fragment skips navigation instead of
        // throwing.
        if(conferenceInfoFragment!=null)
            NavHostFragment.findNavController(conferenceInfoFragment!!).navigate(action)
    }

    /**
     * Keeps only invitees whose type equals "GUEST" exactly, case included. Example: types GUEST,
     * PASSIVE, GUEST post a list of two. Empty input posts an empty list.
     */
    fun getAllActiveInvitedParticipant(invitedParticipants: List<InvitedParticipant>) {
        var filteredList = ArrayList<InvitedParticipant>()

        if(invitedParticipants.isNotEmpty()){
            for (items in invitedParticipants){
                if(items.type == "GUEST"){
                    filteredList.add(items)
                }
            }
        }
        activeinviteesMutableLiveData.postValue(filteredList)
    }

    /**
     * Same filter as above for type "PASSIVE"; an empty result still replaces the previous value.
     */
    fun getAllPassiveInvitedParticipant(invitedParticipants: List<InvitedParticipant>) {
        var filteredList = ArrayList<InvitedParticipant>()

        if(invitedParticipants.isNotEmpty()){
            for (items in invitedParticipants){
                if(items.type == "PASSIVE"){
                    filteredList.add(items)
                }
            }
        }

        passiveInviteesMutableLiveData.postValue(filteredList)
    }

    fun moveToinvitees(){
        val action = ConferenceInfoFragmentDirections.actionConferenceInfoFragmentToInvitedParticipantsFragment()
        NavHostFragment.findNavController(conferenceInfoFragment!!).navigate(action)
    }

    /**
     * Opens the agenda dialog with whichever conference object is set. It throws if agenda files
     * have not been posted yet.
     */
    fun moveToAgendaPage() {
        if(conference != null){
            val dialog = ConferenceInfoFragmentDirections.actionConferenceInfoFragmentToAgendaDialog(true).setConference(conference).setAgendaFiles(agendaFilesMutableLiveData.value!!)
            NavHostFragment.findNavController(conferenceInfoFragment!!).navigate(dialog)

        }else {
            val dialog = ConferenceInfoFragmentDirections.actionConferenceInfoFragmentToAgendaDialog(true).setActiveConference(activeConference).setAgendaFiles(agendaFilesMutableLiveData.value!!)
            NavHostFragment.findNavController(conferenceInfoFragment!!).navigate(dialog)
        }

    }

    fun listenAgendaFiles(): MutableLiveData<AgendaFiles>{
        return agendaFilesMutableLiveData
    }

    /**
     * Requests details for every non-null participantID, including participants who have left. It
     * then works only with those still present.
     */
    fun participantListforActiveConference(participants: List<HistoryParticipant>){
        val conferenceParticipants = participants.mapNotNull { it -> it.participantID }
        if(ChatUtilities.isNotNullOrEmpty(conferenceParticipants)){
            applicationActivityViewModel?.checkAndGetNewParticipantsDetails(conferenceParticipants)
        }

        // Only participants who have not left yet are counted
        val filteredList = ArrayList<HistoryParticipant>()
        // Example: five participants, two with an endTime, gives a count of 3, and only those
        // three reach the type filters.
        for(items in participants){
            if(items.endTime == null)
            filteredList.add(items)
        }

        participantsCount.postValue(filteredList.size)

        // Types are compared in lowercase here, unlike the uppercase invitee types. A present
        // participant with any other type adds to the count but appears in neither list.
        filterActiveParticipants(filteredList)
        filterPassiveParticipants(filteredList)
    }

    /**
     * Posts a fresh list each call, so an empty input clears any earlier active list.
     */
    private fun filterActiveParticipants(participants: List<HistoryParticipant>) {
        val activeParticipants = ArrayList<HistoryParticipant>()

        if(participants.isNotEmpty()){
         for(items in participants){
             if(items.type == "active"){
                 activeParticipants.add(items)
             }
         }
        }

        activeParticipantsMutableLiveData.postValue(activeParticipants)
    }

    private fun filterPassiveParticipants(participants: List<HistoryParticipant>) {
        val passiveParticipants = ArrayList<HistoryParticipant>()

        if(participants.isNotEmpty()){
            for(items in participants){
                if(items.type == "passive"){
                    passiveParticipants.add(items)
                }
            }
        }

        passiveParticipantsMutableLiveData.postValue(passiveParticipants)
    }

    /**
     * Asserts the formatted profile name is non-null, so a null name throws here.
     */
    fun getHostName() : String{
        return KotlinUtlis.getProperUserName(profileConfiguration)!!
    }

}
