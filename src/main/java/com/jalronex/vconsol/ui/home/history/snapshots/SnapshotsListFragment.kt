/*
 * Shows a conference's snapshot list as a full-window dialog drawn with Compose. onCreate sets a
 * frameless day/night style and onCreateView inflates the binding. onActivityCreated then creates
 * a fragment-scoped SnapshotsListViewModel, initializes it with the History from the arguments and
 * this fragment, and sets Compose content themed by the injected light or dark palette.
 * closeDialog pops the navigation back stack.
 */
package com.jalronex.vconsol.ui.home.history.snapshots

import androidx.fragment.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.jalronex.jetpackui.screens.history.HistorySnapshotListCompose
import com.jalronex.vconsol.databinding.FragmentSnapshotsListBinding
import com.jalronex.vconsol.ui.home.history.entity.History
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Named

@AndroidEntryPoint(DialogFragment::class)
class SnapshotsListFragment : Hilt_SnapshotsListFragment() {

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration

    @JvmField
    @Inject
    @Named("isTablet")
    var isTablet: Boolean = false

    /**
     * lateinit, so any read before onCreateView assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentSnapshotsListBinding

    /**
     * Assigned in onActivityCreated, before the Compose content that reads it is set.
     */
    internal lateinit var viewModel: SnapshotsListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_FRAME,
            android.R.style.Theme_DeviceDefault_DayNight
        )
    }

    /**
     * Inflate customized layout of the dialog
     * */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSnapshotsListBinding.inflate(inflater)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this)[SnapshotsListViewModel::class.java]
        // The arguments must hold a History under "history", because the non-null cast throws if
        // it is absent or of another type.
        val history = arguments?.getSerializable("history") as History
        // Runs before setContent, so the composable first sees the view model after initialize.
        viewModel.initialize(history, this)
        binding.composeView.setContent {
            val colors = if (isSystemInDarkTheme()) {
                themingConfiguration.darkTheme
            } else {
                themingConfiguration.lightTheme
            }
            // With no palette for the current mode, nothing is composed.
            colors?.let {
                AppTheme(colors = it) {
                    HistorySnapshotListCompose(
                        viewModel = viewModel
                    )
                }
            }
        }
    }

    fun closeDialog() {
        findNavController().popBackStack()
    }

}
