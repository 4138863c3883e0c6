/*
 * Hosts the MFA screen as Compose content inside a view-binding layout, with a palette chosen from
 * the system dark or light setting. A verification success from MFAViewModel asks the
 * activity-scoped view model's repo to load the profile. When the profile arrives, its id is
 * stored, the activity view model gets the profile and the view model navigates home. A failed
 * verification shows a toast, and a failed profile load clears shared preference data.
 * onViewCreated must obtain and initialize both view models before the observers and Compose
 * content use them.
 */
package com.jalronex.vconsol.ui.auth.mfa

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import com.jalronex.jetpackui.screens.MfaScreenCompose
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.databinding.MFAFragmentBinding
import com.jalronex.vconsol.ui.auth.splash.entity.Profile
import com.jalronex.vconsol.ui.theming.AppColors
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.Constants
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class MFAFragment : Hilt_MFAFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no view hierarchy
     * after its view is destroyed.
     */
    private var binding: MFAFragmentBinding? = null
    /**
     * Assigned only in onViewCreated; every non-null assertion below depends on that order.
     */
    var viewModel: MFAViewModel? = null
    lateinit var applicationActivityViewModel: ApplicationActivityViewModel

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MFAFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so every fragment of the same activity gets the same instance.
        applicationActivityViewModel = ViewModelProvider(requireActivity())[ApplicationActivityViewModel::class.java]
        viewModel = ViewModelProvider(this)[MFAViewModel::class.java]
        viewModel!!.initialize(this, context, applicationActivityViewModel)
        viewModelListener()
        binding?.composeView?.setContent {
            // If the chosen palette is null, the Compose view renders nothing.
            val theme: AppColors? = if (isSystemInDarkTheme()) {
                themingConfiguration.darkTheme
            } else {
                themingConfiguration.lightTheme
            }
            theme?.let {
                AppTheme(colors = it) {
                    MfaScreenCompose(viewModel = viewModel!!)
                }
            }
        }
    }

    private fun viewModelListener() {
        // Observers use viewLifecycleOwner, so they detach with the view and are registered again
        // on a new view without duplicates.
        viewModel!!.listenMFAVerificationSuccess().observe(viewLifecycleOwner) {
            applicationActivityViewModel.applicationActivityRepo?.loadProfile()
        }

        viewModel!!.listenMFAVerificationFailed().observe(viewLifecycleOwner) { message ->
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }

        applicationActivityViewModel.profileFailedMutableLiveData
            ?.observe(viewLifecycleOwner) { profileFailed: Boolean? ->
                if (profileFailed == true){
                    applicationActivityViewModel.clearSharedPreferenceData()
                    // Resetting to false means the clear does not run again when LiveData
                    // redelivers its last value to a new observer.
                    applicationActivityViewModel.profileFailedMutableLiveData?.postValue(false)
                }
            }

        applicationActivityViewModel.listenGetProfileSuccess()
            ?.observe(viewLifecycleOwner) { profile: Profile? ->
                if (profile != null) {
                    // The id is stored globally before the profile is handed on and navigation
                    // starts.
                    Constants.userId = profile.id
                    applicationActivityViewModel.meApiSuccessResponse(profile)
                    viewModel!!.gotoHomePage(profile)
                }

            }
    }
}
