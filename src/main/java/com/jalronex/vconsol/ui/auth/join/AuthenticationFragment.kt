/*
 * Shows a Compose authentication screen and then moves on to OTP verification. Navigation
 * arguments are copied onto a fragment-scoped view model, which the screen reads and updates. The
 * fragment watches two LiveData streams on the view's lifecycle: a success flag, which builds a
 * navigation action from the stored arguments plus the view model's authentication data and OTP
 * response, and failure messages, which are shown as toasts. The arguments must be set before the
 * screen is composed. onDestroy releases what initialize handed over.
 */
package com.jalronex.vconsol.ui.auth.join

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.jalronex.jetpackui.screens.join.AuthenticationScreenCompose
import com.jalronex.vconsol.databinding.FragmentAuthenticationBinding
import com.jalronex.vconsol.ui.auth.join.entity.JoinErrorResponse
import com.jalronex.vconsol.ui.auth.join.entity.JoinParamsToServer
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class AuthenticationFragment: Hilt_AuthenticationFragment() {

    /**
     * It is set in onViewCreated, so code that can run before that point, as onDestroy can, has to
     * check isInitialized.
     */
    lateinit var viewModel: AuthenticationViewModel
    private val TAG = "AuthenticationFragment"
    private var binding: FragmentAuthenticationBinding? = null

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration
    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAuthenticationBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this)[AuthenticationViewModel::class.java]
        // requireArguments throws if the fragment has no arguments. A missing boolean key reads as
        // false, and a missing serializable or string key reads as null.
        viewModel.audioOnly = requireArguments().getBoolean("audio_only")
        viewModel.initialize(context, this)
        viewModel.joinErrorResponse = requireArguments().getSerializable("join_error_response") as JoinErrorResponse?
        viewModel.joinParamsToServer = requireArguments().getSerializable("join_params") as JoinParamsToServer?
        viewModel.phoneNumberFieldRequired = requireArguments().getBoolean("phoneNumberFieldRequired")
        viewModel.selectedAuthentication = requireArguments().getString("selectedAuthentication")

        binding?.composeView?.setContent {
            val appColors = if (isSystemInDarkTheme()) {
                themingConfiguration.darkTheme
            } else {
                themingConfiguration.lightTheme
            }
            // Unlike the null check used by the forgot-password screen, the theme value is passed
            // straight to AppTheme.
            AppTheme(appColors) {
                AuthenticationScreenCompose(viewModel = viewModel, brandingConfiguration = brandingConfiguration)
            }
        }

        // Observers bound to viewLifecycleOwner are removed when the view is destroyed and added
        // again with each new view.
        listenViewModel()

    }

    private fun listenViewModel() {
        viewModel.authenticationSuccessLiveData.observe(viewLifecycleOwner, { authenticationSuccess ->
            val data = viewModel.generateOtpResponseLiveData.value
            if (authenticationSuccess) {
                // A new observer receives the latest value right away, so a true left in place
                // would navigate again when the view is recreated. postValue applies the reset
                // asynchronously on the main thread.
                viewModel.authenticationSuccessLiveData.postValue(false)
                val action = AuthenticationFragmentDirections.actionAuthenticationFragmentToSecureOtpVerificationFragment(viewModel.audioOnly)
                    .setJoinErrorResponse(viewModel.joinErrorResponse)
                    .setJoinParams(viewModel.joinParamsToServer)
                    .setAuthenticationData(viewModel.authentication)
                    .setPhoneNumberVerficationRequired(viewModel.phoneNumberFieldRequired)
                    .setSelectedAuthentication(viewModel.selectedAuthentication!!)
                    .setGenerateOtpResponse(data)
                NavHostFragment.findNavController(this).navigate(action)
            }
        })

        // Each failure message posted while the view is active is shown as a long toast.
        viewModel.authenticationFailLiveData.observe(viewLifecycleOwner, { errorMsg ->
            Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show()
        })
    }

    /**
     * The view model outlives this fragment across a rotation, also while it waits on the back
     * stack without a view, so it lets go of this fragment and its activity here. onViewCreated
     * hands it the new ones.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::viewModel.isInitialized) {
            viewModel.context = null
            viewModel.authenticationFragment = null
            viewModel.authenticationRepo = null
        }
    }

}
