/*
 * Shows a frameless dialog, drawn with Compose, for picking a schedule time zone. onCreate sets
 * the style. onViewCreated wires a fragment-scoped view model and the activity-scoped shared one,
 * loads the zones, mirrors the loaded list into timeZoneList and composes the picker with both
 * models. onResume stretches the window over the screen.
 */
package com.jalronex.vconsol.ui.home.schedule

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ArrayAdapter
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.jalronex.jetpackui.screens.schedule.ScheduleTimeZoneCompose
import com.jalronex.vconsol.databinding.ScheduleTimeZoneFragmentBinding
import com.jalronex.vconsol.ui.theming.AppColors
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(DialogFragment::class)
class ScheduleTimeZoneFragment : Hilt_ScheduleTimeZoneFragment() {
    var timeZoneList = mutableListOf<String>()
    var adapter: ArrayAdapter<*>? = null
    internal var viewModel: ScheduleTimeZoneViewModel? = null
    private var binding: ScheduleTimeZoneFragmentBinding? = null
    var sharedViewModel: ScheduleSharedViewModel? = null
    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is built, so it sits in onCreate. STYLE_NO_FRAME
        // drops the dialog frame, and the DayNight theme follows the system mode.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_DayNight)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ScheduleTimeZoneFragmentBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(ScheduleTimeZoneViewModel::class.java)
        sharedViewModel = ViewModelProvider(requireActivity()).get(ScheduleSharedViewModel::class.java)
        viewModel!!.initialize(context, this,sharedViewModel)
        // The load is requested before the observer is attached. This still works because LiveData
        // hands its current value to a new observer.
        viewModel!!.loadTimezones()
        viewModelListener()

        binding!!.composeView.setContent {
            val colorTheme: AppColors? = if (isSystemInDarkTheme()) {
                themingConfiguration?.darkTheme
            } else {
                themingConfiguration?.lightTheme
            }
            colorTheme?.let {
                AppTheme(
                    colors = it
                ) {
                    ScheduleTimeZoneCompose(sharedViewModel!!, viewModel!!)
                }
            }
        }
    }


    private fun viewModelListener() {
        // Tying the observation to viewLifecycleOwner stops it when this view is destroyed.
        viewModel!!.listenTimeZoneList().observe(viewLifecycleOwner) { list ->
            timeZoneList.clear()
            timeZoneList.addAll(list!!)
        }
    }

    override fun onResume() {
        super.onResume()
        // Stretch the dialog over the whole screen
        val window: Window = dialog!!.window!!
        val params: WindowManager.LayoutParams = window.attributes
        val orientation = resources.configuration.orientation
        // Both orientations get MATCH_PARENT width and height. Since onResume runs on every return
        // to the foreground, the size is reapplied each time.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        dialog!!.window!!.attributes = params
    }

}
