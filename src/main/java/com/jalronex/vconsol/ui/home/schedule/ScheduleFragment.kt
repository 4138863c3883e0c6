/*
 * Runs the conference scheduling screen. It inflates a view binding, connects a fragment-scoped
 * ScheduleViewModel to two activity-scoped shared view models, and draws ScheduleConferenceCompose
 * inside the binding's compose view. onViewCreated gives the view model its context, fragment,
 * shared model and binding before calling initialize(), then publishes it to the shared model.
 * viewModelListener forwards picker results and toggle states into view-model fields. On a
 * successful schedule it shows a toast, flags conferences for update and leaves the screen.
 */
package com.jalronex.vconsol.ui.home.schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.jalronex.jetpackui.screens.schedule.ScheduleConferenceCompose
import com.jalronex.vconsol.R
import com.jalronex.vconsol.databinding.ScheduleFragmentBinding
import com.jalronex.vconsol.ui.home.conference.ConferenceSharedViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.ConfigUtils
import com.jalronex.vconsol.utils.Utilities
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The class extends the generated Hilt_ScheduleFragment, which supplies the injected configuration
 * fields used in onViewCreated.
 */
@AndroidEntryPoint(Fragment::class)
class ScheduleFragment : Hilt_ScheduleFragment() {

    /**
     * Assigned in onCreateView; the view model is given this same binding instance.
     */
    private var binding: ScheduleFragmentBinding? = null
    private var viewModel: ScheduleViewModel? = null
    /**
     * Scoped to the activity, so other fragments of the same activity get this same instance.
     */
    var sharedViewModel: ScheduleSharedViewModel? = null

    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    /**
     * Only used here to post a conference update flag after a successful schedule.
     */
    var conferenceSharedViewModel: ConferenceSharedViewModel? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ScheduleFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The four assignments run before initialize() so that it starts with context, fragment,
        // shared model and binding already set.
        viewModel = ViewModelProvider(this)[ScheduleViewModel::class.java]
        sharedViewModel = ViewModelProvider(requireActivity())[ScheduleSharedViewModel::class.java]
        conferenceSharedViewModel = ViewModelProvider(requireActivity())[ConferenceSharedViewModel::class.java]
        viewModel!!.context = context
        viewModel!!.scheduleFragment = this
        viewModel!!.sharedViewModel = sharedViewModel
        viewModel!!.scheduleBinding = binding
        viewModel!!.initialize()

        // postValue delivers on the main thread later, so observers of the shared model see this
        // view model after this method returns.
        sharedViewModel!!.scheduleViewModelMutableLiveData.postValue(viewModel)
        viewModelListener()

        // If feature is null, null is posted rather than false.
        viewModel!!.authenticatedVisibility.postValue(brandingConfiguration.feature?.authenticated)

        viewModel!!.secureVisibility.postValue(brandingConfiguration.feature?.secure)

        // Shown only when both checks pass: recording true with the auto-record option enabled
        // gives true, while recording null or false gives false because of the == true test.
        viewModel!!.autoRecordVisibility.postValue(
            brandingConfiguration.feature?.recording == true && ConfigUtils.getAutoRecordOptionEnabled(
                brandingConfiguration
            )
        )

        binding!!.composeView.setContent {
            // The palette follows the system dark-mode setting; if the chosen palette is null,
            // nothing is composed at all.
            val colors = if (isSystemInDarkTheme()) themingConfiguration.darkTheme
            else themingConfiguration.lightTheme
            colors?.let {
                AppTheme(
                    colors =it) {
                ScheduleConferenceCompose(sharedViewModel!! ,viewModel!! )
                }
            }
        }



    }

    /**
     * All observers are bound to viewLifecycleOwner, so they stop when the view is destroyed; this
     * must run after the view models are assigned because every block dereferences them with !!.
     */
    private fun viewModelListener() {
        viewModel!!.waitingRoomEnableStatusMutableLiveData.observe(
            viewLifecycleOwner, Observer { isSuccessful ->
                viewModel!!.handleWaitingRoomEnableStatus(isSuccessful)
            })

        sharedViewModel!!.listenRepeate().observe(viewLifecycleOwner, Observer {
            viewModel!!.handleRepeate(it)

        })
        sharedViewModel!!.listenTimeZone().observe(viewLifecycleOwner, Observer {
            viewModel!!.handletimeZone(it)
        })

        viewModel!!.listenInviteData().observe(viewLifecycleOwner, Observer {
            viewModel!!.handleInviteData(it)
        })

        // A new start date is handled first, then may adjust the end date through
        // checkAndSetEndDate.
        viewModel!!.listenStartDate().observe(viewLifecycleOwner, Observer {
            viewModel!!.handleStartDateAndtime(it)
            viewModel!!.checkAndSetEndDate(it)
        })


        viewModel!!.listenEndDate().observe(viewLifecycleOwner, Observer {
            viewModel!!.handleEndDateAndTime(it)
        })

        // A false value is ignored. On tablets the screen navigates to the conference fragment,
        // and on phones it pops back instead.
        viewModel!!.listenScheduleSuccess().observe(viewLifecycleOwner, Observer {
            if (it) {
                Utilities.showToast(context, context!!.getString(R.string.success_toast))
                conferenceSharedViewModel!!.conferenceUpdateHandling.postValue(true)
                if (viewModel!!.isTablet)
                    NavHostFragment.findNavController(this).navigate(ScheduleFragmentDirections.actionScheduleFragmentToConferenceFragment())
                else
                    requireActivity().onBackPressed()

            }
        })


        // The failure value is shown directly as the toast text.
        viewModel!!.listenScheduleFail().observe(viewLifecycleOwner, Observer {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()

        })

        // This and the following observers mirror each toggle's LiveData into a plain view-model
        // field that the schedule request reads.
        viewModel!!.screensharePermissionMutableLiveData.observe(viewLifecycleOwner, Observer { isChecked ->
            viewModel!!.needsContentPermission = isChecked

        })

        viewModel!!.muteOnJoinMutableLiveData.observe(viewLifecycleOwner, Observer { isChecked ->

            viewModel!!.audioMuted = isChecked

        })

        viewModel!!.authenticatedMutableLiveData.observe(viewLifecycleOwner, Observer { isChecked ->

            viewModel!!.authenticated = isChecked

        })

        viewModel!!.securedMutableLiveData.observe(viewLifecycleOwner, Observer { isChecked ->

            viewModel!!.secured = isChecked

        })

        viewModel!!.videoFirstMutableLiveData.observe(viewLifecycleOwner, Observer { isChecked ->

            viewModel!!.videoFirst = isChecked

        })

        viewModel!!.videoOnlyMutableLiveData.observe(viewLifecycleOwner, Observer { isChecked ->

            viewModel!!.videoOnly = isChecked

        })

        viewModel!!.autoRecordMutableLiveData.observe(viewLifecycleOwner, Observer { isChecked ->

            viewModel!!.autoRecord = isChecked

        })

        viewModel!!.liveTranscriptionMutableLiveData.observe(viewLifecycleOwner, Observer { isChecked ->

            viewModel!!.liveTranscription = isChecked

        })

    }

    /**
     * Both lifecycle overrides only call through to the superclass.
     */
    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        private const val TAG = "ScheduleFragment"
    }

}
