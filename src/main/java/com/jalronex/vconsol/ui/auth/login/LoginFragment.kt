/*
 * Shows the login screen as Compose content inside a view-binding layout and connects it to a
 * fragment-scoped LoginViewModel and an activity-scoped ApplicationActivityViewModel.
 * onViewCreated gets both view models, initializes the login one, registers LiveData observers,
 * sets the Compose content and creates a reusable toast, in that order. A login success goes back
 * to LoginViewModel. A login failure shows the toast and clears stored preference data. A fetched
 * profile is handed to the activity view model before navigating home.
 */
package com.jalronex.vconsol.ui.auth.login

import androidx.fragment.app.Fragment
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalronex.jetpackui.screens.LoginScreenCompose
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.databinding.LoginFragmentBinding
import com.jalronex.vconsol.datastore.DataStoreManager
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class LoginFragment : Hilt_LoginFragment() {

    /**
     * Null until onViewCreated, so every later use assumes the view has been created.
     */
    var viewModel: LoginViewModel? = null
    lateinit var dataStoreManager: DataStoreManager

    private var binding: LoginFragmentBinding? = null

    var applicationActivityViewModel: ApplicationActivityViewModel? = null

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    @Inject
    lateinit var persistentCookieStore: PersistentCookieStore

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    /**
     * One toast instance is reused, so a new failure message replaces the shown text instead of
     * stacking toasts.
     */
    var toastMessage: Toast? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = LoginFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so this instance is shared with anything else that requests it
        // from the same activity.
        applicationActivityViewModel = ViewModelProvider(requireActivity()).get(ApplicationActivityViewModel::class.java)
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        viewModel!!.initialize(context, this, applicationActivityViewModel)
        dataStoreManager = DataStoreManager(requireContext())

        // Initialize the login view model methods

        viewModelListener()
        setComposeUI()
        // The observers above fire only once the view lifecycle is started, which is after this
        // assignment, so their toastMessage uses find it set.
        toastMessage = Toast.makeText(context, "", Toast.LENGTH_SHORT)
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    // Listening live data changes of view models
    private fun viewModelListener() {
        viewModel!!.listenLoginSuccess().observe(viewLifecycleOwner, Observer { response ->

            if (response != null) {
                viewModel!!.loginResponseHandle(response!!)
            }
            // Cancels any visible failure toast on every emission, including the null reset posted
            // below.
            toastMessage!!.cancel()
            // Resetting to null keeps a recreated view from handling the same response again. The
            // reset value is not posted again, or it would re-trigger this observer endlessly.
            if (response != null) viewModel!!.listenLoginSuccess().postValue(null)
        })

        viewModel!!.listenLoginFail().observe(viewLifecycleOwner, Observer { message ->
            toastMessage!!.setText(message)
            toastMessage!!.show()
            // A failed login also wipes the shared preference data held by the activity view
            // model.
            applicationActivityViewModel?.clearSharedPreferenceData()
        })

        applicationActivityViewModel?.listenGetProfileSuccess()?.observe(viewLifecycleOwner, Observer { profile ->
            if (profile != null) {
                applicationActivityViewModel?.meApiSuccessResponse(profile)
                // The profile is passed to the activity view model before navigation starts.
                viewModel!!.gotoHomePage(profile)
            }
        })
        applicationActivityViewModel?.profileFailedMutableLiveData?.observe(viewLifecycleOwner, Observer  {
            if (it!!) {
                // A true flag is set back to false so it is not acted on again, and the false
                // value that follows does nothing here.
                applicationActivityViewModel?.profileFailedMutableLiveData?.postValue(false)
            }
        })
    }

    private fun setComposeUI() {
        binding?.composeView?.setContent {
            // isSystemInDarkTheme is read inside the composition, so the palette follows the
            // system setting whenever the content recomposes.
            val colors = when {
                isSystemInDarkTheme() -> themingConfiguration.darkTheme
                else -> themingConfiguration.lightTheme
            }
            AppTheme(colors) {
                LoginScreenCompose(viewModel!!)
            }
        }
    }


}
