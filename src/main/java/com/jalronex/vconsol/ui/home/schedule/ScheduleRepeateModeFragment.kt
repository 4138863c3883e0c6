/*
 * Shows the schedule repeat-mode screen in a bottom sheet whose body is drawn by Compose. In
 * onViewCreated it gets a fragment-scoped view model and an activity-scoped shared one. It
 * initializes the first with itself, the context and the second, and only then passes both to the
 * repeat composable. onStart later forces the sheet open.
 */
package com.jalronex.vconsol.ui.home.schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalronex.jetpackui.screens.schedule.ScheduleRepeateCompose
import com.jalronex.vconsol.databinding.ScheduleRepeateModeFragmentBinding
import com.jalronex.vconsol.ui.theming.AppColors
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class ScheduleRepeateModeFragment : Hilt_ScheduleRepeateModeFragment() {

    internal var viewModel: ScheduleRepeateModeViewModel? = null
    private var binding: ScheduleRepeateModeFragmentBinding? = null
    var sharedViewModel: ScheduleSharedViewModel? = null
    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    override fun onStart() {
        super.onStart()
        // Show the bottom sheet fully expanded
        val parentView = requireView().parent as View
        // The parent of the fragment's root view is the sheet container that holds the
        // BottomSheetBehavior. Setting the state here, once the view is attached, opens the sheet
        // at full height instead of at its collapsed peek height.
        BottomSheetBehavior.from(parentView).state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ScheduleRepeateModeFragmentBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(ScheduleRepeateModeViewModel::class.java)
        // Scoping to requireActivity gives every fragment of this activity the same instance, so
        // choices made here outlive this sheet.
        sharedViewModel = ViewModelProvider(requireActivity()).get(ScheduleSharedViewModel::class.java)
        viewModel!!.initialize(this, context,sharedViewModel)
        binding!!.composeView.setContent {
            val colorTheme: AppColors? = if (isSystemInDarkTheme()) {
                themingConfiguration?.darkTheme
            } else {
                themingConfiguration?.lightTheme
            }
            // If the injected configuration has no palette for the current mode, nothing is
            // composed and the sheet stays empty.
            colorTheme?.let {
                AppTheme(
                    colors = it
                ) {
                    ScheduleRepeateCompose(sharedViewModel!!, viewModel!!)
                }
            }
        }
    }
}
