/*
 * Shows the welcome screen by putting Compose content inside a view-binding layout, and moves to
 * the login, SSO login, join, about and webinar-join destinations. When the view is created, it
 * gets the view model, calls initialize, sets the themed Compose content and then starts observing
 * SSO login types. Each non-null list that arrives is cached in ssoLoginTypeList, and
 * moveToNextPage reads that cache to choose between plain login and SSO login. The composable
 * receives this fragment itself. Every navigation method silently swallows any exception thrown
 * while navigating.
 */
package com.jalronex.vconsol.ui.auth.welcome

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import com.jalronex.jetpackui.screens.WelcomeScreenCompose
import com.jalronex.vconsol.databinding.FragmentWelcomeScreenBinding
import com.jalronex.vconsol.ui.auth.welcome.entity.SsoLoginResponseDataList
import com.jalronex.vconsol.ui.auth.welcome.entity.SsoResponseData
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class WelcomeScreenFragment : Hilt_WelcomeScreenFragment() {

    /**
     * Assigned in onCreateView, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentWelcomeScreenBinding
    /**
     * Set in onViewCreated. listenViewModel uses !! on it, so it must run after this is assigned.
     */
    private var viewModel: WelcomScreenViewModel? = null

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration
    /**
     * Stays null until the view model emits a non-null value, and null emissions are ignored, so
     * the last non-null list is kept.
     */
    var ssoLoginTypeList: List<SsoResponseData>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentWelcomeScreenBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoping to the fragment keeps the same view model across view recreation, but initialize
        // still runs every time onViewCreated does.
        viewModel = ViewModelProvider(this).get(WelcomScreenViewModel::class.java)
        viewModel!!.initialize()

        binding.composeView.setContent {
            // The palette is read during composition, so a change in system dark mode recomposes
            // with the other theme.
            val colors = if (isSystemInDarkTheme()) {
                themingConfiguration.darkTheme
            } else {
                themingConfiguration.lightTheme
            }
            AppTheme(colors) {
                WelcomeScreenCompose(this,brandingConfiguration)
            }
        }
        // Runs after viewModel is assigned, and observing with viewLifecycleOwner ties the
        // observer to this view only.
        listenViewModel()
    }

    private fun listenViewModel() {
        viewModel!!.ssoSuccessMutableLiveData.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                ssoLoginTypeList = it
            }
        })
    }

    fun moveToNextPage(){
        // Null or empty goes to login, one TRADITIONAL entry goes to login, and anything else goes
        // to SSO. For example, [TRADITIONAL, other] has size 2, so it goes to SSO.
        if (ssoLoginTypeList == null || ssoLoginTypeList!!.isEmpty()) {
            moveToLoginPage()
        } else if(ssoLoginTypeList!!.size ==1) {
            // The match is case-sensitive, and a null ssoType compares false, so it leads to the
            // SSO page.
            if(ssoLoginTypeList!![0]?.ssoType.equals("TRADITIONAL")){
                moveToLoginPage()
            } else {
                moveToSsoLoginPage()
            }
        }else {
            moveToSsoLoginPage()
        }
    }

    fun moveToLoginPage() {
        try {
            val directions: NavDirections =
                WelcomeScreenFragmentDirections.actionWelcomeFragmentToLoginFragment()
            // findNavController or navigate may throw, for example when this action doesn't exist
            // from the current destination. The empty catch ignores that.
            NavHostFragment.findNavController(this).navigate(directions)
        } catch (e: Exception) {

        }
    }

    fun moveToSsoLoginPage() {
        // Requires a non-null list, and the !! sits outside the try, so a null list throws instead
        // of being swallowed.
        val ssoList = SsoLoginResponseDataList(ssoLoginTypeList!!)
        try {
            val directions: NavDirections =
                WelcomeScreenFragmentDirections.actionWelcomeScreenFragmentToSsoLoginFragment()
                    .setSsotypelist(ssoList)
            NavHostFragment.findNavController(this).navigate(directions)
        } catch (e: Exception) {

        }
    }

    fun moveToJoinPage() {
        try {
            val directions: NavDirections =
                WelcomeScreenFragmentDirections.actionWelcomeFragmentToJoinFragment()
            NavHostFragment.findNavController(this).navigate(directions)
        } catch (e: Exception) {

        }

    }

    fun moveToAboutPage() {
        try {
            val directions: NavDirections =
                WelcomeScreenFragmentDirections.actionWelcomeScreenFragmentToAboutFragment()
            NavHostFragment.findNavController(this).navigate(directions)
        } catch (e: Exception) {

        }
    }
    fun moveToWebinarJoin(){
        try {
            val directions: NavDirections =
                WelcomeScreenFragmentDirections.actionWelcomeFragmentToWebinarJoinFragment()
            NavHostFragment.findNavController(this).navigate(directions)
        }catch(e:Exception){

        }
    }
}
