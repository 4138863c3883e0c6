/*
 * Holds the application activity's shared state and connects the screen to
 * ApplicationActivityRepo, the chat view model and presence signalling. initialize must run first:
 * it wires the injected APIs, preferences and cookie store into the repo and BrandingHelper,
 * registers the network checker and starts the branding request. A successful brand is saved, and
 * brandingProcessCompleted then requests theming. Repo and socket results arrive through this
 * class's callback overrides and reach the UI through MutableLiveData and Compose snapshot
 * collections, while profile, feature, brand and theme are cached as Gson JSON in
 * SharedPreferences. Incoming intents are routed to call, chat, meeting join, webinar or SSO
 * handling, and clearSharedPreferenceData undoes the signed-in state on logout.
 */
package com.jalronex.vconsol

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.google.gson.Gson
import com.jalronex.vconsol.api.AuthApiServices
import com.jalronex.vconsol.api.ChatApis
import com.jalronex.vconsol.api.ConfigurationApis
import com.jalronex.vconsol.api.ErrorResponse
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.core.UserDetailsRequestBody
import com.jalronex.vconsol.datastore.DataStoreManager
import com.jalronex.vconsol.presence.PresenceSignalingEvents
import com.jalronex.vconsol.presence.PresenceSignalling
import com.jalronex.vconsol.ui.auth.join.JoinFragment
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData
import com.jalronex.vconsol.ui.auth.join.entity.JoinParamsToServer
import com.jalronex.vconsol.ui.auth.join.entity.MeetingDataFromServer
import com.jalronex.vconsol.ui.auth.join.entity.PreAuthResponse
import com.jalronex.vconsol.ui.auth.join.entity.RoomParams
import com.jalronex.vconsol.ui.auth.splash.entity.AppResource
import com.jalronex.vconsol.ui.auth.splash.entity.Brand
import com.jalronex.vconsol.ui.auth.splash.entity.CustomNotification
import com.jalronex.vconsol.ui.auth.splash.entity.Feature
import com.jalronex.vconsol.ui.auth.splash.entity.Profile
import com.jalronex.vconsol.ui.auth.splash.interfaces.BrandingThemingCallbacks
import com.jalronex.vconsol.ui.home.chat.CallHelper
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.ChatUtilities
import com.jalronex.vconsol.ui.home.chat.chatmanager.socket.PresenceData
import com.jalronex.vconsol.ui.home.chat.chatmanager.socket.PresenceUserMeta
import com.jalronex.vconsol.ui.home.chat.chatmanager.socket.PresenceUserStatus
import com.jalronex.vconsol.ui.home.chat.data.ChatConversation
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipants
import com.jalronex.vconsol.ui.home.chat.data.ConversationCallTypes
import com.jalronex.vconsol.ui.home.chat.data.TypingData
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.utils.RoomDbRepo
import com.jalronex.vconsol.ui.home.contact.entity.Contacts
import com.jalronex.vconsol.ui.home.fcm.GetFCMResponse
import com.jalronex.vconsol.ui.home.fcm.PostFCMBody
import com.jalronex.vconsol.ui.home.fcm.PostFCMResponse
import com.jalronex.vconsol.ui.home.profile.data.StorageResponse
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingFragment
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.ui.theming.BrandingHelper
import com.jalronex.vconsol.ui.theming.Theming
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.ui.webinar.webinarview.WebinarBaseFragment
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.NetworkChecker
import com.jalronex.vconsol.utils.Utilities
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.security.MessageDigest
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.catch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import vc.lib.utils.VCLogger

private const val TAG = "ApplicationActivityView"

/**
 * Implements BrandingThemingCallbacks and PresenceSignalingEvents, so the repo and the
 * PresenceSignalling created in initialize report back into the override methods of this class.
 */
class ApplicationActivityViewModel @Inject constructor() : ViewModel(), BrandingThemingCallbacks,
    PresenceSignalingEvents {

    /**
     * Injected fields are filled after construction. initialize dereferences configurationApis,
     * homeApis, authApiServices, sharedPreferences, persistentCookieStore and baseUrl with !!, so
     * it throws if injection has not run first.
     */
    @Inject
    @JvmField
    var configurationApis: ConfigurationApis? = null
    @Inject
    @JvmField
    var homeApis: HomeApis? = null
    @Inject
    @JvmField
    var authApiServices: AuthApiServices? = null
    @Inject
    @JvmField
    @Named("baseUrl")
    var baseUrl: String? = null
    @Inject
    @JvmField
    @Named("isTablet")
    var isTablet: Boolean = false
    @Inject
    @JvmField
    var persistentCookieStore: PersistentCookieStore? = null
    @Inject
    @JvmField
    var chatApis: ChatApis? = null
    @Inject
    @JvmField
    var sharedPreferences: SharedPreferences? = null
    /**
     * applicationActivity, context and dataStoreManager stay null until initialize. Many methods
     * below dereference them with !!, so they assume initialize has already been called.
     */
    var applicationActivity: ApplicationActivity? = null
    var context: Context? = null
    var dataStoreManager: DataStoreManager? = null
    private var networkChecker: NetworkChecker? = null
    var sfuLibraryInitialized: Boolean = false
    /**
     * The property setter gets a different JVM name so it does not collide with
     * setMobileScreenshareStarted, which has the same JVM signature.
     */
    @set:JvmName("mobileScreenshareStartedProperty") var isMobileScreenshareStarted: Boolean = false
    fun setMobileScreenshareStarted(started: Boolean) { isMobileScreenshareStarted = started }
    private var callID: String? = null
    /**
     * Both accessors are renamed on the JVM because getCanGoPipMode and setCanGoPipMode below
     * already use the default accessor signatures. Every other property here with JvmName
     * annotations follows the same pattern for its explicit getter and setter.
     */
    @get:JvmName("canGoPipModeProperty") @set:JvmName("canGoPipModeProperty") var canGoPipMode = true
    var isAudioOnlyCallInitially: Boolean = false
    @get:JvmName("intentDataProperty") @set:JvmName("intentDataProperty") var intentData: Intent? = null
    var chatBaseViewModel: ChatBaseViewModel? = null
    var chatBaseViewModelInitialize = false
    /**
     * lateinit: callRejected and callTimeout call turnKeyguardOn on it, so they throw if they run
     * before initialize has created it.
     */
    lateinit var callHelper: CallHelper

    /**
     * Only a value of exactly true lets the call signalling methods and the stopService step in
     * handleCallIntent proceed. A value that was never set counts as offline.
     */
    @JvmField
    var networkStatusLiveData = MutableLiveData<Boolean>()

    @JvmField
    var profileName = MutableLiveData<String>()

    private var isChatServiceStarted: Boolean = false
    @get:JvmName("isFirstNotificationProperty") @set:JvmName("isFirstNotificationProperty") var isFirstNotification:Boolean = true

    fun setCanGoPipMode(canGoPipMode: Boolean) {
        this.canGoPipMode = canGoPipMode
    }

    fun getCanGoPipMode(): Boolean {
        return canGoPipMode
    }

    /**
     * Holds the last callId extra read by handleCallIntent. Nothing in this class clears it when a
     * call ends.
     */
    fun getCallID(): String? {
        return callID
    }

    fun setCallID(callID: String?) {
        this.callID = callID
    }

    fun setApplicationActivityRepo(applicationActivityRepo: ApplicationActivityRepo?) {
        this.applicationActivityRepo = applicationActivityRepo
    }

    fun getApplicationActivityRepo(): ApplicationActivityRepo? {
        return applicationActivityRepo
    }

    /**
     * Created in initialize. callBrandingApi, periodicallySessionCheck, joinMeeting and postFCM
     * dereference it with !! and throw while it is null, while the other callers use ?. and
     * silently do nothing.
     */
    @get:JvmName("applicationActivityRepoProperty") @set:JvmName("applicationActivityRepoProperty") var applicationActivityRepo: ApplicationActivityRepo? = null

    private var brandingHelper: BrandingHelper? = null

    fun getBrandingHelper(): BrandingHelper? {
        return brandingHelper
    }

    fun setBrandingHelper(brandingHelper: BrandingHelper?) {
        this.brandingHelper = brandingHelper
    }

    fun isFirstNotification(): Boolean {
        return isFirstNotification
    }

    fun setFirstNotification(firstNotification: Boolean) {
        isFirstNotification = firstNotification
    }

    fun initialize(
        applicationActivity: ApplicationActivity,
        applicationContext: Context?,
        dataStoreManager: DataStoreManager?
    ) {
        this.applicationActivity = applicationActivity
        // callHelper is assigned first because it is lateinit and the call reject and timeout
        // paths depend on it.
        callHelper = CallHelper(applicationActivity)
        this.context = applicationContext
        this.dataStoreManager = dataStoreManager
        // The checker uses the activity's application context, not the applicationContext
        // parameter.
        networkChecker = NetworkChecker(applicationActivity.applicationContext)
        initNetworkChecker()
        setDeiveOrientation()
        // This view model is passed twice along with the injected services. Each !! argument
        // throws if injection left that field null.
        applicationActivityRepo = ApplicationActivityRepo(
            this,
            configurationApis!!,
            this,
            dataStoreManager!!,
            homeApis!!,
            sharedPreferences!!,
            persistentCookieStore!!,
            baseUrl!!,
            authApiServices!!,
            chatApis
        )
        brandingHelper = BrandingHelper(this, this.context!!, this.sharedPreferences!!, dataStoreManager)
        // setUiMode runs before callBrandingApi, so brandingConfiguration.mode already holds DAY
        // or NIGHT when the branding request starts.
        setUiMode()
        callBrandingApi()
        getStorage()
        // This overwrites the initial empty list. When the activity has no roomDbRepo the field
        // becomes null, and onOpen then subscribes nobody.
        allUsersLiveData = applicationActivity.roomDbRepo?.getAllUsers()?.asLiveData()
        // PresenceSignalling gets this view model as its event sink, so socket events arrive in
        // the override methods at the end of the class.
        presenceSignalling = PresenceSignalling(this)
    }

    @get:JvmName("searchParticipantsLiveDataProperty") @set:JvmName("searchParticipantsLiveDataProperty") var searchParticipantsLiveData: MutableLiveData<ChatParticipants?> = MutableLiveData(null)

    fun getSearchParticipantsLiveData(): MutableLiveData<ChatParticipants?> {
        return searchParticipantsLiveData
    }

    fun setSearchParticipantsLiveData(searchParticipantsLiveData: MutableLiveData<ChatParticipants?>) {
        this.searchParticipantsLiveData = searchParticipantsLiveData
    }


    /**
     * Marks the user as logged in, publishes the profile to profilePictureLiveData and caches it
     * in preferences. profile.feature must be non-null. Otherwise the !! throws after the first
     * three steps have already run, and the feature cache and brandingConfiguration are left
     * unchanged.
     */
    fun meApiSuccessResponse(profile: Profile) {
        saveLoggedInStatusToSharedPreference()
        profilePictureLiveData.postValue(profile)
        saveProfileDataToSharedPreference(profile)
        saveFeatureDataToSharedPreference(profile.feature!!)
        brandingConfiguration?.feature=profile.feature
    }

    /**
     * The profile is stored as Gson JSON under profileData, and getProfileDataFromSharedPreference
     * reads the same key back.
     */
    private fun saveProfileDataToSharedPreference(profile: Profile) {
        val editor: SharedPreferences.Editor? = sharedPreferences?.edit()
        val gson = Gson()
        val json = gson.toJson(profile)
        editor?.putString("profileData", json)
        editor?.apply()
    }

    private fun saveLoggedInStatusToSharedPreference() {
        val editor: SharedPreferences.Editor? = sharedPreferences?.edit()
        editor?.putBoolean("isLoggedIn", true)
        editor?.apply()
    }

    fun clearLoggedInStatusFromSharedPreference() {
        val editor: SharedPreferences.Editor? = sharedPreferences?.edit()
        editor?.putBoolean("isLoggedIn", false)
        editor?.apply()
    }

    /**
     * Returns null when the key is missing or the stored string fails the KotlinUtlis emptiness
     * check. Malformed JSON makes Gson throw instead of returning null.
     */
    fun getProfileDataFromSharedPreference(): Profile? {
        var profile: Profile? = null
        val gson = Gson()
        val json = sharedPreferences?.getString("profileData", null)
        if (KotlinUtlis.isNotNullOrEmpty(json)) {
            profile = gson.fromJson(json, Profile::class.java)
        }
        return profile
    }

    fun clearProfileDataFromSharedPreference() {
        sharedPreferences?.edit()?.remove("profileData")?.apply()
    }

    /**
     * The key is FeatureData. A null feature is written as the JSON text null, which
     * getFeatureDataFromSharedPreference turns back into null.
     */
    private fun saveFeatureDataToSharedPreference(feature: Feature?) {
        val editor: SharedPreferences.Editor? = sharedPreferences?.edit()
        val gson = Gson()
        val json = gson.toJson(feature)
        editor?.putString("FeatureData", json)
        editor?.apply()
    }

    fun getFeatureDataFromSharedPreference(): Feature? {
        var feature: Feature? = null
        val gson = Gson()
        val json = sharedPreferences?.getString("FeatureData", null)
        if (KotlinUtlis.isNotNullOrEmpty(json)) {
            feature = gson.fromJson(json, Feature::class.java)
        }
        return feature
    }

    fun clearFeatureDataFromSharedPreference() {
        sharedPreferences?.edit()?.remove("FeatureData")?.apply()
    }

    /**
     * Main-looper handler that runs the session check loop. onCleared removes the pending runnable
     * from it.
     */
    var handler = Handler(Looper.getMainLooper())
    private var runnableCode: Runnable? = null

    /**
     * Removing the stored runnable first keeps a single check loop on the handler. Without this
     * step, a second loop would keep posting alongside the first.
     */
    fun startOrRestartPeriodicMeCheck() {
        if (runnableCode != null) {
            handler.removeCallbacks(runnableCode!!)
        }

        periodicallySessionCheck()
    }

    /**
     * Set to true when the loop starts. Nothing in this class sets it back to false except the
     * setter.
     */
    private var sessionChechStarted: Boolean = false

    fun getSessionChechStarted(): Boolean {
        return sessionChechStarted
    }

    fun setSessionChechStarted(sessionChechStarted: Boolean) {
        this.sessionChechStarted = sessionChechStarted
    }

    /**
     * The first check runs as soon as the main looper picks it up. After that the runnable
     * re-posts itself with a fresh random delay. For example, a draw of 7 waits 7000 ms. The loop
     * keeps rescheduling even while logged out and only skips the profile call. Only
     * startOrRestartPeriodicMeCheck and onCleared remove it.
     */
    fun periodicallySessionCheck() {
        sessionChechStarted = true
        runnableCode = object : Runnable {
            override fun run() {
               if ( KotlinUtlis.isUserIsLoggined(sharedPreferences)) {
                    applicationActivityRepo!!.loadProfile(true)
               }
                // Generate a random delay between 1 and 20 seconds (converted to milliseconds)
                val randomDelay = (1..20).random() * 1000L
                // Schedule the next run after the random delay
                handler.postDelayed(this, randomDelay)
            }
        }
        handler.post(runnableCode!!)
    }

    fun setUiMode() {
        // Masks uiMode down to its night bits. UI_MODE_NIGHT_UNDEFINED matches neither branch and
        // leaves mode as it was. brandingConfiguration must be injected, or the !! throws.
        val mode = context!!.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        when (mode) {
            Configuration.UI_MODE_NIGHT_NO -> brandingConfiguration!!.mode="DAY"
            Configuration.UI_MODE_NIGHT_YES -> brandingConfiguration!!.mode="NIGHT"
        }
    }

    /**
     * Shared branding state. brandingApiSuccess publishes it to Constants.brandingConfiguration
     * once it holds a brand, and meApiSuccessResponse copies the profile feature into it.
     */
    @Inject
    @JvmField
    var brandingConfiguration: BrandingConfiguration? = null

    @Inject
    @JvmField
    var themingConfiguration: ThemingConfiguration? = null

    @Inject
    @JvmField
    var profileConfiguration: ProfileConfiguration? = null

    /**
     * Starts the branding request. brandingApiSuccess and brandingApiFailed are the two outcomes,
     * and a failure calls this again at once, with no delay and no retry count.
     */
    fun callBrandingApi() {
        applicationActivityRepo!!.loadBranding()
    }

    @get:JvmName("getThemeFromAPIMutableLiveDataProperty") @set:JvmName("getThemeFromAPIMutableLiveDataProperty") var getThemeFromAPIMutableLiveData = MutableLiveData<Boolean>()

    fun getGetThemeFromAPIMutableLiveData(): MutableLiveData<Boolean> {
        return getThemeFromAPIMutableLiveData
    }

    /**
     * Replacing the LiveData object leaves observers of the old instance without further updates,
     * so observers must attach after any replacement. This holds for every set...LiveData method
     * in this class.
     */
    fun setGetThemeFromAPIMutableLiveData(getThemeFromAPIMutableLiveData: MutableLiveData<Boolean>) {
        this.getThemeFromAPIMutableLiveData = getThemeFromAPIMutableLiveData
    }

    fun listenGetThemeAPISuccess(): MutableLiveData<Boolean> {
        return getThemeFromAPIMutableLiveData
    }

    /**
     * The checker receives this view model before registration, so it has it before any network
     * callback can arrive.
     */
    private fun initNetworkChecker() {
        networkChecker!!.setActivityViewModel(this)
        registerNetworkChecker()
    }

    private fun registerNetworkChecker() {
        // API 24 (N) and above use the registerHigherVersion path, and older devices use
        // registerLowerVersion.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            networkChecker!!.registerHigherVersion()
        } else {
            networkChecker!!.registerLowerVersion()
        }
    }

    /**
     * Stops network callbacks and the session loop. Otherwise the handler would keep reposting the
     * anonymous runnable, and that runnable holds a reference to this view model.
     */
    override fun onCleared() {
        networkChecker?.unregisterCallBack()
        runnableCode?.let { handler.removeCallbacks(it) }
        super.onCleared()
    }

    /**
     * Tablets are held to landscape and phones to portrait. Within that orientation, the sensor
     * still picks between its two directions.
     */
    private fun setDeiveOrientation() {
        if (isTablet) {
            applicationActivity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            applicationActivity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
    }


    @get:JvmName("getProfileSuccessMutableLiveDataProperty") @set:JvmName("getProfileSuccessMutableLiveDataProperty") var getProfileSuccessMutableLiveData = MutableLiveData<Profile>()

    fun getGetProfileSuccessMutableLiveData(): MutableLiveData<Profile> {
        return getProfileSuccessMutableLiveData
    }

    fun setGetProfileSuccessMutableLiveData(getProfileSuccessMutableLiveData: MutableLiveData<Profile>) {
        this.getProfileSuccessMutableLiveData = getProfileSuccessMutableLiveData
    }

    fun listenGetProfileSuccess(): MutableLiveData<Profile> {
        return getProfileSuccessMutableLiveData
    }

    @get:JvmName("getFCMSuccessMutableLiveDataProperty") @set:JvmName("getFCMSuccessMutableLiveDataProperty") var getFCMSuccessMutableLiveData = MutableLiveData<GetFCMResponse>()

    fun getGetFCMSuccessMutableLiveData(): MutableLiveData<GetFCMResponse> {
        return getFCMSuccessMutableLiveData
    }

    fun setGetFCMSuccessMutableLiveData(getFCMSuccessMutableLiveData: MutableLiveData<GetFCMResponse>) {
        this.getFCMSuccessMutableLiveData = getFCMSuccessMutableLiveData
    }

    fun listenGetFCMSuccess(): MutableLiveData<GetFCMResponse> {
        return getFCMSuccessMutableLiveData
    }

    @get:JvmName("getPostFCMSuccessMutableLiveDataProperty") @set:JvmName("getPostFCMSuccessMutableLiveDataProperty") var getPostFCMSuccessMutableLiveData = MutableLiveData<PostFCMResponse>()

    fun getGetPostFCMSuccessMutableLiveData(): MutableLiveData<PostFCMResponse> {
        return getPostFCMSuccessMutableLiveData
    }

    fun setGetPostFCMSuccessMutableLiveData(getPostFCMSuccessMutableLiveData: MutableLiveData<PostFCMResponse>) {
        this.getPostFCMSuccessMutableLiveData = getPostFCMSuccessMutableLiveData
    }

    fun listenPostFCMToRemoteSuccess(): MutableLiveData<PostFCMResponse> {
        return getPostFCMSuccessMutableLiveData
    }

    @get:JvmName("getFCMFailMutableLiveDataProperty") @set:JvmName("getFCMFailMutableLiveDataProperty") var getFCMFailMutableLiveData = MutableLiveData<Int>()

    fun getGetFCMFailMutableLiveData(): MutableLiveData<Int> {
        return getFCMFailMutableLiveData
    }

    fun setGetFCMFailMutableLiveData(getFCMFailMutableLiveData: MutableLiveData<Int>) {
        this.getFCMFailMutableLiveData = getFCMFailMutableLiveData
    }

    fun listenGetFCMFail(): MutableLiveData<Int> {
        return getFCMFailMutableLiveData
    }

    private var recordingScopeMutableLiveData = MutableLiveData<Boolean>()

    fun getRecordingScopeMutableLiveData(): MutableLiveData<Boolean> {
        return recordingScopeMutableLiveData
    }

    fun setRecordingScopeMutableLiveData(recordingScopeMutableLiveData: MutableLiveData<Boolean>) {
        this.recordingScopeMutableLiveData = recordingScopeMutableLiveData
    }

    fun listenRecordingScopeMutableLiveData(): MutableLiveData<Boolean> {
        return recordingScopeMutableLiveData
    }

    private var webinarScopeMutableLiveData = MutableLiveData<Boolean>()

    fun getWebinarScopeMutableLiveData(): MutableLiveData<Boolean> {
        return webinarScopeMutableLiveData
    }

    fun setWebinarScopeMutableLiveData(webinarScopeMutableLiveData: MutableLiveData<Boolean>) {
        this.webinarScopeMutableLiveData = webinarScopeMutableLiveData
    }

    fun listenWebinarScopeMutableLiveData(): MutableLiveData<Boolean> {
        return webinarScopeMutableLiveData
    }

    private var transcriptionScopeMutableLiveData = MutableLiveData<Boolean>()

    fun getTranscriptionScopeMutableLiveData(): MutableLiveData<Boolean> {
        return transcriptionScopeMutableLiveData
    }

    fun setTranscriptionScopeMutableLiveData(transcriptionScopeMutableLiveData: MutableLiveData<Boolean>) {
        this.transcriptionScopeMutableLiveData = transcriptionScopeMutableLiveData
    }

    fun listenTranscriptionScopeMutableLiveData(): MutableLiveData<Boolean> {
        return transcriptionScopeMutableLiveData
    }

    @get:JvmName("getProfileFailMutableLiveDataProperty") @set:JvmName("getProfileFailMutableLiveDataProperty") var getProfileFailMutableLiveData = MutableLiveData<Int>()

    fun getGetProfileFailMutableLiveData(): MutableLiveData<Int> {
        return getProfileFailMutableLiveData
    }

    fun setGetProfileFailMutableLiveData(getProfileFailMutableLiveData: MutableLiveData<Int>) {
        this.getProfileFailMutableLiveData = getProfileFailMutableLiveData
    }

    fun listenGetProfileFail(): MutableLiveData<Int> {
        return getProfileFailMutableLiveData
    }


    @get:JvmName("profileFailedMutableLiveDataProperty") @set:JvmName("profileFailedMutableLiveDataProperty") var profileFailedMutableLiveData = MutableLiveData<Boolean>()

    fun getProfileFailedMutableLiveData(): MutableLiveData<Boolean> {
        return profileFailedMutableLiveData
    }

    fun setProfileFailedMutableLiveData(profileFailedMutableLiveData: MutableLiveData<Boolean>) {
        this.profileFailedMutableLiveData = profileFailedMutableLiveData
    }

    /**
     * Only a 401 triggers sign-out; other codes do nothing here. The profile and stored session
     * are cleared first, and then the visible screen decides the exit. A meeting screen ends the
     * meeting itself, a webinar screen is left as it is, and any other screen navigates to login.
     * Afterwards a toast is shown and null and false are posted to the two failure LiveData
     * objects.
     */
    fun handleGetProfileFail(code: Int) {
        if (code == 401) {
            profileConfiguration!!.profile = null
           clearSharedPreferenceData()
            when (val currentFragment = getCurrentVisibleFragment()) {
                is SfuMeetingFragment -> {
                    currentFragment.exitMeetingWhileSessionOut()
                }

                is WebinarBaseFragment -> {

                }

                else -> {
                    // Requires a visible fragment that has a view. If getCurrentVisibleFragment
                    // returns null, the !! throws.
                    Navigation.findNavController(getCurrentVisibleFragment()!!.requireView())
                        .navigate(R.id.loginFragment)

                }
            }
            Toast.makeText(applicationActivity, applicationActivity!!.getString(R.string.session_expired), Toast.LENGTH_SHORT).show()
            getProfileFailMutableLiveData.postValue(null)
            profileFailedMutableLiveData.postValue(false)
        }
    }

    /**
     * Returns the fragment currently shown inside the primary NavHostFragment. It returns null
     * when the activity is destroyed or no primary navigation fragment is set. The nullable cast
     * still throws if the primary navigation fragment is some other fragment type.
     */
    fun getCurrentVisibleFragment(): Fragment? {
        // Check if the activity is destroyed or if the fragment manager is null
        if (applicationActivity!!.isDestroyed || applicationActivity!!.supportFragmentManager == null) {
            return null
        }

        // Get primary navigation fragment from the support fragment manager
        val navHostFragment =
            applicationActivity!!.supportFragmentManager.primaryNavigationFragment as NavHostFragment?
                ?: return null

        // Return the primary navigation fragment from the child fragment manager
        return navHostFragment.childFragmentManager?.primaryNavigationFragment
    }

    /**
     * Retries every 1000 ms until a fragment with a view is showing that is neither the meeting
     * nor the webinar screen. It then routes by URI host the same way handleIntentData does. There
     * is no retry limit, so the intent waits for as long as a meeting or webinar stays open.
     */
    fun onNewIntentFromMeetingPage(intent: Intent?) {
        if (getCurrentVisibleFragment() == null || getCurrentVisibleFragment()!!.view == null ||
            getCurrentVisibleFragment() is SfuMeetingFragment || getCurrentVisibleFragment() is WebinarBaseFragment
        ) {
            // wait for 1 sec, then retry
            Handler(Looper.getMainLooper()).postDelayed({ onNewIntentFromMeetingPage(intent) }, 1000)
            return
        }
        if (Utilities.getHost(intent) == context!!.resources.getString(R.string.webinar_host)) {
            redirectToWebinarJoinPage(intent)
        } else if (Utilities.getHost(intent) == context!!.resources.getString(R.string.join_host) || Utilities.getHost(
                intent
            ) == context!!.resources.getString(R.string.viewer_host)
        ) {
            checkIntentData(intent)
        }else{
            ssoIntentMutableLiveData.postValue(intent)
        }
    }

    private var callIntent: MutableLiveData<Intent?> = MutableLiveData()

    fun getCallIntent(): MutableLiveData<Intent?> {
        return callIntent
    }

    fun setCallIntent(callIntent: MutableLiveData<Intent?>) {
        this.callIntent = callIntent
    }

    fun getIntentData(): Intent? {
        return intentData
    }

    fun setIntentData(intentData: Intent?) {
        this.intentData = intentData
    }

    /**
     * Clears intentData, then picks one route per intent in a fixed order. A non-empty callStatus
     * extra wins over a message notification, and only intents with neither reach the URI
     * handling. For example, an intent carrying both callStatus and notificationType message goes
     * only to handleCallIntent. An intent with no extras and no data does nothing.
     */
    fun handleIntentData(intent: Intent?) {
        intentData = null
        if (intent != null) {
            if (intent.extras != null && KotlinUtlis.isNotNullOrEmpty(
                    intent.getStringExtra(
                        "callStatus"
                    )
                )
            ) {
                handleCallIntent(intent)
                return
            } else if (intent.extras != null && intent.getStringExtra("notificationType") == "message") {
                handleMessageIntent(intent)
                return
            }
            if (intent.data != null) {
                // While no screen can navigate, or a meeting or webinar is showing, the URI intent
                // is posted to newIntentMutableLiveData instead of being routed now.
                if (getCurrentVisibleFragment() == null || getCurrentVisibleFragment()!!.view == null ||
                    getCurrentVisibleFragment() is SfuMeetingFragment || getCurrentVisibleFragment() is WebinarBaseFragment ||
                    getCurrentVisibleFragment() is SfuMeetingFragment
                ) {
                    newIntentMutableLiveData.postValue(intent)
                } else {
                    // The webinar host opens the webinar join screen, and the join and viewer
                    // hosts open the join screen. Any other host is posted to
                    // ssoIntentMutableLiveData.
                    if (Utilities.getHost(intent) == context!!.resources.getString(R.string.webinar_host)) {
                        redirectToWebinarJoinPage(intent)
                    } else if (Utilities.getHost(intent) == context!!.resources.getString(R.string.join_host) || Utilities.getHost(
                            intent
                        ) == context!!.resources.getString(R.string.viewer_host)
                    ) {
                        checkIntentData(intent)
                    }else{
                        ssoIntentMutableLiveData.postValue(intent)
                    }
                }
            }
        } else {
            return
        }
    }

    private fun checkIntentDataAndJoinMeetingDirectly(intent: Intent?) {
        if (intent == null) {
            return
        }
        val data: Uri? = intent.data
        val meetingInfo: String = data.toString()
        val meetingInfoParam: String? = data?.getQueryParameter("meeting_info")
        Constants.exitUrlFromIntent = null
        Constants.exitUrlFromIntent = data?.let { KotlinUtlis.getExitUrlFromIntentData(it) }

        if (meetingInfoParam != null) {
            if (meetingInfoParam.trim { it <= ' ' }.isNotEmpty()) {
                val meetingDataFromServer: PreAuthResponse? = KotlinUtlis.getMeetingDataFromServerFromMeetingInfo(
                    meetingInfoParam
                )
                meetingDataFromServer?.let {
                    applicationActivityRepo?.getMeetingParams(it, "video", false)
                }
            }
        }
    }


    /**
     * Parses the conversation extra with Constants.GSON and opens that conversation in chat. A
     * missing extra makes Gson return null, which is only logged. Nothing happens if
     * chatBaseViewModel has not been set.
     */
    private fun handleMessageIntent(intent: Intent) {
        if (intent.extras != null) {
            val conversationJson = intent.getStringExtra("conversation")
            VCLogger.print("ApplicationActivityView", "Intent data, conversationJson: $conversationJson")
            val chatConversation = Constants.GSON.fromJson(conversationJson, ChatConversation::class.java)
            chatConversation?.let {
                chatBaseViewModel?.moveToChatScreen(chatConversation)
            } ?: VCLogger.printe("ApplicationActivityView", "chatConversation is null")
        }
    }

    /**
     * Stores the callId extra before parsing, so getCallID reflects this intent even when
     * remoteMessage cannot be parsed. remoteMessage holds a ChatConversation as JSON, and
     * messageId comes from the first message of its thread.
     */
    private fun handleCallIntent(intent: Intent) {
        if (intent.extras != null) {
            val meetingId = intent.getStringExtra("meetingId")
            val meetingPassword = intent.getStringExtra("meetingPassword")
            val callStatus = intent.getStringExtra("callStatus")
            val remoteMessage = intent.getStringExtra("remoteMessage")
            this.callID = intent.getStringExtra("callId")
            VCLogger.print(
                "ApplicationActivityView",
                "Intent data meetingId $meetingId, remoteMsg: $remoteMessage"
            )
            val chatConversation = Constants.GSON.fromJson(remoteMessage, ChatConversation::class.java)
            val messageId = chatConversation?.thread?.messages?.first()?.id
            chatConversation?.let {
                val conversationId = chatConversation.conversation.id
                // For rejected and accepted, the status is reported through the chat manager and
                // the service is stopped when the network status is true. accepted also joins the
                // meeting and uses an audio call when the message names no initial call type.
                // stalled opens the incoming calling page instead, and any other status is only
                // logged.
                when (callStatus) {
                    "rejected" -> {
                        callRejected(
                            conversationId,
                            intent.getStringExtra("meetingId")!!,
                            messageId
                        )

                        if (networkStatusLiveData.value == true) {
                            if (applicationActivity == null) {
                                // return@let leaves only the let block, so stopService is skipped
                                // when no activity is attached.
                                return@let null
                            }
                            applicationActivity!!.stopService()
                        }
                    }

                    "accepted" -> {
                        VCLogger.print("ApplicationActivityView", "call accepted 1")
                        callAccepted(
                            conversationId,
                            intent.getStringExtra("meetingId")!!,
                            messageId
                        )
                        // meetingPassword must be present too. joinMeeting can still drop this
                        // join if another join started less than 2000 ms earlier.
                        joinMeeting(
                            meetingId!!,
                            meetingPassword!!,
                            chatConversation.thread?.messages?.first()?.content?.callMetadata?.initialCallType
                                ?: ConversationCallTypes.AUDIO
                        )

                        if (networkStatusLiveData.value == true) {
                            if (applicationActivity == null) {
                                return@let null
                            }
                            applicationActivity!!.stopService()
                        }
                    }

                    "stalled" -> {
                        chatBaseViewModel?.chatCallConversation = chatConversation
                        chatBaseViewModel?.moveToCallingPage(
                            chatConversation,
                            incomingCall = true
                        )
                    }

                    else -> {
                        VCLogger.print("ApplicationActivityView", "handleCallIntent: callStatus :$callStatus")
                    }

                }

            } ?: VCLogger.printe("ApplicationActivityView", "chatConversation is null")
        }
    }

    /**
     * A null intent is ignored.
     */
    private fun checkIntentData(intent: Intent?) {
        intent?.let { redirectToJoinPage(it) }
    }

    private fun getRoomParams(meetingInfo: String): RoomParams {
        var data: String? = null
        try {
            data = URLDecoder.decode(meetingInfo, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        val decodedMeetingInfoByteArray: ByteArray
        // below sdk version O java.util.Base64 is not available
        decodedMeetingInfoByteArray = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            java.util.Base64.getDecoder().decode(data)
        } else {
            android.util.Base64.decode(data, android.util.Base64.DEFAULT)
        }
        val decodedMeetingInfo = String(decodedMeetingInfoByteArray, Charsets.UTF_8)
        val meetingDataFromServer = Constants.GSON.fromJson(decodedMeetingInfo, MeetingDataFromServer::class.java)
        return Utilities.createRoomParamsForMeeting(meetingDataFromServer)
    }

    /**
     * Navigates to the join screen only when the join screen is not already showing and a fragment
     * view exists. The intent is posted to intentMutableLiveData either way.
     */
    private fun redirectToJoinPage(intent: Intent) {
        if (getCurrentVisibleFragment() !is JoinFragment) {
            if (getCurrentVisibleFragment() != null && getCurrentVisibleFragment()!!.view != null) {
                Navigation.findNavController(getCurrentVisibleFragment()!!.requireView())
                    .navigate(R.id.joinFragment)
            }
        }
        intentMutableLiveData.postValue(intent)
    }

    private fun redirectToJoinPageWithRoomParams(roomParams: RoomParams?) {
        if (roomParams != null) {
            roomparamsMutableLiveData.postValue(roomParams)
            Navigation.findNavController(getCurrentVisibleFragment()!!.requireView())
                .navigate(R.id.sfuMeetingFragment)
        } else {
            Navigation.findNavController(getCurrentVisibleFragment()!!.requireView())
                .navigate(R.id.joinFragment)
        }
    }

    /**
     * Navigates first and then posts the intent. A visible fragment with a view is required, or
     * the !! throws.
     */
    private fun redirectToWebinarJoinPage(intent: Intent?) {
        Navigation.findNavController(getCurrentVisibleFragment()!!.requireView())
            .navigate(R.id.webinarJoinFragment)
        intentMutableLiveData.postValue(intent)
    }


    /**
     * Carries join and webinar intents. getIntentMutableLiveData and listenIntent return this same
     * object.
     */
    private var intentMutableLiveData: MutableLiveData<Intent?> = MutableLiveData()

    fun getIntentMutableLiveData(): MutableLiveData<Intent?> {
        return intentMutableLiveData
    }

    fun setIntentMutableLiveData(intentMutableLiveData: MutableLiveData<Intent?>) {
        this.intentMutableLiveData = intentMutableLiveData
    }

    fun listenIntent(): MutableLiveData<Intent?> {
        return intentMutableLiveData
    }

    /**
     * Holds URI intents that arrived while the screen could not navigate. Read it through
     * listenNewIntent or its getter.
     */
    private var newIntentMutableLiveData: MutableLiveData<Intent?> = MutableLiveData()

    fun getNewIntentMutableLiveData(): MutableLiveData<Intent?> {
        return newIntentMutableLiveData
    }

    fun setNewIntentMutableLiveData(newIntentMutableLiveData: MutableLiveData<Intent?>) {
        this.newIntentMutableLiveData = newIntentMutableLiveData
    }
    @get:JvmName("ssoIntentMutableLiveDataProperty") @set:JvmName("ssoIntentMutableLiveDataProperty") var ssoIntentMutableLiveData: MutableLiveData<Intent?> = MutableLiveData()

    fun getSsoIntentMutableLiveData(): MutableLiveData<Intent?> {
        return ssoIntentMutableLiveData
    }

    fun setSsoIntentMutableLiveData(ssoIntentMutableLiveData: MutableLiveData<Intent?>) {
        this.ssoIntentMutableLiveData = ssoIntentMutableLiveData
    }

    fun listenNewIntent(): MutableLiveData<Intent?> {
        return newIntentMutableLiveData
    }


    private var roomparamsMutableLiveData: MutableLiveData<RoomParams?> = MutableLiveData()

    fun getRoomparamsMutableLiveData(): MutableLiveData<RoomParams?> {
        return roomparamsMutableLiveData
    }

    fun setRoomparamsMutableLiveData(roomparamsMutableLiveData: MutableLiveData<RoomParams?>) {
        this.roomparamsMutableLiveData = roomparamsMutableLiveData
    }

    fun listenRoomParams(): MutableLiveData<RoomParams?> {
        return roomparamsMutableLiveData
    }

    @get:JvmName("androidAppMinimumVersionLiveDataProperty") @set:JvmName("androidAppMinimumVersionLiveDataProperty") var androidAppMinimumVersionLiveData = MutableLiveData<String>()

    fun getAndroidAppMinimumVersionLiveData(): MutableLiveData<String> {
        return androidAppMinimumVersionLiveData
    }

    fun setAndroidAppMinimumVersionLiveData(androidAppMinimumVersionLiveData: MutableLiveData<String>) {
        this.androidAppMinimumVersionLiveData = androidAppMinimumVersionLiveData
    }

    fun listenAndroidAppMinimumVersion(): MutableLiveData<String> {
        return androidAppMinimumVersionLiveData
    }

    @get:JvmName("customNotificationLiveDataProperty") @set:JvmName("customNotificationLiveDataProperty") var customNotificationLiveData = MutableLiveData<CustomNotification?>()

    fun getCustomNotificationLiveData(): MutableLiveData<CustomNotification?> {
        return customNotificationLiveData
    }

    fun setCustomNotificationLiveData(customNotificationLiveData: MutableLiveData<CustomNotification?>) {
        this.customNotificationLiveData = customNotificationLiveData
    }

    @get:JvmName("fetchContactsMutableLiveDataProperty") @set:JvmName("fetchContactsMutableLiveDataProperty") var fetchContactsMutableLiveData = MutableLiveData<Contacts>()

    fun getFetchContactsMutableLiveData(): MutableLiveData<Contacts> {
        return fetchContactsMutableLiveData
    }

    fun setFetchContactsMutableLiveData(fetchContactsMutableLiveData: MutableLiveData<Contacts>) {
        this.fetchContactsMutableLiveData = fetchContactsMutableLiveData
    }

    fun listenFetchContactsLiveData(): MutableLiveData<Contacts> {
        return fetchContactsMutableLiveData
    }


    /**
     * Blocks the calling thread until the brand is saved to preferences and to
     * brandingConfiguration. async followed directly by await inside runBlocking keeps the same
     * order as a direct call. If the configuration still has no brand afterwards, the request is
     * repeated. Otherwise the configuration is published to Constants and handed to
     * BrandingHelper.
     */
    override fun brandingApiSuccess(brand: Brand) {
        runBlocking {
            async {
               saveBrandingData(brand)
            }.await()
            if (brandingConfiguration?.brand!=null){
                Constants.brandingConfiguration = brandingConfiguration
                brandingHelper?.processBrandingData(brand)
            }else{
                callBrandingApi()
            }
        }
    }

    /**
     * Collection runs in GlobalScope on IO, so it is not cancelled when this view model is
     * cleared. Flow errors are logged.
     */
    private fun fetchThemingDataFromDatastore() {
        GlobalScope.launch(Dispatchers.IO) {
            dataStoreManager?.getFromDataStore()
                ?.catch { Log.e("ApplicationActivityView", "fetchThemingDataFromDatastore failed", it) }
                ?.collect { handleFetchedTheming(it) }
        }
    }

    override fun brandingApiFailed(errorResponse: String) {
       callBrandingApi()
    }

    /**
     * Blocks the calling thread while the theme is saved to preferences and themingConfiguration.
     * Only then does it post true to getThemeFromAPIMutableLiveData and restyle the bottom
     * navigation bar for the current profile.
     */
    override fun ThemingApiSuccess(theme: Theming) {
        runBlocking {
            async {
                saveThemingData(theme)
            }.await()
            getThemeFromAPIMutableLiveData.postValue(true)
            applicationActivity?.handleBottomNavigationBarTheming(profileConfiguration?.profile)

        }
    }

    /**
     * The theme is stored as JSON under themeData. getThemeDataFromSharedPreference reads it back
     * and returns null when it is absent.
     */
    fun saveDataToSharedPreference(theme: Theming) {
        val editor: SharedPreferences.Editor? = sharedPreferences?.edit()
        val gson = Gson()
        val json = gson.toJson(theme)
        editor?.putString("themeData", json)
        editor?.apply()
    }

    fun getThemeDataFromSharedPreference(): Theming? {
        var theming: Theming? = null
        val gson = Gson()
        val json = sharedPreferences?.getString("themeData", null)
        if (KotlinUtlis.isNotNullOrEmpty(json)) {
            theming = gson.fromJson(json, Theming::class.java)
        }
        return theming
    }


    /**
     * The brand is stored as JSON under brandData. getBrandDataFromSharedPreference reads it back
     * and returns null when it is absent.
     */
    fun saveBrandDataToSharedPreference(brand: Brand) {
        val editor: SharedPreferences.Editor? = sharedPreferences?.edit()
        val gson = Gson()
        val json = gson.toJson(brand)
        editor?.putString("brandData", json)
        editor?.apply()
    }

    fun getBrandDataFromSharedPreference(): Brand? {
        var brand: Brand? = null
        val gson = Gson()
        val json = sharedPreferences?.getString("brandData", null)
        if (KotlinUtlis.isNotNullOrEmpty(json)) {
            brand = gson.fromJson(json, Brand::class.java)
        }
        return brand
    }

    /**
     * A theming failure requests theming again at once.
     */
    override fun ThemingApiFailed(errorResponse: String) {
        callThemingApi()
    }


    /**
     * Marks the end of branding processing. The app resource is stored on brandingConfiguration
     * before theming is requested, so in this path the theming request always comes after
     * branding.
     */
    fun brandingProcessCompleted(data: AppResource?) {
        brandingConfiguration?.appResource = data
        callThemingApi()
    }

    private fun callThemingApi() {
        applicationActivityRepo?.loadTheming()
    }

    fun getRemoteFCM() {
        applicationActivityRepo?.getRemoteFCM()
    }

    /**
     * Returns the SHA-256 digest of the input's UTF-8 bytes as 64 uppercase hex characters. Each
     * of the 32 bytes gives two digits, high nibble first, so byte 0x3A gives 3 then A. For a
     * negative byte such as -1, toInt keeps the sign and shr 4 gives -1 again, but masking with
     * 0xf turns each nibble into 15, printing FF.
     */
    fun unHash(fcmTokenHash: String): String {
        val bytes = MessageDigest.getInstance("SHA-256").digest(fcmTokenHash.toByteArray(Charsets.UTF_8))

        // Convert message digest into hex value
        val hexString = StringBuilder(bytes.size * 2)

        for (byte in bytes) {
            hexString.append("0123456789ABCDEF"[byte.toInt() shr 4 and 0xf])
            hexString.append("0123456789ABCDEF"[byte.toInt() and 0xf])
        }
        return hexString.toString()
    }

    /**
     * Wraps the token in PostFCMBody and sends it through the repo. The repo must exist, or the !!
     * throws.
     */
    fun postFCM(token: String) {
        val body = PostFCMBody(token)
        applicationActivityRepo!!.PostFCMToRemote(body)
    }

    /**
     * Gate for joinMeeting. It is false for 2000 ms after each join attempt that gets through.
     */
    private var enableJoinMeeting = true

    fun getEnableJoinMeeting(): Boolean {
        return enableJoinMeeting
    }

    fun setEnableJoinMeeting(enableJoinMeeting: Boolean) {
        this.enableJoinMeeting = enableJoinMeeting
    }

    /**
     * Debounces joins: the first call closes the gate and a main-looper task reopens it 2000 ms
     * later, so calls in between do nothing. For example, calls at 0 ms and 1500 ms send one
     * request, and a call at 2100 ms sends another. A missing id or password still closes the gate
     * but sends nothing. The display name falls back to an empty string.
     */
    fun joinMeeting(meetingId: String?, password: String?, initialCallType: String = ConversationCallTypes.AUDIO, isPhoneCall: Boolean = true) {
        if (enableJoinMeeting){
            enableJoinMeeting = false
            Handler(Looper.getMainLooper()).postDelayed({ enableJoinMeeting = true }, 2000)

            if (KotlinUtlis.isNotNullOrEmpty(meetingId) && KotlinUtlis.isNotNullOrEmpty(password)) {
                var username: String =
                    KotlinUtlis.getProperUserName(profileConfiguration).orEmpty()

                val param = JoinParamsToServer(
                    meetingID = meetingId!!,
                    name = username,
                    passcode = password!!
                )

                val isLoggedIn: Boolean = KotlinUtlis.isUserIsLoggined(sharedPreferences)
                applicationActivityRepo!!.preAuthAuthJoin(param, initialCallType, isPhoneCall, isLoggedIn)
            }
        }
    }

    /**
     * Builds the conference data, sets video on the shared meeting view model and navigates to the
     * meeting graph on the UI thread. videoEnabled is false whenever the call type contains audio,
     * so audio gives false and video gives true.
     */
    fun joinToMeeting(meetingDataFromServer: MeetingDataFromServer, initialCallType: String, isPhoneCall: Boolean) {
        val data: ConferanceData? = createMeetingData(meetingDataFromServer, isPhoneCall)

        applicationActivity?.meetingSharedViewModel?.videoEnabled = !initialCallType.contains("audio")
        Log.d("ApplicationActivityView", "joinToMeeting: ${applicationActivity?.meetingSharedViewModel?.videoEnabled}")

        val bundle = Bundle()
        bundle.putParcelable("params", data)
        applicationActivity?.runOnUiThread(Runnable {
            // popUpTo nav_graph inclusive pops the whole existing graph, so going back from the
            // meeting does not return to the screens that were open before.
            val options: NavOptions =
                NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build()
            Navigation.findNavController(getCurrentVisibleFragment()!!.requireView())
                .navigate(R.id.sfu_meeting_nav_graph, bundle, options)
        })
    }

    /**
     * Copies each ICE server's username, credential and urls into the library's IceServers type.
     * The list stays empty when the body has no servers. The third argument is a fresh
     * System.nanoTime string on every call. A null audioMuted or breakout counts as false. body
     * and its participantCount must be non-null, or the !! throws, and the fields after it rely on
     * that smart cast.
     */
    private fun createMeetingData(body: MeetingDataFromServer?, isPhoneCall: Boolean): ConferanceData? {
        //Iceservers
        val libraryIceServers: MutableList<vc.lib.builders.params.IceServers> = ArrayList()
        body?.let { body ->
            val iceServers = body.iceServers
            if (iceServers != null) {
                for (iceServerItem in iceServers) {
                    val username = iceServerItem.username
                    val credential = iceServerItem.credential
                    val urls = iceServerItem.urls
                    libraryIceServers.add(vc.lib.builders.params.IceServers(username, credential, urls))
                }
            }
        }
        //ConferanceData
        return ConferanceData(
            body?.token,
            body?.title,
            "" + System.nanoTime(),
            body?.server,
            libraryIceServers,
            body?.role,
            body?.type,
            body?.audioMuted == true,
            body?.meetingID,
            body?.breakout == true,
            body?.breakoutParentMeetingID,
            body?.participantCount!!,
            body.description,
            body.config,
            body.authenticated,
            body.secure,
            body.mediaServer,
            body.ownerName,
            isPhoneCall = isPhoneCall,
            feature = body.feature
        )
    }


    /**
     * callRing, callAccepted, callRejected and callTimeout send their event through the chat
     * manager only when the network status is true. Otherwise nothing is sent or queued here.
     * profileConfiguration must be injected, or the !! throws.
     */
    fun callRing(conversationId:String,meetingId:String,messageID:String?){
        if (networkStatusLiveData.value == true){
            chatBaseViewModel?.chatManager?.callRinging(conversationId,meetingId,profileConfiguration!!,messageID)
        }
    }

    fun callAccepted(conversationId:String,meetingId:String,messageID:String?){
        if (networkStatusLiveData.value == true){
            chatBaseViewModel?.chatManager?.callAccepted(conversationId,meetingId,profileConfiguration!!,messageID)
        }
    }

    /**
     * callRejected and callTimeout turn the keyguard back on whether or not their event can be
     * sent.
     */
    fun callRejected(conversationId:String,meetingId:String,messageID:String?){
        Log.d("ApplicationActivityView", "callRejected: ++++++++++++++++++++++++")
        callHelper.turnKeyguardOn()
        if (networkStatusLiveData.value == true){
            chatBaseViewModel?.chatManager?.callRejected(conversationId,meetingId,profileConfiguration!!,messageID)
        }
    }

    fun callTimeout(conversationId:String,meetingId:String,messageID:String?){
        Log.d("ApplicationActivityView", "callTimeout: ++++++++++++++++++++++++")
        callHelper.turnKeyguardOn()
        if (networkStatusLiveData.value == true){
            chatBaseViewModel?.chatManager?.callTimeOut(conversationId,meetingId,profileConfiguration!!,messageID)
        }
    }

    /**
     * Undoes the signed-in state for logout or an expired session. It clears the login flag,
     * cookies, the cached feature and profile, notifications, the app lock, presence, contacts and
     * auto-answer, resets the last notification time to 0 and drops the stored cursor.
     * persistentCookieStore and sharedPreferences must be non-null, or the !! throws.
     */
    fun clearSharedPreferenceData() {
        clearLoggedInStatusFromSharedPreference()
        persistentCookieStore!!.removeAll()
        clearFeatureDataFromSharedPreference()
        clearProfileDataFromSharedPreference()
        applicationActivity?.clearAllNotifications()
        clearAppLockDataFromSharedPreference()
        sharedPreferences!!.edit().putLong("PREF_KEY_LAST_NOTIFICATION_TIME", 0).apply()
        clearPresenceSignalling()
        clearAllContactData()
        clearAutoAnswerData()
        // Passing null to putString removes the PREF_KEY_CURSOR key from SharedPreferences.
        sharedPreferences?.edit()?.putString("PREF_KEY_CURSOR", null)?.apply()
    }

    /**
     * Turns auto-answer for favourites off by writing false rather than removing the key.
     */
    private fun clearAutoAnswerData() {
        val editor: SharedPreferences.Editor? = sharedPreferences?.edit()
        editor?.putBoolean("autoAnswerFavourite", false)
        editor?.apply()
    }

    private fun clearAppLockDataFromSharedPreference() {
        val editor: SharedPreferences.Editor? = sharedPreferences?.edit()
        editor?.putBoolean("appLockEnabled", false)
        editor?.apply()
    }

    @get:JvmName("storageMutableLiveDataProperty") @set:JvmName("storageMutableLiveDataProperty") var storageMutableLiveData = MutableLiveData<StorageResponse?>()

    fun getStorageMutableLiveData(): MutableLiveData<StorageResponse?> {
        return storageMutableLiveData
    }

    fun setStorageMutableLiveData(storageMutableLiveData: MutableLiveData<StorageResponse?>) {
        this.storageMutableLiveData = storageMutableLiveData
    }

    @get:JvmName("storageFailLiveDataProperty") @set:JvmName("storageFailLiveDataProperty") var storageFailLiveData = MutableLiveData(false)

    fun getStorageFailLiveData(): MutableLiveData<Boolean> {
        return storageFailLiveData
    }

    fun setStorageFailLiveData(storageFailLiveData: MutableLiveData<Boolean>) {
        this.storageFailLiveData = storageFailLiveData
    }

    @get:JvmName("storageLoadingLiveDataProperty") @set:JvmName("storageLoadingLiveDataProperty") var storageLoadingLiveData = MutableLiveData(false)

    fun getStorageLoadingLiveData(): MutableLiveData<Boolean> {
        return storageLoadingLiveData
    }

    fun setStorageLoadingLiveData(storageLoadingLiveData: MutableLiveData<Boolean>) {
        this.storageLoadingLiveData = storageLoadingLiveData
    }

    /**
     * The delay is passed to the repo unchanged. initialize uses the default of 0.
     */
    fun getStorage(delay: Long = 0) {
        applicationActivityRepo?.getStorage(delay)
    }

    @get:JvmName("profilePictureUploadErrorLiveDataProperty") @set:JvmName("profilePictureUploadErrorLiveDataProperty") var profilePictureUploadErrorLiveData = MutableLiveData<ErrorResponse?>()

    fun getProfilePictureUploadErrorLiveData(): MutableLiveData<ErrorResponse?> {
        return profilePictureUploadErrorLiveData
    }

    fun setProfilePictureUploadErrorLiveData(profilePictureUploadErrorLiveData: MutableLiveData<ErrorResponse?>) {
        this.profilePictureUploadErrorLiveData = profilePictureUploadErrorLiveData
    }

    /**
     * meApiSuccessResponse posts the whole profile here each time it succeeds.
     */
    @get:JvmName("profilePictureLiveDataProperty") @set:JvmName("profilePictureLiveDataProperty") var profilePictureLiveData = MutableLiveData<Profile?>()

    fun getProfilePictureLiveData(): MutableLiveData<Profile?> {
        return profilePictureLiveData
    }

    fun setProfilePictureLiveData(profilePictureLiveData: MutableLiveData<Profile?>) {
        this.profilePictureLiveData = profilePictureLiveData
    }

    @get:JvmName("profileUploadProgressLiveDataProperty") @set:JvmName("profileUploadProgressLiveDataProperty") var profileUploadProgressLiveData = MutableLiveData(false)

    fun getProfileUploadProgressLiveData(): MutableLiveData<Boolean> {
        return profileUploadProgressLiveData
    }

    fun setProfileUploadProgressLiveData(profileUploadProgressLiveData: MutableLiveData<Boolean>) {
        this.profileUploadProgressLiveData = profileUploadProgressLiveData
    }

    @get:JvmName("profileDeleteSuccessProperty") @set:JvmName("profileDeleteSuccessProperty") var profileDeleteSuccess = MutableLiveData(false)

    fun getProfileDeleteSuccess(): MutableLiveData<Boolean> {
        return profileDeleteSuccess
    }

    fun setProfileDeleteSuccess(profileDeleteSuccess: MutableLiveData<Boolean>) {
        this.profileDeleteSuccess = profileDeleteSuccess
    }

    /**
     * Shows progress before the request, then sends the file as the multipart form field picture,
     * labelled image/jpeg whatever its real format, using the file's own name. Nothing in this
     * method sets the progress back to false.
     */
    fun uploadProfilePicture(filePath: String) {
        profileUploadProgressLiveData.postValue(true)
        val file = File(filePath)
        val requestFile = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
        val body: MultipartBody.Part = MultipartBody.Part.createFormData(
            "picture",
            file.name,
            requestFile
        )
        applicationActivityRepo?.uploadProfilePicture(body)
    }

    fun deleteProfilePicture() {
        applicationActivityRepo?.deleteProfilePicture()
    }

    /**
     * Clears both the chat manager's tables and the activity's room database tables. Either step
     * is skipped when its owner is null.
     */
    fun clearDatabase() {
        chatBaseViewModel?.chatManager?.clearAllTables()
        applicationActivity?.roomDbRepo?.clearAllTables()
    }

    /**
     * Resets the cached contacts and every contact list LiveData to empty values, and clears
     * loadContactSuccess and the user details list.
     */
    fun clearAllContactData() {
        contacts = Contacts(emptyList())
        contactsSuccessMutableLiveData.postValue(Contacts(emptyList()))
        filteredContactsMutableLiveData.postValue(Contacts(emptyList()))
        filteredGroupsMutableLiveData.postValue(Contacts(emptyList()))
        filteredContactsAndGroupsMutableLiveData.postValue(emptyList())
        loadContactSuccess = false
        userDetailsListSuccesLiveData.postValue(ChatParticipants())
    }

    /**
     * Never null. handleContactsApiResponse replaces it, and clearAllContactData resets it to an
     * empty list.
     */
    @get:JvmName("contactsProperty") @set:JvmName("contactsProperty") var contacts = Contacts(emptyList())

    fun getContacts(): Contacts {
        return contacts
    }

    fun setContacts(contacts: Contacts) {
        this.contacts = contacts
    }

    @get:JvmName("contactsSuccessMutableLiveDataProperty") @set:JvmName("contactsSuccessMutableLiveDataProperty") var contactsSuccessMutableLiveData = MutableLiveData<Contacts?>()

    fun getContactsSuccessMutableLiveData(): MutableLiveData<Contacts?> {
        return contactsSuccessMutableLiveData
    }

    fun setContactsSuccessMutableLiveData(contactsSuccessMutableLiveData: MutableLiveData<Contacts?>) {
        this.contactsSuccessMutableLiveData = contactsSuccessMutableLiveData
    }

    @get:JvmName("filteredContactsMutableLiveDataProperty") @set:JvmName("filteredContactsMutableLiveDataProperty") var filteredContactsMutableLiveData =
        MutableLiveData<Contacts?>()

    fun getFilteredContactsMutableLiveData(): MutableLiveData<Contacts?> {
        return filteredContactsMutableLiveData
    }

    fun setFilteredContactsMutableLiveData(filteredContactsMutableLiveData: MutableLiveData<Contacts?>) {
        this.filteredContactsMutableLiveData = filteredContactsMutableLiveData
    }

    private var filteredGroupsMutableLiveData =
        MutableLiveData<Contacts?>()

    fun getFilteredGroupsMutableLiveData(): MutableLiveData<Contacts?> {
        return filteredGroupsMutableLiveData
    }

    fun setFilteredGroupsMutableLiveData(filteredGroupsMutableLiveData: MutableLiveData<Contacts?>) {
        this.filteredGroupsMutableLiveData = filteredGroupsMutableLiveData
    }

    @get:JvmName("filteredContactsAndGroupsMutableLiveDataProperty") @set:JvmName("filteredContactsAndGroupsMutableLiveDataProperty") var filteredContactsAndGroupsMutableLiveData =
        MutableLiveData<List<Contact?>?>()

    fun getFilteredContactsAndGroupsMutableLiveData(): MutableLiveData<List<Contact?>?> {
        return filteredContactsAndGroupsMutableLiveData
    }

    fun setFilteredContactsAndGroupsMutableLiveData(filteredContactsAndGroupsMutableLiveData: MutableLiveData<List<Contact?>?>) {
        this.filteredContactsAndGroupsMutableLiveData = filteredContactsAndGroupsMutableLiveData
    }

    var loadContactSuccess = false

    @get:JvmName("userDetailsListSuccesLiveDataProperty") @set:JvmName("userDetailsListSuccesLiveDataProperty") var userDetailsListSuccesLiveData =
        MutableLiveData<ChatParticipants?>()
    fun getUserDetailsListSuccesLiveData(): MutableLiveData<ChatParticipants?> {
        return userDetailsListSuccesLiveData
    }
    fun setUserDetailsListSuccesLiveData(userDetailsListSuccesLiveData: MutableLiveData<ChatParticipants?>) {
        this.userDetailsListSuccesLiveData = userDetailsListSuccesLiveData
    }

    @get:JvmName("addNewContactSuccessProperty") @set:JvmName("addNewContactSuccessProperty") var addNewContactSuccess = MutableLiveData<Contacts>()

    fun getAddNewContactSuccess(): MutableLiveData<Contacts> {
        return addNewContactSuccess
    }

    fun setAddNewContactSuccess(addNewContactSuccess: MutableLiveData<Contacts>) {
        this.addNewContactSuccess = addNewContactSuccess
    }

    @get:JvmName("editContactSuccessProperty") @set:JvmName("editContactSuccessProperty") var editContactSuccess = MutableLiveData<Contacts>()

    fun getEditContactSuccess(): MutableLiveData<Contacts> {
        return editContactSuccess
    }

    fun setEditContactSuccess(data: MutableLiveData<Contacts>) {
        this.editContactSuccess = data
    }

    @get:JvmName("deleteContactSuccessProperty") @set:JvmName("deleteContactSuccessProperty") var deleteContactSuccess = MutableLiveData<Contact>()

    fun getDeleteContactSuccess(): MutableLiveData<Contact> {
        return deleteContactSuccess
    }

    fun setDeleteContactSuccess(deleteContactSuccess: MutableLiveData<Contact>) {
        this.deleteContactSuccess = deleteContactSuccess
    }

    /**
     * Works on an IO coroutine: stores the new contacts, sorts contacts and groups separately with
     * KotlinUtlis, and posts each list before posting their merge. postValue is used because this
     * runs off the main thread. getContacts never returns null, so the let block always runs.
     */
    fun handleContactsApiResponse(contactsData: Contacts) {
        CoroutineScope(Dispatchers.IO).launch {
            getContacts()?.let {
                setContacts(contactsData)
                val mySortedContacts = KotlinUtlis.getSortedContacts(getContacts())
                val mySortedGroups = KotlinUtlis.getSortedGroups(getContacts())
                getFilteredContactsMutableLiveData().postValue(Contacts(mySortedContacts))
                getFilteredGroupsMutableLiveData().postValue(Contacts(mySortedGroups))
                // Now you have sorted contacts and groups ready for display
                val contactsAndGroups =
                    KotlinUtlis.getContactsGroupMergeSort(mySortedContacts, mySortedGroups)
                getFilteredContactsAndGroupsMutableLiveData().postValue(contactsAndGroups)
            }
        }
    }

    /**
     * Compose snapshot map keyed by lowercased email, filled by updateUserEmailHashMapJob.
     */
    @get:JvmName("userEmailHashMapProperty") @set:JvmName("userEmailHashMapProperty") var userEmailHashMap = mutableStateMapOf<String, UserEntity?>()

    fun getUserEmailHashMap(): SnapshotStateMap<String, UserEntity?> {
        return userEmailHashMap
    }

    fun setUserEmailHashMap(userEmailHashMap: SnapshotStateMap<String, UserEntity?>) {
        this.userEmailHashMap = userEmailHashMap
    }

    /**
     * initialize replaces this with the room database flow turned into LiveData. asLiveData
     * collects only while the LiveData has an observer, so onOpen may find no value.
     */
    @get:JvmName("allUsersLiveDataProperty") @set:JvmName("allUsersLiveDataProperty") var allUsersLiveData: LiveData<List<UserEntity>>? =
        MutableLiveData(emptyList())

    fun getAllUsersLiveData(): LiveData<List<UserEntity>>? {
        return allUsersLiveData
    }

    fun setAllUsersLiveData(allUsersLiveData: LiveData<List<UserEntity>>?) {
        this.allUsersLiveData = allUsersLiveData
    }

    /**
     * Fills the map on an IO coroutine in a new scope that is not tied to this view model's
     * lifecycle.
     */
    fun updateUserEmailHashMap(users: List<UserEntity>?) {
        CoroutineScope(Dispatchers.IO).launch {
            updateUserEmailHashMapJob(users)
        }
    }

    /**
     * Keeps at most one entry per user ID, holding that user's active metas. The presence
     * callbacks mutate it in place, and clearPresenceSignalling and webSocketDisconnected empty
     * it.
     */
    @get:JvmName("presenceMutableListProperty") @set:JvmName("presenceMutableListProperty") var presenceMutableList: SnapshotStateList<PresenceUserStatus> = mutableStateListOf()

    fun getPresenceMutableList(): SnapshotStateList<PresenceUserStatus> {
        return presenceMutableList
    }

    fun setPresenceMutableList(presenceMutableList: SnapshotStateList<PresenceUserStatus>) {
        this.presenceMutableList = presenceMutableList
    }

    /**
     * Counter bumped after each presence batch so LiveData observers update even when the list
     * items only changed in place. It is reset to 0 whenever presence is cleared.
     */
    @get:JvmName("presenceStatusUpdatedProperty") val presenceStatusUpdated: MutableLiveData<Int?> = MutableLiveData(0)

    fun getPresenceStatusUpdated(): MutableLiveData<Int?> {
        return presenceStatusUpdated
    }

    /**
     * Maps a user ID to that user's online flag. The flag is rewritten after every join or leave
     * for that user.
     */
    @get:JvmName("presenceOnlineStatusHashMapProperty") @set:JvmName("presenceOnlineStatusHashMapProperty") var presenceOnlineStatusHashMap = mutableStateMapOf<String, Boolean?>()

    fun getPresenceOnlineStatusHashMap(): SnapshotStateMap<String, Boolean?> {
        return presenceOnlineStatusHashMap
    }

    fun setPresenceOnlineStatusHashMap(presenceOnlineStatusHashMap: SnapshotStateMap<String, Boolean?>) {
        this.presenceOnlineStatusHashMap = presenceOnlineStatusHashMap
    }

    fun isChatServiceStarted(): Boolean {
        return isChatServiceStarted
    }

    fun setChatServiceStarted(chatServiceStarted: Boolean) {
        isChatServiceStarted = chatServiceStarted
    }

    /**
     * Guards startPresence so only one token request is made until presence is cleared or the
     * socket disconnects.
     */
    @get:JvmName("presenceTokenApiCalledProperty") @set:JvmName("presenceTokenApiCalledProperty") var presenceTokenApiCalled = false

    fun getPresenceTokenApiCalled(): Boolean {
        return presenceTokenApiCalled
    }

    fun setPresenceTokenApiCalled(presenceTokenApiCalled: Boolean) {
        this.presenceTokenApiCalled = presenceTokenApiCalled
    }

    @get:JvmName("presenceSignallingProperty") @set:JvmName("presenceSignallingProperty") var presenceSignalling: PresenceSignalling? = null

    fun getPresenceSignalling(): PresenceSignalling? {
        return presenceSignalling
    }

    fun setPresenceSignalling(presenceSignalling: PresenceSignalling?) {
        this.presenceSignalling = presenceSignalling
    }

    /**
     * Empties all presence state and resets the token and chat service flags before stopping
     * signalling, so a later startPresence can request a new token.
     */
    fun clearPresenceSignalling() {
        presenceMutableList.clear()
        presenceStatusUpdated.postValue(0)
        presenceOnlineStatusHashMap.clear()
        presenceTokenApiCalled = false
        isChatServiceStarted = false
        presenceMutableList.clear()
        presenceSignalling?.stopPresenceSignalling()
    }

    /**
     * Does nothing but log when the branding has no presence service URL. Otherwise a token is
     * requested once. The flag is set before the request, so a second call while that request is
     * pending sends nothing.
     */
    fun startPresence() {
        val presenceServiceUrl: String? =
            brandingConfiguration?.brand?.mdefault?.PRESENCE_SERVICE_URL
        if (KotlinUtlis.isNotNullOrEmpty(presenceServiceUrl)) {
            if (!presenceTokenApiCalled) {
                presenceTokenApiCalled = true
                applicationActivityRepo?.getPresenceToken(brandingConfiguration?.brand?.mdefault?.PRESENCE_SERVICE_URL ?: "")
            }
        } else {
            VCLogger.print("ApplicationActivityView", "Presence service url is null or empty")
        }
    }


    /**
     * Does nothing until initialize has created presenceSignalling.
     */
    fun connectToChatSocket(presenceServiceUrl: String, token: String) {
        presenceSignalling?.connectToChatSocket(presenceServiceUrl, token)
    }

    /**
     * Participants whose id fails the emptiness check are dropped before subscribing. A null list
     * subscribes an empty list.
     */
    fun subscribeSearchedParticipants(participantsList: List<ChatParticipant>?) {
        val participantIdsList =
            participantsList?.filter { KotlinUtlis.isNotNullOrEmpty(it.id) }?.map { it.id ?: "" }
                ?: emptyList()
        presenceSignalling?.checkAndSubscribeNewUser(ArrayList(participantIdsList))
    }

    override
    /**
     * Applies leaves before joins, so a user who leaves and rejoins in the same batch ends up
     * online. Each user's lastSeen is then set to the largest onlineTime among their metas, so
     * onlineTimes 100 and 250 give 250. The list is copied, cleared and refilled so the snapshot
     * list reports a change even though the items were only mutated in place.
     */
    fun onNewPresenceData(presenceData: PresenceData?) {
        var newLeaveList: ArrayList<PresenceUserMeta>
        var userId: String
        var newJoinList: ArrayList<PresenceUserMeta>
        if (presenceData != null) {
            val leave = presenceData.leaves
            if (leave != null) {
                for (leaveData in leave) {
                    if (KotlinUtlis.isNotNullOrEmpty(leaveData?.userID) && KotlinUtlis.isNotNullOrEmpty(
                            leaveData?.metas
                        )
                    ) {
                        userId = leaveData!!.userID!!
                        newLeaveList = leaveData.metas!!
                        removePresenceData(userId, newLeaveList)
                    }
                }
            }
        }
        if (presenceData != null) {
            val join = presenceData.joins
            if (join != null) {
                for (joinData in join) {
                    if (KotlinUtlis.isNotNullOrEmpty(joinData?.userID) && KotlinUtlis.isNotNullOrEmpty(
                            joinData?.metas
                        )
                    ) {
                        userId = joinData!!.userID!!
                        newJoinList = joinData.metas!!
                        addPresenceData(userId, newJoinList)
                    }
                }
            }
        }
        presenceMutableList.forEach { presenceItem ->
            if (KotlinUtlis.isNotNullOrEmpty(presenceItem.metas)) {
                // keep the latest server pushed online time as last seen
                presenceMutableList.find { it.userID == presenceItem.userID }?.lastSeen =
                    presenceItem.metas?.mapNotNull { it.onlineTime }?.maxOrNull()
            }
        }
        val updatedList = presenceMutableList.toList()
        presenceMutableList.clear()
        presenceMutableList.addAll(updatedList)
        // call whenever there is change in presence details, to make sure the online status change updates UI
        presenceStatusUpdated.postValue((presenceStatusUpdated.value ?: 0) + 1)
    }

    /**
     * Removes each leaving meta from the user's list by equality, ignoring metas that are not
     * there. The online flag is then recomputed from what remains, so a user with two metas and
     * one leaving stays online.
     */
    private fun removePresenceData(userId: String, newLeaveList: ArrayList<PresenceUserMeta>) {
        val existingPresenceInfo: ArrayList<PresenceUserMeta>? = presenceMutableList.find { it.userID == userId }?.metas
        if (KotlinUtlis.isNotNullOrEmpty(existingPresenceInfo)) {
            for (leaveItem in newLeaveList) {
                presenceMutableList.find { it.userID == userId }?.metas?.remove(leaveItem)
            }
        }
        presenceOnlineStatusHashMap[userId] = KotlinUtlis.isNotNullOrEmpty(presenceMutableList.find { it.userID == userId }?.metas)
    }

    /**
     * Creates an entry for an unknown user and fills metas when they are null or empty. A
     * non-empty metas list is left unchanged, so joins for a user who is already online are not
     * merged. Afterwards, the latest onlineTime is written to the room database when
     * ChatUtilities.isNotNullOrZero accepts it, and the online flag is recomputed.
     */
    private fun addPresenceData(userId: String, newJoinList: ArrayList<PresenceUserMeta>) {
        val existingPresenceInfo: PresenceUserStatus? = presenceMutableList.find { it.userID == userId }
        if (existingPresenceInfo == null) {
            // new entry
            presenceMutableList.add(
                PresenceUserStatus(
                    metas = newJoinList,
                    userID = userId
                )
            )
        } else {
            if (existingPresenceInfo.metas == null) {
                // existing entry without metas
                presenceMutableList.find { it.userID == userId }?.metas = newJoinList
            } else if (existingPresenceInfo.metas?.isEmpty() == true) {
                // existing entry with zero metas
                presenceMutableList.find { it.userID == userId }?.metas?.addAll(newJoinList)
            }
        }
        // read only the server pushed last seen, to update in local DB
        val lastSeen = presenceMutableList.find { it.userID == userId }?.metas?.mapNotNull { it.onlineTime }?.maxOrNull()
        if (ChatUtilities.isNotNullOrZero(lastSeen)) {
            applicationActivity?.roomDbRepo?.updateLastSeen(userId, lastSeen)
        }
        presenceOnlineStatusHashMap[userId] = KotlinUtlis.isNotNullOrEmpty(presenceMutableList.find { it.userID == userId }?.metas)
    }

override fun onSubscribeSuccess(userIdList: ArrayList<String>) {
}

/**
 * Drops all presence state and clears the token flag, so the startPresence call right after can
 * request a fresh token.
 */
override fun webSocketDisconnected() {
    presenceMutableList.clear()
    presenceStatusUpdated.postValue(0)
    presenceOnlineStatusHashMap.clear()
    presenceTokenApiCalled = false
    startPresence()
}

override fun onTypingEvent(typingData: TypingData) {
    chatBaseViewModel?.chatManager?.chatEvents?.onTypingEvent(typingData)
}

/**
 * A new-message event syncs conversations with false, and a ping resends failed messages through
 * the chat manager.
 */
override fun onNewMessage() {
    chatBaseViewModel?.chatManager?.syncConversations(false)
}

override fun onPing() {
    chatBaseViewModel?.chatManager?.reSendAllFailedMessages()
}

/**
 * When the socket opens, conversations are synced with true, failed messages are resent, and every
 * user ID currently held in allUsersLiveData is subscribed for presence. Any exception from the
 * subscription step is printed and ignored.
 */
override fun onOpen() {
    chatBaseViewModel?.chatManager?.syncConversations(true)
    chatBaseViewModel?.chatManager?.reSendAllFailedMessages()
    try {
        val allUsers = allUsersLiveData?.value?.map { it.id }
        if (allUsers != null && KotlinUtlis.isNotNullOrEmpty(allUsers)) {
            presenceSignalling?.checkAndSubscribeNewUser(ArrayList(allUsers))
        }
    } catch (it: Exception) {
        it.printStackTrace()
    }
}

    /**
     * Loads all stored users and lets NewParticipantsIdsCallback request details only for the IDs
     * that are not stored yet.
     */
    fun checkAndGetNewParticipantsDetails(participantsIdList: List<String>) {
    applicationActivity?.roomDbRepo?.getAllUsers(
        NewParticipantsIdsCallback(participantsIdList, this@ApplicationActivityViewModel)
    )
}

/**
 * Asks for the user details of each synced contact that is not a stored user yet.
 */
fun getAllUsers(roomDbRepo: RoomDbRepo, updatedContactsList: List<Contact>?) {
    // Contacts without a userEntity contribute their contact value, and nulls are skipped. For
    // example, three contacts with one already linked yield two emails. An empty result starts no
    // database lookup.
    val emails = updatedContactsList.orEmpty().filter { it.userEntity == null }.mapNotNull { it.contact }
    if (emails.isNotEmpty()) roomDbRepo.getAllUsers(NewParticipantsEmailsCallback(emails, this))
}

/**
 * Works like the ID version but matches on email, through NewParticipantsEmailsCallback.
 */
fun checkAndGetNewParticipantsDetailsUsingEmail(participantsEmailList: List<String>) {
    applicationActivity?.roomDbRepo?.getAllUsers(
        NewParticipantsEmailsCallback(participantsEmailList, this@ApplicationActivityViewModel)
    )
}

/**
 * Requests details for every given email without first checking the local database.
 */
fun updateUserDetailsByEmailId(participantsEmailList: List<String>) {
    val body = UserDetailsRequestBody(participantsEmailList)
    applicationActivityRepo?.getUserDetailsByEmail(body)
}
}
