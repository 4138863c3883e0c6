/*
 * Shows a bottom-sheet dialog, reached through navigation, that reports a missing permission and
 * can open this app's system settings page. onCreateView inflates the binding and builds
 * permissionText from the navigation argument. onViewCreated widens the window and hosts a Compose
 * screen themed by the system dark-mode setting, passing this fragment to it. onStart then expands
 * the sheet, and goToSettings leaves for settings and closes the dialog.
 */
package com.jalronex.vconsol.ui.auth.join

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalronex.jetpackui.screens.join.PermissionCustomDialog
import com.jalronex.vconsol.databinding.PermissionDialogFragmentBinding
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class PermissionCustomDialog : Hilt_PermissionCustomDialog() {
    var binding: PermissionDialogFragmentBinding? = null
    private val args : PermissionCustomDialogArgs by navArgs()
    var permissionText: String? = null
    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = PermissionDialogFragmentBinding.inflate(inflater, container, false)

        permissionText = args.permissionName

        // The "Read Phone" argument gets its own complete message. Any other name has the denied
        // text appended, so "Camera" becomes "Camera" followed by that string.
        if (permissionText == "Read Phone") {
            permissionText = getString(com.jalronex.vconsol.R.string.custom_phone_permission)
        } else {
            permissionText += getString(com.jalronex.vconsol.R.string.permission_denied_text)
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The attributes are changed and then assigned back, because the window applies the new
        // size only on that assignment.
        val params = dialog!!.window!!.attributes

        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog!!.window!!.attributes = params

        binding?.composeView?.setContent {
            // The palette follows the system dark-mode setting. If the chosen theme is null, the
            // compose view renders nothing.
            if (!isSystemInDarkTheme()) {
                themingConfiguration?.lightTheme?.let {
                    AppTheme(it) {
                        PermissionCustomDialog(this@PermissionCustomDialog)
                    }
                }
            } else {
                themingConfiguration?.darkTheme?.let {
                    AppTheme(it) {
                        PermissionCustomDialog(this@PermissionCustomDialog)
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // The root's parent is the sheet container that carries the BottomSheetBehavior. Setting
        // it to expanded skips the collapsed peek state.
        BottomSheetBehavior.from(binding!!.root.parent as View).state =
            BottomSheetBehavior.STATE_EXPANDED
        BottomSheetBehavior.from(binding!!.root.parent as View).maxWidth = ViewGroup.LayoutParams.MATCH_PARENT
    }

    fun goToSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The "package:" URI selects this app's details page rather than the general settings
        // list.
        intent.data = Uri.parse("package:${context!!.packageName}")

        startActivity(intent)
        // Popping the back stack removes the dialog, so it is not left open behind the settings
        // screen.
        findNavController().popBackStack()
    }
}
