/*
 * Shows the feedback form as a full-screen, frameless dialog whose Compose content is driven by
 * FeedbackViewModel. When the view is created, it reads the conference data from the "params"
 * argument and passes that data and itself to the view model, which builds and starts loading the
 * web view. It then sets Compose content styled with the system light or dark palette. On resume
 * it hides the system bars, and on configuration changes it sends the current theme to the loaded
 * page through a generated JavaScript call, using the viewModel set in onViewCreated.
 */
package com.jalronex.vconsol.ui.meetingv2.feedback

import androidx.fragment.app.DialogFragment
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.jalronex.jetpackui.screens.meetingv2.feedback.FeedbackScreenCompose
import com.jalronex.vconsol.databinding.FragmentFeedbackBinding
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData
import com.jalronex.vconsol.ui.meetingv2.entity.FeedbackTheme
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.Utilities
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(DialogFragment::class)
class FeedbackFragment : Hilt_FeedbackFragment() {
    var binding: FragmentFeedbackBinding? = null
    private val TAG = "FeedbackFragment"
    private lateinit var viewModel: FeedbackViewModel

    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    var conferenceData: ConferanceData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME drops the dialog frame and title, and the DayNight device theme lets the
        // window follow the system night mode.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_DayNight)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFeedbackBinding.inflate(inflater)
        return binding!!.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping to this fragment keeps one view model per fragment instance, so a recreated view
        // calls initialize again on the same instance.
        viewModel = ViewModelProvider(this).get(FeedbackViewModel::class.java)
        // The value is null when the argument is absent, and it is passed on unchanged.
        conferenceData = arguments?.getParcelable<ConferanceData>("params")
        // initialize creates the WebView and starts the load before the Compose screen receives
        // the view model.
        viewModel.initialize(this, conferenceData)
        binding?.let {
            it.composeView.setContent {
                // The palette is picked from isSystemInDarkTheme at composition time, separately
                // from the page theme pushed in onConfigurationChanged.
                AppTheme(colors = if (isSystemInDarkTheme()) themingConfiguration.darkTheme else themingConfiguration.lightTheme) {
                    FeedbackScreenCompose(viewModel = viewModel)
                }

            }

        }
    }

    override fun onResume() {
        super.onResume()
        // The dialog has its own window, so its decor view's insets controller is used, and bars
        // can still be shown briefly by swiping.
        dialog?.window?.decorView?.let { view ->
            ViewCompat.getWindowInsetsController(view)?.let { windowInsetsController ->
                windowInsetsController.systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the night bits of uiMode are compared; a value other than NO or YES, such as
        // UNDEFINED, matches no branch and nothing is sent.
        when (getResources().getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> {
                // The FeedbackTheme JSON is wrapped with the UPDATE_FB_PAGE_THEME name into a
                // script string, run in the page with an empty callback, so any result is ignored.
                Gson().toJson(FeedbackTheme("light")).let { jsonObject ->
                    Utilities.generateJavascriptFunction(
                        Constants.UPDATE_FB_PAGE_THEME, jsonObject
                    )
                }.let { viewModel.executeJavascript(it) {} }
            }

            // This follows the same path as the light branch with only the theme value changed.
            Configuration.UI_MODE_NIGHT_YES ->
                Gson().toJson(FeedbackTheme("dark")).let { jsonObject ->
                    Utilities.generateJavascriptFunction(
                        Constants.UPDATE_FB_PAGE_THEME, jsonObject
                    )
                }.let { viewModel.executeJavascript(it) {} }
        }
    }

}
