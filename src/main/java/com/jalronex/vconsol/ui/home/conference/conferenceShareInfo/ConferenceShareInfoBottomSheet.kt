/*
 * Shows sharing details for one conference in a bottom sheet, with the conference taken from the
 * fragment arguments under the key "conference". onCreateView inflates the binding. onViewCreated
 * creates a ViewModel scoped to this sheet, reads the conference, and hands the fragment,
 * activity, conference and binding to the ViewModel's initialize. It then renders the themed
 * Compose content from that ViewModel. onStart runs after the dialog view is attached and forces
 * the sheet fully open.
 */
package com.jalronex.vconsol.ui.home.conference.conferenceShareInfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalronex.jetpackui.screens.conference.ConferenceShareInfoCompose
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.databinding.FragmentConferenceShareInfoBinding
import com.jalronex.vconsol.ui.home.conference.entity.Conference
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class ConferenceShareInfoBottomSheet : Hilt_ConferenceShareInfoBottomSheet() {

    var viewModel: ConferenceShareInfoViewModel? = null

    var binding: FragmentConferenceShareInfoBinding? = null

    var conference: Conference? = null

    @JvmField
    @Inject
    var profileConfiguration: ProfileConfiguration? = null

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentConferenceShareInfoBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A ViewModelProvider keyed on this fragment returns the same instance across
        // configuration changes.
        viewModel = ViewModelProvider(this)[ConferenceShareInfoViewModel::class.java]
        // This must run before initialize so that the ViewModel receives the conference rather
        // than null.
        getConferneceDetailsFromArguments()
        viewModel!!.initialize(this, activity, conference, binding)

        binding?.composeView?.setContent {
            val isDarkTheme = isSystemInDarkTheme()
            val colors = if (isDarkTheme) themingConfiguration.darkTheme else themingConfiguration.lightTheme
            colors?.let {
                AppTheme(colors = it) {
                    // The ViewModel was assigned earlier in onViewCreated, before this content was
                    // set.
                    ConferenceShareInfoCompose(viewModel!!)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // The root's parent is the container that carries the bottom sheet behavior.
        // BottomSheetBehavior.from throws if that view has no such behavior.
        val parent = binding!!.root.parent as View
        val bottomSheetDirections = BottomSheetBehavior.from(parent)
        // Opening expanded skips the collapsed peek height. The next line sets maxWidth to -1,
        // which BottomSheetBehavior treats as having no width limit.
        bottomSheetDirections.state = BottomSheetBehavior.STATE_EXPANDED
        (binding!!.root.parent as View).let { BottomSheetBehavior.from(it).maxWidth = -1 }
    }


    private fun getConferneceDetailsFromArguments() {
        // requireArguments throws if no arguments were set. A missing key yields a null
        // conference, and a value of another type causes a ClassCastException.
        conference = (requireArguments().getSerializable("conference")) as Conference?
    }
}
