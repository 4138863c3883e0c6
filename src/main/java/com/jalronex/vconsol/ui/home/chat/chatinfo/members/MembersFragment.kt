/*
 * Shows a conversation's member list as Compose content inside a view-binding layout and handles
 * navigation away from it. onCreateView inflates the binding. onViewCreated resolves the
 * conversation id from the navigation arguments, gets both view models, and initializes the
 * fragment-scoped one before any Compose content can observe it. It then sets the themed content.
 * Opening a contact first asks the chat manager to ensure that conversation exists, and navigates
 * only after it reports success.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.members

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import com.jalronex.jetpackui.screens.chat.chatinto.members.MembersCompose
import com.jalronex.vconsol.databinding.FragmentMembersBinding
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.chatinfo.ChatInfoFragmentArgs
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import androidx.fragment.app.Fragment
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class MembersFragment : Hilt_MembersFragment() {

    lateinit var viewModel: MembersViewModel
    val args: ChatInfoFragmentArgs by navArgs()
    var conversationID: String = ""
    lateinit var chatBaseViewModel: ChatBaseViewModel
    private lateinit var binding: FragmentMembersBinding

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    override fun onCreateView(inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?

    ): View? {
        binding = FragmentMembersBinding.inflate(inflater)
  
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing navigation argument becomes an empty id rather than null.
        conversationID = args.conversationId ?: ""

        // Scoped to the activity, so this is the same instance the other fragments of that
        // activity get.
        chatBaseViewModel=ViewModelProvider(requireActivity()).get(ChatBaseViewModel::class.java)

        viewModel = ViewModelProvider(this).get(MembersViewModel::class.java)
        // Must run before setContent: the members flow dereferences the chat view model passed
        // here once Compose starts observing it.
        viewModel.initialize(conversationID,chatBaseViewModel, this)
        binding.composeView.setContent {
        // Read inside composition, so a system dark-mode change recomposes with the other colour
        // scheme.
        val colorScheme = if (isSystemInDarkTheme()){
            themingConfiguration.darkTheme
           }
        else themingConfiguration.lightTheme
            AppTheme(colorScheme) {
            MembersCompose(this,chatBaseViewModel,viewModel)
        }}

    }

    fun moveToContactInfoFragment(value: ChatParticipant) {
        // Nothing happens if chatManager is null or the callback reports failure. A participant
        // without an id is passed on as an empty string.
        chatBaseViewModel.chatManager?.ensureConversationExistsOrCreate(value.id?:"") { success ->
            if (success) {
                // The callback is posted to the UI thread because navigation must run on the main
                // thread. It is skipped if the fragment is no longer attached to an activity.
                activity?.runOnUiThread {
                    try {
                        val directions =
                            MembersFragmentDirections.actionMembersFragmentToChatInfoFragment(value.id?:"")
                        NavHostFragment.findNavController(this).navigate(directions)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    fun moveToAddMembersFragment(conversationId: String) {
        try {
            val directions =
            MembersFragmentDirections.actionMembersFragmentToAddMembersFragment(conversationId)
        NavHostFragment.findNavController(this).navigate(directions)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


}
