/*
 * Shows the history list as Compose content inside a view-binding layout, backed by a
 * HistoryViewModel taken from this fragment's ViewModelProvider. onCreateView inflates the
 * binding. onViewCreated then gets the view model, hands it the context and this fragment, starts
 * the load, subscribes to tablet selections and sets the themed Compose content. Each History
 * posted for the tablet view rebuilds the nav graph of an embedded container, with history details
 * as the start destination and the conference ID as its argument.
 */
package com.jalronex.vconsol.ui.home.history

import androidx.fragment.app.Fragment
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavArgument
import androidx.navigation.Navigation
import com.jalronex.jetpackui.screens.history.HistoryListScreenCompose
import com.jalronex.vconsol.R
import com.jalronex.vconsol.databinding.HistoryFragmentBinding
import com.jalronex.vconsol.ui.home.history.entity.History
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class HistoryFragment : Hilt_HistoryFragment() {

    internal var viewModel: HistoryViewModel? = null
    private var binding: HistoryFragmentBinding? = null

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = HistoryFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this).get(HistoryViewModel::class.java)
        // This must run before loadHistory, which reads the context with a non-null assertion.
        viewModel?.initialize(context, this)
        viewModel?.loadHistory()

        // The observer is tied to viewLifecycleOwner, so it is dropped when the view is destroyed.
        viewModelListener()

        //load the compose
        binding?.composeView?.setContent {
            // If the selected theme is null, no content is composed at all.
            val theme = if (isSystemInDarkTheme()) themingConfiguration.darkTheme else themingConfiguration.lightTheme
            theme?.let {
                AppTheme(it) {
                    HistoryListScreenCompose(viewModel!!)
                }
            }
        }
    }

    private fun viewModelListener() {
        // LiveData hands a new observer its latest value, so a History already posted is shown
        // again when the view is recreated.
        viewModel?.loadHistoryForTabletView?.observe(viewLifecycleOwner,
                { history: History? -> loadHistoryInfoForTabletView(history!!) })
    }

    @SuppressLint("RestrictedApi")
    private fun loadHistoryInfoForTabletView(history: History) {
        // The conference ID is a default value on the graph, so the start destination gets it
        // without any navigate call.
        val argConferenceID = NavArgument.Builder().setDefaultValue(
                history.conferenceID
        ).build()
        val navController = Navigation.findNavController(requireActivity(), binding!!.historyFragmentContainerView!!.id)
        val navGraph = navController.navInflater.inflate(R.navigation.nav_graph)

        //Setting the default/start destination
        navGraph.setStartDestination(R.id.historyDetailsFragment)
        navGraph.addArgument("conference_id", argConferenceID)
        // Assigning the graph opens its start destination, so each new History replaces the
        // details being shown.
        navController.graph = navGraph

        // The progress bar stays visible until the first details are loaded.
        binding!!.progressBar2?.visibility = View.GONE
    }
}
