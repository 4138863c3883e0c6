/*
 * Drives the conference list screen: initialize stores the host activity, context, fragment and
 * binding, signals the tablet start page, then builds a ConferenceRepo bound to this view model
 * and starts the active-conference request. The repo calls back into activeConfernceList and
 * upcomingConferenceList, which refill two Compose snapshot lists; the active callback chains the
 * upcoming request, and the upcoming callback hides the progress bar. Choosing a conference
 * navigates to the info fragment on phones or posts it to LiveData on tablets. Injected fields
 * must be set before initialize, since homeApis is forced non-null there.
 */
package com.jalronex.vconsol.ui.home.conference

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.jalronex.vconsol.R
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.databinding.ConferenceFragmentBinding
import com.jalronex.vconsol.ui.home.conference.conferenceInfo.ConferenceInfoRepo
import com.jalronex.vconsol.ui.home.conference.conferenceoptions.ContentPermissionData
import com.jalronex.vconsol.ui.home.conference.entity.ActiveConference
import com.jalronex.vconsol.ui.home.conference.entity.ActiveConferences
import com.jalronex.vconsol.ui.home.conference.entity.Conference
import com.jalronex.vconsol.ui.home.conference.entity.Conferences
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities
import javax.inject.Inject
import javax.inject.Named

class ConferenceViewModel @Inject constructor() : ViewModel() {
    var context: Context? =
        null

    @Inject
    lateinit var profileConfiguration: ProfileConfiguration
    var binding: ConferenceFragmentBinding? = null

    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration

    @Inject
    @Named("isTablet")
    @JvmField
    var isTablet = false
    var fragment: ConferenceFragment? = null
    /**
     * Holds the item count from the last successful active response and stays 0 when that request
     * fails.
     */
    var activeConferenceListSize = 0

    /**
     * Snapshot lists, so composables reading them recompose when the repo callbacks clear and
     * refill them.
     */
    var activeConfernceList = mutableStateListOf<ActiveConference>()
    var upcomingConfernceList = mutableStateListOf<Conference>()
    @Inject
    @JvmField
    var homeApis: HomeApis? = null
    var conferenceInfoRepo: ConferenceInfoRepo? = null
    var conferenceRepo: ConferenceRepo? = null
    /**
     * Starts true and is cleared only when the upcoming list arrives, so it stays visible if
     * the upcoming request fails.
     */
    var visibilityOfProgressBarLiveData = MutableLiveData(true)
    var activity: Activity? = null
    var loadActiveConferenceInfoForTabletView = MutableLiveData<ActiveConference>()
    var loadUpcomingConferenceInfoForTabletView = MutableLiveData<Conference>()
    var loadInitialPageForTabletView = MutableLiveData<Boolean>()

    fun initialize(
        activity: Activity?,
        context: Context?,
        fragment: ConferenceFragment?,
        binding: ConferenceFragmentBinding?
    ) {
        this.activity = activity
        this.context = context
        this.fragment = fragment
        this.binding = binding
        // Posted before any request starts, so the tablet start page is signalled even if both
        // requests later fail.
        loadInitialPageForTabletView()
        // The !! throws if injection has not set homeApis before this call; each call builds a
        // fresh repo and starts a new request chain.
        conferenceRepo = ConferenceRepo(this, homeApis!!) /*Loading Active Conferences*/
        conferenceRepo!!.loadActiveConferences()
    }

    private fun loadInitialPageForTabletView() {
        // On phones nothing is posted, so observers of this LiveData receive no value.
        if (isTablet) {
            loadInitialPageForTabletView.postValue(true)
        }
    }

    /**
     * Called from an IO thread. Replaces the list contents, and an empty content leaves it empty.
     * Upcoming conferences are requested after this (or by the repo when the request fails).
     */
    fun activeConfernceList(activeConferences: ActiveConferences) {
        // Recorded before the list is refilled; for example, content with three items gives 3 here
        // and three entries in the list.
        activeConferenceListSize = activeConferences.content.size
        activeConfernceList.clear()
        activeConfernceList.addAll(activeConferences.content)
        // conferenceRepo is assigned in initialize before the first request, so it is set by the
        // time this callback runs.
        conferenceRepo!!.loadUpcomingConferences()
    }

    fun upcomingConferenceList(conferences: Conferences) {

        // postValue rather than setValue because this runs off the main thread; the flag goes
        // false even when meetings is empty.
        visibilityOfProgressBarLiveData.postValue(false)
        upcomingConfernceList.clear()
        upcomingConfernceList.addAll(conferences.meetings)
    }

    fun moveToActiveConferenceInfo(activeConference: ActiveConference) {

        // Phones navigate within the fragment's nav graph, passing null first and the active
        // conference second; tablets post the conference for an observer to show instead.
        if (!isTablet) {
            try {
                val directions: NavDirections =
                    ConferenceFragmentDirections.actionConferenceFragmentToConferenceInfoFragment(
                        null,
                        activeConference
                    )
                NavHostFragment.findNavController(fragment!!).navigate(directions)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            loadActiveConferenceInfoForTabletView.postValue(activeConference)
        }

    }

    fun moveToUpcomingConferenceInfo(conference: Conference) {
        if (!isTablet) {
            try {
                // Same destination as the active case with the arguments swapped: the upcoming
                // conference first, null second.
                val directions: NavDirections =
                    ConferenceFragmentDirections.actionConferenceFragmentToConferenceInfoFragment(
                        conference,
                        null
                    )
                NavHostFragment.findNavController(fragment!!).navigate(directions)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            loadUpcomingConferenceInfoForTabletView.postValue(conference)
        }

    }

    fun moveToScheduleConferencePage() {
        // Resolves the controller from whichever fragment Utilities reports as visible, not the
        // stored fragment; unlike the info navigation, failures here are not caught.
        Navigation.findNavController(Utilities.getCurrentVisibleFragment().requireView()).navigate(R.id.scheduleFragment)
    }

    fun moveToJoinPage() {
        Navigation.findNavController(Utilities.getCurrentVisibleFragment().requireView()).navigate(R.id.joinFragment)
    }

    fun moveToWebinarJoinPage() {
        Navigation.findNavController(Utilities.getCurrentVisibleFragment().requireView()).navigate(R.id.webinarJoinFragment)
    }

    fun onBackPressed() {
        // Throws if initialize was given no activity.
        activity!!.onBackPressed()
    }

    /**
     * Computed on every read: true only when a brand and its config both exist and the config's
     * default flag is set; any missing piece gives false.
     */
    val contentSharePermissionBasedOnConfiguration: ContentPermissionData
        get() {
            val brand = brandingConfiguration.brand
            val config = brand?.config
            if (brand != null && config != null) {
                if (config.SCHEDULE_CONTENT_PERMISSION_REQUIRED_DEFAULT) {
                    return ContentPermissionData(true)
                }
            }
            return ContentPermissionData(false)
        }

    fun getHostName(): String {
        // The !! throws if KotlinUtlis returns null for this profile.
        return KotlinUtlis.getProperUserName(profileConfiguration)!!
    }

    fun openConferenceOptions() {
        try {
            // Uses the stored fragment's view; if the fragment is null or has no view, the
            // exception is printed and no sheet opens.
            Navigation.findNavController(fragment!!.requireView())
                .navigate(R.id.conferenceOptionsBottomSheet)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
