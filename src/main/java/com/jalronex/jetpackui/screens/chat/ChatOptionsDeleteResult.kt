/*
 * Moves the user off a deleted chat, and navigation does not depend on the Boolean result.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.navigation.fragment.findNavController
import com.jalronex.vconsol.R

internal object ChatOptionsDeleteResult : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // Phones pop back to the previous screen; tablets navigate to chatInitialFragment instead.
        if (!chatViewModel.isTablet) {
            // Navigation runs on the UI thread, and is skipped when the fragment has no activity.
            fragment.activity?.runOnUiThread {
                fragment.findNavController()
                    .popBackStack()
            }
        } else {
            fragment.activity?.runOnUiThread {
                fragment.findNavController().navigate(R.id.chatInitialFragment)
            }
        }
    }
}
