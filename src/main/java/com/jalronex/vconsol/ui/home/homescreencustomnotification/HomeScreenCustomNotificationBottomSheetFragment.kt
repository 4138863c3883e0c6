/*
 * Shows a custom notification as a bottom sheet that cannot be dragged and opens fully expanded,
 * with its content drawn by Compose. onCreateView inflates the binding, and onViewCreated locks
 * dragging, fetches the activity-scoped ApplicationActivityViewModel and sets the themed Compose
 * content. The content's callback calls dismiss. onStart expands the sheet and sets its max width,
 * and onCreateDialog stops outside touches from closing it.
 */
package com.jalronex.vconsol.ui.home.homescreencustomnotification

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalronex.jetpackui.screens.homescreencustomnotification.HomeScreenCustomNotificationCompose
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.databinding.FragmentHomeScreenCustomNotificationBottomSheetBinding
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Named

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class HomeScreenCustomNotificationBottomSheetFragment: Hilt_HomeScreenCustomNotificationBottomSheetFragment() {

    /**
     * Set in onCreateView; onStart dereferences it with !!, which relies on the view having been
     * created first.
     */
    var binding: FragmentHomeScreenCustomNotificationBottomSheetBinding? = null
    /**
     * Obtained from the activity's ViewModelProvider, so it is the same instance the activity and
     * its other fragments get.
     */
    var viewModel: ApplicationActivityViewModel? = null
    @Inject
    @JvmField
    @Named("isTablet")
    var isTablet: Boolean = false
    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration
    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to container; the dialog places the root into its own sheet
        // container.
        binding = FragmentHomeScreenCustomNotificationBottomSheetBinding.inflate(layoutInflater)
        return binding?.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // BottomSheetBehavior.from needs a view whose CoordinatorLayout params hold a
        // BottomSheetBehavior, which is true of the sheet container that BottomSheetDialog wraps
        // the root in.
        val parent = view.parent as View
        val behavior = BottomSheetBehavior.from(parent)
        // With dragging off, the sheet cannot be swiped down to dismiss.
        behavior.isDraggable = false
        viewModel = ViewModelProvider(requireActivity()).get(ApplicationActivityViewModel::class.java)

        binding?.composeView?.setContent {
            // If no theme is set for the current light or dark mode, the content block returns
            // early and draws nothing.
            val themeConfig = if (isSystemInDarkTheme()) {
                themingConfiguration.darkTheme
            } else {
                themingConfiguration.lightTheme
            } ?: return@setContent
            AppTheme(themeConfig) {
                HomeScreenCustomNotificationCompose(
                    brandingConfiguration
                ) {
                    dismiss()
                }
            }
        }
    }


    override fun onStart() {
        super.onStart()
        val behavior = BottomSheetBehavior.from(binding!!.root.parent as View)
        // Opens the sheet fully instead of at its peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        val bottomBehavior = BottomSheetBehavior.from(binding!!.root.parent as View)
        // Sets the sheet's max width to MATCH_PARENT so the behavior does not narrow it.
        bottomBehavior.setMaxWidth(ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Outside touches do not close the dialog.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

}
