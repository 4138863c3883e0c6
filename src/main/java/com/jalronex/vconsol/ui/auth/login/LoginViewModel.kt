/*
 * Drives the login screen. It checks the typed e-mail and password, passes valid credentials to a
 * LoginRepo, and then handles the login response. The response handler updates or clears the
 * remembered e-mail in shared preferences, then either opens multi-factor authentication or asks
 * the application view model to load the profile. initialize must run after injection and before
 * any other call, because it builds the repo and sets the context, fragment and activity view
 * model that later code uses through !! or ?. calls. The fragment gets its results through the
 * returned live data and the validation live data, and it also uses the navigation and
 * registration-browser helpers here.
 */
package com.jalronex.vconsol.ui.auth.login

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.util.Patterns
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.NavHostFragment
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.api.AuthApiServices
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.ui.auth.login.entity.LoginCredentials
import com.jalronex.vconsol.ui.auth.login.entity.LoginResponse
import com.jalronex.vconsol.ui.auth.splash.entity.Profile
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities
import javax.inject.Inject
import vc.v1.core.log.VConsolLogger

class LoginViewModel @Inject constructor() : ViewModel() {

    @JvmField
    @Inject
    var apiServices : AuthApiServices? = null

    @JvmField
    @Inject
    var homeApis : HomeApis? = null

    @JvmField
    @Inject
    var profileConfiguration: ProfileConfiguration? = null

    @JvmField
    @Inject
    var brandingConfiguration: BrandingConfiguration? = null

    @JvmField
    @Inject
    var sharedPreferences : SharedPreferences? = null
    var loginFragment : LoginFragment ?= null
    var context : Context ?= null
    var email : String = ""
    var password : String = ""
    var isRememberMe : Boolean = false
    var applicationActivityViewModel: ApplicationActivityViewModel ?= null

    var loginSuccessMutableLiveData : MutableLiveData<LoginResponse> = MutableLiveData()
    var loginFailMutableLiveData : MutableLiveData<String> = MutableLiveData()

    var loginRepo : LoginRepo ?= null
    val emailAddress = MutableLiveData<String>()
    val loginPassword = MutableLiveData<String>()

    /**
     * These start as empty strings and are posted a localized error message when validation fails.
     */
    val emailValid = MutableLiveData("")
    val passwordValid = MutableLiveData("")


    /**
     * Throws if context or any injected service is null. The repo keeps a reference to this view
     * model as well as the services.
     */
    fun initialize(context : Context?, loginFragment : LoginFragment?, applicationActivityViewModel: ApplicationActivityViewModel?){
        this.context = context
        this.loginFragment = loginFragment
        this.applicationActivityViewModel = applicationActivityViewModel
        this.loginRepo = LoginRepo(this, apiServices!!, context!!, homeApis!!)
        // postValue delivers the stored values on the main thread later, so observers do not see
        // them during this call. A missing key yields an empty string.
        emailAddress.postValue(sharedPreferences!!.getString("PREF_KEY_EMAIL", "")!!)
        loginPassword.postValue(sharedPreferences!!.getString("PREF_KEY_PASSWORD", "")!!)
    }

    fun listenLoginSuccess() : MutableLiveData<LoginResponse> {
        return loginSuccessMutableLiveData
    }

    fun listenLoginFail() : MutableLiveData<String> {
        return loginFailMutableLiveData
    }

    fun validateLoginCredentials(email: String, password: String, checkedState: Boolean) {
        if (email.isNotEmpty() && Utilities.isValidEmailId(email)) {
            if (password.isNotEmpty()) {
                this.email = email
                this.password = password
                this.isRememberMe = checkedState
                tryLogin(this.email, this.password)
            } else {
                passwordValid.postValue(context?.getString(R.string.invalid_password))
            }
        } else {
            emailValid.postValue(context?.getString(R.string.invalid_email_address))
        }
    }


    private fun tryLogin(email: String, password: String) {
        val loginCredentials = LoginCredentials(email, password)
        loginRepo!!.login(loginCredentials)
    }

    //LOGIN
    fun loginResponseHandle(loginResponse: LoginResponse) {
        if (isRememberMe) {
            sharedPreferences!!.edit().putString("PREF_KEY_EMAIL", this.email).apply()
            // Only the e-mail is remembered; a password kept earlier is cleared, never stored.
            sharedPreferences!!.edit().putString("PREF_KEY_PASSWORD", "").apply()
        } else if (sharedPreferences!!.getString("PREF_KEY_EMAIL", "") == this.email) {
            sharedPreferences!!.edit().putString("PREF_KEY_EMAIL", "").apply()
            sharedPreferences!!.edit().putString("PREF_KEY_PASSWORD", "").apply()
        }
        // Without multi-factor authentication, the next step depends on the application view
        // model. If it or its repo is null, nothing further happens.
        if(loginResponse.multiFactorAuth)
            moveToTwoFactorAuthenticationPage()
        else
            applicationActivityViewModel?.applicationActivityRepo?.loadProfile()
    }

    private fun moveToTwoFactorAuthenticationPage() {
        val actionLoginFragmentToMFAFragment = LoginFragmentDirections.actionLoginFragmentToMFAFragment()
        NavHostFragment.findNavController(loginFragment!!).navigate(actionLoginFragmentToMFAFragment)
    }

    // for profile
    fun gotoHomePage(profile: Profile?){
        // The configuration is assigned before the null check on the next line, so a null profile
        // is stored there before the exception is thrown.
        profileConfiguration!!.profile = profile
        Constants.setUserId(profile!!.id)
        // The destination depends on whether chat is in the bottom navigation. Navigation errors
        // are only printed, which leaves the user on the login screen.
        try {
            if(KotlinUtlis.isChatOptionInBottomNav(applicationActivityViewModel)){
                val actionLoginFragmentToChatBaseFragment = LoginFragmentDirections.actionLoginFragmentToChatBaseFragment()
                NavHostFragment.findNavController(loginFragment!!).navigate(actionLoginFragmentToChatBaseFragment)
            } else {
                val actionLoginFragmentToConferenceFragment = LoginFragmentDirections.actionLoginFragmentToConferenceFragment()
                NavHostFragment.findNavController(loginFragment!!).navigate(actionLoginFragmentToConferenceFragment)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun isEmailValid(emailAddress: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()
    }

    fun moveToForgotPassword() {
        // Any navigation failure, including a null fragment, is caught and printed.
        try {
            val actionLoginFragmentToForgotPasswordFragment = LoginFragmentDirections.actionLoginFragmentToForgotPasswordFragment()
            NavHostFragment.findNavController(loginFragment!!).navigate(actionLoginFragmentToForgotPasswordFragment)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun moveToWelcomePage() {
        // Uses the same catch-and-print handling as moveToForgotPassword.
        try {
            val actionProfileFragmentToWelcomeFragment =
                LoginFragmentDirections.actionProfileFragmentToWelcomeFragment()
            NavHostFragment.findNavController(loginFragment!!).navigate(actionProfileFragmentToWelcomeFragment)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun openUrlInBrowser() {
        // The trimmed registration URL is used. Null or blank configuration makes the method
        // return without opening anything.
        val url = brandingConfiguration?.brand?.config?.CUSTOMREGISTRATIONURLMOBILE?.trim()

        if (url.isNullOrEmpty()) return

        val listOfBrowsers: List<String> = Utilities.getAvailableBrowsers()

        if (listOfBrowsers.isNotEmpty()) {
            // Chrome is preferred when present; otherwise the first package reported by
            // getAvailableBrowsers is used.
            val browserPkgName = if (listOfBrowsers.contains("com.android.chrome"))
                "com.android.chrome"
            else
                listOfBrowsers[0]
            openBrowserExplicitly(browserPkgName, url!!)
        } else {
            VConsolLogger.print("LoginFragment.TAG", "No browsers !")
        }
    }

    private fun openBrowserExplicitly(browserPkgName: String, link: String) {
        // Setting the package sends the intent to that browser only. NEW_TASK lets it start as a
        // separate task, and a missing activity shows a toast instead of throwing.
        val openIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        openIntent.setPackage(browserPkgName)
        try {
            loginFragment!!.requireActivity().startActivity(openIntent)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(this.context, "Please install a web browser !", Toast.LENGTH_SHORT).show()
        }
    }

    fun openRegistrationUrlInBrowser() {
        // The trimmed registration URL is read here and opened only when it is not empty.
        val url = brandingConfiguration?.brand?.config?.CUSTOMREGISTRATIONURLMOBILE?.trim()

        if (!url.isNullOrEmpty()) {
            // No package is set, so the system chooses which app handles the URL.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            loginFragment!!.requireActivity().startActivity(intent)
        }
    }
}
