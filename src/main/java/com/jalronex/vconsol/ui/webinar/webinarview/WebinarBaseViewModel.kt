/*
 * Runs a webinar screen. handleArguments stores the join response and reads the meeting id and
 * request id from its decoded token. initialize then keeps the fragment, activity and binding,
 * starts polling for the webinar URL and joins the webinar chat through WebinarManager.
 * handleWebinarSuccess republishes a response's path in webinarUrl, and chat messages go through
 * updateChat into a plain list that is copied into a Compose snapshot list. Leaving restores the
 * default orientation and navigates by login state, so applicationActivityViewModel and intent
 * must be set before any exit path runs.
 */
package com.jalronex.vconsol.ui.webinar.webinarview

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.os.Handler
import android.widget.MediaController
import android.widget.Toast
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.api.AuthApiServices
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.databinding.WebinarBaseFragmentBinding
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.ui.webinar.webinarjoin.entity.WebinarJoinResponse
import com.jalronex.vconsol.ui.webinar.webinarjoin.entity.WebinarJwtTokenData
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore
import dagger.hilt.android.lifecycle.HiltViewModel
import java.net.URI
import java.net.URISyntaxException
import java.util.ArrayList
import java.util.concurrent.ThreadLocalRandom
import javax.inject.Inject
import javax.inject.Named
import vc.lib.core.webinar.WebinarManager
import vc.lib.core.webinar.interfaces.OnWebinarEvents
import vc.lib.core.webinar.params.WebinarParams
import vc.lib.entity.Chat

@HiltViewModel
class WebinarBaseViewModel @Inject constructor() : ViewModel() {
    var context: Context? = null
    var webinarBaseFragment: WebinarBaseFragment? = null
    var webinarBaseRepo: WebinarBaseRepo? = null
    var webinarID: String? = null

    @JvmField
    @Inject
    var apiServices: AuthApiServices? = null

    @JvmField
    @Inject
    var persistentCookieStore: PersistentCookieStore? = null

    var webinarJwtTokenData: WebinarJwtTokenData? = null
    var requestId: String? = null
    var activity: Activity? = null
    var fragment: WebinarBaseFragment? = null
    var webinarJoinResponse: WebinarJoinResponse? = null
    var webinarManager: WebinarManager? = null
        private set
    /**
     * Set once by startWebinarChat; while it is non-null, later calls do not join the chat again.
     */
    private var webinarToken: String? = null
    var webinarSuccessMutableLiveData = MutableLiveData<WebinarResponse>()
    var binding: WebinarBaseFragmentBinding? = null

    @JvmField
    @Inject
    var sharedPreferences: SharedPreferences? = null

    @JvmField
    @Inject
    @Named("isTablet")
    var isTablet = false

    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration

    @JvmField
    @Inject
    @Named("baseUrl")
    var baseUrl: String? = null

    @JvmField
    @Inject
    var profileConfiguration: ProfileConfiguration? = null

    var viewPagerPosition = 0

    lateinit var intent: Intent
    var isVideoStarted = false
    var webinarChatNotificationMutableLiveData = MutableLiveData<Boolean>()
    var webinarChatStartedMutableLiveData = MutableLiveData<Boolean>()
    var runnable: Runnable? = null
    /**
     * Created with the looper of the thread that builds the view model, so every poll runs on that
     * thread.
     */
    var handler = Handler()
    var chatSentMutableLiveData = MutableLiveData<Chat>()
    /**
     * Holds the full chat history. The snapshot list below is only a copy of it for Compose.
     */
    var chats: MutableList<Chat> = ArrayList()

    @JvmField
    var chatMutableLivedata: SnapshotStateList<Chat> = mutableStateListOf()
    var webinarURL: String? = null
    lateinit var applicationActivityViewModel: ApplicationActivityViewModel
    var isVisibleSwitchMeetingBottomSheetLiveData = MutableLiveData(false)
    var switchBottomSheetTitleLiveData = MutableLiveData("")
    var switchMeetingBottomSheetDescriptionLiveData = MutableLiveData("")
    val webinarUrl = MutableLiveData<String>()

    /**
     * handleArguments must have run first: the chat join reads webinarJoinResponse and the first
     * poll reads webinarID, both with non-null assertions. A null context or missing apiServices
     * throws here.
     */
    fun initialize(
        context: Context?,
        webinarBaseFragment: WebinarBaseFragment?,
        binding: WebinarBaseFragmentBinding?,
        activity: FragmentActivity?,
        fragment: WebinarBaseFragment?
    ) {
        this.context = context
        this.webinarBaseFragment = webinarBaseFragment
        this.binding = binding
        this.activity = activity
        this.fragment = fragment
        webinarBaseRepo = WebinarBaseRepo(this, apiServices!!, context!!)
        periodicallyCallApi()
        startWebinarChat()
    }

    fun listenWebinarChatStarted(): MutableLiveData<Boolean> {
        return webinarChatStartedMutableLiveData
    }

    private fun startWebinarChat() {
        // Guards against a second join when initialize is called again on the same view model.
        if (webinarToken == null) {
            val webinarEndPoint =
                brandingConfiguration.brand?.mdefault?.WEBINAR_CHAT_ENDPOINT + "/"
            webinarToken = webinarJoinResponse!!.token
            webinarManager = WebinarManager()
            webinarManager!!.joinWebinar(
                WebinarParams(
                    webinarEndPoint,
                    fragment!!,
                    webinarToken!!
                )
            )
        }
    }

    // Polls the webinar URL again after a random delay each time.
    private fun periodicallyCallApi() {
        // Each run fetches the URL and then re-posts itself, so polling goes on until stopRunnable
        // removes it. The first fetch is posted with no delay.
        runnable = object : Runnable {
            override fun run() {
                webinarBaseRepo!!.getWebinarUrl(webinarID!!)
                handler.postDelayed(this, getRandom().toLong())
            }
        }
        handler.post(runnable!!)
    }

    private fun getRandom(): Int {
        // The upper bound is exclusive, hence the +1. This gives 17000 to 25000 ms inclusive, so
        // consecutive polls land about 17 to 25 seconds apart.
        return ThreadLocalRandom.current().nextInt(17000, 25000 + 1)
    }

    fun stopRunnable() {
        // Only removes callbacks that are still queued. Calling it before initialize throws,
        // because runnable is still null.
        handler.removeCallbacks(runnable!!)
    }

    fun handleWebinarSuccess(webinarResponse: WebinarResponse) {
        webinarURL = webinarResponse.path
        // postValue lets the repository deliver from a background thread. The observer sees only
        // the latest value if several arrive before the main thread runs.
        webinarUrl.postValue(webinarURL)
    }

    fun initWebinar() {
        try {
            MediaController(context)
            isVideoStarted = true
        } catch (e: Exception) {
        }
    }

    fun handleArguments(webinarJoinResponse: WebinarJoinResponse) {
        // Must run before initialize. requestId comes from the token's user data and stays null if
        // the decoded data has no user.
        this.webinarJoinResponse = webinarJoinResponse
        webinarID = webinarJoinResponse.meetingID
        val jwtData = KotlinUtlis.decodeJwtToken(webinarJoinResponse.token)
        webinarJwtTokenData = KotlinUtlis.getWebinarJwtData(jwtData)
        requestId = webinarJwtTokenData?.user?.requestID
    }

    fun sendChat(data: String?) {
        // Whitespace-only input such as "   " trims to empty and shows the blank-message toast
        // instead of sending.
        if (data != null && data.trim().isNotEmpty()) {
            val chat = Utilities.createChat(context, data, "chat", requestId, null, "chat")
            // The same Chat object is stored in chats, so the name set on the next line also
            // appears in the stored history. The snapshot copy is refreshed only on the next
            // updateChat.
            updateChat(chat)
            chat.name = webinarJwtTokenData?.user?.name
            chatSentMutableLiveData.postValue(chat)
        } else {
            Toast.makeText(context, R.string.blank_message, Toast.LENGTH_SHORT)
                .show()
        }
    }

    fun exitWebinar() {
        // Only the positive button stops video and navigates away. The negative button just closes
        // the dialog.
        val materialAlertDialogBuilder = MaterialAlertDialogBuilder(context!!)
            .setTitle(context!!.getString(R.string.exit_webinar))
            .setNegativeButton(context!!.getString(R.string.exit_negative_text)) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
            .setPositiveButton(
                context!!.getString(R.string.exit_positive_text)
            ) { dialog: DialogInterface, _: Int ->
                stopVideo()
                dialog.dismiss()
                gotoNextPage()
            }

        materialAlertDialogBuilder.show()
    }

    fun gotoNextPage() {
        resetToDefaultScreen()
        try {
            // The result of the lookup is discarded. A baseUrl that cannot be parsed is logged,
            // and navigation continues.
            persistentCookieStore!![URI(baseUrl)]
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        }
        // There are three destinations. Logged-out users go to login. Logged-in users go to chat
        // when chat is a bottom-nav option, and to the conference screen otherwise.
        if (!KotlinUtlis.isUserIsLoggined(sharedPreferences)) {
            val directions: NavDirections =
                WebinarBaseFragmentDirections.actionWebinarBaseFragmentToLoginFragment()
            NavHostFragment.findNavController(webinarBaseFragment!!).navigate(directions)
        } else if (KotlinUtlis.isChatOptionInBottomNav(applicationActivityViewModel!!)) {
            val directions: NavDirections =
                WebinarBaseFragmentDirections.actionLoginFragmentToChatBaseFragment()
            NavHostFragment.findNavController(webinarBaseFragment!!).navigate(directions)
        } else {
            val directions: NavDirections =
                WebinarBaseFragmentDirections.actionWebinarBaseFragmentToConferenceFragment()
            NavHostFragment.findNavController(webinarBaseFragment!!).navigate(directions)
        }
    }

    private fun resetToDefaultScreen() {
        // Tablets are returned to landscape and phones to portrait. Nothing happens if initialize
        // never set an activity.
        if (activity != null) {
            if (isTablet) {
                activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    fun listenWebinarChatNotification(): MutableLiveData<Boolean> {
        return webinarChatNotificationMutableLiveData
    }

    fun listenWebinarSuccess(): MutableLiveData<WebinarResponse> {
        return webinarSuccessMutableLiveData
    }

    fun updateChat(chat: Chat) {
        // Any update, whether an incoming, sent or clear message, signals that chat has started.
        webinarChatStartedMutableLiveData.postValue(true)
        if (chat.chat == "clear") {
            // A "clear" message names its target by id in data and by sender in the first entry of
            // of. For example, chats [id=5, from=u1] and a clear with data=5, of=[u1] marks that
            // entry deleted, copies deletedByMe, and leaves the list size unchanged. With no
            // match, nothing changes.
            val chatToMarkDeleted: Chat? =
                chats.firstOrNull { it.id == chat.data && it.from == chat.of?.first() }
            chatToMarkDeleted?.deleted = true
            val chatToMarkDeletedByMe: Chat? =
                chats.firstOrNull { it.id == chat.data && it.from == chat.of?.first() }
            chatToMarkDeletedByMe?.deletedByMe = chat.deletedByMe
        } else {
            chats.add(chat)
        }
        // Replaces the whole snapshot list so Compose readers see edits to existing items, such as
        // the deleted flags, and not only additions.
        chatMutableLivedata.clear()
        chatMutableLivedata.addAll(chats)
    }


    fun moveToChat() {
        try {
            val directions: NavDirections =
                WebinarBaseFragmentDirections.actionWebinarBaseFragmentToWebinarChatFragment()
            // A navigation failure, such as a missing action from the current destination, is only
            // logged.
            NavHostFragment.findNavController(webinarBaseFragment!!).navigate(directions)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun handleExitAndNewMeetingJoin() {
        // Passes the pending meeting intent to the activity-level view model, then clears the
        // shared new-intent value to null so it is not handled twice, before leaving this webinar.
        applicationActivityViewModel.onNewIntentFromMeetingPage(intent)
        applicationActivityViewModel.listenNewIntent().postValue(null)
        stopVideo()
        gotoNextPage()

    }

    fun clearExitAndNewMeetingJoin() {
        // Drops the pending intent and hides the switch-meeting bottom sheet, resetting its title
        // and description to empty strings.
        applicationActivityViewModel.listenNewIntent().postValue(null)
        isVisibleSwitchMeetingBottomSheetLiveData.postValue(false)
        switchBottomSheetTitleLiveData.postValue("")
        switchMeetingBottomSheetDescriptionLiveData.postValue("")
    }

    fun stopVideo() {

    }


}
