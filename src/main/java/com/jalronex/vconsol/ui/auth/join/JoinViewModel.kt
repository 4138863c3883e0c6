/*
 * Drives the meeting join screen: it fills the form from a stored or profile name and from
 * invitation deep links, checks the entered meeting ID, name and password, and hands the work to a
 * JoinRepo that calls the auth API. Form fields and their error flags are LiveData observed by the
 * fragment, and the three *Valid mediators recompute from their source fields in init. The
 * expected order is initialize, then optionally setupInvitationData, then validate, which creates
 * joinRepo. Later steps such as callAgendaApi and validateMeetingToken use joinRepo with !! and
 * throw if validate has not run. Navigation leaves for either the agenda page or the meeting page
 * through joinFragment's NavController.
 */
package com.jalronex.vconsol.ui.auth.join

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment

import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.api.AuthApiServices
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.ui.agenda.entity.AgendaFiles
import com.jalronex.vconsol.ui.auth.join.entity.JoinErrorResponse
import com.jalronex.vconsol.ui.auth.join.entity.JoinParamsToServer
import com.jalronex.vconsol.ui.auth.join.entity.MeetingDataFromServer
import com.jalronex.vconsol.ui.auth.join.entity.PreAuthResponse
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore

import java.net.URI

import javax.inject.Inject

import kotlin.text.Regex

import vc.v1.core.log.VConsolLogger

class JoinViewModel @Inject constructor() : ViewModel() {


    lateinit var agendaFiles: AgendaFiles


    /**
     * Built by validate from the form; validateMeetingToken reuses it to repeat pre-auth and
     * moveToAgendaPage forwards it.
     */
    var joinParamsToServer: JoinParamsToServer? = null
    var context: Context? = null
    var joinFragment: JoinFragment? = null
    var joinRepo: JoinRepo? = null
    var meetingSharedViewModel: MeetingSharedViewModel? = null
    /**
     * This class never assigns it; moveToMeetingPage reads it to build the navigation argument.
     */
    var meetingDataFromServer: MeetingDataFromServer? = null
    private var applicationActivityViewModel: ApplicationActivityViewModel? = null
    var joinSuccessMutableLiveData: MutableLiveData<MeetingDataFromServer> = MutableLiveData()
    var joinFailMutableLiveData: MutableLiveData<JoinErrorResponse> = MutableLiveData()
    var joinFailMsgLiveData = MutableLiveData<String>()


    @JvmField
    var meetingIDErrorMutableLiveData: MutableLiveData<String> = MutableLiveData()
    @JvmField
    var nameErrorMutableLiveData: MutableLiveData<String> = MutableLiveData()
    @JvmField
    var passwordErrorMutableLiveData: MutableLiveData<String> = MutableLiveData()


    fun listenJoinSuccess(): MutableLiveData<MeetingDataFromServer> {
        return joinSuccessMutableLiveData
    }

    fun listenMeetingIDError(): MutableLiveData<String> {
        return meetingIDErrorMutableLiveData
    }

    fun listenNameError(): MutableLiveData<String> {
        return nameErrorMutableLiveData
    }

    fun listenPasswordError(): MutableLiveData<String> {
        return passwordErrorMutableLiveData
    }


    /**
     * Field-injected; validate passes it with !! to JoinRepo, so injection must be complete before
     * validate runs.
     */
    @JvmField
    @Inject
    var apiServices: AuthApiServices? = null


    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration

    @JvmField
    @Inject
    var profileConfiguration: ProfileConfiguration? = null
    private var deepLinkUrlPath: URI? = null
    /**
     * Only the plain-link branch of setupInvitationData assigns this, so pre-auth and meeting_info
     * links leave any earlier value in place.
     */
    var room: String = ""

    @JvmField
    @Inject
    var sharedPreferences: SharedPreferences? = null

    @JvmField
    @Inject
    var persistentCookieStore: PersistentCookieStore? = null
    /**
     * Must be assigned before validateMeetingToken or moveToAgendaPage; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preAuthResponse: PreAuthResponse
    /**
     * Non-null only after setupInvitationData handled a pre-auth or meeting_info link; validate
     * then skips the form checks and posts it as the success result.
     */
    var preAuthResponseFromLaunchUrl: PreAuthResponse? = null


    /**
     * Prefers the FULL_NAME saved by an earlier validate and falls back to the profile's user
     * name. It posts only a non-empty result, so an empty field is left untouched. Example: saved
     * "" and profile name "Sam" posts "Sam".
     */
    private fun setName() {
        val name: String =
            if (sharedPreferences!!.getString("FULL_NAME", "").equals("")) {
                if (KotlinUtlis.getProperUserName(profileConfiguration) != "") {
                    (KotlinUtlis.getProperUserName(profileConfiguration)!!)
                } else {
                    ""
                }

            } else {
                sharedPreferences!!.getString("FULL_NAME", "").toString()
            }
        if (name.isNotEmpty())
            name.let { _name.postValue(it) }
    }

    /**
     * Makes the same choice as setName but returns it directly, giving an empty string when
     * neither source has a name.
     */
    fun getName(): String {
        return if (sharedPreferences!!.getString("FULL_NAME", "").equals("")) {
            if (KotlinUtlis.getProperUserName(profileConfiguration) != "") {
                KotlinUtlis.getProperUserName(profileConfiguration)!!
            } else {
                ""
            }

        } else {
            sharedPreferences!!.getString("FULL_NAME", "").toString()
        }.toString()
    }

    /**
     * Must run before validate and the navigation methods, which dereference context and
     * joinFragment with !!. It also seeds the name field.
     */
    fun initialize(
        context: Context?,
        joinFragment: JoinFragment?,
        applicationActivityViewModel: ApplicationActivityViewModel?
    ) {
        this.context = context
        this.joinFragment = joinFragment
        this.applicationActivityViewModel = applicationActivityViewModel
        setName()
    }

    fun validate(meetingId: String?, name: String?, password: String?) {


        // Copies the preview toggles into the shared meeting state; both LiveData start as true,
        // so .value is non-null unless someone sets null.
        meetingSharedViewModel?.setVideoEnabled(videoEnabled.value!!)
        meetingSharedViewModel?.setMicEnabled(micEnabled.value!!)

        // A new JoinRepo is created on every call, replacing any earlier one.
        joinRepo = JoinRepo(this, apiServices!!, context!!)

        if (preAuthResponseFromLaunchUrl != null) {
            // Don't need validate the values
            this.preAuthJoinSuccessLiveData.postValue(preAuthResponseFromLaunchUrl)
        } else if (meetingDataAvailable) {
            this.preAuthJoinSuccessLiveData.postValue(preAuthResponseFromLaunchUrl)
        } else {
            // Only the first failing check is reported. Posting true on a *Valid mediator marks
            // that field as empty or rejected. Example: meetingId "123", name "" and password "x"
            // post true to nameValid only.
            if (meetingId.isNullOrEmpty()) {
                meetingIdValid.postValue(true)
            } else if (name.isNullOrEmpty()) {
                nameValid.postValue(true)
            } else if (password.isNullOrEmpty()) {
                passwordValid.postValue(true)
            } else if (Regex("\\d+").matches(name)) {
                // a name made of digits only is rejected
                nameValid.postValue(true)
            } else {

                // save the entered name for the next time
                sharedPreferences!!.edit().putString("FULL_NAME", name).apply()

                // Kept in the field so validateMeetingToken can resend the same request.
                joinParamsToServer = JoinParamsToServer(meetingId, name, password)
                // check if user is signed in, i.e., he/she doing this process after login to the app
                val userIsSignedIn = KotlinUtlis.isUserIsLoggined(sharedPreferences)
                // Here the main part of JOIN - calling server api to collect data

                joinRepo!!.preAuthAuthJoin(joinParamsToServer!!, userIsSignedIn)

            }
        }
    }

    /**
     * validate posts here for link-based joins instead of running the form checks.
     */
    val preAuthJoinSuccessLiveData = MutableLiveData<PreAuthResponse>()


    /**
     * Relies on initialize having set joinFragment; what follows the permission check is up to the
     * fragment.
     */
    fun handleJoinSuccess() {
        joinFragment!!.checkMandatoryPermission()
    }

    /**
     * Uses the joinRepo created in validate, so it throws if validate has not run.
     */
    fun callAgendaApi(preAuthResponse: PreAuthResponse) {
        joinRepo!!.callAgendaApi(preAuthResponse)
    }
    var agendaFilesMutableLiveData = MutableLiveData<AgendaFiles>()

    /**
     * Delegates straight to moveToMeetingPage with no other checks.
     */
    fun moveToNextPage() {
                moveToMeetingPage()

    }

    fun listenAgendaFiles(): MutableLiveData<AgendaFiles>{
        return agendaFilesMutableLiveData
    }


    /**
     * audioOnlyCall falls back to false when unset, and the built data's audioOnlyCall is mirrored
     * into the activity view model's isAudioOnlyCallInitially.
     */
    fun moveToMeetingPage() {
        val meetingData = KotlinUtlis.createMeetingData(meetingDataFromServer, audioOnlyCall.value ?: false)
        applicationActivityViewModel?.isAudioOnlyCallInitially = meetingData.audioOnlyCall ?: false
        // Any navigation failure, such as an action not reachable from the current destination, is
        // only printed, which leaves the user on the join screen.
        try {
            val joinPageGotoMeetingPage = JoinFragmentDirections.actionJoinFragmentToSfuMeetingNavGraph().setParams(meetingData)
            // popUpTo on the join destination with inclusive set removes the join screen from the
            // back stack, so Back from the meeting does not return here.
            val navOptions = NavOptions.Builder()
                .setPopUpTo(R.id.joinFragment, true)
                .build()
            NavHostFragment.findNavController(joinFragment!!)
                .navigate(joinPageGotoMeetingPage,navOptions)

        }catch (e: Exception){
            e.printStackTrace()
        }
    }




    /**
     * Either repeats pre-auth with the stored joinParamsToServer or fetches meeting parameters for
     * the current preAuthResponse. Both branches need the joinRepo from validate, and the first
     * also needs joinParamsToServer.
     */
    fun validateMeetingToken() {
        val expiryTimeInMS = preAuthResponse.expiryInSec + System.currentTimeMillis()

        if (System.currentTimeMillis() > expiryTimeInMS) {

            // check if user is signed in, i.e., he/she doing this process after login to the app
            val userIsSignedIn = KotlinUtlis.isUserIsLoggined(sharedPreferences)
            // Here the main part of JOIN - calling server api to collect data
            joinRepo!!.preAuthAuthJoin(joinParamsToServer!!, userIsSignedIn)
        } else {
            joinRepo!!.getMeetingParams(preAuthResponse)
        }
    }


    /**
     * Each private MutableLiveData backs a public getter that returns the same object, so callers
     * can still write to it.
     */
    private val _meetingId = MutableLiveData<String>()
    val meetingId: MutableLiveData<String>
        get() = _meetingId

    private val _name = MutableLiveData<String>()
    val name: MutableLiveData<String>
        get() = _name

    private val _password = MutableLiveData<String>()
    val password: MutableLiveData<String>
        get() = _password

    private val _selectedCamera = MutableLiveData(0)
    val selectedCamera: MutableLiveData<Int>
        get() = _selectedCamera

    /**
     * Preview toggles start with video and mic on and audio-only off; validate and
     * moveToMeetingPage read them.
     */
    private val _videoEnabled = MutableLiveData(true)
    val videoEnabled: MutableLiveData<Boolean>
        get() = _videoEnabled

    private val _audioOnlyCall = MutableLiveData(false)
    val audioOnlyCall: MutableLiveData<Boolean>
        get() = _audioOnlyCall

    private val _micEnabled = MutableLiveData(true)
    val micEnabled: MutableLiveData<Boolean>
        get() = _micEnabled

    /**
     * setupInvitationData posts true here when a link supplied the field; nothing in this class
     * sets these flags back to false.
     */
    private val _meetingIdAvailableInIntentData = MutableLiveData(false)
    val meetingIdAvailableInIntentData: MutableLiveData<Boolean>
        get() = _meetingIdAvailableInIntentData

    private val _passwordAvailableInIntentData = MutableLiveData(false)
    val passwordAvailableInIntentData: MutableLiveData<Boolean>
        get() = _passwordAvailableInIntentData

    /**
     * Set to false for pre-auth and meeting_info links, which need no name.
     */
    private val _nameFieldVisibility = MutableLiveData(true)
    val nameFieldVisibility: MutableLiveData<Boolean>
        get() = _nameFieldVisibility

    /**
     * A true value means the field is empty and should show an error. init recomputes it whenever
     * the source field changes, and validate posts true directly.
     */
    private val _meetingIdValid = MediatorLiveData<Boolean>()
    val meetingIdValid: MediatorLiveData<Boolean>
        get() = _meetingIdValid

    private val _nameValid = MediatorLiveData<Boolean>()
    val nameValid: MediatorLiveData<Boolean>
        get() = _nameValid

    private val _passwordValid = MediatorLiveData<Boolean>()
    val passwordValid: MediatorLiveData<Boolean>
        get() = _passwordValid


    /**
     * addSource ties each mediator to its field; a MediatorLiveData only receives source changes
     * while it has an active observer.
     */
    init {
        _meetingIdValid.addSource(_meetingId) { newVal ->
            _meetingIdValid.value = isMeetingIdValid(newVal)
        }
        _nameValid.addSource(_name) { newVal ->
            _nameValid.value = isNameValid(newVal)
        }
        _passwordValid.addSource(_password) { newVal ->
            _passwordValid.value = isPasswordValid(newVal)
        }
    }

    /**
     * All three checks return true for null or empty text, e.g. "" gives true and "abc" gives
     * false; the nullable Boolean they return is never null.
     */
    fun isMeetingIdValid(meetingId: String?): Boolean? {
        return meetingId.isNullOrEmpty()
    }

    fun isNameValid(name: String?): Boolean? {
        return name.isNullOrEmpty()
    }

    fun isPasswordValid(loginPassword: String?): Boolean? {
        return loginPassword.isNullOrEmpty()
    }


    /**
     * True only after a meeting_info link was parsed; it is reset at the start of each
     * setupInvitationData.
     */
    var meetingDataAvailable = false

    /**
     * Clears the previous link's state first, then handles one of three link kinds: a path
     * containing Constants.PRE_AUTH, a non-blank meeting_info query parameter, or a plain room
     * link.
     */
    fun setupInvitationData(data: String, appLinkData: Uri) {

        meetingDataAvailable = false
        Constants.setExitUrlFromIntent(null)
        preAuthResponseFromLaunchUrl = null

        val meetingMeetingInfo: String? = appLinkData.getQueryParameter("meeting_info")
        Constants.setExitUrlFromIntent(KotlinUtlis.getExitUrlFromIntentData(appLinkData))


        val cleanUrl: String = KotlinUtlis.removeContentFromUrlAfterQuestionMarkAndHash(data)


        val list = cleanUrl.split("/")

        val isPreAuthDeepLink = list.contains(Constants.PRE_AUTH)

        if (isPreAuthDeepLink) {
            //No Name is needed
            nameFieldVisibility.postValue(false)

            val encodedMeetingDetail = list.last()

            val decodedMeetingDetail = KotlinUtlis.base64Decode(encodedMeetingDetail)

            // Gson throws JsonSyntaxException on malformed JSON, and a missing meetingID throws at
            // the !! below.
            this.preAuthResponseFromLaunchUrl = Constants.GSON.fromJson(decodedMeetingDetail, PreAuthResponse::class.java)

            meetingId.postValue(this.preAuthResponseFromLaunchUrl?.meetingID!!)
            meetingIdAvailableInIntentData.postValue(true)


            password.postValue(this.preAuthResponseFromLaunchUrl?.meetingID!!)
            passwordAvailableInIntentData.postValue(true)


        } else {


            // trim { it <= ' ' } drops spaces and control characters, so a parameter made only of
            // whitespace counts as absent.
            if (meetingMeetingInfo != null && !meetingMeetingInfo.trim { it <= ' ' }.isEmpty()) {
                preAuthResponseFromLaunchUrl = KotlinUtlis.getMeetingDataFromServerFromMeetingInfo(meetingMeetingInfo)

                // If there is meetingData available in the meeting_info query param then No Name is needed
                nameFieldVisibility.postValue(false)
                meetingId.postValue(preAuthResponseFromLaunchUrl?.meetingID!!)

                meetingIdAvailableInIntentData.postValue(true)
                passwordAvailableInIntentData.postValue(true)
                meetingDataAvailable = true
            } else {
                nameFieldVisibility.postValue(true)
                VConsolLogger.print(TAG, "processIntentData->setupInvitationData $cleanUrl")
                // URI.create throws IllegalArgumentException for text that is not a valid URI,
                // such as text containing spaces.
                deepLinkUrlPath = URI.create(cleanUrl)

                val id = Utilities.getRoomID(
                    deepLinkUrlPath!!.path
                )
                room = id

                // An empty room or password leaves that field and its availability flag unchanged.
                if (room.isNotEmpty()) {
                    meetingId.postValue(room)
                    meetingIdAvailableInIntentData.postValue(true)
                }
                val pwd = Utilities.getPassword(appLinkData)
                if (pwd.isNotEmpty()) {
                    password.postValue(pwd)
                    passwordAvailableInIntentData.postValue(true)
                }
            }


        }
    }

    /**
     * Unlike moveToMeetingPage, this sets no popUpTo, so the join screen stays beneath the agenda
     * page. preAuthResponse must already be initialized, and the agenda files are passed as null
     * if none were loaded.
     */
    fun moveToAgendaPage() {
        //Move to agenda fragment

        val joinPageGotoAgendaPage = JoinFragmentDirections.actionJoinFragmentToAgendaFragment(false, audioOnlyCall.value ?: false)
            .setAgendaFiles(agendaFilesMutableLiveData.value)
            .setPreAuthResponse(preAuthResponse)
            .setJoinParams(joinParamsToServer)


        NavHostFragment.findNavController(joinFragment!!).navigate(joinPageGotoAgendaPage)

    }

    companion object {
        private const val TAG = "JoinViewModel"
    }
}
