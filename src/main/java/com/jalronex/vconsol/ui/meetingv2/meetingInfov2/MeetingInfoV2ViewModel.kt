/*
 * Backs a meeting-info dialog by turning a ConferenceInfo into display strings for active,
 * passive, H.323/SIP and webinar access, building the text that is shared for each, and checking
 * edited passwords. initialize has to run first because it stores the activity, fragment, meeting
 * view model and conference manager that the share and edit paths dereference. applyConferenceInfo
 * then stores the conference and fills the four info LiveData fields that the dialog observes
 * through the listen methods. For editing, fetchCurrentPasswords seeds three password fields from
 * the same conference, and updateMeetingInfo checks them before it hands them to the meeting view
 * model.
 */
package com.jalronex.vconsol.ui.meetingv2.meetingInfov2

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.databinding.FragmentMeetingInfoV2DialogBinding
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.entity.ConferenceInfo
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities
import javax.inject.Inject
import javax.inject.Named
import vc.lib.core.interfaces.IConferenceFunctions

/**
 * Built by constructor injection; brandingConfiguration and baseUrl are filled afterwards by field
 * injection, so they stay null until the injector has run.
 */
class MeetingInfoV2ViewModel @Inject constructor()  : ViewModel() {



    var binding: FragmentMeetingInfoV2DialogBinding? = null
    var activity: Activity? = null
    var fragment: MeetingInfoV2DialogFragment? = null
        private set
    /**
     * lateinit, so any share method or updateMeetingInfo called before initialize throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var meetingViewModel: SfuMeetingViewModel
    var conferenceInfo: ConferenceInfo? = null
    private var conferenceManager: IConferenceFunctions? = null


    /**
     * These start as empty strings, so observers see "" until applyConferenceInfo posts; because
     * some setters post only under conditions, a value that is not reposted keeps its earlier
     * content.
     */
    var activeConferenceInfoMutableLiveData = MutableLiveData("")
    var passiveConferenceInfoMutableLiveData = MutableLiveData("")
    var h323ConferenceInfoMutableLiveData = MutableLiveData("")
     var webinarInfoMutableLiveData = MutableLiveData("")


    @Inject
    @JvmField
    var brandingConfiguration: BrandingConfiguration? = null

    @Inject
    @Named("baseUrl")
    @JvmField
    var baseUrl: String? = null

    /**
     * These have no initial value and stay null until fetchCurrentPasswords or the bound inputs
     * set them; updateMeetingInfo unwraps them with !!.
     */
    val activePassword = MutableLiveData<String>()
    val passivePassword = MutableLiveData<String>()
    val h323Password = MutableLiveData<String>()
    /**
     * An empty string means no error to show; updateMeetingInfo writes a message to at most one of
     * these per call, and clearValidation resets all three.
     */
    val activePasswordValid = MutableLiveData("")
    val passivePasswordValid = MutableLiveData("")
    val h323PasswordValid = MutableLiveData("")

    fun initialize(
        binding: FragmentMeetingInfoV2DialogBinding?,
        activity: Activity?,
        fragment: MeetingInfoV2DialogFragment?,
        meetingViewModel: SfuMeetingViewModel,
    ) {
        this.binding = binding
        this.activity = activity
        this.fragment = fragment
        this.meetingViewModel = meetingViewModel
        // Takes the manager from the meeting view model; the share methods later call me() on it
        // for the host name.
        setConferenceManager(meetingViewModel.conferenceManager)

    }

    fun setConferenceManager(conferenceManager: IConferenceFunctions?) {
        this.conferenceManager = conferenceManager
    }

    /**
     * postValue delivers on the main thread later, so observers get the four strings after this
     * call returns, not during it.
     */
    fun applyConferenceInfo(conferenceInfo: ConferenceInfo) {
        this.conferenceInfo = conferenceInfo
        setActiveConferneceInfo()
        setPassiveConferenceInfo()
        setH323ConferenceInfo()
        setWebinarInfo()
    }

    private fun setActiveConferneceInfo() {
        // The active URL is posted only when a meeting password exists; otherwise the previous
        // value is left in place.
        if (conferenceInfo!!.meetingPassword != null) {
           val activeConferenceInfo =
                Utilities.prepareMeetingUrl(baseUrl, conferenceInfo!!.meetingID, true)
            activeConferenceInfoMutableLiveData.postValue(activeConferenceInfo)
        }

    }

    private fun setPassiveConferenceInfo() {
        // There are three outcomes: when passive is enabled, the URL is built with the flag set to
        // false; when it is disabled but a meeting password exists, the localized disabled text is
        // posted; when neither holds, nothing is posted.
        if (conferenceInfo!!.passiveEnabled) {
            val passiveConferenceInfo =
                Utilities.prepareMeetingUrl(baseUrl, conferenceInfo!!.meetingID, false)
            passiveConferenceInfoMutableLiveData.postValue(passiveConferenceInfo)
        } else if (conferenceInfo!!.meetingPassword != null) {
            passiveConferenceInfoMutableLiveData.postValue(activity!!.getString(R.string.txt_passive_disabled))
        }

    }

    private fun setH323ConferenceInfo() {
        // Posted with no condition, using only the meeting ID and public IP.
        val h323ConferenceInfo = Utilities.prepareSipUrlWithoutPassword( conferenceInfo!!.meetingID, conferenceInfo!!.publicIP)
        h323ConferenceInfoMutableLiveData.postValue(h323ConferenceInfo)
    }
    private fun setWebinarInfo() {
        val webinarInfo = Utilities.prepareWebinarUrl(baseUrl, conferenceInfo!!.meetingID)
        webinarInfoMutableLiveData.postValue(webinarInfo)
    }

    /**
     * Each listen method hands back the same LiveData instance that is exposed as the public
     * field.
     */
    fun listenActiveConferenceInfo ():MutableLiveData<String>{
        return activeConferenceInfoMutableLiveData
    }

    fun listenPassiveConferenceInfo ():MutableLiveData<String>{
        return passiveConferenceInfoMutableLiveData
    }
    fun listenH323ConferenceInfo ():MutableLiveData<String>{
        return  h323ConferenceInfoMutableLiveData
    }


    fun listenWebinarInfo():MutableLiveData<String>{
        return webinarInfoMutableLiveData
    }

    fun shareActiveConferenceInfo() {
        // Safe calls make a missing branding feature count as not V1.
        val isMediaServerV1 = brandingConfiguration?.feature?.mediaServer == "V1"
        // APPENDBEPASSWORDINURL picks the password-embedded builder; the trailing true selects the
        // active variant, matching setActiveConferneceInfo.
        var shareMeetingInfo =
            if (  brandingConfiguration!!.brand?.config?.APPENDBEPASSWORDINURL == true) Utilities.preparePasswordEmbeddedShareMeetingUrl(
                activity!!.baseContext,
                Utilities.getProperHostName(conferenceManager!!.me()!!.name),
                baseUrl,
                conferenceInfo,
                true
            ) else Utilities.prepareShareMeetingUrl(
                activity!!.baseContext,
                Utilities.getProperHostName(conferenceManager!!.me()!!.name),
                baseUrl,
                conferenceInfo,
                true

            )

        // Only the V1 media server adds the H.323/SIP participant block, followed by a gateway
        // block for each non-empty gateway value from the meeting view model, each on a new line.
        if (isMediaServerV1) {
            shareMeetingInfo += "\n" + KotlinUtlis.prepareShareH323SIPParticipantInfoForMeetingPage(
                conferenceInfo!!
            )

            if (!meetingViewModel.h323GatewayInfo.getValue().isNullOrEmpty()) {
                shareMeetingInfo += "\n" + KotlinUtlis.prepareShareH323InfoForMeetingPage(
                    conferenceInfo!!,
                    meetingViewModel.h323GatewayInfo.getValue()!!
                )
            }
            if (!meetingViewModel.sipGatewayInfo.getValue().isNullOrEmpty()) {
                shareMeetingInfo += "\n" + KotlinUtlis.prepareShareSipInfoForMeetingPage(
                    conferenceInfo!!,
                    meetingViewModel.sipGatewayInfo.getValue()!!
                )
            }
        }
        // The description, with a newline only if the helper adds one, then the branded app links
        // come after the link and any gateway text.
        shareMeetingInfo += Utilities.addNewLineIfRequired(conferenceInfo!!.description) + Utilities.appUrlsForSharing(
            activity,
            brandingConfiguration
        )

        // The extra message is separated by a blank line only when SHOWAPPLINKINCONFERENCEINFO is
        // true; for example, with the flag false, "Bring slides" is joined straight onto the
        // app-links text.
        if (meetingViewModel!!.conferenceInfoAdditionalMessage.isNotEmpty()) {
            shareMeetingInfo += (if (brandingConfiguration!!.brand?.config?.SHOWAPPLINKINCONFERENCEINFO == true) "\n\n" else "") +
                    meetingViewModel!!.conferenceInfoAdditionalMessage
        }
        Utilities.shareMeetingDetails(activity, shareMeetingInfo)
    }

    /**
     * Follows the same steps as the active share, with false selecting the passive link, and adds
     * no gateway sections.
     */
    fun sharePassiveConferenceInfo() {
        var passiveShareMeetingInfo =
            if (brandingConfiguration!!.brand?.config?.APPENDBEPASSWORDINURL == true) Utilities.preparePasswordEmbeddedShareMeetingUrl(
                activity!!.baseContext,
                Utilities.getProperHostName(conferenceManager!!.me()!!.name),
                baseUrl,
                conferenceInfo,
                false
            ) else Utilities.prepareShareMeetingUrl(
                activity!!.baseContext,
                Utilities.getProperHostName(conferenceManager!!.me()!!.name),
                baseUrl,
                conferenceInfo,
                false
            )

        passiveShareMeetingInfo += Utilities.addNewLineIfRequired(conferenceInfo!!.description) + Utilities.appUrlsForSharing(
            activity,
            brandingConfiguration
        )

        if (meetingViewModel!!.conferenceInfoAdditionalMessage.isNotEmpty()) {
            passiveShareMeetingInfo += (if (brandingConfiguration!!.brand?.config?.SHOWAPPLINKINCONFERENCEINFO == true) "\n\n" else "") +
                    meetingViewModel!!.conferenceInfoAdditionalMessage
        }
        Utilities.shareMeetingDetails(activity, passiveShareMeetingInfo)
    }

    /**
     * Shares only the SIP text, with no description, app links or extra message.
     */
    fun shareH323ConferenceInfo() {
        val h323ShareConferenceInfo = Utilities.prepareSipShareUrl(
            activity!!.baseContext,
            Utilities.getProperHostName(conferenceManager!!.me()!!.name),
            conferenceInfo
        )
        Utilities.shareMeetingDetails(activity, h323ShareConferenceInfo)
    }

    /**
     * Builds the webinar link with the host name, then appends the description, app links and
     * extra message in the same way as the other shares.
     */
    fun shareWebinarInfo() {
        var webinarInfo = Utilities.prepareShareWebinarUrl(
            baseUrl,
            Utilities.getProperHostName(conferenceManager!!.me()!!.name),
            conferenceInfo,
            activity!!.baseContext
        )

        webinarInfo += Utilities.addNewLineIfRequired(conferenceInfo!!.description) + Utilities.appUrlsForSharing(
            activity,
            brandingConfiguration
        )

        if (meetingViewModel!!.conferenceInfoAdditionalMessage.isNotEmpty()) {
            webinarInfo += (if (brandingConfiguration!!.brand?.config?.SHOWAPPLINKINCONFERENCEINFO == true) "\n\n" else "") +
                    meetingViewModel!!.conferenceInfoAdditionalMessage
        }
        Utilities.shareMeetingDetails(activity, webinarInfo)
    }

    fun dismiss() {
        fragment!!.dismiss()
    }

    /**
     * The when checks its branches in order and stops at the first failure, so one call reports
     * one problem. For example, active "12345" with passive "654321" fails the length check, posts
     * "Must be at least 6 characters" to activePasswordValid and never looks at the passive value.
     * doneOnClick runs only when every check passes.
     */
    fun updateMeetingInfo(doneOnClick: () -> Unit) {
        when {

            activePassword.value!!.isEmpty() -> {
                activePasswordValid.postValue("Required")
            }
            activePassword.value!!.length < 6 -> {
                activePasswordValid.postValue("Must be at least 6 characters")
            }
            !TextUtils.isDigitsOnly(activePassword.value!!) -> {
                activePasswordValid.postValue("Special characters not allowed")
            }
            // This runs before the passive checks, so two equal valid values such as "123456"
            // raise a toast; it posts no field error. An empty passive value does not match here
            // and falls through to "Required".
            activePassword.value == passivePassword.value -> {
                Utilities.showToast(
                    fragment?.context,
                    "Active and Passive passwords cannot be equal"
                )
            }
            passivePassword.value!!.isEmpty() -> {
                passivePasswordValid.postValue("Required")
            }
            passivePassword.value!!.length < 6 -> {
                passivePasswordValid.postValue("Must be at least 6 characters")
            }
            !TextUtils.isDigitsOnly(passivePassword.value!!) -> {
                passivePasswordValid.postValue("Special characters not allowed")
            }
            passivePassword.value == activePassword.value -> {
                Utilities.showToast(fragment?.context, "Active and Passive passwords cannot be equal")
            }
            // The H.323 PIN gets only format checks and may equal either of the other passwords.
            h323Password.value!!.isEmpty() -> {
                h323PasswordValid.postValue("Required")
            }
            h323Password.value!!.length < 6 -> {
                h323PasswordValid.postValue("Must be at least 6 characters")
            }
            !TextUtils.isDigitsOnly(h323Password.value!!) -> {
                h323PasswordValid.postValue("Special characters not allowed")
            }
            else -> {
                // Hands the conference and the three values to the meeting view model, then
                // notifies the caller.
                meetingViewModel!!.meetingInfoEdit(
                    conferenceInfo,
                    activePassword.value,
                    passivePassword.value,
                    h323Password.value
                )
                doneOnClick.invoke()

            }
        }
    }

    /**
     * Because postValue is asynchronous, reading the fields right after this call can still return
     * their old values.
     */
    fun fetchCurrentPasswords() {
        activePassword.postValue(conferenceInfo!!.meetingPassword)
        passivePassword.postValue(conferenceInfo!!.passivePassword)
        h323Password.postValue(conferenceInfo!!.hardwarePIN)
    }

    fun clearValidation() {
        activePasswordValid.postValue("")
        passivePasswordValid.postValue("")
        h323PasswordValid.postValue("")
    }


}
