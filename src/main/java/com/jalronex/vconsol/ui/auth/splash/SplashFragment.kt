/*
 * Runs the splash screen: it inflates the layout, shows the Compose splash content and routes the
 * user once the activity learns whether a profile loaded. onViewCreated gets the activity-scoped
 * ApplicationActivityViewModel and a fragment-scoped SplashViewModel, then passes this fragment
 * and a new DataStoreManager to SplashViewModel.initialize. On resume it observes two LiveData
 * sources on the activity view model. A failure flag clears the stored user data and goes to the
 * welcome page. A profile success records the user and goes to home. initialize must run before
 * either observer fires, because the move methods dereference the stored fragment.
 */
package com.jalronex.vconsol.ui.auth.splash

import androidx.fragment.app.Fragment
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.jalronex.jetpackui.screens.SplashScreenCompose
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.databinding.SplashFragmentBinding
import com.jalronex.vconsol.datastore.DataStoreManager
import com.jalronex.vconsol.ui.auth.splash.entity.Profile
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.Constants
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class SplashFragment: Hilt_SplashFragment() {
    lateinit var binding:SplashFragmentBinding
    lateinit var viewModel: SplashViewModel
    var applicationActivityViewModel: ApplicationActivityViewModel? = null
    @Inject lateinit var sharedPreferences: SharedPreferences
    @Inject lateinit var themingConfiguration: ThemingConfiguration
    /**
     * Not injected; it is built from the fragment's context in onViewCreated.
     */
    lateinit var dataStoreManager: DataStoreManager
    var profile: Profile? = null
    @Inject lateinit var profileConfiguration: ProfileConfiguration


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SplashFragmentBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataStoreManager = DataStoreManager(requireContext())
        // Scoped to the activity, so this is the same instance the activity and other fragments
        // use, and the profile LiveData lives there.
        applicationActivityViewModel = ViewModelProvider(requireActivity()).get(ApplicationActivityViewModel::class.java)
        viewModel = ViewModelProvider(this).get(SplashViewModel::class.java)
        viewModel.initialize(context,this,dataStoreManager,applicationActivityViewModel!!)
        setUI()
    }

    override fun onResume() {
        super.onResume()
        // Observing with viewLifecycleOwner removes these observers when the fragment's view is
        // destroyed.
        listenViewModelObservers()
    }

    private fun listenViewModelObservers() {
        applicationActivityViewModel?.profileFailedMutableLiveData?.observe(viewLifecycleOwner) {
            if (it == true) {
                // Resetting to false means a later delivery of this LiveData's value does not
                // route again; the false value passes the check and is ignored.
                applicationActivityViewModel?.profileFailedMutableLiveData?.postValue(false)
                Constants.setUserId(null)
                applicationActivityViewModel?.clearSharedPreferenceData()
                // Called with no profile, so moveToNextPage takes the welcome-page branch.
                viewModel.moveToNextPage()
            }
        }
        applicationActivityViewModel!!.listenGetProfileSuccess().observe(viewLifecycleOwner) {
            // The user id is set even when the value is null, which clears it.
            Constants.setUserId(it?.id)
            if (it != null) {
                profile = it
                applicationActivityViewModel?.meApiSuccessResponse(it)
                // A non-null profile makes moveToNextPage go to the home or chat destination.
                viewModel.moveToNextPage(it)
            }
        }
    }

    private fun setUI() {
        binding.composeView.setContent {
            SplashScreenCompose(applicationActivityViewModel,viewModel)
        }
    }



}
