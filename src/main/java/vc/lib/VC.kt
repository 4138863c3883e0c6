/*
 * Connects a video-conference library to a host activity. It first starts Koin, or adds to an
 * existing Koin, with the API module. joinConference then loads a module for the chosen service
 * type, opens a shared Koin scope, resolves the conference function objects from it and binds
 * ConferenceService. As lifecycle callbacks, it passes activity resume and pause to the
 * hidden-functions object while that scope is open, and skips pauses caused by picture-in-picture
 * or the screen-capture permission dialog. Calls must come in this order: initVCLibrary, then an
 * onActivityStarted that marks the client valid, then joinConference.
 */
package vc.lib

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.atomic.AtomicBoolean
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.component.KoinScopeComponent
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import vc.di.ConferenceScope
import vc.di.DiApis
import vc.di.DiConferences
import vc.lib.builders.ConfernceParam
import vc.lib.builders.ConfernceParam.Companion.ServiceType
import vc.lib.builders.VCLibrayParam
import vc.lib.core.ConferenceService
import vc.lib.core.interfaces.IConferenceFunctions
import vc.lib.core.interfaces.IConferenceHiddenFunctions
import vc.lib.core.lib.ExitType
import vc.lib.utils.VCLogger
import vc.v1.core.utils.LibrarySupport

 class VC(val vcParams: VCLibrayParam): KoinScopeComponent,
    Application.ActivityLifecycleCallbacks{

        private val TAG = "VC"
        /**
         * Fixed at construction and used for binding, strings and system services, separate from
         * the activity passed to each lifecycle callback.
         */
        private val activity: Activity = vcParams.activity
        private lateinit var meetingService:ConferenceService
        override lateinit var scope: Scope
        private val diApis = DiApis(vcParams.apiParams)
        private var diConferences: DiConferences? = null
        /**
         * Grows by one module per joinConference, and the whole list is loaded into Koin each
         * time.
         */
        private var meetingModules: List<Module> =  emptyList()
        private lateinit var confernceModuleLoaded: Module
        private var meetingStarted = false
        private var conferenceFunctions: IConferenceFunctions? = null
        private var conferenceHiddenFuntion: IConferenceHiddenFunctions? = null

        /**
         * False until onActivityStarted stores the result of LibrarySupport.checkClientValidity,
         * and it is checked again on every start; joinConference throws while it is false.
         */
        private val authorizedApplication = AtomicBoolean(false)
        /**
         * Set when a pause was actually passed on, so that a resume seen in picture-in-picture
         * mode only goes through after such a pause.
         */
        private val isPausedActivity = AtomicBoolean(false)

    init {
        VCLogger.print(TAG, "VCLibrayParam activity :${vcParams.activity}" +
                " " +
                " icon value : ${vcParams.serviceIconIntValue}")
    }
    /**
     * When the host has already started Koin, only the modules are added, since startKoin throws
     * if a global Koin application is already running.
     */
    fun initVCLibrary(koinInitlized: Boolean){
        if (!koinInitlized){
            VCLogger.printi(TAG, "initlizing koin... loading koin modules ...")
            startKoin {
             androidLogger()
             androidContext(vcParams.activity)
             modules(diApis.apiModule)
            }
        }else{
            VCLogger.printi(TAG, "loading koin modules ...")
            loadKoinModules(diApis.apiModule)
    }
}

 /**
  * The cast to ConferenceService.LocalBinder only holds for a binding in the same process;
  * confernceParam is lateinit and must be assigned before bindService, which startMeetingService
  * does.
  */
 private val serviceConnection = object : ServiceConnection {
                lateinit var confernceParam: ConfernceParam
                override fun onServiceConnected(name: ComponentName?,
                                                service: IBinder?){
                VCLogger.printi(TAG, "Service connected .")
                val binder = service as ConferenceService.LocalBinder
                meetingService = binder.getService()
                meetingService.showNotification(activity,
                    vcParams.serviceIconIntValue,
                    false)
                // Hands the service this connection object, which carries the confernceParam for
                // the join.
                meetingService.joinConference(this)
     }
     override fun onServiceDisconnected(name: ComponentName?) {
                VCLogger.printe(TAG, "Service disconnected .")
     }
}
     /**
      * Resolves conferenceFunctions from the scope and returns them right away, while the service
      * binding completes later in onServiceConnected.
      */
     fun joinConference(confernceParam: ConfernceParam): IConferenceFunctions? {
                if (!authorizedApplication.get()){
                throw IllegalAccessException(activity.getString(R.string.exception_invalid_client))
                }
                VCLogger.printi(TAG, "joinConference: ")
                diConferences = DiConferences(confernceParam)

                // The when must cover every ServiceType, so a new type needs its own module
                // factory here.
                confernceModuleLoaded = when (confernceParam.serviceType) {
                    ServiceType.MCU -> diConferences!!.createMcuModule()
                    ServiceType.SFU -> diConferences!!.createSfuModule()
                    ServiceType.P2P -> diConferences!!.createP2PModule()
     }
                meetingModules = meetingModules + confernceModuleLoaded
                loadKoinModules(meetingModules)
                // The scope id is fixed, so a later join gets the same scope back while it is
                // still open.
                scope = getKoin().getOrCreateScope(ConferenceScope.CONF_SCOPE, TypeQualifier(ConferenceScope::class))
                conferenceFunctions = scope.get()
                conferenceHiddenFuntion = scope.get()
                VCLogger.printi(TAG, "Loading meeting modules ${conferenceFunctions}")
                startMeetingService(confernceParam)
                meetingStarted = true
                return conferenceFunctions
     }

   private fun startMeetingService(confernceParam: ConfernceParam){
                serviceConnection.confernceParam  = confernceParam
                val intent = Intent(activity, ConferenceService::class.java)
                // bindService only reports whether the binding request was accepted; that boolean
                // goes on to serviceBounded.
                val binding =  activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
                conferenceHiddenFuntion = scope.get()
                conferenceHiddenFuntion?.serviceBounded(binding)
    }
    fun onDestroy(){
        // Needs scope to be set, so it throws if joinConference never ran.
        scope.get<IConferenceFunctions>().leaveMeeting(ExitType.EXIT)
    }
    /**
     * Every activity that reaches these callbacks must implement LifecycleOwner, or the cast
     * throws ClassCastException.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        VCLogger.printi(TAG, "onActivityCreated")
        (activity as LifecycleOwner).let { lifecycleOwner ->
            VCLogger.printi(TAG, "onActivityCreated lifecycleOwner :${lifecycleOwner}")
        }
    }

    override fun onActivityStarted(activity: Activity) {
        authorizedApplication.set(LibrarySupport.checkClientValidity(activity))
        VCLogger.printi(TAG, "onActivityStarted")
        (activity as LifecycleOwner).let { lifecycleOwner ->
            VCLogger.printi(TAG, "onActivityStarted lifecycleOwner :${lifecycleOwner}")
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // isInPictureInPictureMode exists from API 24 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A resume inside picture-in-picture is ignored unless onActivityStopped set the pause
            // flag first.
            if (activity.isInPictureInPictureMode && !isPausedActivity.get()) {
                VCLogger.printi(TAG, "onActivityResumed application pip enabled , returning")
                return
            }
        }
        isPausedActivity.set(false)
        (activity as LifecycleOwner).let { lifecycleOwner ->
            VCLogger.printi(TAG, "onActivityResumed lifecycleOwner :${lifecycleOwner}")
            // Callbacks can arrive before joinConference has set scope or after the scope was
            // closed, so both conditions are checked.
            if (::scope.isInitialized && scope.isNotClosed()) {
                conferenceHiddenFuntion = scope.get()
                conferenceHiddenFuntion?.onAppResumed(lifecycleOwner)
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A pause inside picture-in-picture is not passed on here; onActivityStopped handles
            // that case instead.
            if (activity.isInPictureInPictureMode) {
                VCLogger.printi(TAG, "onActivityPaused application pip enabled , returning")
                return
            }
        }
        val className = getTopActivityIdentifier()
        VCLogger.printi(TAG, "onActivityPaused class: $className")
        // The screen-capture permission dialog pauses the activity while the user stays in the app
        if (className != null && className.contains("MediaProjectionPermissionActivity")) {
            VCLogger.printi(TAG, "onActivityPaused Not pausing ,because still in application")
            return
        } else {
            VCLogger.printi(TAG, "onActivityPaused pausing ...")
            isPausedActivity.set(true)
            handleOnPause(activity)
        }
    }

    private fun handleOnPause(activity: Activity){
        (activity as LifecycleOwner).let { lifecycleOwner ->
            VCLogger.printi(TAG, "onActivityPaused lifecycleOwner :${lifecycleOwner}")
            if (::scope.isInitialized && scope.isNotClosed()) {
                conferenceHiddenFuntion = scope.get()
                conferenceHiddenFuntion?.onAppPaused()
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // In picture-in-picture the pause is only passed on once the activity stops, and the flag
        // is set so the next resume is passed on too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (activity.isInPictureInPictureMode) {
                isPausedActivity.set(true)
                handleOnPause(activity)
            }
        }
        VCLogger.printi(TAG, "onActivityStopped ")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        VCLogger.printi(TAG, "onActivitySaveInstanceState")
    }

    override fun onActivityDestroyed(activity: Activity) {
        VCLogger.printi(TAG, "onActivityDestroyed")
    }

    /**
     * On API 23 and later it reads the top activity of the first app task, and on older versions
     * the top of the first running task.
     */
    private fun getTopActivityIdentifier(): String? {
        val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appTasks = activityManager.appTasks
        var component: ComponentName? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            component = if (appTasks.isNotEmpty()) {
                val task = appTasks[0]
                task.taskInfo.topActivity
            } else {
                VCLogger.printe(TAG, "Components are empty.")
                null
            }
        } else {
            val tasks = activityManager.getRunningTasks(1)
            component = tasks[0].topActivity
        }
        // Joins the package and class names with no separator, so a null component gives the text
        // "nullnull" and the function never returns null.
        return "${component?.packageName}${component?.className}"
    }
}
