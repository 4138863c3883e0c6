/*
 * Builds the shareable join details for one conference in three forms (active, passive and
 * webinar) for a bottom sheet. The active, passive and webinar preview strings are pushed through
 * LiveData, and the share methods assemble the full text and hand it to
 * Utilities.shareMeetingDetails. initialize must run before anything else, since it stores the
 * fragment, activity and conference that every later method reads. The injected baseUrl, branding
 * and profile objects supply the link base, feature switches and sender name.
 */
package com.jalronex.vconsol.ui.home.conference.conferenceShareInfo

import android.app.Activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController

import com.jalronex.vconsol.R
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.databinding.FragmentConferenceShareInfoBinding
import com.jalronex.vconsol.ui.home.conference.entity.Conference
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.utils.ConfigUtils
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities

import javax.inject.Inject
import javax.inject.Named

class ConferenceShareInfoViewModel @Inject constructor() : ViewModel() {
    /**
     * postValue delivers values asynchronously and may be called off the main thread. A preview
     * whose condition fails is never posted and stays null.
     */
    var activeConferenceInfoMutableLiveData: MutableLiveData<String?> =
        MutableLiveData()
    var passiveConferenceInfoMutableLiveData: MutableLiveData<String?> =
        MutableLiveData()
    var webinarConferenceInfoMutableLiveData: MutableLiveData<String?> =
        MutableLiveData()

    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration

    @Inject
    @Named("baseUrl")
    lateinit var baseUrl: String

    @Inject
    lateinit var profileConfiguration: ProfileConfiguration

    var binding: FragmentConferenceShareInfoBinding? = null
    var activity: Activity? = null
    var conference: Conference? = null

    /**
     * Stays empty until getConfigs runs; while empty, no share method appends anything after the
     * app links.
     */
    var conferenceInfoAdditionalMessage = ""


    lateinit var fragment: ConferenceShareInfoBottomSheet

    fun initialize(
        fragment: ConferenceShareInfoBottomSheet,
        activity: Activity?,
        conference: Conference?,
        binding: FragmentConferenceShareInfoBinding?
    ) {
        this.fragment = fragment
        this.activity = activity
        this.conference = conference
        this.binding = binding

        // conference must be non-null here, because each setter dereferences it with !!. activity
        // must also be non-null when passive access is disabled but a meeting password exists.
        setActiveConferneceInfo()
        setPassiveConferenceInfo()
        setWebinarConferenceInfo()

        getConfigs()
    }

    private fun getConfigs() {
        conferenceInfoAdditionalMessage =
            ConfigUtils.getConferenceInfoAdditionalMessageOnCopy(brandingConfiguration)
    }

    private fun setActiveConferneceInfo() {
        // A null meetingPassword skips the active preview entirely. Otherwise the link (built with
        // flag true) and the password are combined into one message.
        if (conference!!.meetingPassword != null) {
            val url = Utilities.prepareMeetingUrl(baseUrl, conference!!.meetingID, true)
            val message = Utilities.prepareMeetingInfo(url, conference!!.meetingPassword)
            activeConferenceInfoMutableLiveData.postValue(message)
        }
    }

    private fun setPassiveConferenceInfo() {
        // Passive enabled posts a link built with flag false plus passivePassword. Passive
        // disabled with a meeting password posts the "passive disabled" string instead, and with
        // neither nothing is posted.
        if (conference!!.passiveEnabled) {
            val url =
                Utilities.prepareMeetingUrl(baseUrl, conference!!.meetingID, false)
            val message = Utilities.prepareMeetingInfo(url, conference!!.passivePassword)
            passiveConferenceInfoMutableLiveData.postValue(message)
        } else if (conference!!.meetingPassword != null) {
            passiveConferenceInfoMutableLiveData.postValue(activity!!.getString(R.string.txt_passive_disabled))
        }
    }

    private fun setWebinarConferenceInfo() {
        // The webinar preview is only the URL with no password, but it is still gated on
        // meetingPassword being present.
        if (conference!!.meetingPassword != null) {
            val url = Utilities.prepareWebinarUrl(baseUrl, conference!!.meetingID)
            webinarConferenceInfoMutableLiveData.postValue(url)
        }
    }

    /**
     * These return the mutable objects themselves, so callers can observe them and could also post
     * into them.
     */
    fun listenActiveConferenceInfo(): MutableLiveData<String?> {
        return activeConferenceInfoMutableLiveData
    }

    fun listenPassiveConferenceInfo(): MutableLiveData<String?> {
        return passiveConferenceInfoMutableLiveData
    }

    fun listenWebinarConferenceInfo(): MutableLiveData<String?> {
        return webinarConferenceInfoMutableLiveData
    }

    fun shareActiveConferenceInfo() {
        // Gateway details are only shared on the "V1" media server
        val isH323Gateway =
            brandingConfiguration.feature?.mediaServer == "V1"
        // A null brand or config counts as false here, which selects the plain share URL. The
        // final true argument selects the active variant.
        var conferenceInfo = if (brandingConfiguration.brand?.config?.APPENDBEPASSWORDINURL == true) {
            Utilities.preparePasswordEmbeddedShareMeetingUrl(
                activity!!.baseContext,
                baseUrl, KotlinUtlis.getProperUserName(profileConfiguration), conference, true
            )
        } else {
            Utilities.prepareShareMeetingUrl(
                activity!!.baseContext,
                baseUrl, KotlinUtlis.getProperUserName(profileConfiguration), conference, true
            )
        }
        // Both branches end with the app links. Only the gateway branch first adds the H.323 and
        // SIP blocks, each on its own line and only when that info is non-empty.
        if (isH323Gateway) {
            if (conference!!.h323GatewayInfo?.isNotEmpty() == true) {
                conferenceInfo = conferenceInfo + '\n' +
                    KotlinUtlis.prepareShareH323Info(
                        conference!!,
                        conference?.h323GatewayInfo!!
                    )
            }

            if (conference!!.sipGatewayInfo?.isNotEmpty() == true) {
                conferenceInfo = conferenceInfo + '\n' +
                    KotlinUtlis.prepareShareSipInfo(
                        conference!!,
                        conference?.sipGatewayInfo!!
                    )
            }
            conferenceInfo += Utilities.appUrlsForSharing(activity, brandingConfiguration)
        } else {
            conferenceInfo += Utilities.appUrlsForSharing(activity, brandingConfiguration)
        }
        if (conferenceInfoAdditionalMessage.isNotEmpty()) {
            // Unlike the safe call above, brand and config are asserted non-null here. Example:
            // with info "X" and message "M", a true flag gives "X\n\nM" and a false flag gives
            // "XM".
            val linkNewLine =
                if (brandingConfiguration.brand!!.config!!.SHOWAPPLINKINCONFERENCEINFO) "\n\n" else ""
            conferenceInfo =
                "$conferenceInfo$linkNewLine$conferenceInfoAdditionalMessage"
        }
        Utilities.shareMeetingDetails(activity, conferenceInfo)
    }

    fun sharePassiveConferenceInfo() {
        var conferenceInfo = if (brandingConfiguration.brand?.config?.APPENDBEPASSWORDINURL == true) {
            Utilities.preparePasswordEmbeddedShareMeetingUrl(
                activity!!.baseContext,
                baseUrl, KotlinUtlis.getProperUserName(profileConfiguration), conference, false
            )
        } else {
            Utilities.prepareShareMeetingUrl(
                activity!!.baseContext,
                baseUrl, KotlinUtlis.getProperUserName(profileConfiguration), conference, false
            )
        }
        // The passive share adds the description in place of gateway details. addNewLineIfRequired
        // decides whether a separating line break is needed.
        conferenceInfo = (conferenceInfo + Utilities.addNewLineIfRequired(conference!!.description)
                + Utilities.appUrlsForSharing(activity, brandingConfiguration))

        if (conferenceInfoAdditionalMessage.isNotEmpty()) {
            val linkNewLine =
                if (brandingConfiguration.brand!!.config!!.SHOWAPPLINKINCONFERENCEINFO) "\n\n" else ""
            conferenceInfo =
                "$conferenceInfo$linkNewLine$conferenceInfoAdditionalMessage"
        }
        Utilities.shareMeetingDetails(activity, conferenceInfo)
    }

    fun shareWebinarConferenceInfo() {
        // The webinar text has no password-embedding branch. It combines the webinar URL, the
        // description and the app links, in that order.
        var conferenceInfo = (Utilities.prepareShareWebinarUrl(
            baseUrl,
            KotlinUtlis.getProperUserName(profileConfiguration), conference, activity
        ) +
                Utilities.addNewLineIfRequired(conference!!.description) +
                Utilities.appUrlsForSharing(activity, brandingConfiguration))
        if (conferenceInfoAdditionalMessage.isNotEmpty()) {
            val linkNewLine =
                if (brandingConfiguration.brand!!.config!!.SHOWAPPLINKINCONFERENCEINFO) "\n\n" else ""
            conferenceInfo =
                "$conferenceInfo$linkNewLine$conferenceInfoAdditionalMessage"
        }
        Utilities.shareMeetingDetails(activity, conferenceInfo)
    }

    fun onBack() {
        // Uses the lateinit fragment, so calling this before initialize throws.
        fragment.findNavController().popBackStack()
    }

}
