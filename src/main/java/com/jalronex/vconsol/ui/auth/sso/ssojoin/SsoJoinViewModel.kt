/*
 * Backs a screen that offers single-sign-on and OTP choices before joining a meeting. initialize
 * stores the fragment, context, join parameters and list of sign-in options, builds an SsoJoinRepo
 * that holds this view model and the injected APIs, and then turns the options into boolean
 * LiveData flags that the fragment can observe. The authenticate methods open a provider's native
 * URL through an ACTION_VIEW intent, and callSsoJoinApi parses a callback intent into an SSO id
 * plus query parameters for the repository. The navigation methods dereference the stored fragment
 * with !!, so initialize must have run first.
 */
package com.jalronex.vconsol.ui.auth.sso.ssojoin

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.jalronex.vconsol.api.AuthApiServices
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.ui.agenda.entity.AgendaFiles
import com.jalronex.vconsol.ui.auth.join.entity.JoinErrorResponse
import com.jalronex.vconsol.ui.auth.join.entity.JoinParamsToServer
import com.jalronex.vconsol.ui.auth.join.entity.MeetingDataFromServer
import com.jalronex.vconsol.ui.auth.join.entity.PreAuthResponse
import com.jalronex.vconsol.ui.auth.sso.entity.SsoJoinResponse
import com.jalronex.vconsol.ui.auth.welcome.entity.SsoLoginResponseDataList
import com.jalronex.vconsol.ui.auth.welcome.entity.SsoResponseData
import com.jalronex.vconsol.utils.KotlinUtlis
import java.util.HashMap
import javax.inject.Inject

class SsoJoinViewModel @Inject constructor() : ViewModel() {



    private val TAG = "SsoJoinViewModel"
    /**
     * Field-injected, so it is set before initialize can hand it to SsoJoinRepo.
     */
    @Inject lateinit var apiServices: AuthApiServices
    @Inject lateinit var homeApis: HomeApis;
    var ssoJoinRepo: SsoJoinRepo? = null
    var ssoJoinFragment: SsoJoinFragment? = null
    var joinParamsToServer : JoinParamsToServer? = null
    /**
     * Nothing in this class changes it; it is passed unchanged to the authentication and agenda
     * navigation actions.
     */
    var audioOnly = false;
    var meetingDataFromServer: MeetingDataFromServer? = null
    var ssoLoginResponseDataList: SsoLoginResponseDataList? = null;
    var parichayLoginData: SsoResponseData? = null
    var openConnectLoginData: SsoResponseData? = null
    var joinErrorResponse: JoinErrorResponse? = null
    var context: Context? = null;
    var joinSuccessMutableLiveData = MutableLiveData<SsoJoinResponse>()
    var meetingDataMutableLiveData = MutableLiveData<MeetingDataFromServer>()
    var azureLoginData : SsoResponseData? = null
    var azureAvailableLiveData = MutableLiveData<Boolean>(false);
    var parichaAvailableLiveData = MutableLiveData<Boolean>(false);
    var openConnectAvailableLiveData =MutableLiveData<Boolean>(false);
    var emailAndSmsAvailableLiveData = MutableLiveData<Boolean>(false);
    var emailAvailableLiveData = MutableLiveData<Boolean>(false);
    var smsAvailableLiveData = MutableLiveData<Boolean>(false);
    /**
     * Holds the signInText of the last OPENID_CONNECT entry that has a native URL.
     */
    var openIdButtonText = "";
    var preAuthResponse: PreAuthResponse? = null;
    var agendaFiles : AgendaFiles? = null;
    var agendaFilesMutableLiveData = MutableLiveData<AgendaFiles>();
    var joinFailMutableLiveData = MutableLiveData<JoinErrorResponse>();



    fun initialize(ssoJoinFragment: SsoJoinFragment, ssoLoginResponseDataList: SsoLoginResponseDataList?,
                   context : Context?, joinParamsToServer: JoinParamsToServer?){
         ssoJoinRepo = SsoJoinRepo(this, apiServices, homeApis)
         this.ssoJoinFragment = ssoJoinFragment;
         this.ssoLoginResponseDataList = ssoLoginResponseDataList;
         this.context = context;
         this.joinParamsToServer = joinParamsToServer;
        getAuthenticationAvailability()
    }

    /**
     * With a null list it returns without posting, so every flag keeps its initial false. Each
     * OPENID_CONNECT, AZURE_AD and PARICHAY_SSO entry keeps its data and posts true only when
     * nativeURL is non-null, and later entries of the same type override earlier ones. For
     * example, an AZURE_AD entry with a URL followed by one without leaves the flag false while
     * azureLoginData still holds the first entry. Unknown types are ignored.
     */
    fun getAuthenticationAvailability(){
        if (ssoLoginResponseDataList == null){
            return
        }
        for (result in ssoLoginResponseDataList!!.ssoResponseDataList){
            when(result.ssoType) {
                "OPENID_CONNECT" -> {
                    if (result.nativeURL != null){
                        openConnectLoginData = result
                        // postValue can be called off the main thread; several posts made before
                        // delivery collapse to the last one.
                        openConnectAvailableLiveData.postValue(true)
                        openIdButtonText = result.signInText

                    }else{
                        openConnectAvailableLiveData.postValue(false)
                    }

                }
                "AZURE_AD" -> {
                    if (result.nativeURL != null){
                        azureAvailableLiveData.postValue(true)
                        azureLoginData = result
                    }else{
                        azureAvailableLiveData.postValue(false)
                    }


                }
                "PARICHAY_SSO" ->{
                    if (result.nativeURL != null){
                        parichayLoginData = result
                        parichaAvailableLiveData.postValue(true)
                    }else{
                        parichaAvailableLiveData.postValue(false)
                    }

                }
                "TRADITIONAL"->{
                    emailAvailableLiveData.postValue(true)
                }
                "EMAIL_OTP"->{
                    emailAvailableLiveData.postValue(true)
                }
                "SMS_OTP"->{
                    smsAvailableLiveData.postValue(true)
                }
                "EMAIL_SMS_OTP"->{
                    emailAndSmsAvailableLiveData.postValue(true)
                }
            }
        }
    }

    /**
     * Does nothing unless the stored entry has a non-empty nativeURL, and a null context makes it
     * throw. The intent leaves the system to pick the app that handles the URL.
     */
    fun authenticateWithAzure() {
        if (azureLoginData != null && azureLoginData?.nativeURL != null && azureLoginData!!.nativeURL!!.isNotEmpty()){
            val url = azureLoginData?.nativeURL
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            context!!.startActivity(intent)
        }
    }

    /**
     * Uses the same guard and launch as authenticateWithAzure, applied to the PARICHAY_SSO entry.
     */
    fun  authenticateWithParichay() {
        if (parichayLoginData != null && parichayLoginData!!.nativeURL != null && parichayLoginData!!.nativeURL!!.isNotEmpty()){
            val url = parichayLoginData?.nativeURL
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            context!!.startActivity(intent)
        }
    }

    /**
     * Uses the same guard and launch, applied to the OPENID_CONNECT entry.
     */
    fun  authenticateWithOpenConnect() {
        if (openConnectLoginData != null && openConnectLoginData!!.nativeURL != null && openConnectLoginData!!.nativeURL!!.isNotEmpty()){
            val url = openConnectLoginData?.nativeURL
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            context!!.startActivity(intent)
        }
    }

    /**
     * Returns to the previous destination and quietly does nothing when no fragment was stored.
     */
    fun moveToWelcomePage() {
        if (ssoJoinFragment != null) {
            NavHostFragment.findNavController(ssoJoinFragment!!).popBackStack()
        }
    }
    /**
     * Needs ssoLoginResponseDataList to be non-null, since the copy below dereferences it. The
     * action carries the join error, join parameters, the phone-field flag and the chosen
     * authentication name.
     */
    fun moveToSecureAuthenticationPage(phoneNumberRequired: Boolean = false, selectedAuthentication: String){
        val ssoLoginResponseDataList1: SsoLoginResponseDataList = SsoLoginResponseDataList(ssoLoginResponseDataList!!.ssoResponseDataList);
        val action = SsoJoinFragmentDirections.actionSsoJoinFragmentToAuthenticationFragment(audioOnly).
            setJoinErrorResponse(joinErrorResponse).
            setJoinParams(joinParamsToServer).
            setPhoneNumberFieldRequired(phoneNumberRequired).
            setSelectedAuthentication(selectedAuthentication)
        NavHostFragment.findNavController(ssoJoinFragment!!).navigate(action)

    }

    fun callSsoJoinApi(intent: Intent) {
        // Retrieve the query parameters from the URL
        val params = HashMap<String, String>()
        // Turning '#' into '?' lets Uri read values sent in a URL fragment. For example,
        // ".../api/v1/sso/callback/abc/meeting#code=1&state=2" gives params {code=1, state=2}.
        val url = intent.dataString?.replace("#",  "?")
        val uri = Uri.parse(url)
        // When a name repeats, getQueryParameter returns its first value, so only that one is
        // kept.
        val paramNames = uri.queryParameterNames
        for (name in paramNames) {
            val value = uri.getQueryParameter(name)
            params[name] = value!!
        }

        // Retrieve the SSO ID from the URL
        val ssoId = url?.substringAfter("/api/v1/sso/callback/")?.substringBefore("/meeting")
        // Call the ssoJoin method in the repository
        ssoJoinRepo!!.ssoJoin(
            ssoId!!, params )
    }

    fun callAgendaApi(preAuthResponse: PreAuthResponse) {
        ssoJoinRepo!!.callAgendaApi(preAuthResponse)
    }

    /**
     * Sends whatever agendaFilesMutableLiveData holds at the time of the call, which may be null
     * if nothing has been set.
     */
    fun moveToAgendaPage(){
        val action = SsoJoinFragmentDirections.actionSsoJoinFragmentToAgendaFragment(false,audioOnly).
            setAgendaFiles(agendaFilesMutableLiveData.value).
            setPreAuthResponse(preAuthResponse).
            setJoinParams(joinParamsToServer)
        NavHostFragment.findNavController(ssoJoinFragment!!).navigate(action)
    }
    /**
     * preAuthResponse must be non-null. When the check reports expiry, the screen pops back.
     * Otherwise the repository is asked for the meeting parameters.
     */
    fun validateMeetingToken() {
        val currentDate = System.currentTimeMillis()
        val expiryDate = currentDate + preAuthResponse!!.expiryInSec
        val validateSession = System.currentTimeMillis() > expiryDate
        if (validateSession){
            ssoJoinFragment!!.findNavController().popBackStack()
        }else{
            ssoJoinRepo!!.getMeetingParams(preAuthResponse!!)
        }
    }

    /**
     * Converts the stored meetingDataFromServer into room parameters with
     * KotlinUtlis.createMeetingData and then enters the meeting navigation graph.
     */
    fun moveToMeetingPage(){
        val meetingRoomParams = KotlinUtlis.createMeetingData(meetingDataFromServer)
        val action = SsoJoinFragmentDirections.actionSsoJoinFragmentToSfuMeetingNavGraph().setParams(meetingRoomParams)
        NavHostFragment.findNavController(ssoJoinFragment!!).navigate(action)
    }
}
