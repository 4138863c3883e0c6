/*
 * Shows the webinar chat as a frameless dialog whose body is a Compose screen inside a
 * view-binding layout. onCreateView inflates the binding and sets the keyboard mode, so the
 * binding exists before onViewCreated hands it to the chat view model. Every time the
 * activity-wide shared view model emits a webinar base model, the chat view model receives it and
 * the Compose content is rebuilt with both models. onResume hides the system bars each time the
 * dialog returns to the foreground.
 */
package com.jalronex.vconsol.ui.webinar.webinarview.chat

import androidx.fragment.app.DialogFragment
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.ui.Modifier
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.jalronex.jetpackui.screens.webinar.WebinarChatScreenCompose
import com.jalronex.vconsol.databinding.WebinarChatFragmentBinding
import com.jalronex.vconsol.ui.home.HomeSharedViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.ui.webinar.webinarview.WebinarBaseViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(DialogFragment::class)
class WebinarChatFragment : Hilt_WebinarChatFragment() {
    private val layoutManager: RecyclerView.LayoutManager? = null
    private var binding: WebinarChatFragmentBinding? = null
    private var homeSharedViewModel: HomeSharedViewModel? = null
    var viewModel: WebinarChatViewModel? = null

    @Inject
    lateinit var themingConfiguration : ThemingConfiguration

    private var webinarBaseViewModel: WebinarBaseViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
            // STYLE_NO_FRAME drops the dialog frame, and the DayNight device theme lets the window
            // follow the system light or dark setting.
            setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_DayNight);
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WebinarChatFragmentBinding.inflate(inflater)
        // requireDialog throws if no dialog exists, and DialogFragment creates its dialog before
        // onCreateView runs, so this call works here but would throw in onCreate.
        adjustSoftInputMode()
        return binding!!.root
    }

    /**
     * The orientation is read once, when the view is created. In landscape the window pans instead
     * of shrinking the already short layout; in portrait it resizes so the content fits above the
     * keyboard.
     */
    private fun adjustSoftInputMode() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requireDialog().getWindow()
                ?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        } else {
            requireDialog().getWindow()
                ?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the chat state survives configuration changes but is not
        // shared with other screens.
        viewModel = ViewModelProvider(this).get(WebinarChatViewModel::class.java)
        viewModel!!.initialize(context, binding, this)
        // Scoped to the activity, so it is the same instance other fragments in that activity use
        // to publish the webinar base model.
        homeSharedViewModel = ViewModelProvider(requireActivity()).get(
            HomeSharedViewModel::class.java
        )
        // A null emission is stored and forwarded to the chat view model, but baseViewModel!! then
        // throws when the content composes.
        homeSharedViewModel!!.webinarBaseViewModelLiveData.observe(
            viewLifecycleOwner
        ) { baseViewModel: WebinarBaseViewModel? ->
            webinarBaseViewModel = baseViewModel
            viewModel!!.setWebinarBaseViewModel(baseViewModel)
            binding?.composeView?.setContent {
                AppTheme(
                    if (isSystemInDarkTheme()) {
                        // isSystemInDarkTheme is read inside composition, so the theme switches
                        // when the system setting changes.
                        themingConfiguration.darkTheme
                    } else {
                        themingConfiguration.lightTheme
                    }
                ) {
                    WebinarChatScreenCompose(
                        viewModel = viewModel!!,
                        webinarBaseViewModels = baseViewModel!!,
                        modifier = Modifier
                    )
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        val window: Window? = dialog?.window
        window?.let {
            // Turn off bars
            val controller = ViewCompat.getWindowInsetsController(window.decorView)
            // Swiping from the screen edge shows the bars only for a moment. They are hidden again
            // on every resume because they may be visible after the dialog returns.
            controller?.let {
                // Configure the behavior of the hidden system bars.
                it.systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE


                // Hide the system bars.
                it.hide(WindowInsetsCompat.Type.systemBars())

            }
        }
    }
}
