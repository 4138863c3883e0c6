/*
 * Hosts the conference screen by inflating a view binding and rendering a Compose UI inside it,
 * themed from injected light or dark colors. onViewCreated gets a fragment-scoped
 * ConferenceViewModel and two activity-scoped view models, initializes the fragment's view model,
 * and then subscribes to their LiveData. Tablet events rebuild the nested navigation graph in
 * tabletFragmentContainer with a chosen start destination and argument. Shared one-shot events are
 * consumed by posting null or false back. Showing a home-screen notification is gated by a
 * timestamp kept in SharedPreferences.
 */
package com.jalronex.vconsol.ui.home.conference

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavArgument
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.jalronex.jetpackui.screens.ConferenceCompose
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.databinding.ConferenceFragmentBinding
import com.jalronex.vconsol.ui.auth.splash.entity.CustomNotification
import com.jalronex.vconsol.ui.home.conference.core.ConferencesClickEvents
import com.jalronex.vconsol.ui.home.conference.entity.ActiveConference
import com.jalronex.vconsol.ui.home.conference.entity.Conference
import com.jalronex.vconsol.ui.theming.AppColors
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class ConferenceFragment : Hilt_ConferenceFragment(), ConferencesClickEvents {

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration
    /**
     * Set in onCreateView and later dereferenced with !!, so every method that reads it must run
     * after the view is created.
     */
    private var binding: ConferenceFragmentBinding? = null
    internal var viewModel: ConferenceViewModel? = null
    private var conferenceSharedViewModel: ConferenceSharedViewModel? = null
    private var applicationActivityViewModel: ApplicationActivityViewModel? = null

    @Inject
    @JvmField
    var sharedPreferences: SharedPreferences? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ConferenceFragmentBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The ConferenceViewModel is scoped to this fragment, while the other two are scoped to
        // the activity, so their LiveData is shared with other fragments of the same activity.
        viewModel = ViewModelProvider(this)[ConferenceViewModel::class.java]
        conferenceSharedViewModel =
            ViewModelProvider(requireActivity())[ConferenceSharedViewModel::class.java]
        applicationActivityViewModel =
            ViewModelProvider(requireActivity())[ApplicationActivityViewModel::class.java]
        // Passes this fragment as the ConferencesClickEvents implementation, together with the
        // already inflated binding.
        viewModel!!.initialize(requireActivity(), context, this, binding)
        binding?.composeView?.setContent {
            // If the chosen palette is null, the Compose content stays empty.
            val themeColors: AppColors? = if (isSystemInDarkTheme()) {
                themingConfiguration?.darkTheme
            } else {
                themingConfiguration?.lightTheme
            }
            if (themeColors != null) {
                AppTheme(colors = themeColors) {
                    ConferenceCompose(viewModel!!)
                }
            }
        }
        listenViewModelObservers()
        listenApplicationActivityViewModel()
    }

    private fun listenApplicationActivityViewModel() {
        applicationActivityViewModel?.customNotificationLiveData?.observe(viewLifecycleOwner) {
            // The timestamp is saved before the notification opens, so any notification arriving
            // within the next 24 hours is suppressed by shouldShowDialog.
            if (shouldShowDialog() && isProperCustomNotificationData(it)) {
                // Navigate to dialog
                sharedPreferences!!.edit()
                    .putLong(
                        "PREF_KEY_LAST_NOTIFICATION_TIME",
                        Calendar.getInstance().timeInMillis
                    ).apply()
                applicationActivityViewModel?.applicationActivity?.openHomeScreenNotification()
            }
        }
    }

    private fun isProperCustomNotificationData(customNotification: CustomNotification?): Boolean {
        // Either field being non-empty is enough. A null title with non-empty content gives true,
        // and a null notification gives false.
        val titleOk =
            customNotification?.title?.let { KotlinUtlis.isNotNullOrEmpty(it) } == true
        return if (titleOk) {
            true
        } else customNotification?.content?.let { KotlinUtlis.isNotNullOrEmpty(it) } == true
    }

    private fun shouldShowDialog(): Boolean {
        // A missing preference or null SharedPreferences counts as time 0, so the difference is
        // the whole epoch time and the dialog shows. Integer division truncates: 23.5 hours is
        // 84,600,000 ms, which divided by 3,600,000 gives 23 and returns false.
        val lastTime = sharedPreferences?.getLong("PREF_KEY_LAST_NOTIFICATION_TIME", 0L)
        val diff = Calendar.getInstance().timeInMillis - (lastTime ?: 0L)
        val diffInHours = diff / (60 * 60 * 1000)
        return diffInHours >= 24L
    }

    private fun listenViewModelObservers() {
        viewModel!!.loadUpcomingConferenceInfoForTabletView.observe(
            viewLifecycleOwner,

            { loadUpcomingConferenceInfoForTabletView(it) })

        viewModel!!.loadActiveConferenceInfoForTabletView.observe(
            viewLifecycleOwner,

            { loadActiveConferenceInfoForTabletView(it) })

        viewModel!!.loadInitialPageForTabletView.observe(viewLifecycleOwner,

            { loadInitialPageForTabletView() })

        // Posting null afterwards marks the event as handled, so a recreated view observing again
        // does not replay the navigation. The later null delivery is ignored by the check.
        conferenceSharedViewModel!!.moveToMeetingPageForTabletView.observe(viewLifecycleOwner) {
            if (it != null) {
                Utilities.moveToDestination(R.id.joinDirectDialog)
                conferenceSharedViewModel!!.moveToMeetingPageForTabletView.postValue(null)
            }
        }

        conferenceSharedViewModel!!.moveToReschedulePageForTabletView.observe(viewLifecycleOwner) {
            if (it != null) {
                moveToReschedulePage(it)
                conferenceSharedViewModel!!.moveToReschedulePageForTabletView.postValue(null)
            }
        }
        // Only true triggers handling, and the handler resets the value to false.
        conferenceSharedViewModel!!.conferenceDeleteHandlingForTablet.observe(viewLifecycleOwner) {
            if (true == it) {
                conferenceDeleteHandlingForTablet()
            }
        }

    }

    /**
     * Assigning a freshly inflated graph makes the nested controller start over at
     * conferenceInitial. This is the only path that hides the progress bar.
     */
    private fun loadInitialPageForTabletView() {
        val navController = Navigation.findNavController(
            requireActivity(),
            binding!!.tabletFragmentContainer!!.id
        )
        val inflater = navController.navInflater
        val graph = inflater.inflate(R.navigation.nav_graph)

        graph.setStartDestination(R.id.conferenceInitial)
        navController.graph = graph
        binding?.progressBar3!!.visibility = View.GONE
    }

    private fun loadUpcomingConferenceInfoForTabletView(conference: Conference) {
        // The argument's default value carries the conference to the start destination under the
        // key "conference". The active variant uses the same destination with the key
        // "active_conference".
        val bundleNavArgument = NavArgument.Builder().setDefaultValue(conference).build()

        val navController = Navigation.findNavController(
            requireActivity(),
            binding!!.tabletFragmentContainer!!.id
        )
        val inflater = navController.navInflater
        val graph = inflater.inflate(R.navigation.nav_graph)

        graph.setStartDestination(R.id.conferenceInfoFragment)
        graph.addArgument("conference", bundleNavArgument)
        // Assigning the graph is what shows the info screen, and it discards the container's
        // earlier back stack.
        navController.graph = graph
    }

    private fun loadActiveConferenceInfoForTabletView(it: ActiveConference) {

        val bundleNavArgument = NavArgument.Builder().setDefaultValue(it).build()

        val navController = Navigation.findNavController(
            requireActivity(),
            binding!!.tabletFragmentContainer!!.id
        )
        val inflater = navController.navInflater
        val graph = inflater.inflate(R.navigation.nav_graph)
        graph.setStartDestination(R.id.conferenceInfoFragment)
        graph.addArgument("active_conference", bundleNavArgument)
        navController.graph = graph
    }

    /**
     * Both click callbacks only forward the item to the view model.
     */
    override fun activeConferenceItemClicked(activeConference: ActiveConference) {
        viewModel!!.moveToActiveConferenceInfo(activeConference)
    }

    override fun upcomingConferenceItemCLicked(conference: Conference) {
        viewModel!!.moveToUpcomingConferenceInfo(conference)
    }

    /**
     * Navigates with this fragment's own NavController from Safe Args directions, not with the
     * nested tablet controller.
     */
    private fun moveToReschedulePage(it: Conference) {
        val action =
            ConferenceFragmentDirections.actionConferenceFragmentToRescheduleFragment(it)
        NavHostFragment.findNavController(this).navigate(action)
    }

    private fun moveToJoinDirectlyPageForTablet() {
    }

    /**
     * Re-runs the same initialization as onViewCreated to reload the data after a delete.
     * Resetting the flag to false stops the observer from handling the event again.
     */
    private fun conferenceDeleteHandlingForTablet() {
        Utilities.showToast(context, getString(R.string.msg_conference_deleted))
        viewModel!!.initialize(requireActivity(), context, this, binding)
        conferenceSharedViewModel!!.conferenceDeleteHandlingForTablet.postValue(false)
    }


}
