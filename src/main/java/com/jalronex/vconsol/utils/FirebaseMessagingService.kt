/*
 * Turns Firebase data pushes into chat and call notifications. The payload's "json" field is read
 * first as FcmData to choose a branch. A message push shows a generic alert, then runs its own
 * conversation sync to post a per-conversation notification with an inline reply. A call push
 * either starts NotificationForegroundService with the meeting details, or sends a reject when a
 * call screen is visible or that service is already running. Each network path rebuilds apiService
 * through initializeRetrofit before launching on the shared IO scope, and onCreate must run first
 * so that chatManager and the KotlinUtlis preferences are set.
 */
package com.jalronex.vconsol.utils

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.SharedPreferences
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.RemoteInput
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.haroldadmin.cnradapter.NetworkResponseAdapterFactory
import com.jalronex.hilt.modules.RetrofitModules
import com.jalronex.vconsol.ApplicationActivity
import com.jalronex.vconsol.R
import com.jalronex.vconsol.api.ApiService
import com.jalronex.vconsol.api.AuthApiServices
import com.jalronex.vconsol.api.ChatApis
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.ui.auth.splash.entity.Profile
import com.jalronex.vconsol.ui.home.chat.CallingFragment
import com.jalronex.vconsol.ui.home.chat.chatmanager.ChatEvents
import com.jalronex.vconsol.ui.home.chat.chatmanager.ChatManager
import com.jalronex.vconsol.ui.home.chat.chatmanager.ChatManagerHelper
import com.jalronex.vconsol.ui.home.chat.data.ChatConversation
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipants
import com.jalronex.vconsol.ui.home.chat.data.ConversationCallLifecycleTypes
import com.jalronex.vconsol.ui.home.chat.data.ConversationEventTypes
import com.jalronex.vconsol.ui.home.chat.data.Message
import com.jalronex.vconsol.ui.home.chat.data.TypingData
import com.jalronex.vconsol.ui.home.chat.data.Urgency
import com.jalronex.vconsol.ui.home.chat.roomdb.AppDatabase
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithDetailsEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingFragment
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore
import com.jalronex.vconsol.utils.fcm.FcmData
import dagger.hilt.android.AndroidEntryPoint
import java.net.CookieManager
import java.net.CookiePolicy
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import vc.lib.utils.VCLogger

@AndroidEntryPoint(com.google.firebase.messaging.FirebaseMessagingService::class)
class FirebaseMessagingService : Hilt_FirebaseMessagingService(), ChatEvents {
    /**
     * Only initializeRetrofit assigns this, and every path that uses it calls that first. Reading
     * it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var apiService: ApiService
    /**
     * Null until onCreate builds it. onMessageReceived reaches it through a safe call, so a null
     * skips the sync instead of failing.
     */
    var chatManager: ChatManager? = null
    /**
     * A scope on Dispatchers.IO that no lifecycle owns. The sync request, the profile lookup and
     * the reject request all launch on it.
     */
    var viewmodelScope = CoroutineScope(Dispatchers.IO)

    /**
     * The four injected fields are set by the generated base class during super.onCreate(), and
     * onCreate passes all of them into ChatManager.
     */
    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var persistentCookieStore: PersistentCookieStore

    @Inject
    lateinit var authApiServices: AuthApiServices

    @Inject
    lateinit var chatApis: ChatApis

    override fun onCreate() {
        // Must stay first: injection happens inside this call, so sharedPreferences and the APIs
        // below would still be uninitialised without it.
        super.onCreate()
        val appDatabase = AppDatabase.getInstance(applicationContext)
        // Gives KotlinUtlis the injected preferences before any push is handled by this service.
        KotlinUtlis.setSharedPreferences(sharedPreferences)
        // Passes this service as the ChatEvents listener. Every callback at the end of the class
        // is empty, so events reported back through it have no effect here.
        chatManager = ChatManager(
            null, this, chatApis, sharedPreferences,
            authApiServices, persistentCookieStore, appDatabase, applicationContext
        )
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Each token refresh re-subscribes to the "all" topic. The token itself is not sent
        // anywhere by this method.
        FirebaseMessaging.getInstance().subscribeToTopic("all")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // This branch only logs. The MESSAGE case below checks foreground state again to decide
        // whether to sync.
        if (AppLifecycleTracker.isAppInForeground()) {
            Log.d("MyFirebaseService", "App is in the foreground")
        } else {
            Log.d("MyFirebaseService", "App is in the background or closed")
        }

        // The payload travels as one JSON string under the "json" key. If the key is missing, Gson
        // returns null for a null string and the elvis below ends handling.
        val remoteString = remoteMessage.data["json"]
        val fcmData = Gson().fromJson(remoteString, FcmData::class.java) ?: return
        VCLogger.print("FirebaseMessagingServic", "FCM_type: " + fcmData.type)
        // Types other than MESSAGE and CALL match no branch and are dropped without a log beyond
        // the type line.
        when (fcmData.type) {
            FcmType.MESSAGE -> {
                if (!AppLifecycleTracker.isAppInForeground()) {
                    // The ChatManager sync runs only while the app is not in the foreground.
                    chatManager?.syncConversations(false)
                }
                // Posts a fixed-text alert first. The real sender and body arrive later from
                // getNewMessage in a separate notification.
                handleMessage(remoteString)
                // The message itself, with its inline reply, comes from a sync of the service's own.
                getNewMessage()
            }

            FcmType.CALL -> {
                handleCall(remoteString)
            }
        }
    }

    /**
     * Toasts need a looper thread, and FCM delivers on a background thread, so the toast is posted
     * to the main looper.
     */
    private fun showToast(message: String) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Both channels are created on every push. On Android 8.0+, re-creating an existing channel ID
     * does not reset the importance or sound the user has already set.
     */
    private fun handleMessage(remoteString: String?) {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationChannelId = "default_channel_id"
        val mutedChannelId = "muted_channel_id"
        // Create notification channels (only needed for Android 8.0+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Default channel for normal notifications
            val defaultChannel = NotificationChannel(
                notificationChannelId, "Default Channel", NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(defaultChannel)

            // Muted channel for foreground service notifications
            val mutedChannel = NotificationChannel(
                mutedChannelId,
                "Muted Channel",
                NotificationManager.IMPORTANCE_LOW // Muted
            )
            // Clearing the channel sound, together with IMPORTANCE_LOW, keeps alerts on this
            // channel silent.
            mutedChannel.setSound(null, null) // Mute the notification
            notificationManager.createNotificationChannel(mutedChannel)
        }
        val contentText = getString(R.string.simple_notification_message)
        val contentTitle = getString(R.string.app_name)

        // While NotificationForegroundService runs, message alerts go to the muted channel and
        // make no sound alongside it.
        val channelId = when {
            isServiceRunningInForeground() -> {
                mutedChannelId
            }

            else -> {
                notificationChannelId
            }
        }

        // PRIORITY_HIGH only matters below Android 8.0. From then on, the chosen channel's
        // importance decides how the alert behaves.
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_splash_logo)
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)

        val intent = Intent(this, ApplicationActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        // A fixed request code of 0 with FLAG_UPDATE_CURRENT means each generic alert reuses, and
        // refreshes, the same PendingIntent.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,  // Request code is fine at 0 for a single notification
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        notificationBuilder.setContentIntent(pendingIntent)
        val notification = notificationBuilder.build()
        // Notification ID 0 is fixed, so every message push replaces the previous generic alert
        // instead of stacking a new one.
        notificationManager.notify(0, notification)
    }

    private fun handleCall(remoteString: String?) {
        // The same JSON string that was read as FcmData is parsed again, this time as a
        // ChatConversation.
        val remoteMessageResponse = Gson().fromJson(remoteString, ChatConversation::class.java)
        VCLogger.print("FirebaseMessagingServic", "FCM payload" + remoteString)
        var fragment = KotlinUtlis.getCurrentVisibleFragment()
        // Call screens are detected through the visible fragment; its view must exist, so a
        // fragment whose view is gone does not count.
        if (fragment != null && fragment.view != null && (fragment is SfuMeetingFragment || fragment is CallingFragment)) {
            VCLogger.print(
                "FirebaseMessagingServic",
                "New call notification: call Reject api call because user is in calling or meeting page"
            )
            callMeApiForCallReject(remoteMessageResponse)
            return
        } else if (isServiceRunningInForeground()) {
            VCLogger.print(
                "FirebaseMessagingServic",
                "New call notification: call Reject api call because already one call notification shows"
            )
            callMeApiForCallReject(remoteMessageResponse)
            return
        } else {
            VCLogger.print("FirebaseMessagingServic", "call participants api response 87")
            // The thread's first message is taken as the call invite. Any later messages in the
            // payload are not looked at here.
            val message = remoteMessageResponse?.thread?.messages?.first()
            // Only CALL_INVITE content goes on to a notification. Other call lifecycle content is
            // neither shown nor rejected.
            if (message?.content != null && message.content?.contentType == ConversationCallLifecycleTypes.CALL_INVITE) {
                // The title falls back from the meeting title to sourceName to "". For example,
                // with a null title and sourceName "Design team", the title is "Design team".
                var meetingTitle: String =
                    message.content?.meeting?.title ?: message.content?.sourceName ?: ""
                val meetingId: String? = message.content?.meeting?.meetingID
                val meetingPassword: String? = message.content?.meeting?.meetingPassword
                // All three values must be non-empty. If any is missing, the push ends here with
                // no notification and no reject.
                if (KotlinUtlis.isNotNullOrEmpty(meetingId) && KotlinUtlis.isNotNullOrEmpty(
                        meetingPassword
                    ) && KotlinUtlis.isNotNullOrEmpty(
                        meetingTitle
                    )
                ) {
                    showNotificationForCall(
                        remoteMessageResponse,
                        remoteString,
                        meetingTitle,
                        meetingId,
                        meetingPassword
                    )
                }
            }
        }
    }

    private fun showNotificationForCall(
        remoteMessageResponse: ChatConversation?,
        remoteString: String?,
        meetingTitle: String,
        meetingId: String?,
        meetingPassword: String?
    ) {
        // The title, meeting credentials, call ID and raw payload all travel to
        // NotificationForegroundService as string extras under these keys.
        val serviceIntent = Intent(this, NotificationForegroundService::class.java)
        serviceIntent.putExtra("callerName", meetingTitle) // Pass the dynamic caller name
        serviceIntent.putExtra("meetingId", meetingId)
        serviceIntent.putExtra("meetingPassword", meetingPassword)
        val message = remoteMessageResponse?.thread?.messages?.first()
        // callId stays null when the message has no call metadata, and a null extra is stored
        // as-is.
        val callId = message?.content?.callMetadata?.callID ?: null
        serviceIntent.putExtra("callId", callId)
        serviceIntent.putExtra("remoteMessage", remoteString)
        // On Android 8.0+, a service started this way must call startForeground shortly after it
        // starts. While it runs, isServiceRunningInForeground returns true and later calls are
        // rejected.
        ContextCompat.startForegroundService(this, serviceIntent)
    }

    /**
     * The REST client is rebuilt and then the sync runs on the IO scope, so this method returns
     * before any notification is posted.
     */
    private fun getNewMessage() {
        initializeRetrofit()
        viewmodelScope.launch {
            try {
                val response = apiService.syncConversations()
                VCLogger.print("FirebaseMessagingServic", "Sync chat api: response " + response)
                // A non-success response ends the sync with only the log line above.
                if (response.isSuccessful) {
                    val sharedPreferences = getSharedPreferences(
                        applicationContext.getString(R.string.app_preference),
                        MODE_PRIVATE
                    )
                    // The current user's ID is read from the app_preference file. If it is
                    // missing, it defaults to "", and then every message with a real sender ID
                    // counts as from someone else.
                    val myId = sharedPreferences.getString("PREF_KEY_USER_ID", "")
                    val conversations = response.body()?.conversations
                    if (KotlinUtlis.isNotNullOrEmpty(conversations)) {
                        // Across all conversations, this keeps only chat messages from other
                        // senders and picks the single highest ID. One push therefore yields at
                        // most one chat notification, and an empty result gives null.
                        val lastMessage = conversations
                            ?.flatMap { conversation ->
                                conversation.thread?.messages?.filter {
                                    it.eventType == ConversationEventTypes.CONVERSATION_MESSAGE
                                            && it.senderID != myId
                                } ?: emptyList()
                            }
                            ?.maxByOrNull { message ->
                                message.id // This compares the IDs as strings lexicographically
                            }
                        VCLogger.print(
                            "FirebaseMessagingServic",
                            "Sync chat api: lastMessage " + lastMessage
                        )

                        // Finds the conversation that holds the chosen message. When lastMessage
                        // is null the search compares IDs against null, but the check further down
                        // then skips the notification anyway.
                        val lastMessageConversation =
                            conversations?.find { conversation ->
                                conversation.thread?.messages?.any { it.id == lastMessage?.id } == true
                            }
                        Log.d(
                            "FirebaseMessagingServic",
                            "Sync chat api: conversation " + lastMessageConversation
                        )
                        // Group chats are titled with the conversation name, and one-to-one chats
                        // with the sender's participant name. Either falls back to "" when not
                        // found.
                        var participantName: String =
                            if (lastMessageConversation?.conversation?.group == true) {
                                lastMessageConversation?.conversation?.name ?: ""
                            } else {
                                lastMessageConversation?.participants?.find { it.id == lastMessage?.senderID }?.name
                                    ?: ""
                            }

                        // A message whose body is null or empty produces no notification.
                        if (lastMessage != null && lastMessage.content != null && KotlinUtlis.isNotNullOrEmpty(
                                lastMessage.content?.body
                            )
                        ) {
                            // If no conversation matched, "" is passed on as the ID and also feeds
                            // the notification ID derivation.
                            val conversationId = lastMessageConversation?.conversation?.id ?: ""
                            createMessageNotification(
                                lastMessage,
                                participantName,
                                conversationId,
                                lastMessageConversation
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // Failures are only logged. Nothing retries, and the generic alert from
                // handleMessage stays as the only notification.
                Log.e("FirebaseMessagingServic", "Error making network request: ${e.message}")
            }
        }
    }

    /**
     * Posts one notification per conversation, carrying an open action and an inline reply action.
     */
    private fun createMessageNotification(
        lastMessage: Message?, participantName: String,
        conversationId: String, conversation: ChatConversation?
    ) {

        val gson = Gson()
        // The whole conversation is serialised into the open intent. A null conversation becomes
        // the JSON text "null".
        val conversationString = gson.toJson(conversation)
        // Deriving the ID from the conversation ID gives each conversation its own slot: a newer
        // message replaces the older one for the same chat. The same number also serves as the
        // request code for both PendingIntents.
        val notificationId = KotlinUtlis.ulidToNotificationId(conversationId)
        // The text typed in the reply field reaches ReplyReceiver in the RemoteInput results
        // bundle under the "key_text_reply" key.
        val remoteInput =
            RemoteInput.Builder("key_text_reply").setLabel("Reply").build()
        // Create the reply intent
        val replyIntent = Intent(applicationContext, ReplyReceiver::class.java).apply {
            // The action string plus the notification ID and conversation ID extras let the
            // receiver know which notification and conversation the reply belongs to.
            action = "action_reply"
            putExtra(NotificationCompat.EXTRA_NOTIFICATION_ID, notificationId)
            putExtra("id", conversationId)
        }

        // PendingIntents are matched by request code and intent, not by extras: each conversation's
        // own request code keeps FLAG_UPDATE_CURRENT from giving its extras to another's.
        val replyPendingIntent: PendingIntent = PendingIntent.getBroadcast(
            applicationContext,
            notificationId,
            replyIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        // The reply PendingIntent above is mutable because the system has to write the typed text
        // into its intent when it fires.
        val replyAction = NotificationCompat.Action.Builder(
            R.drawable.ic_sent,
            "Reply", replyPendingIntent
        ).addRemoteInput(remoteInput).build()

        // Intent to open the app on notification click
        val intent = Intent(applicationContext, ApplicationActivity::class.java).apply {
            // Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP
            // with SINGLE_TOP lets a running ApplicationActivity receive the intent instead of
            // being stacked again.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            flags = flags or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // ApplicationActivity gets the notification kind and the conversation JSON as string
            // extras.
            putExtra("notificationType", "message")
            putExtra("conversation", conversationString)
        }
        // This reuses the reply's request code, but an activity PendingIntent and a broadcast
        // PendingIntent are matched separately, so they do not overwrite each other.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            applicationContext,
            notificationId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        // Create the notification channel (only needed for Android 8.0+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8.0+, IMPORTANCE_DEFAULT lets chat alerts make a sound without appearing
            // as heads-up pop-ups, whatever priority the builder sets.
            val channel = NotificationChannel(
                "message_channel_id", "Chats",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
        // Build the notification
        val notification: Notification =
            NotificationCompat.Builder(applicationContext, "message_channel_id")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(participantName)
                .setContentText(lastMessage?.content?.body ?: "")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_MESSAGE)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent) // Set the intent on click
                .addAction(replyAction)
                .build()

        // Display the notification
        val notificationManager = NotificationManagerCompat.from(applicationContext)
        // Because the ID comes from the conversation, a repeat for the same conversation updates
        // the existing notification in place.
        notificationManager.notify(
            notificationId,
            notification
        )
    }

    /**
     * Scans the running services for NotificationForegroundService by class name. On Android 8.0+,
     * getRunningServices lists only this app's own services.
     */
    private fun isServiceRunningInForeground(): Boolean {
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in activityManager.getRunningServices(Int.MAX_VALUE)) {
            if (NotificationForegroundService::class.java.name == service.service.className) {
                return true // Service is running
            }
        }
        return false // Service is not running
    }

    /**
     * The reject is a two-step chain: fetch the user's profile, then send the reject with it. A
     * failure or non-success response stops before anything is sent.
     */
    private fun callMeApiForCallReject(remoteMessageResponse: ChatConversation?) {
        initializeRetrofit()
        viewmodelScope.launch {
            try {
                val response = apiService.getMe()
                VCLogger.print("FirebaseMessagingServic", "call me api response " + response)
                if (response.isSuccessful) {
                    callRejectApi(remoteMessageResponse, response.body())
                }
            } catch (e: Exception) {
                Log.e("*** NetworkError", "Error making network request: ${e.message}")
            }
        }
    }

    /**
     * Wraps the fetched profile in a ProfileConfiguration, which is what the reject content
     * builder takes.
     */
    private fun callRejectApi(remoteMessageResponse: ChatConversation?, profile: Profile?) {
        val configuration = ProfileConfiguration()
        configuration.profile = profile
        initializeRetrofit()
        val callAcceptConversationId =
            remoteMessageResponse!!.conversation.id.toString()
        val callAcceptCallId =
            remoteMessageResponse.thread?.messages?.first()?.content?.callMetadata?.callID
        val callAcceptConversationEventType = ConversationEventTypes.CONVERSATION_CALL
        // Every attempt gets a fresh ULID as its idempotency key, so a retried reject is sent as a
        // new request.
        val callAcceptConversationIdempotencyKey = KotlinUtlis.getULID()
        // The meeting ID comes from the first CALL_INVITE message found, while threadId below
        // always comes from the thread's first message.
        var meetingId: String? =
            remoteMessageResponse.thread?.messages?.find { message ->
                message.content.contentType == ConversationCallLifecycleTypes.CALL_INVITE
            }?.content?.meeting?.meetingID
        // Nothing is sent unless both a meeting ID and a profile are present.
        if (KotlinUtlis.isNotNullOrEmpty(meetingId) && configuration.profile != null) {
            val threadId: String? = remoteMessageResponse.thread?.messages?.first()?.id
            val callRejectContent =
                ChatManagerHelper.createCallRejectChatContent(meetingId!!, configuration, threadId)
            viewmodelScope.launch {
                try {
                    // The reject goes to the invite's conversation as a CONVERSATION_CALL event
                    // with Urgency.LOW.
                    val response = apiService.sendChat(
                        callAcceptConversationId, callAcceptConversationEventType,
                        callAcceptConversationIdempotencyKey, Urgency.LOW, false, callRejectContent
                    )

                    VCLogger.print("FirebaseMessagingServic", "call reject Api: response " + response)
                    // Success is only logged. A non-success response or an exception leaves the
                    // call unanswered, with no retry.
                    if (response.isSuccessful) {
                        VCLogger.print("FirebaseMessagingServic", "call reject Api:: success")
                    }
                } catch (e: Exception) {
                    Log.e("*** NetworkError", "Error making network request: ${e.message}")
                }
            }
        }
    }

    /**
     * Every call builds a new cookie store, OkHttp client and Retrofit instance, and also replaces
     * the shared RetrofitModules.persistentCookieStore.
     */
    private fun initializeRetrofit() {
        RetrofitModules.persistentCookieStore =
            PersistentCookieStore(applicationContext)              // For persist the cookie
        // ACCEPT_ALL stores every cookie the server sets into the persistent store and sends it
        // back on later requests.
        val cookieManager: CookieManager =
            CookieManager(
                RetrofitModules.persistentCookieStore,
                CookiePolicy.ACCEPT_ALL
            )
        // Session cookies are kept out of the request/response log
        val logging = HttpLoggingInterceptor().setLevel(if ((applicationContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE).apply {
            redactHeader("Cookie")
            redactHeader("Set-Cookie")
        }
        val client = OkHttpClient.Builder()                         // Add the cookie into okhttp
            .cookieJar(JavaNetCookieJar(cookieManager))
            .addInterceptor(logging)
            .followRedirects(true).build()

        // Retrofit needs the base URL from app_api_base_url to end with "/", or build() throws.
        // NetworkResponseAdapterFactory provides the call adapter for ApiService's methods.
        apiService = Retrofit.Builder().baseUrl(applicationContext.getString(R.string.app_api_base_url)).client(client)
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
    }

    /**
     * This callback and all the ChatEvents callbacks after it are empty, so whatever the
     * ChatManager reports to this service changes nothing here.
     */
    override fun oneToOneConversationCreated(chatConversation: ChatConversation) {
    }

    /**
     * Incoming calls in muted conversations that ChatManager reports are ignored. Only FCM CALL
     * pushes reach handleCall.
     */
    override fun mutedConversationIncomingCall(
        conversationWithDetails: ConversationWithDetailsEntity,
        messageEntity: MessageEntity
    ) {
    }

    override fun groupCreationSuccess(chatConversation: ChatConversation) {
    }

    override fun groupCreationFail(message: String) {
    }

    override fun leaveGroupSuccess(conversationId: String) {
    }

    override fun participantRemoveFromGroupComplete(conversationId: String, participantsID: String) {
    }

    override fun searchParticipantsResult(chatParticipants: ChatParticipants) {
    }

    override fun forwardToSingleConversation(chatConversation: ChatConversation?) {
    }

    override fun lastMessageWithDetails(
        messageWithFiles: MessageWithFiles,
        conversationWithDetails: ConversationWithDetailsEntity
    ) {
    }

    override fun callCreated(chatConversation: ChatConversation, callType: String) {
    }

    override fun openFile(messageWithFiles: MessageWithFiles) {
    }

    override fun downloadFile(message: MessageWithFiles) {
    }

    override fun fileUploadError(message: String) {
    }

    override fun initialSyncing(started: Boolean) {
    }

    override fun onTypingEvent(typingData: TypingData) {
    }
}
