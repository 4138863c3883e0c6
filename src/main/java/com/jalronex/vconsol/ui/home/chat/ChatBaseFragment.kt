/*
 * Hosts the chat screen as Compose content inside a fragment and opens a chosen conversation,
 * either as a separate navigation destination on phones or inside a side navigation container on
 * tablets. onViewCreated gets the activity-scoped ChatBaseViewModel, calls three setup methods on
 * it, attaches two LiveData observers and then sets the themed Compose content. The observers
 * react to view model state: a true flag loads the tablet start page, and a selected conversation
 * opens that chat. moveToSingleChat stores the conversation, its id and its group flag in the view
 * model before it navigates.
 */
package com.jalronex.vconsol.ui.home.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavArgument
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.jalronex.jetpackui.screens.chat.ChatBaseScreenCompose
import com.jalronex.vconsol.R
import com.jalronex.vconsol.databinding.FragmentChatBaseBinding
import com.jalronex.vconsol.ui.home.chat.data.ChatConversation
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import androidx.fragment.app.Fragment
import javax.inject.Inject
import javax.inject.Named
import vc.lib.utils.VCLogger

@AndroidEntryPoint(Fragment::class)
class ChatBaseFragment : Hilt_ChatBaseFragment() {
    /**
     * Assigned in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var chatsViewModel: ChatBaseViewModel

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    /**
     * Injected qualified flag that picks the navigation path in moveToSingleChat.
     */
    @Inject
    @Named("isTablet")
    @JvmField
    var isTablet: Boolean = false

    lateinit var binding: FragmentChatBaseBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated root is returned as the fragment's view, and onViewCreated then uses
        // binding's child views.
        binding = FragmentChatBaseBinding.inflate(inflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping the provider to the activity gives every fragment of that activity the same view
        // model instance.
        chatsViewModel = ViewModelProvider(requireActivity()).get(ChatBaseViewModel::class.java)
        chatsViewModel.loadInitialPageForTabletView()
        chatsViewModel.setChatBaseFragment(this)
        chatsViewModel.startChatManager()
        // Observers attach after the setup calls, and LiveData still delivers its latest value
        // once the view lifecycle is active.
        listenViewModelObservers()
        binding.composeView.setContent {
            // Read inside the composition, so a change in the system theme switches between the
            // dark and light configurations.
            val theme = if (isSystemInDarkTheme()) {
                themingConfiguration.darkTheme
            } else {
                themingConfiguration.lightTheme
            }
            AppTheme(theme) {
                ChatBaseScreenCompose(chatsViewModel, this@ChatBaseFragment)
            }
        }
    }

    private fun listenViewModelObservers() {
        chatsViewModel.loadInitialPageForTabletView.observe(viewLifecycleOwner) {
            // Only true acts, so the false posted by the other observer is ignored.
            if (it) loadInitialPageForTabletView()
        }
        chatsViewModel.selectedConversationInCallDetailsPageForTablet.observe(
            viewLifecycleOwner
        ) {
            // Skips the null that is posted after handling, so each selection opens its chat once.
            if (it != null) {
                // Clears the flag so a later delivery does not restart the container at the
                // initial page over the chosen chat.
                chatsViewModel.loadInitialPageForTabletView.postValue(false)
                moveToSingleChat(it)
                chatsViewModel.selectedConversationInCallDetailsPageForTablet.postValue(null)
            }
        }
    }

    private fun loadInitialPageForTabletView() {
        // The container is nullable in the binding, so this throws NullPointerException when the
        // inflated layout lacks it.
        val navHostFragment =
            Navigation.findNavController(requireActivity(), binding.tabletFragmentContainer!!.id)
        val navInflater = navHostFragment.navInflater
        val graph = navInflater.inflate(R.navigation.nav_graph)
        graph.setStartDestination(R.id.chatInitialFragment)
        // Assigning a new graph restarts the container at chatInitialFragment with a fresh back
        // stack.
        navHostFragment.graph = graph
        binding.progressBar3?.visibility = View.GONE
    }

    fun moveToSingleChat(conversationItem: ChatConversation?, existingChat: Boolean = true) {
        chatsViewModel.currentConversation = conversationItem
        // True only when group is explicitly false; a null group gives false.
        val isPrivate =
            conversationItem?.conversation?.group != null && conversationItem?.conversation?.group == false
        // The id and group are set only when non-null, so otherwise the view model keeps its
        // earlier values.
        if (conversationItem?.conversation?.id != null) conversationItem.conversation?.id?.let {
            chatsViewModel.setActiveConversationId(
                it
            )
        }
        if (conversationItem?.conversation?.group != null) conversationItem?.conversation?.group?.let {
            chatsViewModel.setGroupValue(
                it
            )
        }

        if (!isTablet) {
            try {
                val action =
                    ChatBaseFragmentDirections.actionChatBaseFragmentToChatFragment(
                        conversationItem?.conversation?.id ?: ""
                    )
                VCLogger.print("ChatBaseFragment", "Action id : ${action.actionId}")
                // Navigation failures are caught and printed, so the fragment stays on the current
                // screen.
                NavHostFragment.findNavController(this).navigate(action)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // On tablets the chat is shown in the side container by restarting its graph at the chat screen
            val conversationIdArg = NavArgument.Builder()
                .setDefaultValue(conversationItem?.conversation?.id ?: "")
                .build()

            val navHostFragment =
                Navigation.findNavController(requireActivity(), binding.tabletFragmentContainer!!.id)
            val navInflater = navHostFragment.navInflater
            val graph = navInflater.inflate(R.navigation.nav_graph)
            graph.setStartDestination(R.id.chatFragment)
            // The graph-level default makes conversationId available to the start destination
            // without explicit arguments.
            graph.addArgument("conversationId", conversationIdArg)
            navHostFragment.graph = graph
            binding.progressBar3?.visibility = View.GONE
        }
    }


}
