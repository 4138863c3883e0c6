/*
 * Runs a webinar screen. When the view is created it keeps the screen on and allows sensor
 * rotation, and it undoes both when the view is torn down. It reads a WebinarJoinResponse from the
 * arguments, passes it to a WebinarBaseViewModel, and renders WebinarViewScreenCompose with a
 * light or dark theme that follows the system setting. The view model is also published to the
 * activity-scoped HomeSharedViewModel. LiveData observers handle join success, chat start,
 * outgoing chats and new intents that may offer a switch to another webinar, while incoming chats
 * arrive through the OnWebinarEvents callback. The view model must be created and initialized in
 * onViewCreated before any observer or onResume dereferences it.
 */
package com.jalronex.vconsol.ui.webinar.webinarview

import androidx.fragment.app.Fragment
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import com.jalronex.jetpackui.screens.webinar.WebinarViewScreenCompose
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.databinding.WebinarBaseFragmentBinding
import com.jalronex.vconsol.ui.home.HomeSharedViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.ui.webinar.webinarjoin.entity.WebinarJoinResponse
import com.jalronex.vconsol.utils.Network
import com.jalronex.vconsol.utils.Utilities
import dagger.hilt.android.AndroidEntryPoint
import java.net.URI
import javax.inject.Inject
import vc.lib.core.webinar.WebinarManager
import vc.lib.core.webinar.interfaces.OnWebinarEvents
import vc.lib.entity.Chat
import vc.v1.core.log.VConsolLogger

@AndroidEntryPoint(Fragment::class)
class WebinarBaseFragment : Hilt_WebinarBaseFragment(), OnWebinarEvents,
    Network.OnNetworkListner {
        /**
         * Filled from the "webinar_data" argument in onViewCreated; onViewCreated then requires it
         * to be non-null.
         */
        var webinarJoinResponse: WebinarJoinResponse? = null
        private var homeSharedViewModel: HomeSharedViewModel? = null
        private lateinit var applicationActivityViewModel: ApplicationActivityViewModel

        @Inject
        lateinit var themingConfiguration: ThemingConfiguration
        private var viewModel: WebinarBaseViewModel? = null
        private var binding: WebinarBaseFragmentBinding? = null
        /**
         * Copied from the view model only after the chat-started LiveData reports true.
         */
        var webinarManager: WebinarManager? = null
        /**
         * Holds the activity orientation saved in onCreateView, so onDestroyView can put it back.
         */
        private var previousOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            // The flag stays set for as long as this view exists and is cleared in onDestroyView.
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // The current orientation is saved before it is overridden, so leaving the screen
            // restores it rather than forcing a fixed value.
            previousOrientation = requireActivity().requestedOrientation
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
            binding = WebinarBaseFragmentBinding.inflate(inflater)
            return binding!!.root
        }

        override fun onDestroyView() {
            // Reverses the two window and orientation changes made in onCreateView.
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            requireActivity().requestedOrientation = previousOrientation
            super.onDestroyView()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            if (arguments != null)
                webinarJoinResponse =
                    requireArguments().getSerializable("webinar_data") as WebinarJoinResponse?
            viewModel = ViewModelProvider(this)[WebinarBaseViewModel::class.java]
            viewModel!!.handleArguments(webinarJoinResponse!!)
            viewModel!!.initialize(context, this, binding, activity, this)
            homeSharedViewModel = ViewModelProvider(requireActivity())[HomeSharedViewModel::class.java]
            applicationActivityViewModel =
                ViewModelProvider(requireActivity())[ApplicationActivityViewModel::class.java]
            viewModel!!.applicationActivityViewModel = applicationActivityViewModel
            // posts this view model to the activity-scoped shared model, so other screens using
            // that activity can reach the running webinar.
            homeSharedViewModel!!.webinarBaseViewModelLiveData.postValue(viewModel)
            viewModelListener()
            listenApplicationActivityViewModel()
            // The theme is chosen inside composition, so it follows the system dark-mode setting
            // each time composition runs.
            binding?.composeView?.setContent {
                val darkTheme = if (isSystemInDarkTheme()) {
                    themingConfiguration.darkTheme
                } else {
                    themingConfiguration.lightTheme
                }
                AppTheme(
                    darkTheme
                ) {
                    WebinarViewScreenCompose(
                        viewModel!!
                    )
                }
            }
        }

        private fun listenApplicationActivityViewModel() {
            applicationActivityViewModel.listenNewIntent().observe(
                viewLifecycleOwner
            ) { intent: Intent? ->
                if (intent != null) {
                    // Only non-null intents are handled, and each one is stored on the view model
                    // before its data URI is examined.
                    viewModel!!.intent = intent

                    if (viewModel!!.intent.data != null) {
                        val uri: URI = URI.create(
                            viewModel!!.intent.data.toString()
                        )
                        // A link whose host matches the webinar_host string is parsed for a room
                        // ID; a link with any other host shows the generic join alert instead.
                        if (Utilities.getHost(viewModel!!.intent) == requireContext().resources.getString(R.string.webinar_host)) {
                            val meetingID: String? = Utilities.getRoomID(uri.path)
                            if (meetingID!!.trim { it <= ' ' }.isNotEmpty()) {
                                // The prompt appears only for a different webinar. With webinarID
                                // "abc", a link to room "abc" does nothing, while a link to room
                                // "xyz" shows the switch bottom sheet.
                                if (viewModel!!.webinarID != meetingID) {
                                    val messageTitle =
                                        getString(R.string.alert_join_webinara_title)
                                    val message: String =
                                        getString(R.string.alert_join_webinar_message)
                                    // The sheet's title and description are posted before its
                                    // visibility flag.
                                    viewModel!!.switchBottomSheetTitleLiveData.postValue(
                                        messageTitle
                                    )
                                    viewModel!!.switchMeetingBottomSheetDescriptionLiveData.postValue(
                                        message
                                    )
                                    viewModel!!.isVisibleSwitchMeetingBottomSheetLiveData.postValue(
                                        true
                                    )
                                }
                            }
                        } else {
                            val messageTitle = getString(R.string.alert_join_title)
                            val message: String = getString(R.string.alert_join_message)
                            viewModel!!.switchBottomSheetTitleLiveData.postValue(messageTitle)
                            viewModel!!.switchMeetingBottomSheetDescriptionLiveData.postValue(
                                message
                            )
                            viewModel!!.isVisibleSwitchMeetingBottomSheetLiveData.postValue(
                                true
                            )
                        }
                    }
                }
            }
        }

        private fun viewModelListener() {
            // Join success is handed straight back to the view model to process.
            viewModel!!.listenWebinarSuccess().observe(viewLifecycleOwner
            ) { webinarResponse: WebinarResponse ->
                viewModel!!.handleWebinarSuccess(webinarResponse)
            }
            viewModel!!.listenWebinarChatStarted().observe(viewLifecycleOwner
            ) { isStartedChat: Boolean ->
                if (isStartedChat == true) {
                    // A false value is ignored, so the cached manager is never cleared here.
                    webinarManager = viewModel?.webinarManager
                }
            }
            // Works as a one-shot outbox: a non-null chat is sent through the manager and the
            // LiveData is then reset to null, so redelivery to a recreated view does not resend
            // it. The null that follows is skipped by the check.
            viewModel!!.chatSentMutableLiveData.observe(viewLifecycleOwner
            ) { chat: Chat? ->
                if (chat != null) {
                    viewModel?.webinarManager?.chat(chat)
                    viewModel!!.chatSentMutableLiveData.postValue(null)
                }
            }
        }

        /**
         * No-op callbacks required by OnWebinarEvents.
         */
        override fun onWebinarJoin(success: Boolean, message: String) {}
        override fun onWebinarExitSuccess() {}
        override fun onResume() {
            super.onResume()
            // On resume, a webinar whose video was running has that video stopped and the webinar
            // re-initialized.
            if (viewModel!!.isVideoStarted) {
                viewModel!!.stopVideo()
                viewModel!!.initWebinar()
            }
        }

        override fun onChatReceived(chat: Chat) {
            VConsolLogger.printi(
                TAG,
                "Chat received " + chat.name + " name: " + chat.data
            )
            // Marks the chat as incoming before passing it to the view model; chats sent from this
            // device travel through chatSentMutableLiveData instead.
            chat.isInComing = true
            viewModel!!.updateChat(chat)
        }

        /**
         * Network changes are accepted but ignored.
         */
        override fun networkAvailable(isAvailable: Boolean) {}

        companion object {
            private const val TAG = "WebinarBaseFragment"
        }
    }
