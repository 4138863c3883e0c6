/*
 * Shows a conference's details in a Compose screen hosted inside a view-binding layout.
 * onCreateView inflates the binding. onViewCreated then fetches view models scoped to the activity
 * and to the fragment, and reads the conference objects from the arguments. Next it shares its own
 * view model through ConferenceSharedViewModel and initializes that view model. Last, it attaches
 * LiveData observers and sets the themed Compose content.
 */
package com.jalronex.vconsol.ui.home.conference.conferenceInfo

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import com.jalronex.jetpackui.screens.ConferenceInfoCompose
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.databinding.ConferenceInfoFragmentBinding
import com.jalronex.vconsol.ui.home.HomeSharedViewModel
import com.jalronex.vconsol.ui.home.conference.ConferenceSharedViewModel
import com.jalronex.vconsol.ui.home.conference.entity.ActiveConference
import com.jalronex.vconsol.ui.home.conference.entity.Conference
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * With this annotation form, Hilt generates Hilt_ConferenceInfoFragment as the superclass, and
 * that superclass injects themingConfiguration.
 */
@AndroidEntryPoint(Fragment::class)
class ConferenceInfoFragment : Hilt_ConferenceInfoFragment() {
    /**
     * Both conference fields come from the arguments bundle, and either can stay null when its key
     * is absent.
     */
    private var conference: Conference? = null
    private var activeConference: ActiveConference? = null
    private val TAG = "ConferenceInfoFragment"
    /**
     * Assigned in onCreateView, so onViewCreated can rely on it being non-null.
     */
    var binding: ConferenceInfoFragmentBinding? = null
    var item: MenuItem? = null
    private lateinit var homeSharedViewModel: HomeSharedViewModel

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    var viewModel: ConferenceInfoViewModel? = null
    var meetingId: String? = null
    var applicationActivityViewModel: ApplicationActivityViewModel? = null
    var conferenceSharedViewModel: ConferenceSharedViewModel? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = ConferenceInfoFragmentBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These view models are scoped to the activity, so other fragments in the same activity
        // get the same instances.
        applicationActivityViewModel = ViewModelProvider(requireActivity()).get(
            ApplicationActivityViewModel::class.java
        )

        // Scoped to this fragment, so it survives configuration changes of this fragment.
        viewModel = ViewModelProvider(this)[ConferenceInfoViewModel::class.java]
        viewModel?.applicationActivityViewModel = applicationActivityViewModel
        homeSharedViewModel =
            ViewModelProvider(requireActivity()).get(HomeSharedViewModel::class.java)
        viewModel?.homeSharedViewModel = homeSharedViewModel
        // Must run before initialize, which receives conference and activeConference.
        getConferenceDetailsFromArguments()
        conferenceSharedViewModel =
            ViewModelProvider(requireActivity()).get(ConferenceSharedViewModel::class.java)
        // postValue delivers on the main thread later, so observers of this LiveData see the view
        // model after this call returns.
        conferenceSharedViewModel?.conferenceInfoViewModelMutableLiveData?.postValue(viewModel)
        viewModel?.initialize(
            context,
            conference,
            activeConference,
            conferenceSharedViewModel,
            this
        )

        listenViewModelObservers()

        // The theme is chosen from the system dark setting on each composition. If the chosen
        // theme is null, nothing is rendered.
        binding?.composeView?.setContent {
            val isDark = isSystemInDarkTheme()
            val appColors = if (isDark) {
                themingConfiguration?.darkTheme
            } else {
                themingConfiguration?.lightTheme
            }

            // update your Compose theming colors
            appColors?.let {
                AppTheme(colors = it) {
                    ConferenceInfoCompose(
                        viewModel = viewModel!!,
                        fragment = this@ConferenceInfoFragment
                    )
                }
            }


        }



    }

    private fun getConferenceDetailsFromArguments() {
        // requireArguments throws IllegalStateException when the fragment has no arguments.
        conference = requireArguments().getSerializable("conference") as Conference?
        activeConference =
            requireArguments().getSerializable("active_conference") as ActiveConference?

    }

    private fun listenViewModelObservers() {
        viewModel?.roomParamsMutableLiveData?.observe(viewLifecycleOwner) { room ->

        }
        viewModel?.invitees?.observe(viewLifecycleOwner) {

            // Contacts are de-duplicated within each type only. For example, GUEST x, GUEST x,
            // PASSIVE x and PASSIVE y give 1 guest plus 2 passive, a count of 3, so x is counted
            // twice.
            val guestUniqueList =
                it.participants.filter {
                    it.type == "GUEST"
                }.distinctBy { it.contact }

            val passiveUniqueList =
                it.participants.filter {
                    it.type == "PASSIVE"
                }.distinctBy { it.contact }

            val totalCount = guestUniqueList.plus(passiveUniqueList)
            viewModel?.inviteesCount?.postValue(totalCount.size)

            // These calls receive the full participant list, not the de-duplicated lists.
            viewModel?.getAllActiveInvitedParticipant(it.participants)
            viewModel?.getAllPassiveInvitedParticipant(it.participants)


        }
        // The agenda LiveData is only logged here.
        viewModel?.listenAgendaFiles()?.observe(viewLifecycleOwner) {
            Log.d(TAG, "listenViewModelObservers:agenda $it")
        }
    }


}
