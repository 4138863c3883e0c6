/*
 * Shows the meeting invite Compose screen inside a full-screen, frameless dialog, themed to match
 * the system's dark or light mode. onCreateView reads an "active" flag from the arguments.
 * onViewCreated creates the fragment's own invite view model and gives it the context, the
 * fragment and that flag. It also passes along the meeting view model each time the
 * activity-scoped shared view model publishes a non-null one. onResume sizes the dialog window to
 * fill the screen.
 */
package com.jalronex.vconsol.ui.meetingv2.meetingInvitev2

import androidx.fragment.app.DialogFragment
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import com.jalronex.jetpackui.screens.meetingv2.meetingInvitev2.MeetingInviteV2Compose
import com.jalronex.vconsol.R
import com.jalronex.vconsol.databinding.FragmentMeetingInviteV2Binding
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(DialogFragment::class)
class MeetingInviteFragmentV2 : Hilt_MeetingInviteFragmentV2() {
    private var isActive: Boolean = false
    internal lateinit var viewModel: MeetingInviteViewModelV2
    private var meetingViewModel:SfuMeetingViewModel? = null
    private lateinit var meetingSharedViewModel : MeetingSharedViewModel

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration
    private lateinit var binding: FragmentMeetingInviteV2Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = FragmentMeetingInviteV2Binding.inflate(inflater)
        // requireArguments throws if the fragment was created without arguments, and a missing
        // "active" key reads as false.
        isActive = requireArguments().getBoolean("active")
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(MeetingInviteViewModelV2::class.java)
        // Scoped to the activity, so a meeting view model published by another screen of the same
        // activity reaches this dialog.
        meetingSharedViewModel = ViewModelProvider(requireActivity()).get(MeetingSharedViewModel::class.java)
        meetingSharedViewModel.sfuMeetingViewModelLiveData.observe(viewLifecycleOwner){ viewModelObtained ->
            meetingViewModel = viewModelObtained
            // A null emission clears the fragment's copy but leaves the invite view model's
            // earlier meetingViewModel in place.
            if(viewModelObtained != null)
                viewModel.meetingViewModel = meetingViewModel!!
        }
        // initialise runs before context, fragment and isActive are assigned below.
        viewModel.initialise()
        viewModel.context = requireContext()
        viewModel.fragment = this
        viewModel.isActive = isActive
        binding.composeView?.setContent {
            // isSystemInDarkTheme is read inside the composition, so switching the system mode
            // recomposes with the other palette.
            val darkTheme = if(isSystemInDarkTheme())themingConfiguration.darkTheme else themingConfiguration.lightTheme
            AppTheme(colors = darkTheme) {
                MeetingInviteV2Compose(meetingInviteViewModel = viewModel)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the size is applied again after a rotation. The double-bang
        // calls throw if the dialog or its window is missing.
        val dialogWindow: Window = dialog!!.window!!
        val paramsDia: WindowManager.LayoutParams = dialogWindow.attributes
        val width: Int
        val height: Int
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                // In landscape
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                // In portrait
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }

            else -> {
                // In portrait
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
        }
        paramsDia.width = width
        paramsDia.height = height
        // All three orientation branches give MATCH_PARENT for both width and height.
        dialog!!.window!!.attributes = paramsDia
    }

}
