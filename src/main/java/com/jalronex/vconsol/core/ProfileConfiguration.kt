/*
 * Holds the current profile and loads it lazily from the view model's shared-preference data on
 * first read. initialize must run before profile is read while it is still null; otherwise the
 * lateinit viewModel access throws.
 */
package com.jalronex.vconsol.core

import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.ui.auth.splash.entity.Profile

class ProfileConfiguration {

    var profile: Profile? = null
        /**
         * The loaded value is cached in field, but a null result is not cached, so each later read
         * retries the load.
         */
        @JvmName("profileProperty") get() {
            if (field == null) {
                field = viewModel.getProfileDataFromSharedPreference()
            }
            return field
        }
        @JvmName("profileProperty") set
    lateinit var viewModel: ApplicationActivityViewModel

    fun initialize(viewModel: ApplicationActivityViewModel) {
        this.viewModel = viewModel
    }

    // Callers also use the getter/setter forms.
    fun getProfile(): Profile? = profile

    fun setProfile(profile: Profile?) {
        this.profile = profile
    }
}
