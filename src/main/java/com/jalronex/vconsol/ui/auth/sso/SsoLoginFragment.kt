/*
 * Runs the single sign-on login screen: it reads the SSO option list passed in its arguments,
 * binds a fragment-scoped SsoLoginViewModel and the activity-scoped ApplicationActivityViewModel,
 * and draws the Compose login screen in the system-chosen light or dark theme. An SSO redirect
 * intent posted to the activity view model is sent to the login API, a successful login triggers a
 * profile load, and the loaded profile is stored before navigating to chat or conference. Both
 * view models must be assigned before the observers are attached.
 */
package com.jalronex.vconsol.ui.auth.sso

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.jalronex.jetpackui.screens.sso.SsoLoginCompose
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.databinding.FragmentSsoLoginBinding
import com.jalronex.vconsol.ui.auth.welcome.entity.SsoLoginResponseDataList
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Named

@AndroidEntryPoint(Fragment::class)
class SsoLoginFragment : Hilt_SsoLoginFragment() {
    lateinit var viewModel: SsoLoginViewModel
    private val TAG = "SsoLoginFragment"
    /**
     * Starts as the argument list and is replaced whenever the view model reports a fresh set of
     * authenticators.
     */
    var ssoLoginResponseDataList: SsoLoginResponseDataList? = null
    private var applicationActivityViewModel: ApplicationActivityViewModel? = null

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    @Inject
    lateinit var persistentCookieStore: PersistentCookieStore

    @Inject
    lateinit var profileConfiguration: ProfileConfiguration

    @Inject
    @Named("baseUrl")
    lateinit var baseUrl: String

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration

    private lateinit var binding: FragmentSsoLoginBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSsoLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment has no arguments, but the nullable cast lets a
        // missing "ssotypelist" entry pass through as null.
        ssoLoginResponseDataList =
            requireArguments().getSerializable("ssotypelist") as SsoLoginResponseDataList?
        applicationActivityViewModel =
            ViewModelProvider(requireActivity())[ApplicationActivityViewModel::class.java]
        // Scoped to this fragment, unlike the activity view model above, which is shared with the
        // hosting activity.
        viewModel = ViewModelProvider(this)[SsoLoginViewModel::class.java]
        viewModel.initialize(this, ssoLoginResponseDataList, context)
        viewModel.setSsoLoginResponseDataList(ssoLoginResponseDataList)

        // Both listeners dereference the view models assigned above, and
        // listenApplicationActivityViewModel uses !!, so these calls must stay after those
        // assignments.
        listenApplicationActivityViewModel()
        listenviewModel()

        (binding.composeView)?.setContent {
            // Re-evaluated on recomposition, so a system dark-mode change swaps between the two
            // configured themes.
            val darkTheme =
                if (isSystemInDarkTheme()) {
                    themingConfiguration.darkTheme
                } else {
                    themingConfiguration.lightTheme
                }

            AppTheme(darkTheme) {
                SsoLoginCompose(viewModel)
            }
        }
    }

    //Login to Profile
    private fun listenviewModel() {
        viewModel.getLoginSuccessMutableLiveData()
            .observe(viewLifecycleOwner) { aBoolean ->
                if (aBoolean) {
                    // Only a true value starts loading the profile, and the result arrives through
                    // listenGetProfileSuccess below.
                    applicationActivityViewModel?.applicationActivityRepo?.loadProfile()
                }
            }

        applicationActivityViewModel?.listenGetProfileSuccess()
            ?.observe(viewLifecycleOwner) { profile ->
                if (profile != null) {
                    // The profile is stored and the user id set before navigating, so the next
                    // screen can read them.
                    profileConfiguration.setProfile(profile)
                    applicationActivityViewModel!!.meApiSuccessResponse(profile)
                    Constants.userId = profile.id

                    // For example, if the chat option is in the bottom navigation, login lands on
                    // the chat screen, and otherwise it lands on the conference screen.
                    if (KotlinUtlis.isChatOptionInBottomNav(applicationActivityViewModel)) {
                        // If the chat option is present in the bottom navigation

                        val chatBaseFragment =
                            SsoLoginFragmentDirections.actionLoginFragmentToChatBaseFragment()

                        NavHostFragment.findNavController(this).navigate(
                            chatBaseFragment
                        )
                    } else {
                        // If the chat option is not present in the bottom navigation

                        val conferenceFragment =
                            SsoLoginFragmentDirections.actionSsoLoginFragmentToConferenceFragment()

                        NavHostFragment.findNavController(this).navigate(
                            conferenceFragment
                        )
                    }

                }
            }


        applicationActivityViewModel?.let {
            it.profileFailedMutableLiveData?.let { booleanLiveData ->
                booleanLiveData.observe(viewLifecycleOwner)
                { aBoolean ->
                    if (aBoolean) {
                        // Resetting to false keeps the stale true from being re-delivered when an
                        // observer attaches again, and the observer ignores the false it then
                        // receives.
                        applicationActivityViewModel?.profileFailedMutableLiveData?.postValue(false)
                    }
                }
            }
        }

        viewModel.getSsoSuccessMutableLiveData()
            .observe(viewLifecycleOwner) { authenticators ->
                if (authenticators != null) {
                    // Wraps the new authenticators, hands them back to the view model and then
                    // rechecks which authentication methods are available.
                    ssoLoginResponseDataList = SsoLoginResponseDataList(authenticators)
                    viewModel.setSsoLoginResponseDataList(ssoLoginResponseDataList)
                    viewModel.getAuthenticationAvailability()
                }
            }
    }

    /**
     * Listening To SSo Login Handle
     */
    private fun listenApplicationActivityViewModel() {

        applicationActivityViewModel!!.ssoIntentMutableLiveData
            .observe(viewLifecycleOwner) { intent ->
                if (intent != null) {
                    if (intent.data != null) {
                        // Only an intent carrying data (the redirect URI) is sent to the login
                        // API.
                        viewModel.callSsoLoginApi(intent)
                    }
                    // Cleared even when the data is null, so a re-attached observer does not
                    // handle the same redirect twice.
                    applicationActivityViewModel!!.ssoIntentMutableLiveData.postValue(null)
                }
            }
    }
}
