/*
 * Hosts the app's navigation graph and wires app-wide services around it: a conferencing library
 * instance held in a companion field, theming, branding and profile configuration fed from
 * ApplicationActivityViewModel, chat and presence connections, FCM token sync, contact caching in
 * Room, a no-network dialog, in-app update checks, a biometric lock and picture-in-picture.
 * onCreate creates the view model, starts the library, sets up the navigation host and registers
 * LiveData observers, and most later work is driven by those observers. A profile success, for
 * example, builds the bottom bar and starts chat. The bottom menu is filled once per activity
 * instance, and its visibility follows navigation destinations. Lifecycle events reach the library
 * through registered callbacks on API 29 and up, and are forwarded by hand below it.
 */
package com.jalronex.vconsol

import android.Manifest
import android.app.Dialog
import android.app.NotificationManager
import android.app.PictureInPictureParams
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.PersistableBundle
import android.provider.Settings
import android.util.Log
import android.util.Rational
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.firebase.messaging.FirebaseMessaging
import com.jalronex.vconsol.api.ApiService
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.databinding.ActivityApplicationBinding
import com.jalronex.vconsol.datastore.DataStoreManager
import com.jalronex.vconsol.ui.auth.join.JoinFragment
import com.jalronex.vconsol.ui.auth.splash.BiometricPromptManager
import com.jalronex.vconsol.ui.auth.splash.SplashFragment
import com.jalronex.vconsol.ui.auth.splash.entity.Profile
import com.jalronex.vconsol.ui.home.chat.CallHelper
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.roomdb.AppDatabase
import com.jalronex.vconsol.ui.home.contact.contactOptions.ContactOptionsBottomSheet
import com.jalronex.vconsol.ui.home.fcm.GetFCMResponse
import com.jalronex.vconsol.ui.inappupdate.InAppUpdate
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingFragment
import com.jalronex.vconsol.ui.meetingv2.reconnectionv2.ReconnectionV2Fragment
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.ConfigUtils
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Network
import com.jalronex.vconsol.utils.NotificationForegroundService
import com.jalronex.vconsol.utils.RoomDbRepo
import com.jalronex.vconsol.utils.Utilities
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.koin.core.error.KoinAppAlreadyStartedException

import vc.lib.VC
import vc.lib.builders.VCLibrayParam
import vc.lib.builders.params.ApiParams
import vc.lib.utils.VCLogger
import vc.v1.core.log.VConsolLogger

@AndroidEntryPoint(AppCompatActivity::class)
class ApplicationActivity : Hilt_ApplicationActivity(), NavigationView.OnNavigationItemSelectedListener {
    val TAG = "ApplicationActivity"
    /**
     * Set in onCreate before setContentView. Theming, picture-in-picture and the biometric overlay
     * all read it, so none of them may run before onCreate.
     */
    lateinit var binding: ActivityApplicationBinding

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration

    @Inject
    lateinit var profileConfiguration: ProfileConfiguration

    /**
     * Injected under the "isTablet" name. When true, onCreate locks the activity to landscape.
     */
    @Inject
    @Named("isTablet")
    @JvmField
    var isTablet: Boolean = false

    @Inject
    @JvmField
    var persistentCookieStore: PersistentCookieStore? = null

    @Inject
    lateinit var apiServices: ApiService
    /**
     * Both are assigned in bottomNavigationControlSetup. onBackPressed, onNavigationItemSelected
     * and setVisibilityOfBottomNavigation dereference them with !!, so they depend on that setup
     * having run.
     */
    var navHostFragment: NavHostFragment? = null
    var navController: NavController? = null

    var bottomNav: BottomNavigationView? = null
    /**
     * Stays null until a profile with instant messaging arrives and
     * handleConfigurationsForInstantMessaging creates it. Every use goes through ?., so chat steps
     * do nothing before then.
     */
    var chatBaseViewModel: ChatBaseViewModel? = null

    @Inject
    @JvmField
    var sharedPreferences: SharedPreferences? = null
    var meetingSharedViewModel: MeetingSharedViewModel? = null

    lateinit var dataStoreManager: DataStoreManager
    private var dialog: Dialog? = null
    var roomDbRepo: RoomDbRepo? = null
    var appDatabase: AppDatabase? = null
    /**
     * Empty until getFCMToken succeeds. The FCM observer posts or compares this value, so it must
     * be filled before getRemoteFCM's reply is handled, which is why getFCMToken sets it first.
     */
    var token: String = ""
    var viewModel: ApplicationActivityViewModel? = null
    private lateinit var callHelper: CallHelper

    lateinit var appUpdateManager: AppUpdateManager
    lateinit var inAppUpdate: InAppUpdate
    /**
     * Set only by initializeSfuLibrary. Each lifecycle override checks it to decide whether to
     * forward the event to vc by hand.
     */
    private var isBelowApi29 = false
    private var isBioMetricSupported = false
    private var isBioMetricAdded = false
    /**
     * Read from the "appLockEnabled" preference in handleBioMetricAuthentication, with false when
     * preferences are missing.
     */
    private var isAppLockEnabled = false
    var promptManager: BiometricPromptManager? = null
    var profile: Profile? = null
    /**
     * Registered as a field initializer because AndroidX only accepts registerForActivityResult
     * before the activity is started. A denial sends the user to the dialog that leads to app
     * settings.
     */
    private val pushNotificationPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) { isGranted: Boolean ->
            if (!isGranted) {
                showSettingDialog()
            }
        }

    companion object {
        /**
         * Lives in the companion, so every instance of this activity shares one library object,
         * and it outlives recreation. Being lateinit, any read before initializeSfuLibrary assigns
         * it throws.
         */
        lateinit var vc: VC
    }

    /**
     * Order matters here. The view model must exist before the configuration objects are
     * initialized with it. The library must be set up before the API-level check that forwards
     * onActivityCreated. Observers must be registered before the cached profile and intents are
     * processed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appDatabase = AppDatabase.getInstance(applicationContext)
        roomDbRepo = RoomDbRepo(this)
        callHelper = CallHelper(this)
        binding = ActivityApplicationBinding.inflate(layoutInflater) // Init binding
        promptManager = BiometricPromptManager(this)
        setContentView(binding.root)
        dataStoreManager = DataStoreManager(this)
        // ViewModelProvider hands back the same instance after a configuration change, so flags
        // kept on it, such as sfuLibraryInitialized or chatBaseViewModelInitialize, carry over
        // between activity instances.
        viewModel = ViewModelProvider(this).get(ApplicationActivityViewModel::class.java)
        themingConfiguration.initialize(viewModel!!)
        brandingConfiguration.initialize(viewModel!!)
        profileConfiguration.initialize(viewModel = viewModel!!)
        meetingSharedViewModel =
            ViewModelProvider(owner = this).get(MeetingSharedViewModel::class.java)
        viewModel!!.initialize(
            this@ApplicationActivity,
            applicationContext,
            dataStoreManager
        ) // Init viewModel

        // Must come before the isBelowApi29 check further down, because this call is what sets
        // that flag.
        initializeSfuLibrary()
        bottomNavigationControlSetup()
        viewModelListener() // Create viewModel listeners
        if (isTablet) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        // Publishes this activity to static helpers so code elsewhere can reach it without a
        // reference being passed in.
        Utilities.applicationActivity = this
        ConfigUtils.setApplicationActivity(activity = this)
        KotlinUtlis.setApplicationActivity(activity = this)

        if (isBelowApi29) {
            vc.onActivityCreated(activity = this, savedInstanceState)
        }
        // Sends the launching intent through the same route as later intents, so notification or
        // deep-link data is handled on a cold start too.
        onNewIntent(intent)
        checkNotificationPermission()

        handleBioMetricAuthentication()
        // A cached profile is applied at once only if the user counts as logged in. isFromOnCreate
        // skips building the bottom bar and chat setup, which then wait for the view model's
        // profile success event.
        val profile = profileConfiguration.getProfile()

        if (profile != null && KotlinUtlis.isUserIsLoggined(sharedPreferences = sharedPreferences)
        ) {
            handleProfileData(profile = profile, isFromOnCreate = true)
        }
        KotlinUtlis.setSharedPreferences(sharedPreferences = sharedPreferences)
        // Started last, after observers and the cached profile are in place, so its results land
        // in live observers.
        viewModel?.startOrRestartPeriodicMeCheck()
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33. Below that, nothing is
     * requested and the launcher callback never fires.
     */
    private fun checkNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pushNotificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * The "package:" URI opens this app's own details page in system settings, where the user can
     * turn notifications back on.
     */
    private fun showSettingDialog() {
        MaterialAlertDialogBuilder(this).apply {
            setTitle("Notification Permission")
            setMessage("Notification permission is required, Please allow notification permission from setting")
            setPositiveButton("Ok") { _, _ ->
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.parse("package:$packageName")
                startActivity(intent)
            }
            setNegativeButton("Cancel", null)
        }.show()
    }
    private fun showSettingDialog(showOnlyToast: Boolean) {
        if(showOnlyToast){
            Toast.makeText(this, "Notification permission is denied", Toast.LENGTH_LONG).show()
        }else {
            MaterialAlertDialogBuilder(this).apply {
                setTitle("Notification Permission")
                setMessage("Notification permission is required, Please allow notification permission from setting")
                setPositiveButton("Ok") { _, _ ->
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.parse("package:$packageName")
                    startActivity(intent)
                }
                setNegativeButton("Cancel", null)
            }.show()
        }
    }

    /**
     * Whenever the unread LiveData reports a positive count, this asks the chat manager for the
     * total and posts it to totalUnreadedMsgCount, which drives the chat badge. If
     * Constants.userId is not set yet, it retries once after 1000 ms; if the id is still empty
     * then, it gives up.
     */
    private fun listenChatViewModel() {
        chatBaseViewModel?.allUnreadMessageCountLiveData?.observe(this) {
            if (it > 0) {
                if (Constants.userId.isNullOrEmpty()) {
                    // Handler() binds to the current thread's looper, which is the main thread
                    // inside an observer, so the delayed block runs there.
                    Handler().postDelayed({
                        if (KotlinUtlis.isNotNullOrEmpty(Constants.userId)) {
                            chatBaseViewModel?.chatManager?.getAllUnreadMessageCount(
                                Constants.userId!!
                            ) { count ->
                                chatBaseViewModel?.totalUnreadedMsgCount?.postValue(count)
                            }
                        }
                    }, 1000)
                } else {
                    chatBaseViewModel?.chatManager?.getAllUnreadMessageCount(
                        Constants.userId!!
                    ) { count ->
                        chatBaseViewModel?.totalUnreadedMsgCount?.postValue(count)
                    }
                }
            }
        }
    }


    /**
     * The view model flag keeps the library from being built again when the activity is recreated.
     * The companion vc keeps the existing object in that case.
     */
    private fun initializeSfuLibrary() {
        val appIcon: Int = R.mipmap.ic_launcher
        val params = ApiParams("http://test/")
        val vcLibraryParam = VCLibrayParam(
            this@ApplicationActivity, params, appIcon, true
        )
        if (!viewModel!!.sfuLibraryInitialized) {
            try {
                vc = VC(vcLibraryParam)
                vc.initVCLibrary(false)
                viewModel!!.sfuLibraryInitialized = true
            } catch (e: KoinAppAlreadyStartedException) {
                vc.initVCLibrary(true)
            }
        }

        VCLogger.print(TAG, "VC   : $vc")

        // Activity.registerActivityLifecycleCallbacks exists only from API 29. Older devices
        // instead get the manual forwarding done in each lifecycle override.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.registerActivityLifecycleCallbacks(vc)
        } else {
            // For Api Level < 29
            isBelowApi29 = true
        }
    }

    /**
     * Forwarding happens before super.onPause, so the library sees the pause before the framework
     * finishes it.
     */
    override fun onPause() {
        logBackStackFragments()
        if (isBelowApi29) {
            vc.onActivityPaused(activity = this)
        }
        super.onPause()
    }

    /**
     * Logs only: maps the navigation back stack to destination display names, for example
     * [conferenceFragment, sfuMeetingFragment].
     */
    private fun logBackStackFragments() {
        val currentFragment = getCurrentVisibleFragment()!!
        val navController = Navigation.findNavController(currentFragment.requireView())
        val backStack = navController.currentBackStack.value

        if (backStack.isNotEmpty()) {
            val destinations = backStack.map { it.destination.displayName }
            Log.d("BackStackDestinations", "Destinations in back stack: $destinations")
        } else {
            Log.d("BackStackDestinations", "No destinations in back stack.")
        }
    }

    override fun onDestroy() {
        if (isBelowApi29) {
            vc.onActivityDestroyed(activity = this)
        }
        super.onDestroy()
    }

    /**
     * Passes true so the presence socket is checked again on every return to the foreground, not
     * only when it was never connected.
     */
    override fun onResume() {
        if (isBelowApi29) {
            vc.onActivityResumed(activity = this)
        }
        checkAndConnectToChatSocket(true)
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        if (isBelowApi29) {
            vc.onActivitySaveInstanceState(activity = this, outState)
        }
        super.onSaveInstanceState(outState, outPersistentState)
    }

    override fun onStart() {
        if (isBelowApi29) {
            vc.onActivityStarted(activity = this)
        }
        super.onStart()
    }

    override fun onStop() {
        if (isBelowApi29) {
            vc.onActivityStopped(activity = this)
        }
        super.onStop()
    }

    /**
     * Stops NotificationForegroundService by its class. Calling it when the service isn't running
     * has no effect.
     */
    fun stopService() {
        val intent = Intent(this, NotificationForegroundService::class.java)
        stopService(intent)
    }



    /**
     * Clears the view model's first-notification flag once the window exists. Because the flag
     * lives in the view model, it stays cleared across recreation.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (intent != null) {
            if (viewModel!!.isFirstNotification) {
                viewModel!!.isFirstNotification = false
            }
        }
    }

    /**
     * Once a real screen other than the splash is visible with a view, the view model interprets
     * the intent. Otherwise CallHelper checks it. In both cases the intent is stored on the view
     * model for later readers.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val fragment = Utilities.getCurrentVisibleFragment()
        if (fragment != null && fragment.view != null && fragment !is SplashFragment) {
            viewModel?.intentData = intent
            viewModel!!.handleIntentData(
                intent,
            )
        } else {
            viewModel?.intentData = intent
            callHelper.checkIntent(intent)
        }
    }

    /**
     * Registers every activity-scoped observer. Each is bound to this activity's lifecycle, so
     * events arrive only while it is at least started.
     */
    private fun viewModelListener() {
        viewModel!!.listenGetProfileSuccess().observe(this) {
            if (it != null) {
                handleProfileData(it)
            }
        }

        // On an unauthorized reply, posting null to the success LiveData means a later observer
        // won't replay the old profile, since the success observer skips null. Logout-style
        // cleanup runs only if the user was still logged in.
        viewModel!!.listenGetProfileFail().observe(this) {
            if (it == Constants.RESPONSE_CODE_UNAUTHORIZED) {
                viewModel!!.listenGetProfileSuccess().postValue(null)
                if (KotlinUtlis.isUserIsLoggined(sharedPreferences)) {
                    Constants.userId = null
                    if (profileConfiguration.getProfile()?.feature?.instantMessaging == true) {
                        chatBaseViewModel?.clearAllLiveData()
                    }
                    viewModel!!.handleGetProfileFail(it)
                }
            }
        }

        // If the server has no hash, or its hash differs (case-insensitively) from unHash(token),
        // the current token is posted. For example, hash "AB12" against a local "ab12" counts as
        // equal, and nothing is sent.
        viewModel!!.listenGetFCMSuccess().observe(this) {
            it?.let { response: GetFCMResponse ->
                if (response.fcmTokenHash == null) {
                    viewModel!!.postFCM(token)
                } else {
                    if (!viewModel!!.unHash(token).equals(response.fcmTokenHash, true)) {
                        viewModel!!.postFCM(token)
                    }
                }
            }
        }
        viewModel!!.listenPostFCMToRemoteSuccess().observe(this) { }

        viewModel!!.networkStatusLiveData.observe(this) {
            handleNetworkStatus(it)
        }

        // The progress bar stays up until the theme API first succeeds.
        viewModel!!.listenGetThemeAPISuccess().observe(this) {
            binding.progressBar.visibility = View.GONE
        }

        // Created before the minimum-version observer below, because CheckInAppUpdate uses
        // inAppUpdate.
        appUpdateManager = AppUpdateManagerFactory.create(applicationContext)
        inAppUpdate = InAppUpdate(appUpdateManager, this)
        // The remote minimum version is parsed as an Int and compared with the built-in value. A
        // text such as "abc" parses to 0, which is below the built-in value, so no update check
        // runs. A larger remote number triggers CheckInAppUpdate.
        viewModel!!.listenAndroidAppMinimumVersion().observe(this) {
            val strVersionCode: Int = 29913812
            val iVersion: Int = try {
                it!!.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                0
            }

            val hasUpdate = strVersionCode < iVersion
            if (hasUpdate) // Update is available.
            {
                CheckInAppUpdate()
            }
        }

        // Saves each fetched contact on an IO coroutine, stamping it with the current profile id.
        // A contact already stored with a color keeps that color; a new one, or one without a
        // color, gets a random one, so colors stay stable between syncs.
        viewModel?.filteredContactsMutableLiveData?.observe(this) { it ->
            if (it?.contacts != null && KotlinUtlis.isNotNullOrEmpty(it.contacts)) {
                CoroutineScope(Dispatchers.IO).launch {
                    it.contacts!!.forEach { newContact ->
                        val existingContact = roomDbRepo?.getContactById(newContact.id)

                        // Update account_id
                        newContact.account_id = viewModel?.profileConfiguration?.profile?.id

                        // If the contact exists and has an assigned color, keep it
                        if (existingContact != null && existingContact.assignedColor != null) {
                            newContact.assignedColor = existingContact.assignedColor
                        } else {
                            // Assign a new color if it doesn't exist
                            newContact.assignedColor = Utilities.getRandomColor()
                        }
                        roomDbRepo?.saveContact(newContact)

                    }
                }
                // Runs alongside the IO save above. It reads the stored users, syncs them with the
                // fetched contact list and hands the result to the view model.
                roomDbRepo?.getAllUsers { usersEntity ->
                    val updatedContacts =
                        roomDbRepo?.syncContacts(usersEntity, it.contacts!!, this@ApplicationActivity::class.java.simpleName)
                    viewModel?.getAllUsers(
                        roomDbRepo = roomDbRepo!!,
                        updatedContactsList =  updatedContacts
                    )
                }
            }
        }
        // Same sync as above but without saving colors. Only non-empty contact lists are handled.
        viewModel?.contactsSuccessMutableLiveData?.observe(this) {
            if (it?.contacts != null && KotlinUtlis.isNotNullOrEmpty(it.contacts)) {
                roomDbRepo?.getAllUsers { usersEntity ->
                    val updatedContacts =
                        roomDbRepo?.syncContacts(
                            userList = usersEntity,
                            contactList = it.contacts!!,
                            methodName = this@ApplicationActivity::class.java.simpleName
                        )
                    viewModel?.getAllUsers(
                        roomDbRepo = roomDbRepo!!,
                        updatedContactsList = updatedContacts
                    )
                }
            }
        }
        // Add and edit successes reload the contact list from the repository rather than patching
        // it, and that reload feeds the contact observers above.
        viewModel?.addNewContactSuccess?.observe(this) {
            if (KotlinUtlis.isNotNullOrEmpty(it.contacts)) {
                viewModel?.applicationActivityRepo?.loadContacts()
            }
        }
        viewModel?.editContactSuccess?.observe(this) {
            if (KotlinUtlis.isNotNullOrEmpty(it.contacts)) {
                viewModel?.applicationActivityRepo?.loadContacts()
            }
        }
        // Removes the nickname stored for the deleted contact, then resets the LiveData to null. A
        // new observer then won't repeat the deletion, and the null is skipped by this check.
        viewModel?.deleteContactSuccess?.observe(this) {
            if (it != null) {
                roomDbRepo?.removeNickName(it.contact ?: "")
                viewModel?.deleteContactSuccess?.postValue(null)
                viewModel?.applicationActivityRepo?.loadContacts()
            }
        }
        // Inserts the users only when the list is non-empty, but reapplies nicknames from the
        // current filtered contacts every time, using an empty list when there are none.
        viewModel?.userDetailsListSuccesLiveData?.observe(this) {
            if (KotlinUtlis.isNotNullOrEmpty(it)) {
                roomDbRepo?.insertAllUsers(it!!)
            }
            roomDbRepo?.updateNicknameInUserTable(viewModel?.filteredContactsMutableLiveData?.value?.contacts ?: emptyList())
        }
        // Keeps the view model's email lookup in step with every allUsers update.
        GlobalScope.launch(Dispatchers.Main) {
            viewModel?.allUsersLiveData?.observe(this@ApplicationActivity) { users ->
                Log.d(TAG, "allUsersLiveData: ${users?.size}")
                viewModel?.updateUserEmailHashMap(users)
            }
        }
        // Only non-empty search results are passed on for subscription.
        viewModel?.searchParticipantsLiveData?.observe(this@ApplicationActivity) {
            if (KotlinUtlis.isNotNullOrEmpty(it)) {
                viewModel?.subscribeSearchedParticipants(it)
            }
        }
    }

    /**
     * Common handler for a profile from cache or from the server. It stores the user id, builds
     * the UI once theming and branding are known, starts chat when enabled, reports the profile to
     * the view model, loads contacts once and checks the presence socket.
     */
    private fun handleProfileData(profile: Profile, isFromOnCreate : Boolean = false) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    applicationContext, Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Request code 101 comes back through onRequestPermissionsResult, which passes it
                // to the visible fragment.
                ActivityCompat.requestPermissions(
                    this@ApplicationActivity,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    101
                )
            }
        }
        // Persisted under "PREF_KEY_USER_ID" and mirrored in Constants.userId, which the
        // unread-count lookup reads.
        sharedPreferences!!.edit().putString("PREF_KEY_USER_ID", profile.id).apply()
        Constants.userId = profile.id
        if(!isFromOnCreate){
            handleThingsAfterThemingAndBrandingSuccess(profile = profile)
        }

        // On the onCreate path chatBaseViewModel is still null, so startChatManager is skipped
        // there. The FCM token is fetched either way.
        if (profile.feature?.instantMessaging == true) {
            getFCMToken()
            chatBaseViewModel?.startChatManager()
        }
        Log.d(TAG, "handleProfileData: +++++++++++++++++++++++")
        viewModel!!.meApiSuccessResponse(profile)
        if (viewModel != null) {
            // loadContactSuccess stops contacts from being reloaded on every profile refresh once
            // a load has succeeded.
            if (!viewModel!!.loadContactSuccess) {
                Log.d("ContactDirectorySync", "loadContacts(): ")
                viewModel?.applicationActivityRepo?.loadContacts()
            }
        }
        checkAndConnectToChatSocket()
    }

    /**
     * Connects only when the brand defines a presence service URL and a profile id is known. With
     * both present, for example after login, the view model's signalling decides whether to
     * reconnect.
     */
    private fun checkAndConnectToChatSocket(forceConnectionCheck: Boolean = false) {
        if (KotlinUtlis.isNotNullOrEmpty(brandingConfiguration.getBrand()?.mdefault?.PRESENCE_SERVICE_URL)) {
            if (KotlinUtlis.isNotNullOrEmpty(
                    profileConfiguration.getProfile()?.id
                )
            ) {
                viewModel?.presenceSignalling?.checkAndReconnectToChatSocket(forceConnectionCheck)
            }
        }
    }

    private fun handleThingsAfterThemingAndBrandingSuccess(profile: Profile) {
        handleBottomNavigationItems(profile)
        handleBottomNavigationBarTheming(profile)
        handleConfigurationsForInstantMessaging(profile)
    }

    /**
     * Creates the chat view model at most once per view model lifetime, and only for
     * instant-messaging profiles. Setting the flag first blocks a second setup. After the view
     * models are linked to each other, the unread observer is registered.
     */
    private fun handleConfigurationsForInstantMessaging(profile: Profile) {
        if (viewModel?.chatBaseViewModelInitialize == false || viewModel == null){
            if(profile?.feature?.instantMessaging == true) {
                viewModel?.chatBaseViewModelInitialize = true
                chatBaseViewModel = ViewModelProvider(owner = this).get(ChatBaseViewModel::class.java)
                chatBaseViewModel?.applicationActivity = this@ApplicationActivity
                chatBaseViewModel?.lifecycleOwner = this@ApplicationActivity
                chatBaseViewModel?.initialize(this@ApplicationActivity)
                chatBaseViewModel?.applicationActivityViewModel = viewModel
                viewModel?.chatBaseViewModel = chatBaseViewModel
                listenChatViewModel()
            }
        }
    }

    /**
     * On failure it logs and stops, leaving token unchanged. On success it stores the token and
     * then asks the server for its stored hash, which the FCM observer compares.
     */
    private fun getFCMToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(
            OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.w(
                        ContentValues.TAG,
                        "Fetching FCM registration token failed",
                        task.exception
                    )
                    return@OnCompleteListener
                }

                // Get new FCM registration token
                token = task.result

                // Log token
                Log.d("FCMToken", token)
                viewModel!!.getRemoteFCM()
            })
    }

    /**
     * Skips the update flow while a meeting is on screen, so an update prompt won't interrupt a
     * call.
     */
    private fun CheckInAppUpdate() {
        if (Utilities.getCurrentVisibleFragment() !is SfuMeetingFragment) {
            inAppUpdate.checkUpdate()
        }
    }

    /**
     * Losing the network shows the blocking dialog. Regaining it dismisses the dialog and requests
     * branding again. Either way the visible fragment is told.
     */
    private fun handleNetworkStatus(isConnected: Boolean) {
        if (!isConnected) {
            showNetworkDialog()
        } else {
            hideNetworkDialog()
            viewModel!!.callBrandingApi()
        }
        informNetworkStatus(isConnected)
    }

    /**
     * The dialog is built once and reused. It is not shown over the meeting or reconnection
     * screens, which handle their own connection state. isDestroyed keeps show() from running on a
     * finished activity.
     */
    private fun showNetworkDialog() {
        val fragment = getCurrentVisibleFragment()
        if (fragment == null || fragment !is ReconnectionV2Fragment && fragment !is SfuMeetingFragment) {
            if (dialog == null) {
                dialog = Dialog(
                    this@ApplicationActivity
                )
                dialog!!.setContentView(R.layout.no_internet_dilaog)
                dialog!!.setCanceledOnTouchOutside(false)
                dialog!!.setCancelable(false)
                // The dialog can't be cancelled, so Back sends the user to the home screen
                // instead. Returning false leaves the key event unconsumed.
                dialog!!.setOnKeyListener { _, keyCode, _ ->
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        minimizeToHomeScreen()
                    }
                    false
                }
            }
            if (!isDestroyed) {
                dialog?.show()
            }
        }
    }

    private fun minimizeToHomeScreen() {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    private fun hideNetworkDialog() {
        dialog?.dismiss()
    }

    /**
     * Only fragments that implement Network.OnNetworkListner are told about status changes.
     */
    private fun informNetworkStatus(isConnected: Boolean) {
        val fragment = getCurrentVisibleFragment()
        if (fragment != null && fragment is Network.OnNetworkListner) {
            fragment.networkAvailable(isConnected)
        }
    }

    /**
     * Looks up the NavHostFragment in the container and routes bottom bar taps through
     * onNavigationItemSelected, so each item id must equal a destination id.
     */
    private fun bottomNavigationControlSetup() {
        navHostFragment =
            supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment?
        navController = navHostFragment!!.navController

        bottomNav = findViewById(R.id.bottom_navigation)
        bottomNav!!.setOnItemSelectedListener { item -> onNavigationItemSelected(item) }
    }

    /**
     * A non-empty menu means the bar was already built, so later profile updates don't add
     * duplicate items or more destination listeners.
     */
    private fun handleBottomNavigationItems(profile: Profile) {
        if ((bottomNav?.menu?.size() ?: 0) != 0) {
            return
        }
        bottomNav?.menu?.clear()
        setBottomNavigationItems(profile = profile)
        setVisibilityOfBottomNavigation(profile = profile)
    }


    /**
     * Items appear in the order added. An instant-messaging profile gets chat, calls, contacts if
     * ENABLE_CONTACTS_IN_IM is set, and profile. A conference-only profile gets conference,
     * contacts, a blank item, history and profile. A profile with no feature data gets profile
     * only.
     */
    private fun setBottomNavigationItems(profile: Profile) {
        if (profile?.feature?.instantMessaging == true) {
            bottomNav?.menu?.add(
                0, R.id.chatBaseFragment,
                0,
                R.string.nav_chat_item
            )?.setIcon(R.drawable.ic_chat)
            bottomNav?.menu?.add(
                0,
                R.id.callsFragment,
                0,
                R.string.nav_call_item
            )?.setIcon(R.drawable.ic_audio_call)

            if (brandingConfiguration.getBrand()?.config?.ENABLE_CONTACTS_IN_IM == true) {
                bottomNav?.menu?.add(
                    0, R.id.contactFragment,
                    0,
                    R.string.nav_contact_item
                )?.setIcon(R.drawable.ic_contacts)
            }
        }
        if (profile?.feature?.instantMessaging == false) {
            bottomNav?.menu?.add(
                0, R.id.conferenceFragment,
                0,
                R.string.nav_conference_item
            )?.setIcon(R.drawable.ic_conferences)
            bottomNav?.menu?.add(
                0, R.id.contactFragment,
                0,
                R.string.nav_contact_item
            )?.setIcon(R.drawable.ic_contacts)

        }
        // A disabled item with no title takes a slot in the bar and can't be selected.
        if (profile?.feature?.instantMessaging == false) {
            bottomNav?.menu?.add(
                0, R.id.conferenceOptionsBottomSheet,
                0,
                ""
            )?.isEnabled = false
        }

        if (profile?.feature?.instantMessaging == false) {
            bottomNav?.menu?.add(
                0, R.id.historyFragment,
                0,
                R.string.nav_history_item
            )?.setIcon(R.drawable.ic_history)
        }

        // Profile is the one item added for every profile.
        bottomNav?.menu?.add(0, R.id.profileFragment, 0, R.string.nav_profile_item)
            ?.setIcon(R.drawable.ic_profile)

    }

    /**
     * Picture-in-picture handling runs on every destination change. Top-level screens show the
     * bar, and the three main tabs also have their menu item re-checked, so the bar matches
     * destinations reached without a tap. Select-contacts depends on the tablet flag, and every
     * other destination hides the bar.
     */
    private fun setVisibilityOfBottomNavigation(profile: Profile) {
        navController!!.addOnDestinationChangedListener { _: NavController, destination: NavDestination, _: Bundle? ->
            destinationChnagedListenerForPictureInPictureMode(destination = destination)
            if (destination.id == R.id.conferenceFragment) {
                bottomMenuResetToConference()
                visibilityOfBottomNavigation(View.VISIBLE, profile = profile)
            } else if (destination.id == R.id.chatBaseFragment) {
                bottomMenuResetToChatBaseFragment()
                visibilityOfBottomNavigation(View.VISIBLE, profile = profile)
            } else if (destination.id == R.id.callsFragment) {
                bottomMenuResetToCallsFragment()
                visibilityOfBottomNavigation(View.VISIBLE, profile = profile)
            } else if (destination.id == R.id.contactFragment || destination.id == R.id.contactOptionsBottomSheet || destination.id == R.id.chatBaseFragment || destination.id == R.id.historyFragment || destination.id == R.id.profileFragment || destination.id == R.id.conferenceOptionsBottomSheet) {
                visibilityOfBottomNavigation(View.VISIBLE, profile = profile)
            } else if (destination.id == R.id.selectContactsFragment) {
                visibilityOfBottomNavigationInSelectContactFragment(profile = profile)
            } else {
                visibilityOfBottomNavigation(View.GONE, profile = profile)
            }
        }
    }

    private fun bottomMenuResetToChatBaseFragment() {
        bottomNav?.menu?.findItem(R.id.chatBaseFragment)?.isChecked = true
    }

    private fun bottomMenuResetToCallsFragment() {
        bottomNav?.menu?.findItem(R.id.callsFragment)?.isChecked = true
    }

    private fun bottomMenuResetToConference() {
        bottomNav?.menu?.findItem(R.id.conferenceFragment)?.isChecked = true
    }

    /**
     * Conference-only profiles also show the more-option and plus buttons, and both open the
     * conference options sheet. Their click listeners are set again on every call.
     */
    private fun visibilityOfBottomNavigation(isVisible: Int, profile: Profile) {
        findViewById<View>(R.id.bottom_navigation)!!.visibility = isVisible
        val isConfarenceOnly = profile?.feature?.instantMessaging == false
        if (isConfarenceOnly) {
            findViewById<View>(R.id.more_option)!!.visibility = isVisible
            findViewById<View>(R.id.more_plus)!!.visibility = isVisible
            binding.moreOption.setOnClickListener {
                openConferenceOption()
            }
            binding.morePlus.setOnClickListener {
                openConferenceOption()
            }
        }
    }

    /**
     * Navigates from the visible fragment's own controller. Any failure, such as no visible
     * fragment, is caught and printed.
     */
    private fun openConferenceOption() {
        try {
            val currentFragment = getCurrentVisibleFragment()!!
            val navController = Navigation.findNavController(currentFragment.requireView())
            navController.navigate(R.id.conferenceOptionsBottomSheet)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same lookup as openConferenceOption, but it opens the home screen notification sheet.
     */
    fun openHomeScreenNotification() {
        try {
            val currentFragment = getCurrentVisibleFragment()!!
            val navController = Navigation.findNavController(currentFragment.requireView())
            navController.navigate(R.id.homeScreenCustomNotificationBottomSheetFragment)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * On tablets the bar stays visible on select-contacts; on phones it is hidden.
     */
    private fun visibilityOfBottomNavigationInSelectContactFragment(profile : Profile) {
        if (viewModel!!.isTablet) {
            visibilityOfBottomNavigation(View.VISIBLE, profile = profile)
        } else {
            visibilityOfBottomNavigation(View.GONE, profile = profile)
        }
    }

    /**
     * The menu item id is used directly as the destination id, and true marks the item as
     * selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        navController!!.navigate(id)
        return true
    }

    /**
     * On top-level and meeting-related screens, Back sends the app to the home screen so the task
     * stays alive. On the join screens it first opens the brand's exit URL when one is set.
     * Everywhere else it behaves as usual.
     */
    override fun onBackPressed() {
        if (navController!!.currentDestination!!.id == R.id.conferenceFragment
            || navController!!.currentDestination!!.id == R.id.contactFragment
            || navController!!.currentDestination!!.id == R.id.chatBaseFragment
            || navController!!.currentDestination!!.id == R.id.historyFragment
            || navController!!.currentDestination!!.id == R.id.profileFragment
            || navController!!.currentDestination!!.id == R.id.welcomeScreenFragment
            || navController!!.currentDestination!!.id == R.id.webinarBaseFragment
            || navController!!.currentDestination!!.id == R.id.callingFragment
            || navController!!.currentDestination!!.id == R.id.rejoinV2Fragment
        ) {
            handleMeetingBackPressed()
        } else if (navController!!.currentDestination!!.id == R.id.joinFragment || navController!!.currentDestination!!.id == R.id.joinDirectDialog || navController!!.currentDestination!!.id == R.id.joinDirectFragment) {
            val properExitUrl = KotlinUtlis.getProperExitUrl(brandingConfiguration)

            if (KotlinUtlis.isNotNullOrEmpty(properExitUrl)) {
                KotlinUtlis.openUrlInBrowser(properExitUrl)
                super.onBackPressed()
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    private fun handleMeetingBackPressed() {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /**
     * Codes 100, 101 and 1000 go to the visible fragment when it is one of the three types that
     * handle them. super runs for every code.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        if (requestCode == 100 || requestCode == 101 || requestCode == 1000) {
            handleContactPermission(
                requestCode, permissions, grantResults
            )
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun handleContactPermission(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        val fragment = getCurrentVisibleFragment()
        if (fragment != null && fragment is ContactOptionsBottomSheet) {
            fragment.onRequestPermissionsResult(
                requestCode, permissions, grantResults
            )
        }
        if (fragment != null && fragment is JoinFragment) {
            fragment.onRequestPermissionsResult(
                requestCode, permissions, grantResults
            )
        }
        if (fragment != null && fragment is SfuMeetingFragment) {
            fragment.onRequestPermissionsResult(
                requestCode, permissions, grantResults
            )
        }
    }



    /**
     * Returns the fragment currently shown by the NavHostFragment, or null when there is no
     * primary navigation fragment.
     */
    private fun getCurrentVisibleFragment(): Fragment? {
        val navHostFragment =
            supportFragmentManager.primaryNavigationFragment as NavHostFragment?
        return navHostFragment?.childFragmentManager?.primaryNavigationFragment
    }

    private fun setAppFullScreen() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }

    /**
     * Re-reads the UI mode and reapplies the bottom bar and system bar colors for the new
     * configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        viewModel?.setUiMode()
        handleBottomNavigationBarTheming(profile = profileConfiguration.getProfile())
        setStatusBarColor()
    }

    /**
     * Picks a color resource by the night-mode bits and applies the same color to the status bar
     * and the navigation bar.
     */
    private fun setStatusBarColor() {
        val colorResId = when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> R.color.statusBarColor
            Configuration.UI_MODE_NIGHT_NO -> R.color.statusBarColor
            else -> R.color.statusBarColor // Default color in case of an unknown state
        }

        val color = ContextCompat.getColor(this, colorResId)
        window.statusBarColor = color
        window.navigationBarColor = color
    }

     /**
      * Chooses the dark or light palette from the theme data by night mode. If neither mode
      * matches, the colors stay null and the first !! throws. A missing value becomes the text
      * "null", which parseColor rejects. Both cases are caught and logged, and the bar keeps its
      * previous colors.
      */
     fun handleBottomNavigationBarTheming(profile: Profile?) {
        try{
         var bgPrimary: Int? = null
         var bgQuaternary: Int? = null
         var bgBrandPrimary :Int? = null
         var  staticTextPrimary :Int? = null
        var  txtPrimary :Int? = null
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                val data = themingConfiguration.getThemeData()?.dark
                bgPrimary = convertHexToInt(hexColorValue = data?.bgPrimary.toString())
                bgQuaternary = convertHexToInt(hexColorValue = data?.bgQuaternary.toString())
                bgBrandPrimary = convertHexToInt(hexColorValue = data?.bgBrandPrimary.toString())
                staticTextPrimary = convertHexToInt(hexColorValue = data?.staticTxtPrimary.toString())
                txtPrimary = convertHexToInt(hexColorValue = data?.txtPrimary.toString())

            }
            Configuration.UI_MODE_NIGHT_NO -> {
                val data = themingConfiguration.getThemeData()?.light
                bgPrimary = convertHexToInt(hexColorValue = data?.bgPrimary.toString())
                bgQuaternary = convertHexToInt(hexColorValue = data?.bgQuaternary.toString())
                bgBrandPrimary = convertHexToInt(hexColorValue = data?.bgBrandPrimary.toString())
                staticTextPrimary = convertHexToInt(hexColorValue = data?.staticTxtPrimary.toString())
                txtPrimary = convertHexToInt(hexColorValue = data?.txtPrimary.toString())
            }
        }
            // Unchecked items are tinted with bgQuaternary and the checked item with
            // bgBrandPrimary. The same list is used for icons and labels.
            bottomNav!!.setBackgroundColor(bgPrimary!!)
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            )
            val colors = intArrayOf(
                bgQuaternary!!,
                bgBrandPrimary!!
            )

            val colorStateList = ColorStateList(states, colors)

            bottomNav!!.itemIconTintList = colorStateList
            bottomNav!!.itemTextColor = colorStateList

            binding.moreOption.setColorFilter(bgBrandPrimary)
            binding.morePlus.setColorFilter(staticTextPrimary!!)
            Utilities.toastBgColor = bgBrandPrimary

            // The chat badge exists only for instant-messaging profiles, since only they have a
            // chat item.
            if(profile?.feature?.instantMessaging == true) {
                setBottomNavigationChatBadge(bgBrandPrimary, txtPrimary!!)
            }
        }catch (e: Exception ){
            VConsolLogger.print(TAG, e.message)
        }
    }

    /**
     * Creates the chat item's badge, hidden by default, and shows it with the number when the
     * unread total is above zero. For example, 3 shows "3", while 0 or null hides it.
     */
    private fun setBottomNavigationChatBadge(
        bgBrandPrimary: Int,
        txtPrimary: Int
    ){
        GlobalScope.launch(Dispatchers.Main) {
            var chatBadge = bottomNav?.getOrCreateBadge(R.id.chatBaseFragment)
            chatBadge?.setBackgroundColor(bgBrandPrimary)
            chatBadge?.setBadgeTextColor(txtPrimary)
            chatBadge?.isVisible = false
            chatBaseViewModel?.totalUnreadedMsgCount?.observe(this@ApplicationActivity) { count ->
                if (count != null && count > 0) {
                    chatBadge?.isVisible = true
                    chatBadge?.number = count
                } else {
                    chatBadge?.isVisible = false
                }
            }
        }
    }


    /**
     * Convert Hex color code to int value
     */
    private fun convertHexToInt(hexColorValue: String): Int {
        // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
        // IllegalArgumentException for anything else, which the caller catches.
        return Color.parseColor(hexColorValue)
    }

    /**
     * Builds picture-in-picture params with no options set, registers them on the activity and
     * returns them for enterPictureInPictureMode.
     */
    private fun updatePictureInPictureParams(): PictureInPictureParams {
        val binding = this@ApplicationActivity.binding
        val viewWidth = binding.fragmentContainerView.width
        val viewHeight = binding.fragmentContainerView.height
        val viewRect = Rational(viewWidth, viewHeight)
        val params = Rect()
        binding.fragmentContainerView?.getGlobalVisibleRect(params)
        val pictureInPictureParams = PictureInPictureParams.Builder().build()
        setPictureInPictureParams(pictureInPictureParams)
        return pictureInPictureParams
    }

    /**
     * Fires when the user leaves with Home. Picture-in-picture starts only if it is enabled
     * globally, no mobile screen share is running and the view model allows it.
     */
    override fun onUserLeaveHint() {
        // Picture-in-Picture is only entered from the meeting or reconnection screen
        if (Constants.enablePipMode) {
            if (!viewModel!!.isMobileScreenshareStarted) {
                if (viewModel!!.canGoPipMode) {
                    val destinationId: Int? = this.navController?.currentDestination?.id
                    // Meeting screen
                    if (destinationId == R.id.sfuMeetingFragment) {
                        minimize()
                        // Reconnection screen
                    } else if (destinationId == R.id.reconnectionFragmentV2) {
                        minimize()
                    }
                    super.onUserLeaveHint()
                }
            }
        }
    }

    /**
     * Enters picture-in-picture only with camera and microphone granted, and, on API 31 and up,
     * phone state too. On API 30 a missing phone-state grant still lets it go ahead, but a missing
     * camera grant never does. The O check matches the API level the params need.
     */
    private fun minimize() {
        val areCameraPermissionGranted = ContextCompat.checkSelfPermission(
            this, android.Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
        val isRecordAudioPermissionGranted = ContextCompat.checkSelfPermission(
            this, android.Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
        val isReadPhoneStatePermissionGranted = ContextCompat.checkSelfPermission(
            this, android.Manifest.permission.READ_PHONE_STATE
        ) == PackageManager.PERMISSION_GRANTED

        val noRequiredPermissionsGranted =
            !areCameraPermissionGranted || !isRecordAudioPermissionGranted || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !isReadPhoneStatePermissionGranted
            )

        if (!noRequiredPermissionsGranted) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                enterPictureInPictureMode(updatePictureInPictureParams())
            }
        }
    }

    /**
     * Tracks the current picture-in-picture state for the destination listener.
     */
    private var pictureInPictureModeEnabled = false
    /**
     * Passes the new state to the meeting or reconnection fragment, whichever is visible, so it
     * can change its layout.
     */
    override fun onPictureInPictureModeChanged(

        isInPictureInPictureMode: Boolean,
        newConfig: Configuration,

        ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)

        pictureInPictureModeEnabled = isInPictureInPictureMode

        if (getCurrentVisibleFragment() is SfuMeetingFragment) {
            (getCurrentVisibleFragment() as SfuMeetingFragment).handlePictureInPicutreMode(
                isInPictureInPictureMode
            )
        }
        if (getCurrentVisibleFragment() is ReconnectionV2Fragment) {
            (getCurrentVisibleFragment() as ReconnectionV2Fragment).handlePictureInPicutreMode(
                isInPictureInPictureMode
            )
        }
    }

    /**
     * Leaving the meeting or reconnection screen while in picture-in-picture moves the task to the
     * back, so the small window never shows other screens.
     */
    private fun destinationChnagedListenerForPictureInPictureMode(destination: NavDestination) {
        if (destination.id != R.id.sfuMeetingFragment && destination.id != R.id.reconnectionFragmentV2) {
            if (pictureInPictureModeEnabled) {
                moveTaskToBack(false)
            }
        }
    }

    /**
     * Cancels every notification this app has posted.
     */
    fun clearAllNotifications() {
        Log.d(TAG, "clearAllNotifications: ")
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()
    }

    /**
     * The lock applies only when app lock is on, biometrics are supported and enrolled, and no
     * meeting is on screen. FLAG_SECURE then keeps the window out of screenshots and recents
     * previews, and a Compose overlay covers the UI while the system prompt is shown.
     */
    private fun handleBioMetricAuthentication() {
        isBioMetricSupported = KotlinUtlis.isBiometricSupported(this@ApplicationActivity)
        isBioMetricAdded = KotlinUtlis.isBiometricAdded(this@ApplicationActivity)
        isAppLockEnabled = sharedPreferences?.getBoolean("appLockEnabled", false) ?: false
        if (getCurrentVisibleFragment() !is SfuMeetingFragment && isAppLockEnabled && isBioMetricSupported && isBioMetricAdded) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            binding.composeView.visibility = View.VISIBLE
            showBiometricPrompt()
            // The overlay follows the system dark setting to pick a theme. If the configuration
            // has no theme for that mode, nothing is drawn.
            binding.composeView.setContent {
                val isBioAuthFailed = remember { mutableStateOf(true) }
                val theme = if (isSystemInDarkTheme()) themingConfiguration.getDarkTheme()
                else themingConfiguration.getLightTheme()
                theme?.let {
                    AppTheme(it) {
                        HandleBioMetricContent(isBioAuthFailed, this@ApplicationActivity)
                    }
                }
            }
        }
    }

    /**
     * The prompt title is the configured heading followed by the app name, and the second text is
     * passed empty.
     */
    fun showBiometricPrompt() {
        val appName = resources.getString(R.string.app_name)
        promptManager?.showBiometricPrompt(
            "${resources.getString(R.string.biometric_dialog_heading)} $appName", ""
        )

    }
}
