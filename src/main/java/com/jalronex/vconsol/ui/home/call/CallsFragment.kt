/*
 * Hosts the calls screen: it inflates a view binding, then fills its compose view with
 * CallScreenCompose, themed from the system dark-mode setting. It keeps its own CallsViewModel and
 * shares ChatBaseViewModel with the compose screen, which calls back into
 * moveToSingleConversation. On phones, choosing a conversation navigates to call details. On
 * tablets, it replaces the nav graph of an embedded container instead. The tablet's initial page
 * loads only after CallsViewModel posts true.
 */
package com.jalronex.vconsol.ui.home.call

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavArgument
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.jalronex.jetpackui.screens.call.CallScreenCompose
import com.jalronex.vconsol.R
import com.jalronex.vconsol.databinding.FragmentCallsBinding
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.data.ChatConversation
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Named

@AndroidEntryPoint(Fragment::class)
class CallsFragment : Hilt_CallsFragment() {
    @Inject lateinit var themingConfiguration: ThemingConfiguration

    lateinit var callsViewModel: CallsViewModel
    lateinit var chatBaseViewModel: ChatBaseViewModel
    lateinit var binding: FragmentCallsBinding
    private val TAG = "CallsFragment"
    /**
     * Chooses between navigating away from this screen and swapping the graph of the side
     * container; it stays false until Hilt injects it.
     */
    @JvmField @Inject @Named("isTablet") var isTablet : Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentCallsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so every fragment that asks through requireActivity() gets this
        // same instance and sees the conversation chosen here.
        chatBaseViewModel = ViewModelProvider(requireActivity())[ChatBaseViewModel::class.java]

        callsViewModel = ViewModelProvider(this)[CallsViewModel::class.java]
        // postValue is delivered later on the main thread, and LiveData hands its latest value to
        // an observer once it becomes active, so registering observers on the next line still
        // catches it.
        callsViewModel.initialize(this)
        listenViewModelObservers()

        binding.composeView.setContent {
            val colorPalette = if (isSystemInDarkTheme()) {
                themingConfiguration.darkTheme
            } else {
                themingConfiguration.lightTheme
            }

            AppTheme(colorPalette) {
                CallScreenCompose(chatBaseViewModel = chatBaseViewModel, callsFragment = this)
            }
        }


    }

    /**
     * A null item clears currentConversation and skips the id and group setters, and the id passed
     * on falls back to an empty string.
     */
    fun moveToSingleConversation(conversationItem: ChatConversation?, existingChat: Boolean = true) {
        chatBaseViewModel.currentConversation = conversationItem

        conversationItem?.conversation?.id?.let {
            chatBaseViewModel.setActiveConversationId(it)
        }

        conversationItem?.conversation?.group?.let {
            chatBaseViewModel.setGroupValue(it)
        }

        if (!isTablet) {
            try {
                val directions =
                    CallsFragmentDirections.actionCallsFragmentToCallDetailsFragment(
                        conversationItem?.conversation?.id ?: ""
                    )
                NavHostFragment.findNavController(this).navigate(directions)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // The graph is replaced rather than navigated, so the conversation id reaches call
            // details as the default value of the graph-level "conversationId" argument.
            val argument = NavArgument.Builder()
                .setDefaultValue(conversationItem?.conversation?.id ?: "")
                .build()

            val navHostFragment =
                Navigation.findNavController(requireActivity(), binding.tabletFragmentContainer!!.id)
            val inflater = navHostFragment.navInflater
            val navGraph = inflater.inflate(R.navigation.nav_graph)

            // Set the start destination
            navGraph.setStartDestination(R.id.callDetailsFragment)

            // Add the argument to the destination
            navGraph.addArgument("conversationId", argument)

            // Assigning a graph shows its start destination, so the side pane switches to call
            // details for this conversation.
            navHostFragment.graph = navGraph
        }
    }

    private fun listenViewModelObservers() {
        // Bound to viewLifecycleOwner, so the observer is removed when this view is destroyed.
        callsViewModel.loadInitialPageForTabletView.observe(viewLifecycleOwner, object : Observer<Boolean>{
            override fun onChanged(loadInitialPageForTabletView: Boolean) {
                // A false value is ignored.
                if (loadInitialPageForTabletView) {
                    loadInitialPageForTabletView()
                }
            }
        })
    }

    /**
     * Inflates a fresh graph that starts at the initial tablet page, then hides the progress bar
     * once that graph is set.
     */
    private fun loadInitialPageForTabletView() {
        val navHostFragment =
            Navigation.findNavController(requireActivity(), binding.tabletFragmentContainer!!.id)
        val inflater = navHostFragment.navInflater
        val navGraph = inflater.inflate(R.navigation.nav_graph)
        navGraph.setStartDestination(R.id.callInitialTabletFragment)
        navHostFragment.graph = navGraph

        binding.progressBar3?.visibility = View.GONE
    }

}
