/*
 * Shows a bottom-sheet dialog where the user picks a meeting layout from six fixed options, drawn
 * by a Compose screen in the injected light or dark theme. In onViewCreated the option list is
 * built first, then the fragment waits for the activity-scoped shared view model to publish the
 * meeting view model. Only then does it set the Compose content and subscribe to layout results.
 * onStart forces the sheet fully expanded and full width.
 */
package com.jalronex.vconsol.ui.meetingv2.changeLayoutv2

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jalronex.jetpackui.screens.meetingv2.changelayoutv2.ChangeLayoutDialogComposeV2
import com.jalronex.vconsol.R
import com.jalronex.vconsol.databinding.FragmentChangeLayoutDialogV2Binding
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.entity.ChangeLayout
import com.jalronex.vconsol.ui.meetingv2.entity.LayoutEntity
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Hilt generates the Hilt_ChangeLayoutDialogFragmentV2 base, which extends
 * BottomSheetDialogFragment, so themingConfiguration is injected before any view is built.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class ChangeLayoutDialogFragmentV2 : Hilt_ChangeLayoutDialogFragmentV2() {
    val TAG = "ChangeLayoutDialogFragmentV2"
    /**
     * Stays null until sfuMeetingViewModelLiveData emits.
     */
    var meetingViewModel: SfuMeetingViewModel? = null
    var meetingSharedViewModel: MeetingSharedViewModel? = null
    lateinit var binding: FragmentChangeLayoutDialogV2Binding

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without the container because the dialog supplies and owns the parent view.
        binding = FragmentChangeLayoutDialogV2Binding.inflate(inflater)

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The parent of binding.root is the sheet container the dialog wraps the content in, so it
        // is looked up here after the dialog has attached the view.
        BottomSheetBehavior.from<View?>(binding.root.parent as View)
            .state = BottomSheetBehavior.STATE_EXPANDED
        // MATCH_PARENT removes the sheet's default width cap, so it spans wide screens.
        BottomSheetBehavior.from<View?>(binding.root.parent as View).maxWidth =
            ViewGroup.LayoutParams.MATCH_PARENT

    }

    var list: ArrayList<ChangeLayout>? = null
    var serverLayouts: List<LayoutEntity>? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built before the observers are registered, so the list!! passed to the Compose screen is
        // never null.
        list = insertValueToChangeLayout()
        meetingSharedViewModel =
            ViewModelProvider(requireActivity()).get(MeetingSharedViewModel::class.java)
        // This block runs on every emission, and each run sets the Compose content again with the
        // newest meeting view model.
        meetingSharedViewModel!!.sfuMeetingViewModelLiveData.observe(viewLifecycleOwner) {
            meetingViewModel = it
            it.changeLayoutSuccessMutableLiveData.observe(viewLifecycleOwner) { layouts ->
                Log.d(TAG, "onViewCreated: $layouts")
                layouts.size
                // postValue delivers the false flag to observers later, on the main thread.
                it.layoutEmptylistMutableLiveData.postValue(false)
                serverLayouts = layouts
            }

            // composeView is nullable in the binding, so if the inflated layout lacks it, nothing
            // is rendered.
            binding.composeView?.setContent {
                AppTheme(
                    colors = if (isSystemInDarkTheme()) {
                        themingConfiguration.darkTheme
                    } else {
                        themingConfiguration.lightTheme
                    }) {
                    // The screen receives the meeting view model, the six options and this
                    // fragment.
                    ChangeLayoutDialogComposeV2(it,list!!,this)
                }
            }

            // Inside this lambda, it is the emitted layout-change value and hides the outer
            // meeting view model.
            it.layoutchangeMutableLiveData.observe(viewLifecycleOwner){
                Log.d(TAG, "onViewCreated: $it")
            }
        }
}




    /**
     * Each option holds a label, a second string that can differ from it (Grid pairs with
     * "checkered"), and a drawable; the order added is the order returned.
     */
    private fun insertValueToChangeLayout(): ArrayList<ChangeLayout> {
        val list = ArrayList<ChangeLayout>()
        val defaultLayout = ChangeLayout(
            "Default",
            "default",
            R.drawable.layout_default
        )

        val gridLayout = ChangeLayout(
            "Grid",
            "checkered",
            R.drawable.layout_grid
        )

        val soloLayout = ChangeLayout(
            "Solo",
            "lecture",
            R.drawable.layout_solo
        )

        val heptaLayout = ChangeLayout(
            "Hepta",
            "primary3",
            R.drawable.layout_hepta
        )

        val pentaLayout = ChangeLayout(
            "Penta",
            "lecture2",
            R.drawable.layout_penta
        )

        val decaLayout = ChangeLayout(
            "Deca",
            "primary2",
            R.drawable.layout_deca
        )

        list.add(defaultLayout)
        list.add(gridLayout)
        list.add(soloLayout)
        list.add(heptaLayout)
        list.add(pentaLayout)
        list.add(decaLayout)

        return list
    }
}
