/*
 * Backs the profile screen: field injection fills the dependencies, then initialize must run
 * before anything else, because it builds ProfileRepo and stores the fragment and activity view
 * model that later methods dereference with !!. Logout goes from logout through ProfileRepo to
 * logoutMutableLiveData, and handleLogoutSuccess then clears stored user state and returns to the
 * login screen. Most navigation methods branch on isTablet: on tablets they post to
 * loadInitialPageForTabletView or ask the fragment to set up a pane, and on phones they navigate
 * with generated directions.
 */
package com.jalronex.vconsol.ui.home.profile

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore
import javax.inject.Inject
import javax.inject.Named

class ProfileViewModel @Inject constructor() : ViewModel() {
    companion object {
        private const val TAG = "ProfileViewModel"
    }

    /**
     * Injected fields stay null until injection runs; the !! uses in setProfileData,
     * saveProfileData and handleLogoutSuccess assume it already has.
     */
    @Inject
    @JvmField
    var sharedPreferences: SharedPreferences? = null

    @Inject
    @JvmField
    var brandingConfiguration: BrandingConfiguration? = null

    @Inject
    @JvmField
    var profileConfiguration: ProfileConfiguration? = null

    @Inject
    @JvmField
    var persistentCookieStore: PersistentCookieStore? = null

    @Inject
    @JvmField
    var homeApis: HomeApis? = null


    /**
     * Provided under the name "isTablet"; it chooses tablet pane setup over phone navigation in
     * most moveTo methods.
     */
    @Inject
    @Named("isTablet")
    @JvmField
    var isTablet = false


    var profileRepo: ProfileRepo? = null

    var context: Context? = null

    var profileFragment: ProfileFragment? = null

    /**
     * ProfileRepo writes this from the IO thread.
     */
    var logoutMutableLiveData = MutableLiveData<Boolean>()

    /**
     * Set to true on tablets, both during initialize and when account info is requested.
     */
    var loadInitialPageForTabletView = MutableLiveData<Boolean>()

    private var applicationActivityViewModel: ApplicationActivityViewModel? = null

    fun initialize(
        context: Context?,
        profileFragment: ProfileFragment?,
        applicationActivityViewModel: ApplicationActivityViewModel?
    ) {
        this.context = context
        this.profileFragment = profileFragment
        this.applicationActivityViewModel = applicationActivityViewModel
        // Throws if context is null; each call replaces any earlier repo.
        profileRepo = ProfileRepo(this, homeApis, context!!)
        // Must follow the assignment of applicationActivityViewModel above, since setProfileData
        // dereferences it with !!.
        setProfileData()
        loadInitialPageForTabletView()
        applicationActivityViewModel?.getStorage()
    }

    private fun setProfileData() {
        // Nothing is posted or saved when no profile is loaded.
        if (profileConfiguration!!.profile != null) {
            val userName = KotlinUtlis.getProperUserName(profileConfiguration)
            applicationActivityViewModel!!.profileName.postValue(userName)
            // Only the names are stored; saveProfileData uses the email just for the log line.
            saveProfileData(
                profileConfiguration!!.profile!!.email,
                profileConfiguration!!.profile!!.firstName,
                profileConfiguration!!.profile!!.lastName
            )
        }
    }

    private fun loadInitialPageForTabletView() {
        // On phones nothing is posted, so the LiveData keeps its unset value.
        if (isTablet) {
            loadInitialPageForTabletView.postValue(true)
        }
    }

    /**
     * This is the same LiveData ProfileRepo posts to: true on success, false on any failure.
     */
    fun listenLogout(): MutableLiveData<Boolean> {
        return logoutMutableLiveData
    }

    fun logout() {
        profileRepo?.logout()
    }

    fun handleLogoutSuccess() {
        applicationActivityViewModel?.clearSharedPreferenceData()
        // Chat data is cleared only when the flag is exactly true; a null feature counts as false.
        // This check must come before the profile is nulled below.
        if (profileConfiguration?.profile?.feature?.instantMessaging == true) {
            applicationActivityViewModel?.applicationActivity?.chatBaseViewModel?.clearAllLiveData()
        }
        Constants.userId = null
        profileConfiguration!!.profile = null
        // Observers of profile success receive null, which marks that no user is loaded.
        applicationActivityViewModel!!.listenGetProfileSuccess().postValue(null)

        // State is cleared before navigating, so a navigation failure caught here still leaves the
        // user logged out locally.
        try {
            val action = ProfileFragmentDirections.actionProfileFragmentToLoginFragment()
            NavHostFragment.findNavController(profileFragment!!).navigate(action)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun saveProfileData(email: String?, firstname: String?, secondname: String?) {
        //setting data to shared preferences
        sharedPreferences!!.edit().putString("FIRST_NAME", firstname).apply()
        sharedPreferences!!.edit().putString("SECOND_NAME", secondname).apply()
        Log.d(TAG, "saveProfileData: " + firstname + secondname + email)
    }

    fun moveToAccountInfo() {
        // Tablets reuse the initial page signal so that account info shows in the side pane.
        if (isTablet) {
            loadInitialPageForTabletView.postValue(true)
        } else {
            try {
                val action = ProfileFragmentDirections.actionProfileFragmentToAccountInfoFragment()
                NavHostFragment.findNavController(profileFragment!!).navigate(action)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun moveToEditProfile() {
        if (isTablet) {
            profileFragment!!.setUpTabletViewForEditProfile()
        } else {
            // Unlike the other moveTo methods, a navigation exception here reaches the caller.
            val action = ProfileFragmentDirections.actionProfileFragmentToEditProfileFragment()
            NavHostFragment.findNavController(profileFragment!!).navigate(action)
        }
    }

    fun moveToResetPassword() {
        if (isTablet) {
            profileFragment!!.setUpTabletViewForResetPassword()
        } else {
            try {
                val action =
                    ProfileFragmentDirections.actionProfileFragmentToResetPasswordFragment()
                NavHostFragment.findNavController(profileFragment!!).navigate(action)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun moveToAboutPage() {
        // There is no tablet branch, so both layouts navigate to the about screen.
        val action = ProfileFragmentDirections.actionProfileFragmentToAboutFragment()
        NavHostFragment.findNavController(profileFragment!!).navigate(action)
    }

    fun moveToPrivacyPolicyPage() {
        if (isTablet) {
            profileFragment!!.setUpTabletViewForPrivacyPolicy()
        } else {
            try {
                val action =
                    ProfileFragmentDirections.actionProfileFragmentToPrivacyPolicyFragment()
                NavHostFragment.findNavController(profileFragment!!).navigate(action)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun moveToTermsAndConditionsPage() {
        if (isTablet) {
            profileFragment!!.setUPTabletViewForTerms()
        } else {
            try {
                val action = ProfileFragmentDirections.actionProfileFragmentToTermsFragment()
                NavHostFragment.findNavController(profileFragment!!).navigate(action)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    fun moveToPreferencesPage() {
        if (isTablet) {
            profileFragment!!.setUPTabletViewForPreferences()
        } else {
            try {
                val action =
                    ProfileFragmentDirections.actionProfileFragmentToPreferencesFragment()
                NavHostFragment.findNavController(profileFragment!!).navigate(action)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    fun openProfilePictureOptions() {
        try {
            // requireView throws if the fragment has no view; the catch below absorbs that as well
            // as navigation errors.
            Navigation.findNavController(profileFragment!!.requireView())
                .navigate(R.id.profilePicutreOptionsBottomSheet)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


}
