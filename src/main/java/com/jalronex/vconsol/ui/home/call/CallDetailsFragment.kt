/*
 * Shows call details for the conversation selected in the activity-scoped ChatBaseViewModel, drawn
 * by a Compose screen inside the inflated binding. onViewCreated gets both view models and leaves
 * at once if no conversation is selected. Otherwise it passes the navigation argument to
 * CallDetailsViewModel before setting content. moveToSingleChat rewrites the shared chat state,
 * then navigates to chat through the activity's controller on tablets and through a generated
 * action otherwise.
 */
package com.jalronex.vconsol.ui.home.call

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.jalronex.jetpackui.screens.call.CallDetailsScreenCompose
import com.jalronex.vconsol.ApplicationActivity
import com.jalronex.vconsol.R
import com.jalronex.vconsol.databinding.FragmentCallDetailsBinding
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.data.ChatConversation
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class CallDetailsFragment : Hilt_CallDetailsFragment() {
    /**
     * Set in onCreateView; reading it earlier throws.
     */
    lateinit var binding: FragmentCallDetailsBinding
    private val TAG = "CallDetailsFragment"
    var callDetailsViewModel: CallDetailsViewModel? = null
    /**
     * Assigned in onViewCreated, so moveToSingleChat fails if it is called before the view exists.
     */
    lateinit var chatBaseViewModel: ChatBaseViewModel
    // Renamed getter so it does not clash with Fragment.getArguments()
    @get:JvmName("getArguments_2")
    val arguments: CallDetailsFragmentArgs by navArgs()
    /**
     * Supplies the dark and light themes that are chosen between below.
     */
    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The one-argument inflate attaches to no parent, and the fragment adds the returned root
        // itself.
        binding = FragmentCallDetailsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
/**********************************************************************************
 * Activity-scoped so it is shared between fragments.
 **********************************************************************************/
        chatBaseViewModel=  ViewModelProvider(requireActivity())[ChatBaseViewModel::class.java]

        // Scoped to this fragment, so each fragment instance gets its own, while chatBaseViewModel
        // stays shared.
        callDetailsViewModel = ViewModelProvider(this)[CallDetailsViewModel::class.java]

        val selectedConversation = chatBaseViewModel.currentConversation

        // With nothing selected, the fragment pops itself and never initializes the view model or
        // sets content.
        if (selectedConversation == null) {
            findNavController().popBackStack()
            return
        }

        // A missing conversationId argument becomes an empty-string id.
        callDetailsViewModel?.initialize(chatBaseViewModel, arguments.conversationId ?: "")
        binding.composeView.setContent {
            AppTheme(
                if (isSystemInDarkTheme()) themingConfiguration.darkTheme
                else themingConfiguration.lightTheme
            ) {
                CallDetailsScreenCompose(chatBaseViewModel,this@CallDetailsFragment,callDetailsViewModel)
            }
        }

    }

    /**
     * Shared chat state is written before navigating. A null item clears currentConversation but
     * leaves the active id and group unchanged.
     */
    fun moveToSingleChat(conversationItem: ChatConversation?, isExistingConversation: Boolean = true) {
        chatBaseViewModel.currentConversation = conversationItem
        chatBaseViewModel.groupCreationSuccessLiveData.postValue(false)
        conversationItem?.conversation?.id?.let { chatBaseViewModel.setActiveConversationId(it) }
        conversationItem?.conversation?.group?.let { chatBaseViewModel.setGroupValue(it) }
        if (chatBaseViewModel.isTablet) {
            val applicationActivity: ApplicationActivity? = chatBaseViewModel.applicationActivity
            val navController = applicationActivity?.navController
            // If the activity or its controller is null, nothing navigates, yet the selection is
            // still posted.
            navController?.navigate(R.id.chatBaseFragment)
            chatBaseViewModel.selectedConversationInCallDetailsPageForTablet.postValue(
                conversationItem
            )
        } else {
            try {
                val action =
                    CallDetailsFragmentDirections.actionCallDetailsFragmentToChatFragment(conversationItem?.conversation?.id?:"")
                findNavController().navigate(action)
            } catch (e: Exception) {
                    e.printStackTrace()
            }
        }
    }



}
