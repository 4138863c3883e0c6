/*
 * Shows a full-screen, frameless dialog that hosts a Compose screen for advanced schedule options,
 * coloured by the injected theming configuration. Once the view exists, it gets the
 * activity-scoped shared view model. Whenever that view model's schedule live data emits, the
 * fragment stores the value and rebuilds the Compose content. The Compose screen receives this
 * fragment, which gives it access to back navigation and to navigation toward the secure
 * authentication destination with an AuthType argument. On each resume the system bars are hidden,
 * and a swipe shows them only briefly.
 */
package com.jalronex.vconsol.ui.home.schedule.advancedoptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.jalronex.jetpackui.screens.schedule.ScheduleAdvancedOptionsCompose
import com.jalronex.vconsol.R
import com.jalronex.vconsol.databinding.FragmentScheduleAdvancedOptionsBinding
import com.jalronex.vconsol.ui.home.schedule.ScheduleSharedViewModel
import com.jalronex.vconsol.ui.home.schedule.ScheduleViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import androidx.fragment.app.DialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Named

@AndroidEntryPoint(DialogFragment::class)
class ScheduleAdvancedOptionsFragment : Hilt_ScheduleAdvancedOptionsFragment() {

    private lateinit var binding: FragmentScheduleAdvancedOptionsBinding


    @Inject
    lateinit var  themingConfiguration: ThemingConfiguration

    @Inject
    lateinit var  brandingConfiguration: BrandingConfiguration

    @Inject
    @Named("isTablet")
    @JvmField
    var isTablet: Boolean = false

    var scheduleSharedViewModel: ScheduleSharedViewModel? = null
    var scheduleViewModel: ScheduleViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, or it will not apply.
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentScheduleAdvancedOptionsBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping to the activity returns the same instance that other fragments of this activity
        // get, so the schedule data is shared with them.
        scheduleSharedViewModel = ViewModelProvider(requireActivity()).get(
            ScheduleSharedViewModel::class.java
        )

        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Each
        // emission replaces the whole Compose content.
        scheduleSharedViewModel!!.scheduleViewModelMutableLiveData.observe(viewLifecycleOwner){ scheduled ->
            scheduleViewModel = scheduled
             listenScheduleViewModel()

            binding.composeView.setContent {
                val themeColors = if (isSystemInDarkTheme()) {
                    themingConfiguration.darkTheme
                } else {
                    themingConfiguration.lightTheme
                }
                // If the selected theme colours are null, the screen renders nothing.
                themeColors?.let {
                    AppTheme(colors = it) {
                        ScheduleAdvancedOptionsCompose(
                            scheduleSharedViewModel!!,
                            scheduled!!,
                            this@ScheduleAdvancedOptionsFragment,
                        )
                    }
                }
            }
        }
    }


    private fun listenScheduleViewModel() {

    }

    override fun onResume() {
        super.onResume()
        // The dialog or its window may be null, and the safe calls make this method do nothing in
        // that case.
        val window: Window? = dialog?.window
        val windowController= window?.decorView?.let { ViewCompat.getWindowInsetsController(it) }
        windowController?.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        windowController?.hide(WindowInsetsCompat.Type.systemBars())
    }
    fun  onBackPress()
    {
        // Returns to the previous destination on the navigation back stack.
        findNavController().popBackStack()
    }
    fun  moveToSecuredAuthenticatedOption(authType: AuthType)
    {
        val secureAuthenticationFragment =
            ScheduleAdvancedOptionsFragmentDirections.actionScheduleAdvancedOptionsFragmentToSecureAuthenticationFragment()
                .setAuthType(authType)
        // The generated directions carry the chosen authType as the destination's argument.
        NavHostFragment.findNavController(this).navigate(directions = secureAuthenticationFragment)
    }

}
