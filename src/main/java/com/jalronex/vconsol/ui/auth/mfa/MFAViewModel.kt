/*
 * Runs the two-factor code step after login. The fragment first calls initialize to hand over
 * itself, a context and the activity view model. verifyCode then builds a fresh MFARepo from the
 * injected services and gives it the code along with this view model. The fragment watches the
 * success and failure LiveData fields. On success, gotoHomePage stores the profile and navigates
 * from the fragment, so initialize must run before it.
 */
package com.jalronex.vconsol.ui.auth.mfa

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.NavHostFragment

import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.api.AuthApiServices
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.ui.auth.mfa.entity.TwoFactorCode
import com.jalronex.vconsol.ui.auth.splash.entity.Profile
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis

import javax.inject.Inject

class MFAViewModel @Inject constructor() : ViewModel() {
    companion object {
        private const val TAG = "MFAViewModel"
    }

    @JvmField
    @Inject
    var apiServices: AuthApiServices? = null

    @JvmField
    @Inject
    var homeApis: HomeApis? = null

    @JvmField
    @Inject
    var profileConfiguration: ProfileConfiguration? = null

    /**
     * Rebuilt on every verifyCode call, so no repo state carries over between attempts.
     */
    var repo: MFARepo? = null
    var mfaFragment: MFAFragment? = null
    var context: Context? = null
    private var applicationActivityViewModel: ApplicationActivityViewModel? = null
    /**
     * The setter replaces the whole LiveData object, so observers attached earlier keep watching
     * the old one.
     */
    var mfaVerificationSuccessMutableLiveData = MutableLiveData<Boolean>()
        private set

    fun getApplicationActivityViewModel(): ApplicationActivityViewModel? {
        return applicationActivityViewModel
    }

    fun setApplicationActivityViewModel(applicationActivityViewModel: ApplicationActivityViewModel?) {
        this.applicationActivityViewModel = applicationActivityViewModel
    }

    fun verifyCode(otp: String?) {
        // A null otp yields no code, so no verification call is made below.
        val twoFactorCode = otp?.let { TwoFactorCode(it) }
        repo = if ((apiServices != null) && (homeApis != null)) {
            MFARepo(this, apiServices!!, homeApis!!)
        } else {
            null
        }
        if (twoFactorCode != null) {
            repo!!.mfaVerification(twoFactorCode)
        }
    }

    fun setMfaVerificationSuccessMutableLiveData(mfaVerificationSuccessMutableLiveData: MutableLiveData<Boolean>) {
        this.mfaVerificationSuccessMutableLiveData = mfaVerificationSuccessMutableLiveData
    }

    fun listenMFAVerificationSuccess(): MutableLiveData<Boolean> {
        return mfaVerificationSuccessMutableLiveData
    }

    var mfaVerificationFailedMutableLiveData = MutableLiveData<String>()
        private set

    fun setMfaVerificationFailedMutableLiveData(mfaVerificationFailedMutableLiveData: MutableLiveData<String>) {
        this.mfaVerificationFailedMutableLiveData = mfaVerificationFailedMutableLiveData
    }

    fun listenMFAVerificationFailed(): MutableLiveData<String> {
        return mfaVerificationFailedMutableLiveData
    }

    fun gotoHomePage(profile: Profile?) {
        // The profile goes into the shared configuration and its id into the global
        // Constants.userId before any navigation.
        profileConfiguration!!.setProfile(profile)
        Constants.userId = profile!!.id
        // Picks the destination: the chat base screen when the chat option is in the bottom
        // navigation, otherwise the home screen.
        if (KotlinUtlis.isChatOptionInBottomNav(applicationActivityViewModel)) {
            val action = MFAFragmentDirections.actionMFAFragmentToChatBaseFragment()
            NavHostFragment.findNavController(mfaFragment!!).navigate(action)
        } else {
            val action = MFAFragmentDirections.actionMFAFragmentToNavigationHome()
            NavHostFragment.findNavController(mfaFragment!!).navigate(action)
        }
    }

    val otpValue = MutableLiveData<String>()
    fun initialize(
        mfaFragment: MFAFragment?,
        context: Context?,
        applicationActivityViewModel: ApplicationActivityViewModel
    ) {
        this.mfaFragment = mfaFragment
        this.context = context
        this.applicationActivityViewModel = applicationActivityViewModel
    }

    fun onBackPressed() {
        // Does nothing if initialize was never called or the fragment has no activity.
        mfaFragment?.activity?.onBackPressed()
    }
}
