package com.jalronex.jetpackui.screens.profile

import android.content.Intent
import com.jalronex.vconsol.R
import com.jalronex.vconsol.utils.Utilities

// The profile page's option actions; they act on the view model the page was given last.

fun profilePicEditClick() = ProfileScreenOpenPictureOptions()

fun termsClick() = ProfileMoreOptionsTerms()

/** Logs out, unless the first chat sync is still running: then only says why not. */
fun logoutClick(disabledMessage: String, loading: Boolean?) {
    if (loading != true) profileViewModel.logout() else Utilities.showNormalToast(disabledMessage)
}

val preferencesClick: () -> Unit = { profileViewModel.moveToPreferencesPage() }

/** Settings: password and security (password change, app lock). */
val settingsClick: () -> Unit = { profileViewModel.moveToResetPassword() }

/** Offers the app's name to another app through the system share sheet. */
val shareAppClick: () -> Unit = {
    profileViewModel.context?.let { context ->
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name))
        context.startActivity(Intent.createChooser(send, context.getString(R.string.share_app))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

object AppConstants {
    const val BIOMETRIC = "Biometric app lock"
}
