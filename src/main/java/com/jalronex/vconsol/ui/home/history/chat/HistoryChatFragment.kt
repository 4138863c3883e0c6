/*
 * Shows a conference's chat history as a frameless dialog whose body is a Compose screen. onCreate
 * sets the dialog style and onCreateView inflates the binding. onViewCreated then creates the view
 * model, starts loading the chat for the conference_id argument and composes HistoryChatCompose
 * under the light or dark theme from ThemingConfiguration. The fragment passes itself to that
 * screen.
 */
package com.jalronex.vconsol.ui.home.history.chat

import androidx.fragment.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.jalronex.jetpackui.screens.history.HistoryChatCompose
import com.jalronex.vconsol.databinding.HistoryChatFragmentBinding
import com.jalronex.vconsol.ui.home.history.chat.entity.ContentItem
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Named

@AndroidEntryPoint(DialogFragment::class)
class HistoryChatFragment : Hilt_HistoryChatFragment() {
    private var binding: HistoryChatFragmentBinding? = null
    @JvmField
    var viewModel: HistoryChatViewModel? = null
    var conferenceID: String? = null
    @Inject
    lateinit var themingConfiguration: ThemingConfiguration
    @JvmField
    @Named("isTablet")
    @Inject
    var isTablet = false


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = HistoryChatFragmentBinding.inflate(inflater)
        return binding!!.getRoot()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME with the DayNight device theme drops the dialog frame, and the window
        // follows the system dark mode.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_DayNight)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this).get(HistoryChatViewModel::class.java)
        conferenceID =
            requireArguments().getString("conference_id")
        // Throws if the conference_id argument is absent, because conferenceID is then null.
        // Loading starts before setContent, so it is already requested when the screen first
        // composes.
        viewModel!!.loadHistoryChat(conferenceID!!)
        binding?.let {
            it.composeView?.setContent{
                val themeFromConfiguration = if (isSystemInDarkTheme()) {
                    themingConfiguration.darkTheme
                } else {
                    themingConfiguration.lightTheme
                }
                // When the theme configured for the current mode is null, nothing is composed.
                themeFromConfiguration?.let { theme ->
                    AppTheme(theme) {
                        HistoryChatCompose(viewModel!!, this@HistoryChatFragment)
                    }
                }
            }
        }
    }

    private val titles = arrayOf(
            "Active", "Passive"
    )
    var activeChatList: List<ContentItem> = ArrayList()
    var passiveChatList: List<ContentItem> = ArrayList()

    fun closeDialog() {
        // Pops the navigation back stack, which dismisses this dialog when it was opened as a
        // navigation destination.
        findNavController().popBackStack()
    }

    companion object {
        private const val TAG = "HistoryChatFragment"
    }}
