/*
 * Hosts the profile screen. onCreateView inflates a view binding, then onViewCreated fetches one
 * view model scoped to this fragment and two shared with the activity, initializes the fragment's
 * own one, attaches its observers and draws ProfileScreenCompose with a theme chosen from the
 * system dark-mode setting. On tablet layouts, a nested NavController in the binding's container
 * has its graph reinflated with a different start destination to switch the detail pane between
 * account info, edit profile, privacy policy, terms, preferences and reset password.
 */
package com.jalronex.vconsol.ui.home.profile

import androidx.fragment.app.Fragment
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import com.jalronex.jetpackui.screens.profile.ProfileScreenCompose
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.databinding.PrifileFragmentBinding
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class ProfileFragment : Hilt_ProfileFragment() {
    /**
     * Set only in onCreateView; the members below dereference it with !!, so they throw if run
     * before the view exists.
     */
    private var binding: PrifileFragmentBinding? = null
    /**
     * Assigned in onViewCreated; every later use dereferences it with !!.
     */
    var viewModel: ProfileViewModel? = null
    var firstName: String? = null
    var secondName: String? = null
    var email: String? = null

    @Inject
    lateinit var profileConfiguration: ProfileConfiguration

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    var applicationActivityViewModel: ApplicationActivityViewModel? = null

    /**
     * Taken from the activity's ViewModelProvider, so other fragments of the same activity get
     * this same instance.
     */
    lateinit var chatsViewModel: ChatBaseViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = PrifileFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so it survives configuration changes but not removal of the
        // fragment.
        viewModel = ViewModelProvider(this)[ProfileViewModel::class.java]
        applicationActivityViewModel =
            ViewModelProvider(requireActivity())[ApplicationActivityViewModel::class.java]
        chatsViewModel = ViewModelProvider(requireActivity())[ChatBaseViewModel::class.java]
        // Runs before the observers are attached and before Compose first reads the view model.
        viewModel!!.initialize(context, this, applicationActivityViewModel)
        viewModelListener()
        // composeView is nullable in the binding, so nothing is drawn when the inflated layout
        // lacks it.
        binding?.composeView?.setContent {
            // Read inside composition, so a change to the system theme recomposes with the other
            // palette.
            val colors =
                if (isSystemInDarkTheme()) {
                    themingConfiguration.darkTheme
                } else {
                    themingConfiguration.lightTheme
                }
            // If the chosen palette is null, the screen stays empty.
            colors?.let {
                AppTheme(colors = it) {
                    ProfileScreenCompose(viewModel!!, applicationActivityViewModel!!, chatsViewModel, brandingConfiguration)
                }
            }
        }
    }

    // Shows the account info page in the tablet detail pane and hides the loader.
    private fun setUpTabletView() {
        // Throws if the layout has no container view; this runs only after the view model emits
        // true.
        val navHost = binding!!.profileFragmentContainerView!!
        val navController = Navigation.findNavController(requireActivity(), navHost.id)
        val inflater = navController.navInflater
        val graph = inflater.inflate(R.navigation.nav_graph)
        graph.setStartDestination(R.id.accountInfoFragment)
        // Assigning a new graph replaces what the pane showed and opens the start destination set
        // just above.
        navController.graph = graph
        binding!!.progressBar5?.visibility = View.GONE
    }

    /**
     * Same steps as setUpTabletView but opens edit profile, and leaves the progress bar as it is.
     */
    fun setUpTabletViewForEditProfile() {
        val navHost = binding!!.profileFragmentContainerView!!
        val navController = Navigation.findNavController(requireActivity(), navHost.id)
        val inflater = navController.navInflater
        val graph = inflater.inflate(R.navigation.nav_graph)
        graph.setStartDestination(R.id.editProfileFragment)
        navController.graph = graph
    }

    /**
     * Same reinflation, opening the privacy policy page.
     */
    fun setUpTabletViewForPrivacyPolicy() {
        val navHost = binding!!.profileFragmentContainerView!!
        val navController = Navigation.findNavController(requireActivity(), navHost.id)
        val inflater = navController.navInflater
        val graph = inflater.inflate(R.navigation.nav_graph)
        graph.setStartDestination(R.id.privacyPolicyFragment)
        navController.graph = graph
    }

    /**
     * Same reinflation, opening the terms page.
     */
    fun setUPTabletViewForTerms() {
        val navHost = binding!!.profileFragmentContainerView!!
        val navController = Navigation.findNavController(requireActivity(), navHost.id)
        val inflater = navController.navInflater
        val graph = inflater.inflate(R.navigation.nav_graph)
        graph.setStartDestination(R.id.termsFragment)
        navController.graph = graph
    }

    /**
     * Same reinflation, opening the preferences page.
     */
    fun setUPTabletViewForPreferences() {
        val navHost = binding!!.profileFragmentContainerView!!
        val navController = Navigation.findNavController(requireActivity(), navHost.id)
        val inflater = navController.navInflater
        val graph = inflater.inflate(R.navigation.nav_graph)
        graph.setStartDestination(R.id.preferencesFragment)
        navController.graph = graph
    }

    /**
     * Same reinflation, opening the reset password page.
     */
    fun setUpTabletViewForResetPassword() {
        val navHost = binding!!.profileFragmentContainerView!!
        val navController = Navigation.findNavController(requireActivity(), navHost.id)
        val inflater = navController.navInflater
        val graph = inflater.inflate(R.navigation.nav_graph)
        graph.setStartDestination(R.id.resetPasswordFragment)
        navController.graph = graph
    }

    private fun viewModelListener(){
        // Any emitted value triggers logout handling. Observing with viewLifecycleOwner removes
        // both observers when the view is destroyed.
        viewModel!!.listenLogout().observe(viewLifecycleOwner) {
            viewModel!!.handleLogoutSuccess()
        }
        // Only true rebuilds the tablet pane; false is ignored.
        viewModel!!.loadInitialPageForTabletView.observe(viewLifecycleOwner ) {shouldRefresh->
            if (shouldRefresh){
                setUpTabletView()
            }
        }
    }
}
