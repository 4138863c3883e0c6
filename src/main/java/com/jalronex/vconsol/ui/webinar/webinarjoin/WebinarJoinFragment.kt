package com.jalronex.vconsol.ui.webinar.webinarjoin

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import com.jalronex.jetpackui.screens.webinar.WebinarJoinScreenCompose
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.databinding.WebinarJoinFragmentBinding
import com.jalronex.vconsol.ui.theming.AppColors
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import vc.v1.core.log.VConsolLogger

/**
 * Hilt injects themingConfiguration when the fragment attaches, before onViewCreated reads it.
 */
@AndroidEntryPoint(Fragment::class)
class WebinarJoinFragment : Hilt_WebinarJoinFragment() {

    companion object {
        private const val TAG = "WebinarJoinFragment"
    }

    private var binding: WebinarJoinFragmentBinding? = null
    /**
     * Exposed as a plain public field with no getter or setter.
     */
    @JvmField
    var viewModel: WebinarJoinViewModel? = null
    private var applicationActivityViewModel: ApplicationActivityViewModel? = null

    @Inject lateinit var themingConfiguration: ThemingConfiguration

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WebinarJoinFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created before the listeners and setContent, because both dereference viewModel with !!.
        viewModel = ViewModelProvider(this).get(WebinarJoinViewModel::class.java)
        viewModel!!.initialize(requireContext(), this)

        // Activity-scoped, so intent data the activity posts is shared with this fragment.
        applicationActivityViewModel = ViewModelProvider(requireActivity()).get(
            ApplicationActivityViewModel::class.java)
        listenApplicationActivityViewModel()

        viewModelListener()

        binding?.composeView?.setContent {
            // Read during composition, so the palette is rebuilt when the system dark mode
            // changes.
            val appColors: AppColors = if (isSystemInDarkTheme()) {
                themingConfiguration.darkTheme
            } else {
                themingConfiguration.lightTheme
            }
            AppTheme(appColors) {
                WebinarJoinScreenCompose(viewModel = viewModel!!)
            }
        }
    }

    /**
     * This method listens for changes in the application activity's intent data.
     *
     * It observes the LiveData flow of intent data from the `applicationActivityViewModel` and
     * processes any new intent data it encounters.
     *
     * @see ApplicationActivityViewModel.listenIntent for more information on how intent data is handled.
     */
    private fun listenApplicationActivityViewModel() {
        // Bound to the view lifecycle, so the observer is removed when the view is destroyed and
        // not doubled when it is recreated.
        applicationActivityViewModel!!.listenIntent().observe(viewLifecycleOwner) {
            it?.let { intent ->
                val uri = intent.data
                // A null URI becomes "", so both checks below route it to the error log.
                val intentData = uri?.toString().orEmpty()
                if (uri != null && intentData.isNotEmpty()) {
                    // LiveData replays its last value to new observers; clearing it stops one link
                    // from being processed twice. The null arrives later and is skipped by the
                    // let.
                    applicationActivityViewModel!!.listenIntent().postValue(null)
                    viewModel!!.setupInvitationData(intentData, uri)
                    VConsolLogger.print("JoinFragment","processIntentData  Intent data "+intentData)
                } else {
                    VConsolLogger.printe("JoinFragment","processIntentData Intent data is empty ")
                }
            }
        }
    }

    /**
     * This method listens for various events from the `viewModel` related to the webinar join
     * process and reacts to them.
     *
     * It specifically handles:
     *  - Webinar join success events.
     *  - Webinar join failure events (displays a toast message).
     *
     * Webinar ID errors and name errors are observed without further handling.
     *
     * @see WebinarJoinViewModel for details on the data models and events handled by this method.
     */
    private fun viewModelListener() {
        viewModel!!.listenWebinarJoinSuccess().observe(viewLifecycleOwner) {
            it?.let {
                viewModel!!.handleWebinarJoinSuccess(it)
                // Cleared after handling so a recreated view does not repeat the success handling.
                viewModel!!.listenWebinarJoinSuccess().postValue(null)
            }
        }
        viewModel!!.listenWebinarJoinFail().observe(viewLifecycleOwner) {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        }
        viewModel!!.listenWebinarIDError().observe(viewLifecycleOwner) {
        }
        viewModel!!.listenNameError().observe(viewLifecycleOwner) {
        }
    }
}
