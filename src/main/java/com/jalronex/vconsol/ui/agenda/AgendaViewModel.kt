/*
 * Holds the agenda screen's state: conference details, join parameters, the last pre-auth response
 * and a session expiry time. It also holds the LiveData that AgendaRepo fills. initialise must run
 * before either network method, because agendaRepo stays null until then. joinParamsToServer and
 * preAuthResponse are lateinit and must be assigned before the method that reads them. The proceed
 * button either repeats the pre-auth join or fetches meeting parameters with the stored response,
 * depending on whether the session has expired. Agenda file clicks open the file's URL in an
 * external viewer.
 */
package com.jalronex.vconsol.ui.agenda

import android.content.Context
import android.content.SharedPreferences
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalronex.vconsol.api.AuthApiServices
import com.jalronex.vconsol.ui.agenda.entity.AgendaFile
import com.jalronex.vconsol.ui.agenda.entity.AgendaFiles
import com.jalronex.vconsol.ui.auth.join.entity.JoinParamsToServer
import com.jalronex.vconsol.ui.auth.join.entity.MeetingDataFromServer
import com.jalronex.vconsol.ui.auth.join.entity.PreAuthErrorResponse
import com.jalronex.vconsol.ui.auth.join.entity.PreAuthResponse
import com.jalronex.vconsol.ui.home.conference.entity.ActiveConference
import com.jalronex.vconsol.ui.home.conference.entity.Conference
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore
import javax.inject.Inject

class AgendaViewModel @Inject constructor() :ViewModel() {
    private val TAG = "AgendaViewModel"
    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var persistentCookieStore: PersistentCookieStore

    var conferenceTitle: String = ""
    var agendaRepo : AgendaRepo? = null
    var conference: Conference? = null
    var activeConference: ActiveConference? = null
    var audioOnly: Boolean = false
    var agendaViewOnly: Boolean = false
    lateinit var  joinParamsToServer: JoinParamsToServer
    lateinit var fragment: AgendaFragment
    lateinit var preAuthResponse: PreAuthResponse

    /**
     * Epoch milliseconds compared with System.currentTimeMillis(). The default of 0 means the
     * first proceed always takes the join path.
     */
    var sessionExpireTime = 0L

    var context: Context?= null

    val preAuthErrorResponseLiveData = MutableLiveData<PreAuthErrorResponse>()

    val preAuthJoinSuccessLiveData = MutableLiveData<PreAuthResponse>()

    val meetingParamsSuccessLiveData = MutableLiveData<MeetingDataFromServer>()
    @Inject
    lateinit var apiServices: AuthApiServices
    val agendaFilesLiveData = MutableLiveData<AgendaFiles>()
    val agendaFilesHeadingsLiveData = MutableLiveData<String>()

    val agendaFilesCollectionsLiveData = MutableLiveData<Map<String,List<AgendaFile>>>()

    /**
     * A null context throws here, and the repo is built with this view model as the target for its
     * results.
     */
    fun initialise(agendaFragment: AgendaFragment, context: Context?){
        this.context = context!!
        this.fragment = agendaFragment
        agendaRepo = AgendaRepo(this, apiServices, context)


    }

    /**
     * Receives failure messages from both repo calls and is exposed again through listenJoinFail.
     */
    var joinFailMutableLiveData: MutableLiveData<String> = MutableLiveData()
    fun callPreAuthMeetingJoin() {
        // The stored login state decides which join endpoint the repo calls.
        val isLogggedIn = KotlinUtlis.isUserIsLoggined(sharedPreferences)
        agendaRepo!!.callPreAuthMeetingJoin(joinParamsToServer,isLogggedIn)
    }

    fun getMeetingParams() {
        agendaRepo!!.getMeetingParams(preAuthResponse)
    }

    fun onBackPressed() {
          fragment.close()
    }

    /**
     * Builds an ACTION_VIEW intent from the file URL and starts it from
     * Utilities.applicationActivity. handleAgendaFileClick does exactly the same.
     */
    fun openAgendaFile(agendaFile: AgendaFile) {
        val url = agendaFile.file
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(url)
        Utilities.applicationActivity.startActivity(i)
    }

    fun handleAgendaFileClick(agendaFile: AgendaFile) {
        val url = agendaFile.file
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(url)
        Utilities.applicationActivity.startActivity(i)
    }

    fun handleProceedbuttonClick(){
        // If now is past sessionExpireTime, the join runs again to get a fresh response. Otherwise
        // preAuthResponse is reused, and it must already be set or the lateinit read throws.
        if (System.currentTimeMillis() > sessionExpireTime)
            callPreAuthMeetingJoin()
        else
            getMeetingParams()
    }

    /**
     * Returns the same instance that the repo posts to, not a copy.
     */
    fun listenJoinFail(): MutableLiveData<String> {
        return joinFailMutableLiveData
    }
}
