/*
 * Runs a bound foreground service that keeps a conference running while the app is in the
 * background. A client binds, gets the instance through LocalBinder, calls joinConference to mark
 * a meeting as started and hand over the connection, and calls showNotification or
 * updateNotification to move the service to the foreground. The meetingStarted flag links joining
 * to teardown: onDestroy either asks the conference functions to leave or stops Koin. Dependencies
 * come from the Koin scope with id ConferenceScope.CONF_SCOPE, which getOrCreateScope reuses if it
 * already exists.
 */
package vc.lib.core

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ServiceInfo
import android.content.res.Configuration
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.random.Random
import org.koin.core.component.KoinScopeComponent
import org.koin.core.context.stopKoin
import org.koin.core.scope.Scope
import vc.di.ConferenceScope
import vc.lib.R
import vc.lib.core.interfaces.IConferenceHiddenFunctions
import vc.lib.utils.VCLogger

class ConferenceService : Service(), KoinScopeComponent {
    override val scope: Scope = getKoin().getOrCreateScope<ConferenceScope>(ConferenceScope.CONF_SCOPE)

    /**
     * The generator is seeded with a constant, so every instance draws the same id, from 200 up to
     * but not including 20000. Reusing this id in startForeground lets later calls replace the
     * posted notification.
     */
    val ONGOING_NOTIFICATION_ID =
        Random(20000).nextInt(200, 20000)
    /**
     * Resolved once when the service is constructed, so the service keeps the instance it found
     * then.
     */
    val conferenceFuntion: IConferenceHiddenFunctions? = scope.get<IConferenceHiddenFunctions>()
    private val binder: IBinder = LocalBinder()
    /**
     * Only joinConference sets this flag, and onDestroy reads it to choose between leaving the
     * meeting and stopping Koin.
     */
    var meetingStarted =
        AtomicBoolean(false) /////// no meeting started while just opening the app ...
    /**
     * Returned from onBind, so a client in the same process can cast the binder and call the
     * service directly.
     */
    inner class LocalBinder : Binder() {
        fun getService(): ConferenceService {
            return this@ConferenceService
        }
    }

    /**
     * Builds the ongoing notification and moves the service to the foreground. The activity
     * supplies the package name for the channel id and the class that a tap on the notification
     * reopens.
     */
    fun showNotification(activity: Activity, notificationIcon: Int, contentShareStarted: Boolean) {
        val channelID = "meeting_" + activity.application.packageName
        createNotificationChannel(channelID)
        VCLogger.printi(
            "ConferenceService",
            "F-CHID $channelID O-NID $ONGOING_NOTIFICATION_ID"
        )
        val notificationIntent = Intent(
            this@ConferenceService
            , activity.javaClass
        )
        val pendingIntent: PendingIntent
        // Android 12 (API 31) and later reject a PendingIntent without an explicit mutability
        // flag, so FLAG_IMMUTABLE is passed there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(
                this@ConferenceService,
                0, notificationIntent, PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            pendingIntent = PendingIntent.getActivity(
                this@ConferenceService,
                0, notificationIntent, 0
            )
        }
        val notificationTemp: Notification = NotificationCompat.Builder(
            this@ConferenceService,
            channelID
        )
            .setContentTitle(getString(R.string.forground_notification_title))
            .setContentText(getString(R.string.forground_notification_text))
            .setOngoing(true)
            .setSmallIcon(notificationIcon)
            .setContentIntent(pendingIntent)
            .setUsesChronometer(true)
            .setSilent(true)
            .build()
        val serviceType: Int
        // Screen sharing adds the media projection type; without sharing, only camera and
        // microphone are declared.
        if (contentShareStarted) {
            serviceType = ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA or
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE or
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION
        } else {
            serviceType = ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA or
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
        }

        // Foreground service types can only be passed to startForeground from Android 10 (API 29).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            startForeground(ONGOING_NOTIFICATION_ID, notificationTemp, serviceType)
        else
            startForeground(ONGOING_NOTIFICATION_ID, notificationTemp)
    }

    /**
     * Posting again with the same ONGOING_NOTIFICATION_ID replaces the current notification; for
     * example, switching contentShareStarted to true adds media projection to the declared types.
     */
    fun updateNotification(activity: Activity, notificationIcon: Int, contentShareStarted: Boolean) {
        showNotification(activity, notificationIcon, contentShareStarted)

    }

    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)

    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        VCLogger.printi("ConferenceService", "onTaskRemoved")
        super.onTaskRemoved(rootIntent)
    }

    /**
     * With a joined meeting, the conference functions handle leaving. Otherwise the whole Koin
     * context is stopped.
     */
    override fun onDestroy() {
        if(meetingStarted.get()) {
            VCLogger.printi("ConferenceService", "onActivityStopped  ${conferenceFuntion}")
            conferenceFuntion?.leaveApplication()
        }else{
            VCLogger.printi("ConferenceService", "onActivityStopped  - no meeting stopping koin")
            stopKoin()
        }
        stopSelf()
        stopForeground(true)
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Forwards orientation and other configuration changes to the conference functions.
        conferenceFuntion?.onConfigurationChanged(newConfig)
    }

    private fun createNotificationChannel(channelID: String) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from Android 8 (API 26). Creating a channel with an
            // id that already exists does not add a second one, so calling this on every
            // notification is fine.
            val notificationChannel = NotificationChannel(channelID, "Foreground Service Channel", NotificationManager.IMPORTANCE_DEFAULT)
            val manager: NotificationManager = getSystemService(NotificationManager::class.java) as NotificationManager
            manager.createNotificationChannel(notificationChannel)

        }
    }

    /**
     * The flag is set before joinMeeting, so a later onDestroy takes the leave path even if
     * joining has not finished.
     */
    fun joinConference(connection: ServiceConnection) {
        meetingStarted.set(true)
        conferenceFuntion?.joinMeeting(connection, this)
    }
}
