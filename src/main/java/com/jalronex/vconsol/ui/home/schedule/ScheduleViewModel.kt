/*
 * Holds the form state for both the schedule and reschedule screens and turns it into a conference
 * request. The isSchedule flag picks the mode. New meetings start from defaults in setInitialUi()
 * and are sent as a NewConference through scheduleRepo. Edits start from setInitialUi(conference)
 * and are sent as an EditConference through rescheduleRepo. Date and time pickers post to the
 * start and end date LiveData, and handleStartDateAndtime and handleEndDateAndTime turn those
 * dates into display strings and into the server strings that validateFields checks and sends.
 * context, the fragment references, sharedViewModel and homeApis must be set before initialize()
 * and the handlers that read them, because they are dereferenced with !!.
 */
package com.jalronex.vconsol.ui.home.schedule

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.text.format.DateFormat
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.jalronex.vconsol.R
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.databinding.RescheduleFragmentBinding
import com.jalronex.vconsol.databinding.ScheduleFragmentBinding
import com.jalronex.vconsol.ui.home.conference.entity.Conference
import com.jalronex.vconsol.ui.home.conference.entity.InvitedParticipants
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.ui.home.schedule.entity.NewConference
import com.jalronex.vconsol.ui.home.schedule.entity.WaitingRoomEnableStatus
import com.jalronex.vconsol.ui.home.schedule.invite.InviteTempData
import com.jalronex.vconsol.ui.home.schedule.reschedule.RescheduleFragment
import com.jalronex.vconsol.ui.home.schedule.reschedule.RescheduleFragmentDirections
import com.jalronex.vconsol.ui.home.schedule.reschedule.RescheduleRepo
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.utils.ConfigUtils
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone
import javax.inject.Inject
import javax.inject.Named

/**
 * One instance serves either a new schedule or a reschedule, never both at once. The isSchedule
 * flag decides which fragment reference, repository and request type each method uses.
 */
class ScheduleViewModel @Inject constructor() : ViewModel() {


    /**
     * Set from outside and used for string lookup, toasts and dialogs. Every handler that builds a
     * label dereferences it with !!, so it must be set before any of them runs.
     */
    var context: Context? = null
    /**
     * Only read when isSchedule is true, as the host for navigation and back presses.
     * rescheduleFragment is its counterpart when isSchedule is false.
     */
    var scheduleFragment: ScheduleFragment? = null
    var rescheduleFragment: RescheduleFragment? = null
    /**
     * Both repositories are created in initialize() from homeApis. They stay null until that call,
     * so validateFields must not run before it.
     */
    var scheduleRepo: ScheduleRepo? = null
    var rescheduleRepo: RescheduleRepo? = null

    /**
     * Receives the chosen recurrence flags and the time zone so that other screens can read them.
     * Both setInitialUi overloads and handleRepeate dereference it with !!.
     */
    var sharedViewModel: ScheduleSharedViewModel? = null

    var scheduleBinding: ScheduleFragmentBinding? = null

    var rescheduleBinding: RescheduleFragmentBinding? = null

    /**
     * The meeting being edited in reschedule mode. setInitialUi(conference) fills it, and
     * handleRescheduleSuccess writes the edited values back into it.
     */
    var conference: Conference? = null
    /**
     * true selects the new-meeting flow and false selects the edit flow. Any branch that reads it
     * assumes the matching fragment and repository are present.
     */
    var isSchedule: Boolean = true


    var title: String = ""
    var description: String? = null
    var waitingRoom: Boolean = false
    var passiveWaitingRoom: Boolean = false
    var audioMuted: Boolean = false
    var authenticated: Boolean = false
    var secured: Boolean = false
    var videoFirst: Boolean = false
    var videoOnly: Boolean = false
    var autoRecord: Boolean = false
    var liveTranscription: Boolean = false
    /**
     * Minutes before the start at which the meeting may be joined. It is only assigned by
     * validateNotBeforeMinutes, so it stays null when that toggle is off.
     */
    var notBeforeMinutes: Int? = null

    /**
     * Server-format strings built by the date handlers. validateFields compares them, and
     * getEditConference requires all three to be non-null.
     */
    private var startTime: String? = null
    private var endTime: String? = null
    private var timeZone: String? = null

    /**
     * Copied from the edited conference and sent in both request types. The screen-share LiveData
     * holds the value shown on screen.
     */
    var needsContentPermission = false

    //callback
    var scheduleSuccessMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Carries the error message reported when a schedule request fails. It is returned by
     * listenScheduleFail for the fragment to observe.
     */
    var scheduleFailMutableLiveData: MutableLiveData<String> = MutableLiveData()
    /**
     * Holds the recurrence label. Its initial text is the literal "Never", but handleRepeate
     * replaces it with the localized string.
     */
    var repeateMutableLiveData: MutableLiveData<String> = MutableLiveData("Never")
    /**
     * Holds the waiting-room label built by handleWaitingRoomEnableStatus, for example the active
     * and passive strings joined by " , " when both are on.
     */
    var waitingMessageMutableLiveData: MutableLiveData<String> = MutableLiveData("Never")
    var inviteMutableLiveData: MutableLiveData<InviteTempData> = MutableLiveData()
    /**
     * Shows either the total number of invitees or the localized "none" text. handleInviteData and
     * inviteesList both post to it.
     */
    var inviteesCountMutableLiveData: MutableLiveData<String> = MutableLiveData("None")

    /**
     * The raw selections as chosen, groups included. guestContact and passiveContact hold the
     * expanded and de-duplicated lists that are actually sent.
     */
    var activeContactList: MutableList<Contact> = mutableListOf()
    var passiveContactList: MutableList<Contact> = mutableListOf()


    //date
    var startDateMutableLiveData: MutableLiveData<Date> = MutableLiveData()
    /**
     * The start and end moments as Date objects. Pickers, checkAndSetEndDate and both setInitialUi
     * overloads post to them, and the date pickers expect them to hold a value before opening.
     */
    var endDateMutableLiveData: MutableLiveData<Date> = MutableLiveData()

    //date Readable
    var readableStartDateMutableLiveData: MutableLiveData<String> = MutableLiveData()
    /**
     * Display strings derived from the dates by handleStartDateAndtime and handleEndDateAndTime.
     */
    var readableEndDateMutableLiveData: MutableLiveData<String> = MutableLiveData()

    //time Readable
    var readableStartTimeMutableLiveData: MutableLiveData<String> = MutableLiveData()
    var readableEndTimeMutableLiveData: MutableLiveData<String> = MutableLiveData()

    //mute switch
    var muteOnJoinMutableLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    //content permission
    var screensharePermissionMutableLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Supplies the feature flags and brand config read in initialize, setInitialUi and the
     * activate-before defaults. It is lateinit, so reading it before injection throws.
     */
    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration
    var authenticatedMutableLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    var securedMutableLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    var authenticatedVisibility: MutableLiveData<Boolean> = MutableLiveData(false)
    var secureVisibility: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * True only when the recording feature is on and ConfigUtils reports the auto-record option as
     * enabled.
     */
    var autoRecordVisibility: MutableLiveData<Boolean> = MutableLiveData(false)

    //error strings
    private var titleValidationError: MutableLiveData<String> = MutableLiveData("")
    /**
     * Validation messages posted by validateFields. Each check posts at most one message and
     * returns, so only the first failing rule is reported.
     */
    private var descriptionValidationError: MutableLiveData<String> = MutableLiveData("")

    //waiting room enable status
    var waitingRoomEnableStatusMutableLiveData: MutableLiveData<WaitingRoomEnableStatus> =
        MutableLiveData(WaitingRoomEnableStatus())

    /**
     * Decides whether the passive waiting-room option is offered. For a new meeting it comes from
     * the feature flag alone; for an edit it comes from handleVisibilityPassiveWaitingRoomOption.
     */
    var visibilityOfPassiveWaitingRoomOptionMutableLiveData: MutableLiveData<Boolean> =
        MutableLiveData()

    var videoFirstMutableLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    var videoOnlyMutableLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    var autoRecordMutableLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    var liveTranscriptionMutableLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Set to the sum of activeInviteesCount and passiveInviteesCount by handleInviteData.
     */
    var total_invitees = 0
    var isActive = false

    var activeInviteesCount = 0
    var passiveInviteesCount = 0

    /**
     * The expanded recipient lists that getNewConference sends. They are only cleared when a new
     * active or passive selection arrives in handleInviteData.
     */
    private val guestContact = mutableListOf<Contact>()
    private val passiveContact = mutableListOf<Contact>()


    /**
     * The "activate before" toggle. validateNotBeforeMinutes only checks and stores a value while
     * it holds true.
     */
    var activateConferenceBeforeMutableLiveData: MutableLiveData<Boolean> = MutableLiveData(false)


    /**
     * Posting true or false opens or closes the number picker dialog. validateNotBeforeMinutes
     * also closes it after a valid entry.
     */
    var openNumberPickerDialogMutableLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    fun openNumberPicker() = openNumberPickerDialogMutableLiveData.postValue(true)

    fun closeNumberPickerDialog() = openNumberPickerDialogMutableLiveData.postValue(false)

    /**
     * Label such as "15 " followed by the minutes text. It pairs the number with its unit for
     * display.
     */
    var selectedTimeWithTypeMutableLiveData: MutableLiveData<String?> = MutableLiveData(null)

    /**
     * Set to true whenever validateNotBeforeMinutes rejects the entered time.
     */
    var timeValidationMutableLiveData: MutableLiveData<Boolean> = MutableLiveData(false)


    /**
     * Becomes true once validateNotBeforeMinutes accepts a value. validateFields then skips the
     * second activate-before check for a new meeting.
     */
    var activateConfBeforeUpdatedWithNumberPicker: Boolean = false
    /**
     * The number last chosen for activate-before. Its unit is given by timeTypePosition, so 2 with
     * hours means 120 minutes.
     */
    var selectedTime = Constants.ACTIVATE_CONF_DEFAULT_TIME
    /**
     * validateFields reads position 1 as minutes and any other position as hours.
     */
    var timeTypePosition = Constants.TYPE_HOURS


    /**
     * Creates the repositories, loads defaults for a new meeting and publishes the visibility
     * flags from the branding feature set. Reschedule mode does not load defaults here and relies
     * on setInitialUi(conference) instead.
     */
    fun initialize() {
        // homeApis is field-injected, so this throws if injection has not happened before
        // initialize() is called.
        scheduleRepo = ScheduleRepo(this, homeApis!!)
        rescheduleRepo = RescheduleRepo(this, homeApis!!)

        // Only a new meeting gets default dates and the admin activate-before value. An edit keeps
        // the conference's own values.
        if (isSchedule) {
            setInitialUi()
            setActivateConferenceBeforeDataFromAdmin()
        }
        authenticatedVisibility.postValue(brandingConfiguration.feature?.authenticated)
        secureVisibility.postValue(brandingConfiguration.feature?.secure)

        // Auto-record is offered only when both conditions hold; a null recording flag counts as
        // off.
        autoRecordVisibility.postValue(
            brandingConfiguration.feature?.recording == true &&
                ConfigUtils.getAutoRecordOptionEnabled(brandingConfiguration)
        )


    }


    /**
     * Fills the defaults for a new meeting without overwriting values that are already set, so
     * returning from a sub-screen keeps the user's choices.
     */
    fun setInitialUi() {
        TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
        TimeZone.getDefault().id
        // The device zone is used only when no zone has been chosen yet, for example through
        // handletimeZone.
        if (timeZone == null) {
            timeZone = TimeZone.getDefault().id
        }
        // Publishes the zone so the time-zone screen shows the current choice.
        sharedViewModel!!.timeZoneMutableLiveData.postValue(timeZone)
        // With the current time at 09:00, start becomes 09:10 and end becomes 10:10 (600000 ms and
        // 4200000 ms later), which gives a one-hour default meeting.
        val calendar = Calendar.getInstance()
        // start in 10 minutes, end in 70 minutes
        val nowPlus10 = calendar.timeInMillis + 600000L
        val nowPlus70 = calendar.timeInMillis + 4200000L

        val startDate = Date(nowPlus10)
        val endDate = Date(nowPlus70)
        // The null checks keep a date the user already picked. postValue applies asynchronously,
        // so value still shows the old state at this point.
        if (startDateMutableLiveData.value == null) {
            startDateMutableLiveData.postValue(startDate)
        }
        if (endDateMutableLiveData.value == null) {
            endDateMutableLiveData.postValue(endDate)
        }

        // The default content-permission choice comes from the brand config. If brand or config is
        // missing, null is posted.
        screensharePermissionMutableLiveData.postValue(
            brandingConfiguration.brand
                ?.config
                ?.SCHEDULE_CONTENT_PERMISSION_REQUIRED_DEFAULT
        )
        // Requires the passive feature flag to be present; a null flag throws here.
        val passiveVisibility = brandingConfiguration.feature?.passive!!

        visibilityOfPassiveWaitingRoomOptionMutableLiveData.postValue(passiveVisibility)
    }

    /**
     * Loads an existing conference into the form and publishes each value to its LiveData so the
     * edit screen opens pre-filled.
     */
    fun setInitialUi(conference: Conference) {
        this.conference = conference
        title = conference.title
        // A null description becomes an empty string, so validateFields and the text field see ""
        // rather than null.
        description = if (conference.description == null) "" else conference.description
        val startDate = Utilities.getDateObjectFromDateString(conference.startAt)
        val endDate = Utilities.getDateObjectFromDateString(conference.endAt)
        // As in the no-argument overload, dates already in the LiveData are kept and not replaced
        // by the conference's dates.
        if (startDateMutableLiveData.value == null) {
            startDateMutableLiveData.postValue(startDate)
        }
        if (endDateMutableLiveData.value == null) {
            endDateMutableLiveData.postValue(endDate)
        }
        waitingRoom = conference.waitingRoom
        passiveWaitingRoom = conference.passiveWaitingRoom
        audioMuted = conference.audioMuted
        // The conference's zone replaces any earlier choice and is then shared with
        // sharedViewModel below.
        timeZone = conference.timeZone
        secured = conference.secure
        authenticated = conference.authenticated
        videoFirst = conference.videoFirst
        videoOnly = conference.videoOnly
        autoRecord = conference.autoRecord
        liveTranscription = conference.liveTranscription
        recurringDaily = conference.recurringDaily
        recurringWeekly = conference.recurringWeekly
        securedMutableLiveData.postValue(conference.secure)
        authenticatedMutableLiveData.postValue(conference.authenticated)
        videoFirstMutableLiveData.postValue(videoFirst)
        videoOnlyMutableLiveData.postValue(videoOnly)
        autoRecordMutableLiveData.postValue(autoRecord)
        liveTranscriptionMutableLiveData.postValue(liveTranscription)
        needsContentPermission = conference.needsContentPermission
        // The combined status is posted so the waiting-room screen shows both flags as stored on
        // the conference.
        val payloadWaiting = WaitingRoomEnableStatus(
            waitingRoom,
            passiveWaitingRoom
        )

        waitingRoomEnableStatusMutableLiveData.postValue(payloadWaiting)
        sharedViewModel!!.timeZoneMutableLiveData.postValue(timeZone)
        muteOnJoinMutableLiveData.postValue(audioMuted)
        screensharePermissionMutableLiveData.postValue(needsContentPermission)
        // Visibility depends on both the stored passive flag and the feature flag; see
        // handleVisibilityPassiveWaitingRoomOption.
        val currentPassiveState = passiveWaitingRoom
        val visibilityOfPassiveWaitingRoomOption = handleVisibilityPassiveWaitingRoomOption(
            currentPassiveState
        )
        visibilityOfPassiveWaitingRoomOptionMutableLiveData.postValue(visibilityOfPassiveWaitingRoomOption)
    }

    /**
     * Returns false only when the conference has no passive waiting room and the passive feature
     * flag is not true. A conference that already uses the passive room keeps the option visible
     * even when the feature is off.
     */
    private fun handleVisibilityPassiveWaitingRoomOption(passiveWaitingRoom: Boolean): Boolean {
        if (passiveWaitingRoom && brandingConfiguration.feature?.passive == true) {
            return true
        }
        // A null feature flag counts as not true here. So passiveWaitingRoom = true with a null
        // flag still returns true.
        if (passiveWaitingRoom && brandingConfiguration.feature?.passive != true) {
            return true
        }
        if (!passiveWaitingRoom && brandingConfiguration.feature?.passive == true) {
            return true
        }
        // Reached only when passiveWaitingRoom is false and the feature flag is false or null.
        return false
    }


    /**
     * Builds the request for a new meeting from the current fields, including recurrence, the
     * expanded invitee lists and notBeforeMinutes.
     */
    fun getNewConference(): NewConference {
        return NewConference(
            title, description, startTime, endTime, recurringDaily,
            recurringWeekly, waitingRoom, passiveWaitingRoom, audioMuted, timeZone, needsContentPermission,
            guestContact, passiveContact, authenticated, secured, videoFirst, videoOnly,
            autoRecord, notBeforeMinutes, liveTranscription
        )
    }


    /**
     * These return the LiveData objects themselves for the fragment to observe.
     */
    fun listenScheduleSuccess() = scheduleSuccessMutableLiveData
    fun listenScheduleFail() = scheduleFailMutableLiveData
    /**
     * Set only by handleRepeate or setInitialUi(conference), and sent only with a new meeting.
     * getEditConference does not carry them.
     */
    private var recurringDaily: Boolean = false
    private var recurringWeekly: Boolean = false


    /* CALLBACKS */
    // 0 = never, 1 = every day, 2 = every week
    fun handleRepeate(repeate: Int?) {
        // Codes 0, 1 and 2 set at most one of the two flags. Any other code, including null,
        // leaves the flags and the label unchanged.
        when (repeate) {
            0 -> {
                recurringDaily = false
                recurringWeekly = false

                sharedViewModel!!.recurringDaily = false
                sharedViewModel!!.recurringWeekly = false

                // The local fields and sharedViewModel are updated together so both hold the same
                // recurrence.
                repeateMutableLiveData.postValue(context!!.getString(R.string.never))
            }
            1 -> {
                recurringDaily = true
                recurringWeekly = false

                sharedViewModel!!.recurringDaily = true
                sharedViewModel!!.recurringWeekly = false

                repeateMutableLiveData.postValue(context!!.getString(R.string.every_day))
            }
            2 -> {
                recurringDaily = false
                recurringWeekly = true
                sharedViewModel!!.recurringDaily = false
                sharedViewModel!!.recurringWeekly = true
                repeateMutableLiveData.postValue(context!!.getString(R.string.every_week))
            }
        }
    }

    /**
     * Stores both waiting-room flags and posts a label that reflects the combination.
     */
    fun handleWaitingRoomEnableStatus(waitingRoomEnableStatus: WaitingRoomEnableStatus) {
        waitingRoom = waitingRoomEnableStatus.waitingRoom
        passiveWaitingRoom = waitingRoomEnableStatus.passiveWaitingRoom
        // The starting label is "never", which matches the case where both flags are off.
        var status = context!!.getString(R.string.never)
        // When both flags are on, the active and passive labels are joined with " , ", for example
        // "Active , Passive".
        if (waitingRoomEnableStatus.waitingRoom && waitingRoomEnableStatus.passiveWaitingRoom) {
            status = context!!.getString(R.string.active) + " , " + context!!.getString(R.string.passive)
        } else if (waitingRoomEnableStatus.waitingRoom) {
            status = context!!.getString(R.string.active)
        } else if (waitingRoomEnableStatus.passiveWaitingRoom) {
            status = context!!.getString(R.string.passive)
        } else if (!waitingRoomEnableStatus.waitingRoom && !waitingRoomEnableStatus.passiveWaitingRoom) {
            status = context!!.getString(R.string.never)
        }
        waitingMessageMutableLiveData.postValue(status)
    }


    /**
     * Stores the zone for the request only. Unlike the setInitialUi overloads, it does not publish
     * the zone to sharedViewModel.
     */
    fun handletimeZone(timeZone: String?) {
        this.timeZone = timeZone
    }

    fun listenInviteData() = inviteMutableLiveData

    /**
     * Each expanded list is cleared and rebuilt only if its selection is non-null; a null
     * selection keeps that list as it was.
     */
    fun handleInviteData(inviteTempData: InviteTempData) {
        // The expanded lists are cleared before setContacts rebuilds them, so a re-selection
        // replaces the earlier invitees instead of adding to them.
        if (inviteTempData.userSelectedAllActiveContacts != null) guestContact.clear()
        if (inviteTempData.userSelectedAllPassiveContacts != null) passiveContact.clear()

        setContacts(inviteTempData)

        // A count is only recomputed for a side with a new selection, so the other side's previous
        // count carries into the total.
        if (inviteTempData.userSelectedAllActiveContacts != null &&
            inviteTempData.userSelectedAllActiveContacts!!.contacts != null
        ) {
            inviteTempData.userSelectedAllActiveContacts!!.contacts.size
            activeInviteesCount = inviteTempData.userSelectedAllActiveContacts!!.contacts.size
        }

        if (inviteTempData.userSelectedAllPassiveContacts != null &&
            inviteTempData.userSelectedAllPassiveContacts!!.contacts != null
        ) {
            inviteTempData.userSelectedAllPassiveContacts!!.contacts.size
            passiveInviteesCount = inviteTempData.userSelectedAllPassiveContacts!!.contacts.size
        }

        // With 3 active and 2 passive selections the label reads "5"; with none on either side it
        // reads the localized "none".
        val count = activeInviteesCount + passiveInviteesCount
        total_invitees = count
        if (count == 0) {
            inviteesCountMutableLiveData.postValue(context!!.getString(R.string.none))
        } else {
            inviteesCountMutableLiveData.postValue(count.toString())
        }

    }

    /**
     * Copies each non-null selection into its raw list, then expands it into the recipient list.
     * Single contacts are added directly and groups are replaced by their members.
     */
    private fun setContacts(inviteTempData: InviteTempData) {
        if (inviteTempData.userSelectedAllActiveContacts != null) {


            // The raw list is replaced, not merged, so it mirrors the latest selection only.
            activeContactList.clear()

            activeContactList.addAll(inviteTempData.userSelectedAllActiveContacts!!.contacts)



            activeContactList.forEach {


                // An entry with no group is a single contact. It is added only if no entry with
                // the same contact value is already present.
                if (it.group == null) {
                    if (isNewContact(guestContact, it)) {
                        guestContact.add(it)
                    }
                } else {
                    // expand a selected group into its member contacts
                    val groupContacts =
                        KotlinUtlis.getGroupContacts(inviteTempData.allContacts, it.group)
                    // Only members whose group equals the selected entry's group are added, each
                    // de-duplicated by contact value. Picking contact A and a group holding A and
                    // B yields A and B once each.
                    groupContacts.forEach { groupCont ->
                        if (it.group == groupCont.group) {

                            if (isNewContact(guestContact, groupCont)) {
                                guestContact.add(groupCont)
                            }
                        }
                    }
                }
            }
        }
        // The passive selection follows the same rules as the active one but fills passiveContact.
        if (inviteTempData.userSelectedAllPassiveContacts != null) {
            passiveContactList.clear()

            passiveContactList.addAll(inviteTempData.userSelectedAllPassiveContacts!!.contacts)




            passiveContactList.forEach {


                if (it.group == null) {

                    if (isNewContact(passiveContact, it)) {
                        passiveContact.add(it)
                    }
                } else {
                    val groupContacts =
                        KotlinUtlis.getGroupContacts(inviteTempData.allContacts, it.group)
                    groupContacts.forEach { groupCont ->
                        if (it.group == groupCont.group) {

                            if (isNewContact(passiveContact, groupCont)) {
                                passiveContact.add(groupCont)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when no entry in the list has the same contact value. An empty list therefore
     * always yields true. Each call scans the whole list.
     */
    private fun isNewContact(
        selectedContactList: List<Contact>,
        newContact: Contact
    ): Boolean {
        var isNew = true
        if (selectedContactList.isNotEmpty()) {
            selectedContactList.forEach {
                // Matching is on the contact field alone, so two entries that differ in other
                // fields still count as duplicates.
                if (it.contact == newContact.contact) {
                    isNew = false
                }
            }
        }
        return isNew
    }


    /**
     * These return the date LiveData for observers.
     */
    fun listenStartDate() = startDateMutableLiveData
    fun listenEndDate() = endDateMutableLiveData

    /**
     * Calendars kept between opening a dialog and its callback, so the listener works on the same
     * instance that seeded the picker.
     */
    var dateCalendar: GregorianCalendar? = null
    var timeCalendar: GregorianCalendar? = null

    /**
     * Opens a date picker seeded with the current start or end date. Once a date is chosen it
     * posts that date and then opens the time picker for it.
     */
    fun showDatePickerDialog(isStartDate: Boolean) {
        dateCalendar = GregorianCalendar()
        if (isStartDate) {
            // Expects the LiveData to already hold a date, as set by setInitialUi.
            dateCalendar!!.time = startDateMutableLiveData.value
        } else {
            dateCalendar!!.time = endDateMutableLiveData.value
        }

        val year = dateCalendar!!.get(Calendar.YEAR)
        val month = dateCalendar!!.get(Calendar.MONTH)
        val day = dateCalendar!!.get(Calendar.DAY_OF_MONTH)

        val dateSetListener =
            DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                dateCalendar!!.set(year, month, dayOfMonth)
                // set(year, month, day) keeps the hour and minute already in the calendar, so
                // changing only the day keeps the chosen time of day.
                val dateResult = dateCalendar!!.time
                if (isStartDate) {
                    startDateMutableLiveData.postValue(dateResult)
                } else {
                    endDateMutableLiveData.postValue(dateResult)
                }
                // The chosen date is passed on directly because the posted value may not have
                // reached the LiveData yet.
                showTimePickerDialog(isStartDate, dateResult)
            }

        val dialog = DatePickerDialog(
            context!!,
            dateSetListener,
            year,
            month,
            day
        )

        // Dates before today cannot be picked. The lower bound is one second before the current
        // moment.
        dialog.datePicker.minDate = System.currentTimeMillis() - 1000
        dialog.show()
    }

    /**
     * Opens a time picker on the given date. Only the hour and minute change; the year, month and
     * day come from that date.
     */
    fun showTimePickerDialog(isStartTime: Boolean, date: Date) {
        timeCalendar = GregorianCalendar()
        if (isStartTime) {
            timeCalendar!!.time = date
        } else {
            timeCalendar!!.time = date
        }

        val hour = timeCalendar!!.get(Calendar.HOUR_OF_DAY)
        val minute = timeCalendar!!.get(Calendar.MINUTE)


        val timeSetListener =
            TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
                val year = timeCalendar!!.get(Calendar.YEAR)
                val month = timeCalendar!!.get(Calendar.MONTH)
                val day = timeCalendar!!.get(Calendar.DAY_OF_MONTH)
                // Seconds and milliseconds keep whatever the seeded date held, since only the
                // fields up to the minute are set.
                timeCalendar!!.set(year, month, day, hourOfDay, minute)
                val timeResult = timeCalendar!!.time
                if (isStartTime) {
                    startDateMutableLiveData.postValue(timeResult)
                } else {
                    endDateMutableLiveData.postValue(timeResult)
                }
            }

        TimePickerDialog(
            context,
            timeSetListener,
            hour,
            minute,
            DateFormat.is24HourFormat(context)
        ).show()
    }

    /**
     * Same as the overload above, but it is seeded from the current start or end LiveData instead
     * of a passed-in date.
     */
    fun showTimePickerDialog(isStartTime: Boolean) {
        timeCalendar = GregorianCalendar()
        if (isStartTime) {
            timeCalendar!!.time = startDateMutableLiveData.value
        } else {
            timeCalendar!!.time = endDateMutableLiveData.value
        }
        val hour = timeCalendar!!.get(Calendar.HOUR_OF_DAY)
        val minute = timeCalendar!!.get(Calendar.MINUTE)

        val timeSetListener =
            TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute_ ->
                val year = timeCalendar!!.get(Calendar.YEAR)
                val month = timeCalendar!!.get(Calendar.MONTH)
                val day = timeCalendar!!.get(Calendar.DAY_OF_MONTH)
                // A start of 09:10 changed to 14:30 keeps its day and becomes 14:30 on that same
                // day.
                timeCalendar!!.set(year, month, day, hourOfDay, minute_)
                val timeResult = timeCalendar!!.time

                if (isStartTime) {
                    startDateMutableLiveData.postValue(timeResult)
                } else {
                    endDateMutableLiveData.postValue(timeResult)
                }
            }

        TimePickerDialog(
            context,
            timeSetListener,
            hour,
            minute,
            DateFormat.is24HourFormat(context)
        ).show()
    }

    /**
     * A short toast on the held context, used for the time-related validation messages.
     */
    private fun showToast(toastMessage: String) {
        Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show()
    }


    /**
     * Converts the start date into the shown date and time strings and into the server string that
     * validateFields and the request builders read.
     */
    fun handleStartDateAndtime(date: Date?) {




        val readableDate = Utilities.convertToReadableFormatDate(date, context)
        val times = Utilities.convertToReadableFormatTime(date, context)
        readableStartDateMutableLiveData.postValue(readableDate)
        readableStartTimeMutableLiveData.postValue(times)
        //format to send to server
        startTime = Utilities.convertDateFormatForServer(date)
    }

    /**
     * Does the same as handleStartDateAndtime for the end date and fills endTime.
     */
    fun handleEndDateAndTime(date: Date?) {
        val readableDate = Utilities.convertToReadableFormatDate(date, context)
        val times = Utilities.convertToReadableFormatTime(date, context)
        readableEndDateMutableLiveData.postValue(readableDate)
        readableEndTimeMutableLiveData.postValue(times)
        //format to send to server
        endTime = Utilities.convertDateFormatForServer(date)

    }

    /**
     * Schedule mode navigates with the schedule fragment's generated directions and reschedule
     * mode with the reschedule fragment's. Any navigation exception is caught and ignored, which
     * leaves the current screen showing.
     */
    fun moveToTimeZone() {
        try {
            if (isSchedule) {
                NavHostFragment.findNavController(scheduleFragment!!).navigate(
                    ScheduleFragmentDirections.actionScheduleFragmentToScheduleTimeZoneFragment()
                )

            } else {
                NavHostFragment.findNavController(rescheduleFragment!!).navigate(
                    RescheduleFragmentDirections.actionRescheduleFragmentToScheduleTimeZoneFragment()
                )
            }
        } catch (e: Exception) {
        }
    }

    fun moveToWaitingRoom() {
        try {
            if (isSchedule) {
                NavHostFragment.findNavController(scheduleFragment!!).navigate(
                    ScheduleFragmentDirections.actionScheduleFragmentToScheduleWaitingRoomStatusFragment()
                )
            } else {
                NavHostFragment.findNavController(rescheduleFragment!!).navigate(
                    RescheduleFragmentDirections.actionRescheduleFragmentToScheduleWaitingRoomStatusFragment()
                )
            }

        } catch (e: Exception) {
        }
    }


    /**
     * In reschedule mode the destination is reached by id from the currently visible fragment's
     * view, not through the reschedule fragment's own directions.
     */
    fun moveToRepeate() {
        try {
            if (isSchedule) {
                NavHostFragment.findNavController(scheduleFragment!!).navigate(
                    ScheduleFragmentDirections.actionScheduleFragmentToScheduleRepeateModeFragment()
                )
            } else {
                Navigation.findNavController(Utilities.getCurrentVisibleFragment().requireView())
                    .navigate(R.id.scheduleRepeateModeFragment)
            }
        } catch (e: Exception) {
        }
    }


    /**
     * Follows the same two-path navigation as moveToRepeate, targeting the invitees screen.
     */
    fun moveToInvitees() {
        try {
            if (isSchedule) {
                NavHostFragment.findNavController(scheduleFragment!!).navigate(
                    ScheduleFragmentDirections.actionScheduleFragmentToScheduleInviteesBaseFragment()
                )
            } else {
                Navigation.findNavController(Utilities.getCurrentVisibleFragment().requireView())
                    .navigate(R.id.scheduleInviteesBaseFragment)
            }
        } catch (e: Exception) {
        }
    }


    /**
     * A new meeting leaves through the activity's back handling, while an edit pops the navigation
     * back stack.
     */
    fun onBackPress() {
        if (isSchedule) {
            scheduleFragment!!.requireActivity().onBackPressed()

        } else {
            rescheduleFragment!!.findNavController().popBackStack()

        }
    }

    /**
     * These expose the validation error LiveData for the fragment to observe.
     */
    fun listenTitleValidationError() = titleValidationError
    fun listenDescriptionValidationError() = descriptionValidationError


    /* MANDATORY VALIDATION ON FIELDS */
    fun validateFields() {

        // Whitespace is ignored, so a title of only spaces is rejected. The 100-character limit
        // below is also applied to the trimmed title.
        if (title.trim().isEmpty()) {
            titleValidationError.postValue(context!!.getString(R.string.invalid_meeting_title))
            return
        }
        if (title.trim().length > 100) {
            titleValidationError.postValue(context!!.getString(R.string.invalid_meeting_title_length_error))
            return
        }
        // A null description is checked as the text "null". That is four characters long, so it
        // passes this length rule.
        if (description.toString().length > 255) {
            descriptionValidationError.postValue(context!!.getString(R.string.invalid_meeting_description_length_error))
            return
        }
        // The numbers-only checks reject titles and descriptions made up of digits alone. They
        // come before the time checks, so a text error is reported first.
        if (Utilities.isNumbersOnly(title)) {

            titleValidationError.postValue(context!!.getString(R.string.title_cant_be_only_numbers))
            return
        }
        if (Utilities.isNumbersOnly(description.toString())) {
            descriptionValidationError.postValue(context!!.getString(R.string.desc_cant_be_only_numbers))
            return
        } else if (!Utilities.checkIfStartTimeIsGraterThanCurrentTime(startTime)) {
            val startDateValidationError =
                context!!.getString(R.string.start_time_less_than_current_time)
            showToast(startDateValidationError)
            return
        } else if (!Utilities.checkEndTimeIsGreterThanStartTime(startTime, endTime)) {
            val endDateValidationError = context!!.getString(R.string.end_time_less_than_start_time)
            showToast(endDateValidationError)
            return
        } else if (Utilities.isDifferenceBetweenStartAndEndTimeWrong(
                startDateMutableLiveData.value,
                endDateMutableLiveData.value
            )
        ) {
            // The date objects are used here, while the two checks before it compare the server
            // strings, so the strings and dates must already have been converted by the date
            // handlers.
            showToast(context!!.getString(R.string.start_and_end_time_difference_wrong_message))
            return
        }
        // Converts the stored position into the unit text that validateNotBeforeMinutes compares
        // against.
        val type =
            if (timeTypePosition == 1) Constants.TXT_MINUTES else Constants.TXT_HOURS
        // Only a new meeting re-validates activate-before, and only when the number picker has not
        // already accepted a value.
        if (isSchedule && !activateConfBeforeUpdatedWithNumberPicker) {
            if (!validateNotBeforeMinutes(selectedTime, type)) {
                return
            }
        }

        // An empty description is sent as null.
        if (description.isNullOrEmpty()) {
            description = null

        }

        // Dispatches to the repository for the current mode. Rescheduling needs the edited
        // conference's meeting ID.
        if (isSchedule) {
            val newConference = getNewConference()
            scheduleRepo!!.scheduleConference(newConference)
        } else {
            val editConference = getEditConference()
            rescheduleRepo!!.rescheduleConference(conference!!.meetingID, editConference)
        }
    }

    /**
     * Carries fewer fields than NewConference: no recurrence, invitees, activate-before value,
     * authentication, security or live transcription. It throws if startTime, endTime or timeZone
     * is still null.
     */
    fun getEditConference(): EditConference {
        return EditConference(
            this.title,
            this.description,
            this.startTime!!,
            this.endTime!!,
            this.waitingRoom,
            this.passiveWaitingRoom,
            this.audioMuted,
            this.timeZone!!,
            this.needsContentPermission,
            this.videoFirst,
            this.videoOnly,
            this.autoRecord
        )
    }

    /**
     * On a successful reschedule it copies the edited values into the held conference and
     * navigates to the conference info screen with it.
     */
    fun handleRescheduleSuccess() {
        Utilities.showToast(context!!, context!!.getString(R.string.success_toast))

        conference!!.let { c ->
            c.title = getEditConference().title
            // Each getEditConference call builds a fresh object from the same fields, so every
            // copied value matches the request that was sent.
            c.description = getEditConference().description
            c.startAt = getEditConference().startTime
            c.endAt = getEditConference().endTime
            c.waitingRoom = getEditConference().waitingRoom
            c.passiveWaitingRoom = getEditConference().passiveWaitingRoom
            c.audioMuted = getEditConference().audioMuted
            c.timeZone = getEditConference().timeZone
            c.needsContentPermission = getEditConference().needsContentPermission
            c.videoFirst = getEditConference().videoFirst
            c.videoOnly = getEditConference().videoOnly
            c.autoRecord = getEditConference().autoRecord
            // A navigation exception is caught and ignored; the conference has already been
            // updated in memory at that point.
            try {
                NavHostFragment.findNavController(rescheduleFragment!!)
                    .navigate(
                        RescheduleFragmentDirections.actionReScheduleFragmentToConferenceInfoFragment(
                            conference, null
                        )
                    )
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Moves the end to one hour after the given start, for example a 09:10 start gives a 10:10
     * end. Nothing changes when either date is null, and the existing end value itself is not
     * used.
     */
    fun checkAndSetEndDate(date: Date?) {
        val existingEndDate = endDateMutableLiveData.value
        if (date != null && existingEndDate != null) {
            val calendar = Calendar.getInstance().apply {
                time = date
                add(Calendar.HOUR_OF_DAY, 1)
            }
            val nextHourDate = calendar.time
            endDateMutableLiveData.postValue(nextHourDate)
        }
    }

    /**
     * Shows the participant count of an existing meeting. A count of zero shows "0" here, not the
     * "none" text, and total_invitees is left unchanged.
     */
    fun inviteesList(invitedParticipants: InvitedParticipants) {
        val invitees = invitedParticipants.participants
        inviteesCountMutableLiveData.postValue(invitees.size.toString())
    }

    /**
     * Follows the same two-path navigation as moveToRepeate, targeting the advanced options
     * screen.
     */
    fun moveToAdvancedOptions() {
        try {
            if (isSchedule) {
                NavHostFragment.findNavController(scheduleFragment!!).navigate(
                    ScheduleFragmentDirections.actionScheduleFragmentToScheduleAdvancedOptionsFragment()
                )
            } else {
                Navigation.findNavController(Utilities.getCurrentVisibleFragment().requireView())
                    .navigate(R.id.scheduleAdvancedOptionsFragment)
            }
        } catch (e: Exception) {
        }

    }


    /**
     * Applies the admin's activate-before minutes to a new meeting. A positive value turns the
     * toggle on and shows it in minutes; zero or less turns the toggle off. Nothing happens when
     * brand or config is missing.
     */
    private fun setActivateConferenceBeforeDataFromAdmin() {
        val brand = brandingConfiguration.brand
        if (brand != null) {
            val config = brand.config
            if (config != null) {
                val activateConferenceBeforeMinute = config.ACTIVATECONFERENCEBEFOREMINUTE
                timeTypePosition = Constants.TYPE_MINUTES
                // For example, 15 turns the toggle on, sets selectedTime to 15 and shows 15 with
                // the minutes text.
                if (activateConferenceBeforeMinute > 0) {
                    activateConferenceBeforeMutableLiveData.postValue(true)
                    selectedTimeWithTypeMutableLiveData.postValue(activateConferenceBeforeMinute.toString() + " " + Constants.TXT_MINUTES)
                    selectedTime = activateConferenceBeforeMinute
                } else {
                    activateConferenceBeforeMutableLiveData.postValue(false)
                    // The default is stored even though the toggle is off, so a later enable
                    // starts from it.
                    selectedTime = Constants.ACTIVATE_CONF_DEFAULT_TIME
                }
            }
        }
    }


    /**
     * Returns true when the toggle is off or the value is in range, and false after posting an
     * error flag and a toast. Minutes must be 0 to 1440 and hours 0 to 24, which is the same
     * one-day cap.
     */
    fun validateNotBeforeMinutes(
        time: Int,
        timeType: String
    ): Boolean {
        // With the toggle off the method returns true without assigning notBeforeMinutes, which
        // keeps its previous value.
        if (activateConferenceBeforeMutableLiveData.value == true) {
            if (time.toString().isEmpty()) {
                timeValidationMutableLiveData.postValue(true)
                Utilities.showNormalToast(context?.getString(R.string.advanced_option_validation_msg_1))
            } else if (time < 0 && timeType.equals(Constants.TXT_MINUTES)) {
                timeValidationMutableLiveData.postValue(true)
                Utilities.showNormalToast(context?.getString(R.string.advanced_option_validation_msg_2))
            } else if (time < 0 && timeType.equals(Constants.TXT_HOURS)) {
                timeValidationMutableLiveData.postValue(true)
                Utilities.showNormalToast(context?.getString(R.string.advanced_option_validation_msg_3))
            } else if (time > 24 && timeType.equals(Constants.TXT_HOURS)) {
                timeValidationMutableLiveData.postValue(true)
                Utilities.showNormalToast(context?.getString(R.string.advanced_option_validation_msg_4))
            } else if (time > 1440 && timeType.equals(
                    Constants.TXT_MINUTES
                )
            ) {
                timeValidationMutableLiveData.postValue(true)
                Utilities.showNormalToast(context?.getString(R.string.advanced_option_validation_msg_5))
            } else {
                // Any unit text other than the minutes text is treated as hours here, so the
                // stored value is multiplied by 60.
                if (timeType.equals(Constants.TXT_MINUTES)) {
                    timeTypePosition = Constants.TYPE_MINUTES
                    notBeforeMinutes = time
                } else {
                    timeTypePosition = Constants.TYPE_HOURS
                    // For example, 2 hours is stored as notBeforeMinutes = 120, while the label
                    // and selectedTime keep the value 2.
                    notBeforeMinutes = time * 60
                }
                selectedTimeWithTypeMutableLiveData.postValue(time.toString() + " " + timeType)
                selectedTime = time
                openNumberPickerDialogMutableLiveData.postValue(false)
                // Marks the value as accepted so validateFields does not check it again.
                activateConfBeforeUpdatedWithNumberPicker = true
                return true
            }
            return false
        }
        return true
    }


    /**
     * Like setActivateConferenceBeforeDataFromAdmin, but it never changes the toggle. For a
     * non-positive admin value it shows the default time in minutes instead of turning the toggle
     * off.
     */
    fun setActivateConferenceBeforeDefaultValue() {
        val brand = brandingConfiguration.brand
        if (brand != null) {
            val config = brand.config
            if (config != null) {
                val activateConferenceBeforeMinute = config.ACTIVATECONFERENCEBEFOREMINUTE
                timeTypePosition = Constants.TYPE_MINUTES
                if (activateConferenceBeforeMinute > 0) {

                    activateConferenceBeforeMutableLiveData.postValue(true)
                    selectedTimeWithTypeMutableLiveData.postValue(activateConferenceBeforeMinute.toString() + " " + Constants.TXT_MINUTES)
                    selectedTime = activateConferenceBeforeMinute
                } else {
                    // The label and selectedTime both fall back to the default minutes.
                    selectedTimeWithTypeMutableLiveData.postValue(Constants.ACTIVATE_CONF_DEFAULT_TIME.toString() + " " + Constants.TXT_MINUTES)
                    selectedTime = Constants.ACTIVATE_CONF_DEFAULT_TIME
                }
            }
        }
    }

    /**
     * Injected after construction, which is why initialize() must run after injection.
     */
    @Inject
    @JvmField
    var homeApis: HomeApis? = null

    @Inject
    @Named("isTablet")
    @JvmField
    var isTablet: Boolean = false


    companion object {
        private const val TAG = "ScheduleViewModel"
    }
}
