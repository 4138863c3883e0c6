/*
 * Shows the details of one past conference, chosen by the "conference_id" argument, as a Compose
 * screen inside a fragment layout. onViewCreated gets the activity-scoped view models and a
 * fragment-scoped HistoryDetailsViewModel, links the detail model to the shared recording model
 * and publishes it there, then initializes it with the conference ID. The screen follows the
 * system dark or light setting. When the loaded history entry arrives, its participant IDs go to
 * the activity model so it can fetch their details.
 */
package com.jalronex.vconsol.ui.home.history.historydetails

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import com.jalronex.jetpackui.screens.history.HistoryDetailScreenCompose
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.databinding.HistoryDetailsFragmentBinding
import com.jalronex.vconsol.ui.home.chat.ChatUtilities
import com.jalronex.vconsol.ui.home.history.entity.History
import com.jalronex.vconsol.ui.home.recordings.RecordingSharedViewModel
import com.jalronex.vconsol.ui.theming.AppColors
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Named

@AndroidEntryPoint(Fragment::class)
class HistoryDetailsFragment : Hilt_HistoryDetailsFragment() {

    /**
     * Scoped to the activity, so this instance is shared with other fragments of the same
     * activity.
     */
    var applicationActivityViewModel: ApplicationActivityViewModel? = null

    var conferenceID: String? = null
    var history: History? = null
    @JvmField
    var viewModel: HistoryDetailsViewModel? = null

    var recordingSharedViewModel: RecordingSharedViewModel? = null

    /**
     * Set in onCreateView, so it is still null if used before the view exists.
     */
    private var binding: HistoryDetailsFragmentBinding? = null

    @JvmField
    @Named("isTablet")
    @Inject
    var isTablet = false

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    @Inject
    lateinit var profileConfiguration: ProfileConfiguration

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = HistoryDetailsFragmentBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applicationActivityViewModel = ViewModelProvider(requireActivity()).get(ApplicationActivityViewModel::class.java)
        viewModel = ViewModelProvider(this).get(HistoryDetailsViewModel::class.java)
        recordingSharedViewModel = ViewModelProvider(requireActivity()).get(RecordingSharedViewModel::class.java)
        viewModel?.recordingSharedViewModel = recordingSharedViewModel!!
        // postValue delivers the model to observers on the main thread later, not during this
        // call.
        recordingSharedViewModel!!.gethistoryViewModelMutableLiveData().postValue(viewModel)
        getConferenceIdFromArguments()

        // conferenceID must already be read from the arguments; if the argument is absent, the !!
        // throws a NullPointerException.
        viewModel?.initialize(requireContext(), conferenceID!!, this)
        binding?.composeView?.setContent {
            // If the theming configuration returns null for the current mode, the let below is
            // skipped and nothing is drawn.
            val appColors: AppColors? = when (isSystemInDarkTheme()) {
                true -> themingConfiguration.getDarkTheme()
                false -> themingConfiguration.getLightTheme()
            }
            appColors?.let {
                AppTheme(
                    colors = it, content = {
                        HistoryDetailScreenCompose(viewModel = viewModel!!)
                    }
                )
            }

        }

        // Fetch details for any participants of the loaded history entry
        viewModel?.historyDetailsMutableLiveData?.observe(viewLifecycleOwner) { history -> if (ChatUtilities.isNotNullOrEmpty(history?.participants)) {
            // mapNotNull drops participants without an ID; with three participants and one null
            // ID, two IDs remain, and if none remain the check below skips the request.
            val participantIdsList: List<String>? = history?.participants?.mapNotNull { it.participantID }
            if (ChatUtilities.isNotNullOrEmpty(participantIdsList))
            applicationActivityViewModel?.checkAndGetNewParticipantsDetails(participantIdsList ?: emptyList())
        } }
    }

    /**
     * requireArguments throws IllegalStateException when no bundle was supplied, while getString
     * yields null for a missing key.
     */
    private fun getConferenceIdFromArguments() {
        val arguments = requireArguments()
        conferenceID = arguments.getString("conference_id")
    }

    companion object {
        private const val TAG = "HistoryDetailsFragment"
    }
}
