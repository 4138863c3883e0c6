/*
 * Shows meeting chat in a frameless full-window dialog whose content is a Compose screen, and
 * links its own ChatsV2ViewModel with the activity's SfuMeetingViewModel. onViewCreated creates
 * the local view model and publishes it through the activity-scoped MeetingSharedViewModel, then
 * waits for the meeting view model from the same shared object. The first non-null emission sets
 * the Compose content and starts watching for finished file attachments. Each finished attachment
 * is turned into a chat, sent on a server channel chosen by the chat type, added to the matching
 * local list, and then cleared. Separately, a flag on the local view model opens the upload
 * preview screen, and onResume hides the system bars.
 */
package com.jalronex.vconsol.ui.meetingv2.chatv2

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import com.jalronex.jetpackui.screens.meetingv2.chatsv2.ChatsV2Compose
import com.jalronex.vconsol.R
import com.jalronex.vconsol.databinding.FragmentChatsV2Binding
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.Utilities
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import vc.lib.entity.ChatMeta

@AndroidEntryPoint(DialogFragment::class)
class ChatsV2Fragment : Hilt_ChatsV2Fragment() {
    private val TAG = ChatsV2Fragment::class.java.simpleName
    var meetingViewModel: SfuMeetingViewModel?= null
    private var meetingSharedViewModel: MeetingSharedViewModel?= null
    var viewModel:ChatsV2ViewModel? = null
    /**
     * Guards the one-time setup in the meeting view model observer, so later emissions neither
     * replace the Compose content nor add a second attachment observer.
     */
    private var initialized=false
    @Inject
    lateinit var themingConfiguration: ThemingConfiguration
    private var binding: FragmentChatsV2Binding?= null

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_DayNight);
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentChatsV2Binding.inflate(inflater,container,false)
        // requireDialog() works here because DialogFragment builds its dialog before onCreateView.
        // Orientation is read only once, so landscape pans the window over the keyboard and
        // portrait resizes it.
        adjustSoftInputMode()
        return binding?.root
    }
    private fun adjustSoftInputMode() {
        // Check screen orientation and set softInputMode accordingly
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape mode
            requireDialog().window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        } else {
            // Portrait mode
            requireDialog().window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }


    override  fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, unlike MeetingSharedViewModel below, which is scoped to the
        // activity and outlives the dialog.
        viewModel = ViewModelProvider(this).get(ChatsV2ViewModel::class.java)
        viewModel?.fragment = this
        viewModel?.context = context
        meetingSharedViewModel = ViewModelProvider(requireActivity()).get(MeetingSharedViewModel::class.java)
        // postValue delivers on the main thread later, letting any holder of the shared view model
        // reach this chat view model.
        meetingSharedViewModel?.chatsV2ViewModelLiveData?.postValue(viewModel)

        meetingSharedViewModel?.sfuMeetingViewModelLiveData?.observe(viewLifecycleOwner){
            this.meetingViewModel = it
            if (initialized.not()){
                if (meetingViewModel != null) {
                    viewModel?.conferenceManager = meetingViewModel?.conferenceManager
                    viewModel?.meetingViewModel = meetingViewModel
                    binding?.let{ binding ->
                        binding.composeView.setContent {
                            AppTheme(
                                if (isSystemInDarkTheme()) themingConfiguration.getDarkTheme() else {
                                    themingConfiguration.getLightTheme()
                                }
                            ) {
                                ChatsV2Compose(viewModel = meetingViewModel!!,viewModel1 = viewModel!!)
                            }
                        }
                    }
                }
                // Runs after meetingViewModel is assigned because the listener reads
                // fileAttachmentLiveData from it. If the value was null, no observer is added and
                // setup is still marked done.
                initMeetingviewModelListener()
                initialized=true
            }
        }

        initViewModelListener()
    }

    private fun initMeetingviewModelListener() {
        meetingViewModel?.fileAttachmentLiveData?.observe(viewLifecycleOwner) { it ->
            if (it.file != "") {
                val meta = ChatMeta(it.fileName, it.fileSize)

                val chat = Utilities.createChat(
                    context,
                    it.file,
                    viewModel?.payLoadType,
                    meetingViewModel?.conferenceManager?.me()
                        ?.callID,
                    meta,
                    "0"
                )
                // Serialized before chat.name is set in the branches below, so the server payload
                // does not carry the local display name.
                val data = Constants.GSON.toJson(chat)
                if (meetingViewModel?.conferenceManager != null) {
                    // chatType picks both the server channel and the local list to update. Any
                    // other value sends nothing, but the attachment is still cleared.
                    if (viewModel?.chatType == "active-chat") {
                        meetingViewModel?.conferenceManager?.sendDataToServer(
                            "active-chat",
                            data
                        )
                        chat.name = Utilities.getProperNameForMe(
                                viewModel?.conferenceManager?.me()?.name
                            )
                        meetingViewModel?.updateActiveChat(chat)
                    } else if (viewModel?.chatType  == "passive-chat") {
                        meetingViewModel?.conferenceManager?.sendDataToServer(
                            "passive-chat",
                            data
                        )
                        chat.name = Utilities.getProperNameForMe(
                                viewModel?.conferenceManager?.me()
                                    ?.name
                            )
                        meetingViewModel?.updatePassiveChat(chat)
                    } else if (viewModel?.chatType == "waiting-room-chat"){
                        meetingViewModel?.conferenceManager?.sendDataToServer(
                            "waiting-room-chat",
                            data
                        )
                        chat.name = Utilities.getProperNameForMe(
                                viewModel?.conferenceManager?.me()?.name
                            )
                        meetingViewModel?.updateWaitingChat(chat)
                    } else if (viewModel?.chatType == "private-chat") {
                        // We need to know the user for whom we need to send the chat
                        chat.to = meetingViewModel?.privateChatParticipant?.callID
                        val privateChatJson = Constants.GSON.toJson(chat)
                        meetingViewModel?.conferenceManager?.sendDataToServer("active-chat", privateChatJson)
                        chat.name = Utilities.getProperNameForMe(
                                viewModel?.conferenceManager?.me()?.name
                            )
                        chat.from = meetingViewModel?.conferenceManager?.me()?.callID.toString()
                        meetingViewModel?.updatePrivateChat(chat)
                    }
                }

                // LiveData redelivers its latest value to new observers. Posting an empty response
                // keeps a handled file from being sent a second time.
                val response = FileAttachmentResponse("", "", 0)

                meetingViewModel?.fileAttachmentLiveData?.postValue(response)
            }
        }
    }

    private fun initViewModelListener() {
        viewModel?.moveToUploadConfirmationDialog?.observe(viewLifecycleOwner) { it ->
            if (it){
                // Cleared first so each request navigates only once, even if the observer
                // re-subscribes.
                viewModel?.moveToUploadConfirmationDialog?.postValue(false)
                try {
                    // Navigates from whatever fragment is currently visible instead of this
                    // dialog's view. Any exception from finding the controller or navigating is
                    // caught and ignored.
                    Navigation.findNavController(Utilities.getCurrentVisibleFragment().requireView()).navigate(R.id.contentuploadPreviewFragmentV2)
                }
                catch (ex: Exception) {}

            }
        }
    }

    /**
     * Placed in onResume so the bars are hidden again every time the dialog returns to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        // Hide the system bars
        val window = dialog?.window
        window?.let {
            val decorView = it.decorView
            ViewCompat.getWindowInsetsController(decorView)?.let { controller ->
                // Set the system bars behavior
                controller.systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                // Hides the status and navigation bars. A swipe shows them only briefly, as set
                // above.
                controller.hide(WindowInsetsCompat.Type.systemBars())
            }

        }
    }
}
