/*
 * Shows the SSO join screen and drives the join flow through SsoJoinViewModel. The fragment reads
 * the SSO options, join parameters and any earlier join error from its arguments, passes them to
 * the view model and renders SsoJoinCompose inside a ComposeView. An SSO intent posted on the
 * activity-scoped view model starts the join call. The join result then leads either to the agenda
 * API or to meeting-token validation, and then on to the agenda or meeting page. Each observed
 * LiveData is reset to null once handled, so a value is acted on only once.
 */
package com.jalronex.vconsol.ui.auth.sso.ssojoin

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.Toast
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import com.jalronex.jetpackui.screens.sso.SsoJoinCompose
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.databinding.FragmentSsoJoinBinding
import com.jalronex.vconsol.ui.auth.join.entity.JoinErrorResponse
import com.jalronex.vconsol.ui.auth.join.entity.JoinParamsToServer
import com.jalronex.vconsol.ui.auth.welcome.entity.SsoLoginResponseDataList
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.Utilities
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Named

@AndroidEntryPoint(Fragment::class)
class SsoJoinFragment : Hilt_SsoJoinFragment() {

    private val TAG = "SsoJoinFragment"

    /**
     * Filled from the "ssotypelist" argument and passed to the view model. It stays null when that
     * argument is absent.
     */
    var ssoLoginResponseDataList: SsoLoginResponseDataList? = null
    private var joinParamsToServer: JoinParamsToServer? = null
    private var applicationActivityViewModel: ApplicationActivityViewModel? = null
    lateinit var viewModel: SsoJoinViewModel

    private lateinit var binding: FragmentSsoJoinBinding

    /**
     * Hilt injects these fields before onViewCreated reads them.
     */
    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration

    @Inject
    lateinit var persistentCookieStore: PersistentCookieStore

    @Inject
    lateinit var profileConfiguration: ProfileConfiguration

    @Inject
    @Named("baseUrl")
    lateinit var baseUrl: String

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSsoJoinBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment was created without an arguments bundle. A
        // missing key gives null, which the nullable casts keep.
        ssoLoginResponseDataList =
            requireArguments().getSerializable("ssotypelist") as SsoLoginResponseDataList?
        joinParamsToServer =
            requireArguments().getSerializable("join_params") as JoinParamsToServer?


        //activityviewModel
        val activity = requireActivity()
        // Scoped to the activity, so its ssoIntentMutableLiveData is shared with code outside this
        // fragment. That is how the SSO result reaches this screen.
        applicationActivityViewModel = ViewModelProvider(activity)[ApplicationActivityViewModel::class.java]

        //viewModel
        viewModel = ViewModelProvider(this)[SsoJoinViewModel::class.java]
        viewModel.audioOnly = requireArguments().getBoolean("audio_only")
        viewModel.initialize(this, ssoLoginResponseDataList, context, joinParamsToServer)
        viewModel.joinErrorResponse = requireArguments().getSerializable("join_error_response") as JoinErrorResponse?

        listenApplicationActivityViewModel()
        // Both listeners observe with viewLifecycleOwner, so they stop when the view is destroyed
        // and attach again when it is recreated.
        listenviewModel()
        // Set the Compose content
        binding.composeView?.setContent {
            // With the system in dark mode, themingConfiguration.darkTheme goes to AppTheme. The
            // composable re-reads the setting when it changes.
            val isDarkTheme = if (isSystemInDarkTheme()) {
                themingConfiguration.darkTheme
            } else {
                themingConfiguration.lightTheme
            }
            AppTheme(isDarkTheme) {
                SsoJoinCompose(
                    viewModel = viewModel
                )
            }
        }
    }


    private fun listenviewModel(){
        viewModel.apply { 
            joinSuccessMutableLiveData.observe(viewLifecycleOwner) {
                it?.let { response ->
                    val preAuthResponse = Utilities.getPreAuthResponse(response.meetingPreAuthToken)
                    // A null brand or config counts as the flag being off, so the flow falls
                    // through to validateMeetingToken.
                    if (brandingConfiguration.getBrand()?.config
                            ?.MEETING_AGENDA_ENABLED == true){
                        viewModel.preAuthResponse = preAuthResponse
                       viewModel.callAgendaApi(preAuthResponse)
                    } else {
                        viewModel.validateMeetingToken()
                    }
                    // LiveData hands its last value to a newly attached observer. Clearing it
                    // stops a recreated view from repeating the agenda or validation call.
                    viewModel.joinSuccessMutableLiveData.postValue(null)
                }
            }

            agendaFilesMutableLiveData.observe(viewLifecycleOwner) {
                it?.let {
                    // With an empty agenda and the flag on, the agenda page opens without storing
                    // the files. With the flag off, the token is validated as if the agenda
                    // feature were disabled.
                    if (it.agendaFiles!!.isEmpty()){
                        if (brandingConfiguration.getBrand()?.config
                                ?.SHOW_AGENDA_DETAILS_PAGE_IF_NO_FILES == true){
                            viewModel.moveToAgendaPage()
                            viewModel.agendaFilesMutableLiveData.postValue(null)
                        } else {
                            viewModel.validateMeetingToken()
                            viewModel.agendaFilesMutableLiveData.postValue(null)
                        }
                    } else {
                        // Stored on the view model before navigating, so the agenda page gets the
                        // files.
                        viewModel.agendaFiles = it
                        viewModel.moveToAgendaPage()
                        viewModel.agendaFilesMutableLiveData.postValue(null)
                    }
                }
            }

            meetingDataMutableLiveData.observe(viewLifecycleOwner) {
                it?.let {
                    // The server's meeting data is kept on the view model before moving to the
                    // meeting page.
                    viewModel.meetingDataFromServer = it
                    viewModel.moveToMeetingPage()
                    viewModel.meetingDataMutableLiveData.postValue(null)
                }
            }

            // A failed join, agenda or meeting-params call is shown, and cleared like the results
            // above so it is not shown again when the view is recreated.
            joinFailMutableLiveData.observe(viewLifecycleOwner) {
                it?.let { response ->
                    Toast.makeText(requireContext(), response.message, Toast.LENGTH_LONG).show()
                    viewModel.joinFailMutableLiveData.postValue(null)
                }
            }
        }
    }

    private fun listenApplicationActivityViewModel(){
        applicationActivityViewModel!!.apply {
            ssoIntentMutableLiveData.observe(viewLifecycleOwner){
                it?.let {
                    // An intent without data does not start a join, but it is still cleared below
                    // so it is not delivered again.
                    if (it.data != null ){
                        viewModel.callSsoJoinApi(it)
                    }
                    applicationActivityViewModel!!.ssoIntentMutableLiveData.postValue(null)
                }
            }
        }
    }

    /**
     * The view model outlives this fragment across a rotation, also while it waits on the back
     * stack without a view, so it lets go of this fragment and its activity here. onViewCreated
     * hands it the new ones.
     */
    override fun onDestroy() {
        super.onDestroy()
        // onDestroy can run without onViewCreated having assigned viewModel, and touching an unset
        // lateinit property would throw.
        if (::viewModel.isInitialized) {
            viewModel.ssoJoinFragment = null
            viewModel.context = null
        }
    }

}
