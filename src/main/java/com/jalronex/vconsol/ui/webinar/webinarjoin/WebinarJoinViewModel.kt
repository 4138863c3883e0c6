/*
 * Drives the webinar join screen: it pre-fills the display name, checks the entered webinar ID and
 * name, passes a valid request to WebinarJoinRepo, and navigates onward when a response carries a
 * token. Injection must fill the fields, and initialize must run, before validate,
 * handleWebinarJoinSuccess or onBackPressed, because those force-unwrap the services, context and
 * fragment. Errors and results reach observers through the LiveData fields, and
 * setupInvitationData pre-fills the meeting ID from a deep link.
 */
package com.jalronex.vconsol.ui.webinar.webinarjoin

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.NavHostFragment
import com.jalronex.vconsol.R
import com.jalronex.vconsol.api.AuthApiServices
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.ui.webinar.webinarjoin.entity.WebinarJoinParams
import com.jalronex.vconsol.ui.webinar.webinarjoin.entity.WebinarJoinResponse
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities
import java.net.URI
import javax.inject.Inject

class WebinarJoinViewModel @Inject constructor() : ViewModel() {

    @Inject
    @JvmField
    var apiServices: AuthApiServices? = null
    /**
     * Set only by setupInvitationData.
     */
    private var deepLinkUrlPath: URI? = null

    /**
     * Replaced by a new instance on every call to validate that passes all checks.
     */
    var webinarJoinRepo: WebinarJoinRepo? = null
    var webinarJoinSuccessMutableLiveData = MutableLiveData<WebinarJoinResponse>()
    var webinarJoinFailMutableLiveData = MutableLiveData<String>()
    /**
     * Both error fields start as an empty string, not null.
     */
    var webinarIDErrorMutableLiveData = MutableLiveData("")
    var nameErrorMutableLiveData = MutableLiveData("")

    @Inject
    @JvmField
    var sharedPreferences: SharedPreferences? = null

    @Inject
    @JvmField
    var profileConfiguration: ProfileConfiguration? = null

    /**
     * Null until initialize runs; any later force-unwrap before then throws NullPointerException.
     */
    var context: Context? = null
    var webinarJoinFragment: WebinarJoinFragment? = null

    fun listenWebinarJoinSuccess(): MutableLiveData<WebinarJoinResponse> {
        return webinarJoinSuccessMutableLiveData
    }

    fun listenWebinarJoinFail(): MutableLiveData<String> {
        return webinarJoinFailMutableLiveData
    }

    fun listenWebinarIDError(): MutableLiveData<String> {
        return webinarIDErrorMutableLiveData
    }

    fun listenNameError(): MutableLiveData<String> {
        return nameErrorMutableLiveData
    }

    fun initialize(context: Context, webinarJoinFragment: WebinarJoinFragment) {
        this.context = context
        this.webinarJoinFragment = webinarJoinFragment
        setName()
    }

    /**
     * Stays empty when neither source has a name, because setName posts only a non-empty value.
     */
    val name = MutableLiveData("")

    // Prefers the stored full name, falling back to the profile's user name
    private fun setName() {
        var name = ""

        // An empty stored FULL_NAME counts as absent, and the profile name is used only if it is
        // non-empty; if both are empty, the name stays "".
        if (sharedPreferences!!.getString("FULL_NAME", "") == "") {
            if (KotlinUtlis.getProperUserName(profileConfiguration) != "") {
                name = KotlinUtlis.getProperUserName(profileConfiguration)!!
            }
        } else {
            name = sharedPreferences!!.getString("FULL_NAME", "").toString()
        }
        if (name.isNotEmpty()) {
            // postValue applies the value later on the main thread, so observers do not see it at
            // once.
            this.name.postValue(name)
        }
    }

    /**
     * Repeats setName's lookup but returns the result directly, giving "" when both sources are
     * empty.
     */
    fun getName(): String {
        var name = ""

        if (sharedPreferences!!.getString("FULL_NAME", "") == "") {
            if (KotlinUtlis.getProperUserName(profileConfiguration) != "") {
                name = KotlinUtlis.getProperUserName(profileConfiguration)!!
            }
        } else {
            name = sharedPreferences!!.getString("FULL_NAME", "").toString()
        }
        return name
    }

    val meetingId = MutableLiveData("")


    /**
     * Checks run in order: the ID is not empty, the ID is numeric, then the name is not empty. The
     * first failure posts its message and returns, so an empty ID with an empty name reports only
     * the ID error.
     */
    fun validate(name: String, webinarID: String) {
        if (webinarID.isEmpty()) {
            webinarIDErrorMutableLiveData.postValue(context!!.resources.getString(R.string.invalid_webinar_id))
            return
        }

        // Posts the same message as the empty case, so the user cannot tell the two failures
        // apart.
        if (!Utilities.isValidNumber(webinarID)) {
            webinarIDErrorMutableLiveData.postValue(context!!.resources.getString(R.string.invalid_webinar_id))
            return
        }
        if (name.isEmpty()) {
            nameErrorMutableLiveData.postValue(context!!.resources.getString(R.string.invalid_display_name))
            return
        }

        // The repository receives this ViewModel along with the services and context.
        webinarJoinRepo = WebinarJoinRepo(this, apiServices!!, context!!)
        val webinarJoinParams = WebinarJoinParams(name)
        webinarJoinRepo!!.WebinarJoin(webinarID, webinarJoinParams)
    }


    fun handleWebinarJoinSuccess(webinarJoinResponse: WebinarJoinResponse) {
        // When the token is null, there is no navigation and nothing is posted.
        if (webinarJoinResponse.token != null) {
            val directions =
                WebinarJoinFragmentDirections.actionWebinarJoinFragmentToWebinarBaseFragment(
                        webinarJoinResponse
                    )

            // The whole response travels to the next screen as the navigation argument.
            NavHostFragment.findNavController(webinarJoinFragment!!).navigate(directions)
        }
    }

    fun onBackPressed() {
        webinarJoinFragment!!.requireActivity().onBackPressed()
    }

    fun setupInvitationData(data: String, appLinkData: Uri) {
        // URI.create throws IllegalArgumentException on a malformed string.
        deepLinkUrlPath = URI.create(data)
        room = Utilities.getRoomID(deepLinkUrlPath!!.path)
        // Only a non-empty room sets the flag and pre-fills meetingId.
        if (room.isNotEmpty()) {
            webinarIdAvailableInIntentData.postValue(true)
            meetingId.postValue(room)
        }
    }

    companion object {
        private const val TAG = "WebinarJoinViewModel"
    }

    /**
     * Holds the last room ID taken from a deep link, or "" if none was found.
     */
    var room: String = ""
    val webinarIdAvailableInIntentData = MutableLiveData(false)
}
