/*
 * Shows an incoming-call notification from a foreground service and also opens the app's main
 * activity with the call data. onStartCommand parses a ChatConversation from the "remoteMessage"
 * JSON extra. From it, it derives the call heading, the caller label, a video flag and a ring
 * time. It then builds three PendingIntents to ApplicationActivity that differ only in their
 * "callStatus" extra and request code. On Android 12 and up it posts an insistent CallStyle
 * notification; on older versions it posts a plain notification with Accept and Reject actions. A
 * main-thread Handler ends the foreground state and the service once the ring time passes.
 * onDestroy unregisters any receivers, stops the ringtone and removes that pending stop.
 */
package com.jalronex.vconsol.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager

import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.graphics.drawable.IconCompat

import com.jalronex.vconsol.ApplicationActivity
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.data.ChatConversation
import com.jalronex.vconsol.ui.home.chat.data.ConversationCallTypes

/**
 * Started with an Intent holding "callerName", "meetingId", "meetingPassword", "callId" and
 * "remoteMessage"; binding is not offered, so onBind returns null.
 */
class NotificationForegroundService : Service() {

    // Member variables
    private var screenReceiver: BroadcastReceiver? = null
    /**
     * Holds the instance created by startRingtone so that stopRingtone and onDestroy stop that
     * same ringtone.
     */
    private var ringtone: Ringtone? = null

    /**
     * Both receivers stay null until registered, and onDestroy unregisters only the non-null ones.
     */
    private var volumeReceiver: BroadcastReceiver? = null
    /**
     * Both notification builders post to this channel ID; once a channel with this ID exists,
     * later createNotificationChannel calls cannot change its importance.
     */
    val channelID = "INCOMING_CALL"
    /**
     * Tied to the main looper, so the delayed stop runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * stopForeground(true) removes the call notification before stopSelf ends the service.
     */
    private val stopServiceRunnable = Runnable {
        stopForeground(true)
        stopSelf()
    }

    companion object
    {
        // Lives in the companion object, so the count survives new service instances for as long
        // as the process lives; each startForeground call adds one.
        private var general_push_count  = 0
    }
    /**
     * The three PendingIntents use request codes 201, 202 and 203, so the system keeps them apart
     * although all target ApplicationActivity; FLAG_UPDATE_CURRENT swaps in the extras of the
     * newest call for the same code.
     */
    var pendingIntent:PendingIntent? = null
    var acceptPendingIntent:PendingIntent? = null
    var declinePendingIntent:PendingIntent? = null

    override fun onCreate() {
        super.onCreate()
    }

    /**
     * Returns START_NOT_STICKY, so a killed process does not recreate the service until it is
     * started again.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        val callerName = intent.getStringExtra("callerName")
        val meetingId = intent.getStringExtra("meetingId")
        val meetingPassword = intent.getStringExtra("meetingPassword")
        val callId = intent.getStringExtra("callId")

        val remoteMessage = intent.getStringExtra("remoteMessage")
        // Every call detail below comes from the first message of the parsed thread; first()
        // throws NoSuchElementException when the message list is empty.
        var chatConversation =
            Constants.GSON.fromJson(remoteMessage, ChatConversation::class.java)

        // A missing value at any step of the chain counts as a one-to-one call.
        val isGroupCall =
            chatConversation.thread?.messages?.first()?.content?.callMetadata?.group ?: false
        var callHeadingText = ""
        if (isGroupCall) {
            // The anchored regex strips a trailing "(Group call)" from the meeting title, so "Team
            // sync (Group call)" becomes "Team sync" after trim.
            callHeadingText = chatConversation.thread?.messages?.first()?.content?.meeting?.title
                ?.replace("\\(Group call\\)$".toRegex(), "")?.trim() ?: ""
        }

        val callType =
            chatConversation.thread?.messages?.first()?.content?.callMetadata?.initialCallType

        // A null call type compares false, so an unknown type is shown as an audio call.
        val isVideoCall = callType == ConversationCallTypes.VIDEO


        // For example, a group video call whose sourceName is "X" gives "Group video call from X",
        // and a one-to-one audio call gives "Incoming audio call".
        val messageText = if (isGroupCall) "Group ${if (isVideoCall) "video call from " else "audio call from "}${
            chatConversation.thread?.messages?.first()?.content?.sourceName ?: ""
        }" else "Incoming ${if (isVideoCall) "video call" else "audio call"}"

        // Becomes the Person name in the CallStyle notification: the cleaned title for group
        // calls, otherwise the sender name, or empty when neither exists.
        val callerId = if (isGroupCall) callHeadingText else chatConversation.thread?.messages?.first()?.content?.sourceName?:""

        // The value is used as milliseconds by postDelayed, and defaults to 10000 ms (10 s) when
        // absent. An earlier call's pending stop is removed, so each call rings its full time.
        val ringTimer = chatConversation.thread?.messages?.first()?.content?.callMetadata?.ringLifetime?.toInt() ?: 10000
        handler.removeCallbacks(stopServiceRunnable)
        // For example, a ringLifetime of 30000 stops the service 30 s after the latest start.
        handler.postDelayed(stopServiceRunnable, ringTimer.toLong())

        IconCompat.createWithResource(this, R.drawable.ic_persons)

        val icon = BitmapFactory.decodeResource(
            applicationContext.resources,
            R.drawable.ic_splash_logo
        )

        // The builders pass this to setSound, but on Android 8 and up the channel's sound is used
        // instead.
        val notificationSound: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)

        // The second setFlags call replaces the flags of the first, leaving NEW_TASK | SINGLE_TOP;
        // NEW_TASK is needed to start an activity from a service.
        val acceptIntent = Intent(this, ApplicationActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP xor Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra("callStatus", "accepted")
            .putExtra("meetingId", meetingId)
            .putExtra("meetingPassword", meetingPassword)
            .putExtra("callId", callId)
            .putExtra("remoteMessage", remoteMessage)
        // Android 12 requires every PendingIntent to state whether it is mutable, hence
        // FLAG_IMMUTABLE.
        acceptPendingIntent = PendingIntent.getActivity(this, 203, acceptIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        val declineIntent = Intent(this, ApplicationActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP xor Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra("callStatus", "rejected")
            .putExtra("meetingId", meetingId)
            .putExtra("meetingPassword", meetingPassword)
            .putExtra("remoteMessage", remoteMessage)
            .putExtra("callId", callId)
        declinePendingIntent = PendingIntent.getActivity(this,202,declineIntent,PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        // "stalled" marks the case where the user taps the notification body or the full-screen
        // intent fires, without accepting or declining.
        val defaultIntent = Intent(this, ApplicationActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP xor Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra("callStatus", "stalled")
            .putExtra("meetingId", meetingId)
            .putExtra("meetingPassword", meetingPassword)
            .putExtra("remoteMessage", remoteMessage)
            .putExtra("callId", callId)
        pendingIntent = PendingIntent.getActivity(this,201,defaultIntent,PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // If  Android version is 12 or higher then its a call style notification
            val caller =  Person.Builder()
                .setName(callerId)
                .setImportant(true)
                .build()



            // forIncomingCall takes the decline intent before the answer intent; both were
            // assigned just above.
            val callStyle = NotificationCompat.CallStyle.forIncomingCall(
                caller,
                declinePendingIntent!!,
                acceptPendingIntent!!
            ).setIsVideo(isVideoCall)

            val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            val ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
            val audioAttrs = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .build()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val mChannel = NotificationChannel(channelID, "INCOMING CALL", NotificationManager.IMPORTANCE_HIGH).apply {
                    setSound(ringtoneUri, audioAttrs)
                }
                // Register the channel with the system. You can't change the importance
                // or other notification behaviors after this.
                nm.createNotificationChannel(mChannel)
            }


            val builder1 =  NotificationCompat.Builder(applicationContext,channelID)
                .setContentText("Incoming call from ${callerName}")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_splash_logo)
                .setSound(notificationSound)
                .addAction(R.drawable.ic_phone_accept,"Yes",acceptPendingIntent)
                .addAction(R.drawable.ic_phone,"No",declinePendingIntent)

            // Posted to the user with the CallStyle and messageText; the full-screen intent lets
            // the call UI show over a locked screen, and setOngoing keeps the notification from
            // being swiped away.
            val builder = NotificationCompat.Builder(applicationContext, channelID)
                .setVibrate(longArrayOf(0L, 100L))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_splash_logo)
                .setSound(notificationSound)
                .setStyle(callStyle)
                .setContentText(messageText)
                .setStyle(callStyle)
                .setContentIntent(pendingIntent)
                .setFullScreenIntent(pendingIntent, true)
                .setOngoing(true)
                .setCategory(NotificationCompat.CATEGORY_CALL)

            val notification = builder.build()

            // FLAG_INSISTENT repeats the sound until the notification is cancelled or the
            // notification shade is opened.
            notification.flags = notification.flags or Notification.FLAG_INSISTENT

            // The partial wake lock keeps the CPU running while the call rings.
            wakeLockDevice()
            // Both branches use ID 1, so a newer call replaces the shown notification instead of
            // adding another.
            startForeground(1, notification)
            general_push_count++
        } else {  //If Android version is less than 12

            IconCompat.createWithResource(this, R.drawable.ic_persons)
            val notificationSound: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)

            val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
            val audioAttrs = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .build()

            // Channels exist only from Android 8; below that, the builder's priority and sound
            // apply instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Uses the same ID as channelID, so the builder below posts to this channel.
                val mChannel = NotificationChannel("INCOMING_CALL", "INCOMING_CALL", NotificationManager.IMPORTANCE_HIGH).apply {
                    setSound(ringtoneUri, audioAttrs)
                }
                // Register the channel with the system. You can't change the importance
                // or other notification behaviors after this.
                nm.createNotificationChannel(mChannel)
            }

            val builder =  NotificationCompat.Builder(applicationContext,channelID)
                .setContentText("Incoming call from ${callerName}")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_splash_logo)
                .setSound(notificationSound)
                .addAction(R.drawable.ic_phone_accept,"Accept",acceptPendingIntent)
                .addAction(R.drawable.ic_phone,"Reject",declinePendingIntent)

            // With the second argument true, the system treats the notification as high priority
            // so it can launch pendingIntent in full-screen mode.
            builder.setFullScreenIntent(pendingIntent, true)

            startForeground(1, builder.build())
            general_push_count++
        }
        // Runs after the notification is posted, so the activity also opens at once with status
        // "stalled".
        sendIntentCallData(meetingId,meetingPassword,remoteMessage,chatConversation)
        return START_NOT_STICKY
    }

    /**
     * Uses the same extras as the default intent, except that callId comes from the parsed
     * callMetadata.callID rather than the "callId" extra.
     */
    fun sendIntentCallData(meetingId: String?, meetingPassword: String?, remoteMessage: String?, chatConversation: ChatConversation) {
        val context: Context = this

        // Start your new activity
        val intent = Intent(context, ApplicationActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP xor Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra("callStatus", "stalled")
            .putExtra("meetingId", meetingId)
            .putExtra("meetingPassword", meetingPassword)
            .putExtra("remoteMessage", remoteMessage)
            .putExtra("callId", chatConversation.thread?.messages?.first()?.content?.callMetadata?.callID)
        // Starting from the application context works here only because the intent carries
        // FLAG_ACTIVITY_NEW_TASK.
        applicationContext.startActivity(intent)
    }

    /**
     * Returns early while a ringtone is playing, so repeated calls never start a second one.
     * Looping needs Android 9; on earlier versions the ringtone plays once.
     */
    private fun startRingtone() {

        // Check if the ringtone is already playing
        if (ringtone?.isPlaying == true) {
            return
        }

        // Get the default ringtone and start playing
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
        ringtone = RingtoneManager.getRingtone(this, soundUri).apply {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                this.isLooping = true
            }
            play()
        }
    }

    private fun stopRingtone() {
        // Does nothing if no ringtone was ever created.
        ringtone?.stop()
    }

    /**
     * Any volume-change broadcast silences the ringtone; the action is not a public SDK constant,
     * hence the literal string.
     */
    private fun registerVolumeReceiver() {
        volumeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                stopRingtone()
            }
        }
        val filter = IntentFilter().apply {
            addAction("android.media.VOLUME_CHANGED_ACTION")
        }
        registerReceiver(volumeReceiver, filter)
    }

    private fun registerScreenReceiver() {
        screenReceiver = object : BroadcastReceiver() {
            // The action is checked because the delivered intent is declared nullable.
            override fun onReceive(context: Context, intent: Intent?) {
                if (intent?.action == Intent.ACTION_SCREEN_OFF) {
                    stopRingtone()
                }
            }
        }
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
        }
        registerReceiver(screenReceiver, filter)
    }

    private fun wakeLockDevice() {
        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        val wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "GfGApp::AchieveWakeLock")
        // The lock is held only in a local variable, so the 45000 ms timeout is what releases it.
        wl.acquire(45000)
    }

    override fun onDestroy() {
        // Only receivers that were created are unregistered, since unregistering one that was
        // never registered throws IllegalArgumentException.
        volumeReceiver?.let { unregisterReceiver(it) }
        screenReceiver?.let { unregisterReceiver(it) }
        stopRingtone()
        super.onDestroy()
        // Removing the runnable means no stopForeground or stopSelf call runs after the service is
        // destroyed.
        handler.removeCallbacks(stopServiceRunnable)
    }

    override fun onBind(intent: Intent): IBinder? {
        // Not implemented for a simple foreground service
        return null
    }



}
