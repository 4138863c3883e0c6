/*
 * Runs an OTP check screen in a meeting join flow. It holds form state in LiveData, checks the
 * codes the user enters, and hands verification, resend, agenda and meeting-parameter requests to
 * a SecureOtpRepo built in initialize. initialize must run first, because every repo call
 * dereferences secureOtpRepo with !!; it also starts the one-minute resend countdown. The
 * selectedAuthentication string picks the path: exactly "SMS_OTP" goes to SMS calls, and anything
 * else goes to email or email-plus-SMS calls. Navigation to the agenda or meeting destinations
 * uses the NavController of the fragment stored in initialize.
 */
package com.jalronex.vconsol.ui.auth.join

import android.content.Context
import android.content.SharedPreferences
import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.internal.ContextUtils
import com.jalronex.vconsol.R
import com.jalronex.vconsol.api.AuthApiServices
import com.jalronex.vconsol.ui.agenda.entity.AgendaFiles
import com.jalronex.vconsol.ui.auth.join.entity.Authentication
import com.jalronex.vconsol.ui.auth.join.entity.GenerateOtpResponse
import com.jalronex.vconsol.ui.auth.join.entity.JoinErrorResponse
import com.jalronex.vconsol.ui.auth.join.entity.JoinParamsToServer
import com.jalronex.vconsol.ui.auth.join.entity.MeetingDataFromServer
import com.jalronex.vconsol.ui.auth.join.entity.PreAuthResponse
import com.jalronex.vconsol.ui.auth.join.entity.SecureOtpRequestData
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore
import javax.inject.Inject

class SecureOtpVerificationViewModel @Inject constructor() : ViewModel() {
    var joinParamsToServer: JoinParamsToServer? = null
    var joinErrorResponse: JoinErrorResponse? = null
    var authentication: Authentication? = null
    var generateOtpResponse: GenerateOtpResponse? = null
    var email: MutableLiveData<String> = MutableLiveData()
    @Inject
    @JvmField
    var sharedPreferences: SharedPreferences? = null
    @Inject
    @JvmField
    var persistentCookieStore: PersistentCookieStore? = null
    var secureOtpRepo: SecureOtpRepo? = null
    @Inject
    @JvmField
    var apiServices: AuthApiServices? = null
    var context: Context? = null
    /**
     * Compared case-sensitively against "SMS_OTP" to choose between SMS and email endpoints, so
     * "sms_otp" takes the email path.
     */
    var selectedAuthentication: String? = null
    val authenticationSuccessLiveData = MutableLiveData<Boolean>()
    var secureOtpVerificationFragment: SecureOtpVerificationFragment? = null
    var loadingMutableLiveData = MutableLiveData<Boolean>()
    val otpVerificationSuccessLiveData = MutableLiveData<PreAuthResponse>()
    val otpVerificationFailLiveData = MutableLiveData<String>()
    /**
     * Must be assigned before validateMeetingToken or moveToAgendaPage runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preAuthResponse: PreAuthResponse
    var agendaFiles: AgendaFiles? = null
    var agendaFilesMutableLiveData = MutableLiveData<AgendaFiles>()
    var joinSuccessMutableLiveData = MutableLiveData<MeetingDataFromServer>()
    val preAuthJoinSuccessLiveData = MutableLiveData<PreAuthResponse>()
    var joinFailMutableLiveData = MutableLiveData<String>()
    var meetingDataFromServer: MeetingDataFromServer?=null
    var phoneNumberVerificationRequired:Boolean = false
    var emailVerificationRequired:Boolean = true
    var phone: MutableLiveData<String> = MutableLiveData()
    val emailOtp: MutableLiveData<String> = MutableLiveData()
    val phoneOtp: MutableLiveData<String> = MutableLiveData()
    val timer: MutableLiveData<Int> = MutableLiveData(0)
    var emailOtpValue = ""
    val phoneOtpValue = ""
    val emailOtpValid: MutableLiveData<Boolean> = MutableLiveData()
    val phoneOtpValid: MutableLiveData<Boolean> = MutableLiveData()
    val validEmailOtp: MutableLiveData<String> = MutableLiveData("")
    val validPhoneOtp: MutableLiveData<String> = MutableLiveData("")
    val reSendOtpSuccessLiveData:MutableLiveData<Boolean> = MutableLiveData()
    var audioOnly = false


    // Counts down one minute, publishing the remaining seconds to [timer]
    val timers = object: CountDownTimer(10*6000,1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 59,400 ms left posts 59 and the last tick posts 0.
            var second = (millisUntilFinished/1000).toInt()
            timer.postValue(second)
        }

        override fun onFinish() {
        }
    }
    fun initialize(context: Context?, secureOtpVerificationFragment: SecureOtpVerificationFragment?) {
        this.context = context
        this.secureOtpVerificationFragment = secureOtpVerificationFragment
        // Throws NullPointerException if injection has not set apiServices or the context passed
        // in is null, and then the repo stays null.
        secureOtpRepo = SecureOtpRepo(this, apiServices!!, context!!)
        timers.start()
    }

    /**
     * Returns true for a null or empty selection and for any value other than exactly "SMS_OTP",
     * so it always equals the negation of isSmsOtpSSO.
     */
    fun isEmailAuthenticationRequired(): Boolean {
        val selectedAuthentication = selectedAuthentication
        return if (KotlinUtlis.isNotNullOrEmpty(
                selectedAuthentication
            )
        ) {
            !selectedAuthentication.equals(
                "SMS_OTP",
                ignoreCase = false
            )
        } else true
    }
    fun isSmsOtpSSO(): Boolean {
        return KotlinUtlis.isNotNullOrEmpty(selectedAuthentication) && selectedAuthentication.equals(
            "SMS_OTP",
            ignoreCase = false
        )
    }

    fun validateEmailOtp(emailOtp: String) {
        // An empty code only flags the field as invalid and returns, so no loading state is posted
        // and no request is sent.
        if (emailOtp.length==0){
            emailOtpValid.postValue(false)
            validEmailOtp.postValue(context?.getString(R.string.invalid_otp))
            return
        }
        loadingMutableLiveData.postValue(true)
        // Kotlin's nullable toString turns a missing joinErrorResponse or state into the text
        // "null" instead of failing, and the same goes for meetingID below.
        val data = SecureOtpRequestData(
            state = joinErrorResponse?.state.toString(),
            otp = emailOtp,
            phone = null
        )
        val meetingId = joinParamsToServer?.meetingID.toString()
        // This picks the endpoint the same way isSmsOtpSSO does: SMS verification for "SMS_OTP",
        // plain OTP verification otherwise.
        if (KotlinUtlis.isNotNullOrEmpty(selectedAuthentication) && selectedAuthentication!!.equals(
                "SMS_OTP"
            )
        )
            secureOtpRepo!!.verifySmsOtp(data, meetingId)
        else
            secureOtpRepo!!.verifyOtp(data, meetingId)
    }

    /**
     * Sends the email code as otp and the phone code in the phone field of one request; an empty
     * email code stops here before loading is shown.
     */
    fun validateEmailAndSmsOtp(emailOtp: String, phoneOtp: String){
        if (emailOtp.length==0){
            emailOtpValid.postValue(false)
            validEmailOtp.postValue(context?.getString(R.string.invalid_otp))
            return
        }
        if (phoneOtp.length==0){
            phoneOtpValid.postValue(false)
            validPhoneOtp.postValue(context?.getString(R.string.invalid_otp))
        }
        loadingMutableLiveData.postValue(true)
        val data = SecureOtpRequestData(
            state = joinErrorResponse?.state.toString(),
            otp = emailOtp,
            phone = phoneOtp
        )
        val meetingId = joinParamsToServer?.meetingID.toString()
        // On the "SMS_OTP" path this still sends the combined payload, but to the SMS verification
        // call.
        if (KotlinUtlis.isNotNullOrEmpty(selectedAuthentication) && selectedAuthentication!!.equals(
                "SMS_OTP"))
            secureOtpRepo!!.verifySmsOtp(data, meetingId)

        else
            secureOtpRepo!!.verifyEmailSmsOtp(data, meetingId)

    }

    fun onBackPressed() {
        // The Activity is taken from the stored context; if none is found, the safe call leaves
        // back navigation untouched.
        val activity = ContextUtils.getActivity(context)
        activity?.onBackPressed()
    }

    fun callAgendaApi(preAuthResponse: PreAuthResponse) {
        secureOtpRepo!!.callAgendaApi(preAuthResponse)
    }

    /**
     * Chooses between a fresh pre-auth join with the stored join params and a meeting-parameter
     * fetch for the current preAuthResponse; the login flag comes from shared preferences.
     */
    fun validateMeetingToken() {
        val res = preAuthResponse
        val ttl = res.expiryInSec
        val meetingExpiryTime = System.currentTimeMillis() + ttl
        val isLogging = KotlinUtlis.isUserIsLoggined(sharedPreferences)
        if (System.currentTimeMillis() > meetingExpiryTime) {
            secureOtpRepo!!.preAuthAuthJoin(joinParamsToServer!!, isLogging)
        } else {
            secureOtpRepo!!.getMeetingParams(preAuthResponse)
        }
    }


    fun moveToAgendaPage() {
        val res = preAuthResponse
        // The agenda files are whatever agendaFilesMutableLiveData holds right now, which can be
        // null if the agenda call has not posted yet.
        val action = SecureOtpVerificationFragmentDirections.actionSecureOtpVerificationFragmentToAgendaFragment(false, audioOnly)
            .setAgendaFiles(agendaFilesMutableLiveData.value)
            .setPreAuthResponse(res).setJoinParams(joinParamsToServer)
        NavHostFragment.findNavController(secureOtpVerificationFragment!!)
            .navigate(action)
    }


    fun moveToMeetingPage() {
        // The meeting payload is built from the last stored server meeting data together with the
        // audio-only flag.
        val data = KotlinUtlis.createMeetingData(meetingDataFromServer, audioOnly)
        val action = SecureOtpVerificationFragmentDirections.actionSecureOtpVerificationFragmentToSfuMeetingNavGraph().setParams(data)

        NavHostFragment.findNavController(secureOtpVerificationFragment!!)
            .navigate(action)
    }

    fun resendOtp() {
        loadingMutableLiveData.postValue(true)
        // Rebuilds the request from the earlier authentication state and the current email, and an
        // unset email becomes an empty string.
        val authentication = Authentication(authentication?.state.toString(),email.value.orEmpty())
        val meetingId = joinParamsToServer?.meetingID.toString()
        secureOtpRepo!!.Authenticate(authentication,meetingId)
    }
    fun restartTimer(){
        // Calling start again runs the countdown from the full minute, so the resend cooldown
        // restarts after each resend.
        timers.start()
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling here stops onTick from posting to timer after the ViewModel is gone.
        timers.cancel()
    }

    fun emailAndSmsResendOtp() {
        loadingMutableLiveData.postValue(true)
        val resendAuthentication: Authentication
        val authenticationState = authentication?.state.toString()
        // On the SMS path the email is sent empty and only the phone number matters; on the other
        // path email.value!! throws if no email was ever set.
        if (isSmsOtpSSO()){
            resendAuthentication = Authentication(state = authenticationState, email = "", phone = phone.value)
            val meetingId = joinParamsToServer?.meetingID.toString()
            secureOtpRepo!!.reSendSmsOtp(resendAuthentication,meetingId)
        }
        else {
            resendAuthentication = Authentication(state = authenticationState, email = email.value!!, phone = phone.value)
            val meetingId = joinParamsToServer?.meetingID.toString()
            secureOtpRepo!!.AuthenticateEmailAndSms(resendAuthentication,meetingId)
        }
    }
}
