/*
 * Decides where the splash screen leads and performs the navigation. initialize must be called
 * first: it stores the context, the hosting SplashFragment, the data store and the activity view
 * model, and every navigation call dereferences the fragment with `!!`. handleAuth checks the
 * login state in SharedPreferences. When logged in, it asks the activity's repo to load the
 * profile. Otherwise it posts the failure flag, which SplashFragment observes. moveToNextPage
 * hands pending intent data to the activity view model, then goes to home with a profile or to
 * welcome without one. Navigation exceptions are caught and printed rather than thrown.
 */
package com.jalronex.vconsol.ui.auth.splash

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.NavHostFragment
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.datastore.DataStoreManager
import com.jalronex.vconsol.ui.auth.splash.entity.Profile
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore
import java.net.URISyntaxException
import javax.inject.Inject
import javax.inject.Named

class SplashViewModel @Inject constructor(): ViewModel() {
    @Inject lateinit var persistentCookieStore: PersistentCookieStore
    @Inject lateinit var homeApis: HomeApis
    @Inject lateinit var sharedPreferences: SharedPreferences
    @Inject @Named("baseUrl") lateinit var baseUrl: String
    var splashRepo: SplashRepo? = null
    @Inject lateinit var profileConfiguration: ProfileConfiguration
    @Inject lateinit var brandingConfiguration: BrandingConfiguration
    var applicationActivityViewModel: ApplicationActivityViewModel? = null

    var context: Context?=null
    var splashFragment:SplashFragment?=null
    var dataStoreManager: DataStoreManager? = null


    fun initialize(context: Context?,splashFragment: SplashFragment?,dataStoreManager: DataStoreManager?,applicationActivityViewModel: ApplicationActivityViewModel){
        this.context = context
        this.dataStoreManager = dataStoreManager
        // Each call builds a new SplashRepo that is given this view model.
        splashRepo = SplashRepo(homeApis,this)
        this.splashFragment = splashFragment
        this.applicationActivityViewModel = applicationActivityViewModel
    }

    @Throws(URISyntaxException::class)
    fun handleAuth(){
        if (KotlinUtlis.isUserIsLoggined(sharedPreferences)){
            // The outcome is not returned here; SplashFragment routes on the activity view model's
            // profile LiveData.
            applicationActivityViewModel?.applicationActivityRepo?.loadProfile()
        } else{
            // postValue works from any thread; SplashFragment's observer reacts to true by
            // clearing the user data and routing to welcome.
            applicationActivityViewModel?.profileFailedMutableLiveData?.postValue(true)
        }
    }

    fun moveToWelcomePage(){
        try {
            val direction = SplashFragmentDirections.actionSplashFragmentToWelcomeScreenFragment()
            // The catch covers navigation failures, such as IllegalArgumentException when the
            // current destination has no such action, or a NullPointerException if initialize was
            // never called.
            NavHostFragment.findNavController(splashFragment!!).navigate(direction)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
    fun moveToLoginPage() {
        try {
            val direction = SplashFragmentDirections.actionSplashFragmentToLoginFragment()
            NavHostFragment.findNavController(splashFragment!!).navigate(direction)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    fun moveToHomePage(profile: Profile) {
        // The profile is stored before navigating, so it stays set even if navigation fails.
        profileConfiguration.setProfile(profile)
        try {
            if (KotlinUtlis.isChatOptionInBottomNav(applicationActivityViewModel)){
                // Chat opens after a one-second delay on the main thread
                Handler(Looper.getMainLooper()).postDelayed({
                    try {
                        val direction = SplashFragmentDirections.actionSplashFragmentToNavigationChat()
                        // This runs 1000 ms later, after the outer try has exited, so this inner
                        // catch is the only guard if the fragment has gone by then.
                        NavHostFragment.findNavController(splashFragment!!).navigate(direction)
                    }catch (e: java.lang.Exception){
                        e.printStackTrace()
                    }
                }, 1000)
            }else{
                val direction = SplashFragmentDirections.actionSplashFragmentToNavigationHome()
                NavHostFragment.findNavController(splashFragment!!).navigate(direction)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    fun moveToNextPage(profile: Profile?=null) {
        // Intent data is forwarded on both branches, before any navigation.
        applicationActivityViewModel?.handleIntentData(applicationActivityViewModel?.intentData)
        // For example, the failure observer calls moveToNextPage() and reaches welcome, while the
        // success observer passes the profile and reaches home or chat.
        if (profile!=null){
            moveToHomePage(profile)
        } else{
            moveToWelcomePage()
        }
    }


}
