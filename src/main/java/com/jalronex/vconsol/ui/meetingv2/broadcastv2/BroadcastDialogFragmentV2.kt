/*
 * Shows a broadcast screen, written in Compose, inside a view-binding layout in a bottom-sheet
 * dialog. onCreateView inflates the layout. onViewCreated gets a dialog view model scoped to this
 * fragment and a shared meeting view model scoped to the activity, then widens the window. It sets
 * the Compose content only once the shared model publishes the meeting view model. onStart expands
 * the sheet, and the Compose screen calls navigateToBroadcastStop to open a stop confirmation.
 */
package com.jalronex.vconsol.ui.meetingv2.broadcastv2

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jalronex.jetpackui.screens.meetingv2.broadcastv2.BroadcastDialogComposeV2
import com.jalronex.vconsol.R
import com.jalronex.vconsol.databinding.BroadcastDialogv2Binding
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.Constants
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class BroadcastDialogFragmentV2 : Hilt_BroadcastDialogFragmentV2() {
    var viewModel: BroadcastDialogViewModelV2? = null
    var meetingSharedViewModel: MeetingSharedViewModel? = null
    var binding: BroadcastDialogv2Binding? = null
    /**
     * Set only by the shared-model observer and holds the most recent meeting view model it
     * published.
     */
    private var meetingViewModel: SfuMeetingViewModel? = null

    @Inject
    lateinit var themingConfiguration : ThemingConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BroadcastDialogv2Binding.inflate(inflater, container, false)
        // Turns off dismissal by tapping outside, so the user must close the sheet from inside its
        // own content.
        dialog!!.setCanceledOnTouchOutside(false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(BroadcastDialogViewModelV2::class.java)
        meetingSharedViewModel =
            ViewModelProvider(requireActivity()).get(MeetingSharedViewModel::class.java)
        // Runs before the observer is registered, so the view model is set up before any content
        // can use it.
        viewModel!!.initialize(requireContext(), this)
        // Copies the window attributes, changes them and assigns them back, because the window
        // only applies the new size when the attributes are reassigned.
        val params = dialog!!.window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog!!.window!!.attributes = params
        meetingSharedViewModel!!.sfuMeetingViewModelLiveData.observe(
            viewLifecycleOwner
        ) { model: SfuMeetingViewModel? ->
            meetingViewModel = model
            // Throws if the live data publishes null or a model with no conference manager.
            viewModel!!.assignConferenceManager(model?.conferenceManager!!)
            // Each time the live data emits, the previous Compose content is replaced with one
            // bound to the new model.
            binding?.composeView?.setContent {

                // Picks the dark or light theme from the system setting each time this content
                // recomposes.
                val theme =
                    if (isSystemInDarkTheme()) {
                        themingConfiguration.darkTheme
                    } else {
                        themingConfiguration.lightTheme
                    }
                AppTheme(
                    theme,
                ) {
                    BroadcastDialogComposeV2(
                        viewModel = viewModel!!,
                        viewModel2 = model,
                        broadcastDialogFragmentV2 = this@BroadcastDialogFragmentV2
                    )
                }

            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The sheet behavior is attached to the parent of the binding root, so the sheet opens
        // fully expanded instead of at its peek height.
        BottomSheetBehavior.from(binding!!.root.parent as View).state =
            BottomSheetBehavior.STATE_EXPANDED
        BottomSheetBehavior.from(binding!!.root.parent as View).setMaxWidth(WindowManager.LayoutParams.MATCH_PARENT)
    }

    fun navigateToBroadcastStop() {
        try {
            val action =
                BroadcastDialogFragmentV2Directions.actionBroadcastDialogFragmentV2ToConfirmationDialogV2Fragment(
                    Constants.CONFIRMATION_STOP_LIVE_STREAM
                )
            // Navigation failures are printed and swallowed, so the sheet stays open when this
            // action cannot run from the current destination.
            NavHostFragment.findNavController(this).navigate(action)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
