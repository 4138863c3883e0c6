package vc.lib.core.interfaces

import android.content.ServiceConnection
import android.content.res.Configuration
import androidx.lifecycle.LifecycleOwner
import vc.lib.core.ConferenceService

/**
 * What the library itself (service, activity callbacks, peer cleanup) calls on a conference.
 */
interface IConferenceHiddenFunctions {
    fun serviceBounded(bounded: Boolean)

    fun joinMeeting(connection: ServiceConnection, service: ConferenceService)

    fun onConfigurationChanged(newConfig: Configuration)

    fun onAppPaused()

    fun onAppResumed(lifecycleOwner: LifecycleOwner)

    fun leaveApplication()

    fun onPeerCleaningSuccess()
}
