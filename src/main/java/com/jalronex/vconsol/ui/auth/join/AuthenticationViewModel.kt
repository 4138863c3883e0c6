/*
 * Holds the state of the join screen's authentication step and turns the entered email or phone
 * into a request for AuthenticationRepo. initialize must run first: it stores the context and
 * fragment and builds the repository from the injected apiServices. The validate methods use that
 * repository through !!, so calling them earlier throws. On bad input they post false and an error
 * message to the matching LiveData pair and stop. Otherwise they post loading = true, build an
 * Authentication from joinErrorResponse's state and the input, and pick a repository call by
 * selectedAuthentication. The repository gets this view model, so it can post results back.
 */
package com.jalronex.vconsol.ui.auth.join

import android.content.Context
import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.material.internal.ContextUtils
import com.jalronex.vconsol.R
import com.jalronex.vconsol.api.AuthApiServices
import com.jalronex.vconsol.ui.auth.join.entity.Authentication
import com.jalronex.vconsol.ui.auth.join.entity.GenerateOtpResponse
import com.jalronex.vconsol.ui.auth.join.entity.JoinErrorResponse
import com.jalronex.vconsol.ui.auth.join.entity.JoinParamsToServer
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities
import javax.inject.Inject

class AuthenticationViewModel @Inject constructor() : ViewModel() {

    var context: Context? = null
    var selectedAuthentication: String? = null

    @Inject
    @JvmField
    var apiServices: AuthApiServices? = null
    var authenticationRepo: AuthenticationRepo? = null

    var authentication: Authentication? = null
    var joinParamsToServer: JoinParamsToServer? = null
    var authenticationFragment: AuthenticationFragment? = null

    var loadingMutableLiveData = MutableLiveData<Boolean>()
    val authenticationSuccessLiveData = MutableLiveData<Boolean>()
    val generateOtpResponseLiveData = MutableLiveData<GenerateOtpResponse>()
    var joinErrorResponse: JoinErrorResponse? = null
    val authenticationFailLiveData = MutableLiveData<String>()
    var audioOnly: Boolean = false
    val emailAddress = MutableLiveData("")
    var email: String = ""
    val emailValid = MutableLiveData<Boolean>()
    val validEmail = MutableLiveData("")
    val phoneNumber = MutableLiveData("")
    val phoneValid = MutableLiveData<Boolean>()
    val validPhoneNumber = MutableLiveData("")
    var phoneNumberFieldRequired = false
    val showCountryPickerDialog = MutableLiveData<Boolean>()
    val selectedCountryCode =
        MutableLiveData("IN")
    /**
     * The defaults "IN" and "+91" describe the same country. The dial code is the one prepended to
     * the phone number, so the two should change together.
     */
    val selectedCountryDialCode = MutableLiveData("+91")

    fun initialize(context: Context?, authenticationFragment: AuthenticationFragment?) {
        this.context = context
        this.authenticationFragment = authenticationFragment
        // Both !! throw a NullPointerException if injection has not filled apiServices yet or the
        // context passed in is null.
        this.authenticationRepo =
            AuthenticationRepo(this, apiServices!!, context!!)
    }

    fun onBackPressed() {
        val activity = ContextUtils.getActivity(context)
        activity?.onBackPressed()
    }

    fun isSmsAuthentication(): Boolean {
        // String?.equals is exact and case-sensitive, and it returns false for null. So only the
        // literal "SMS_OTP" selects SMS.
        return KotlinUtlis.isNotNullOrEmpty(selectedAuthentication) && selectedAuthentication.equals(
            "SMS_OTP"
        )
    }

    fun isEmailValid(emailAddress: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()
    }

    fun validateEmail(email: String) {
        // An empty email fails before the Utilities check runs. On failure the method returns
        // without posting loading and without calling the repository.
        if (email.isEmpty() || Utilities.isValidEmailId(email).not()) {
            emailValid.postValue(false)
            validEmail.postValue(context?.getString(R.string.invalid_email_address))
            return
        }
        loadingMutableLiveData.postValue(true)
        // Calling toString() on a null state gives the text "null", so a missing joinErrorResponse
        // still builds a request. The email-only flow always sends phone = null.
        authentication = Authentication(
            state = joinErrorResponse?.state.toString(),
            email = email,
            phone = null
        )
        // The meeting ID is also converted with toString(), so a null joinParamsToServer sends
        // "null".
        val meetingId = joinParamsToServer?.meetingID.toString()
        // Any value other than "SMS_OTP", including null or empty, falls through to the plain
        // Authenticate call.
        if (KotlinUtlis.isNotNullOrEmpty(selectedAuthentication) && (selectedAuthentication!! == "SMS_OTP")) {
            authenticationRepo!!.AuthenticateSms(authentication!!, meetingId)
        } else {
            authenticationRepo!!.Authenticate(authentication!!, meetingId)
        }
    }

    fun validateEmailAndSms(email: String, phoneNumber: String) {
        if (email.isEmpty() || Utilities.isValidEmailId(email).not()) {
            emailValid.postValue(false)
            validEmail.postValue(context?.getString(R.string.invalid_email_address))
            return
        }
        // The phone is checked only when joinErrorResponse.authenticated is true. A null or false
        // value skips the check. The dial code is joined to the number before checking, e.g. "+91"
        // + "9876543210" -> "+919876543210".
        if (joinErrorResponse?.authenticated == true && (phoneNumber.isEmpty() || Utilities.checkPhoneNumberIsValid(
                selectedCountryDialCode.value + phoneNumber
            ).not())
        ) {
            phoneValid.postValue(false)
            validPhoneNumber.postValue(context?.getString(R.string.validation_invalid_phonenumber))
            return
        }
        // This uses the same condition as the phone check, so the phone is sent only when it was
        // validated. Otherwise phone is null.
        val mobile = if (joinErrorResponse?.authenticated == true) {
            "" + selectedCountryDialCode.value + phoneNumber
        } else {
            null
        }
        loadingMutableLiveData.postValue(true)
        authentication = Authentication(
            state = joinErrorResponse?.state.toString(),
            email = email,
            phone = mobile
        )
        val meetingId = joinParamsToServer?.meetingID.toString()
        if (KotlinUtlis.isNotNullOrEmpty(selectedAuthentication) && (selectedAuthentication!! == "SMS_OTP")) {
            authenticationRepo!!.AuthenticateSms(authentication!!, meetingId)
        } else {
            // Non-SMS requests here go to AuthenticateEmailAndSms rather than Authenticate, unlike
            // validateEmail.
            authenticationRepo!!.AuthenticateEmailAndSms(authentication!!, meetingId)
        }
    }
}
