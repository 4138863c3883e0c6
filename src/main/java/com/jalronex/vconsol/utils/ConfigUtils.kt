/*
 * Resolves conference feature flags and a copy message. Each getter takes the branding
 * configuration's value when it is present and otherwise falls back to a constant or an Android
 * resource. Resources are read through a static activity reference, so setApplicationActivity
 * should be called before any resource fallback is needed. While that reference is null, the
 * boolean fallbacks yield false. A branding value, when present, always overrides the default,
 * including an explicit false.
 */
package com.jalronex.vconsol.utils

import com.jalronex.vconsol.ApplicationActivity
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.utils.KotlinUtlis.Companion.isNotNull

class ConfigUtils {

    companion object {
        /**
         * Default used only by getConferenceEditInfoEnabled. Unlike the other flags it does not
         * depend on a resource, so it works without an activity.
         */
        private const val CONFERENCE_EDIT_INFO_ENABLED = true
        /**
         * Shared by every getter that falls back to resources. Whatever activity was set last is
         * the one whose resources are read.
         */
        var applicationActivity: ApplicationActivity? = null

        /**
         * Renames the Java-visible setter so it does not clash with the setApplicationActivity
         * setter Kotlin already generates for the var property.
         */
        @JvmName("assignApplicationActivity")
        fun setApplicationActivity(activity: ApplicationActivity?) {
            applicationActivity = activity
        }

        fun getConferenceEditInfoEnabled(brandingConfiguration: BrandingConfiguration?): Boolean {
            var value: Boolean
            // The safe-call chain yields null if the configuration, brand, config or field is
            // missing, and any of these selects the default. That makes the !! on the next line
            // unable to fail on this path.
            if (isNotNull(brandingConfiguration?.brand?.config?.CONFERENCE_EDIT_INFO_ENABLED)) {
                value = brandingConfiguration?.brand?.config?.CONFERENCE_EDIT_INFO_ENABLED!!
            } else {
                value = CONFERENCE_EDIT_INFO_ENABLED
            }
            return value
        }

        fun getChatDeleteEnabledForModerator(brandingConfiguration: BrandingConfiguration?):Boolean {
            var value: Boolean
            if (isNotNull(brandingConfiguration?.brand?.config?.CONFERENCE_CHAT_DELETE_ENABLED_FOR_MODERATOR)) {
                value = brandingConfiguration?.brand?.config?.CONFERENCE_CHAT_DELETE_ENABLED_FOR_MODERATOR!!
            } else {
                // Comparing with true turns a missing activity (null) into false, so the flag is
                // off until an activity is set.
                value = applicationActivity?.resources?.getBoolean(R.bool.delete_chat_enabled) == true
            }
            return value
        }

        fun getChatDeleteConfirmationEnabled(brandingConfiguration: BrandingConfiguration?):Boolean {
            var value: Boolean
            if (isNotNull(brandingConfiguration?.brand?.config?.CONFIRMATION_ON_CONFERENCE_CHAT_DELETE)) {
                value = brandingConfiguration?.brand?.config?.CONFIRMATION_ON_CONFERENCE_CHAT_DELETE!!
            } else {
                value = applicationActivity?.resources?.getBoolean(R.bool.delete_chat_confirmation_dialog_visibility) == true
            }
            return value
        }

        fun getConferenceInfoAdditionalMessageOnCopy(brandingConfiguration: BrandingConfiguration?):String {
            var value: String
            if (isNotNull(brandingConfiguration?.brand?.config?.CONFERENCE_INFO_ADDITIONAL_MESSAGE_ON_COPY)) {
                // The default v2 message is swapped for the localized one
                if (brandingConfiguration?.brand?.config?.CONFERENCE_INFO_ADDITIONAL_MESSAGE_ON_COPY ==
                    applicationActivity?.getString(R.string.v2_conference_info_additional_message_on_copy)) {
                    // Reached only when the comparison above matched a non-null string, which
                    // means applicationActivity was non-null, so this !! holds.
                    value = applicationActivity?.getString(R.string.conference_info_additional_message_on_copy)!!
                } else {
                    value = brandingConfiguration?.brand?.config?.CONFERENCE_INFO_ADDITIONAL_MESSAGE_ON_COPY!!
                }
            } else {
                // An absent message yields an empty string rather than null, keeping the return
                // type non-null for callers.
                value = ""
            }
            return value
        }

        fun getFeedbackformEnabled(brandingConfiguration: BrandingConfiguration?):Boolean {
            var value: Boolean
            if (isNotNull(brandingConfiguration?.brand?.config?.ENABLE_FEATURE_FEEDBACK_FORM)) {
                value = brandingConfiguration?.brand?.config?.ENABLE_FEATURE_FEEDBACK_FORM!!
            } else {
                // Same fallback rule as the other flags: a resource value when an activity is set,
                // otherwise false.
                value = applicationActivity?.resources?.getBoolean(R.bool.feedback_form_visibility) == true
            }
            return value
        }

        fun getAutoRecordOptionEnabled(brandingConfiguration: BrandingConfiguration?):Boolean {
            var value: Boolean
            if (isNotNull(brandingConfiguration?.brand?.config?.MEETING_SHOW_OPTION_AUTO_RECORD)) {
                value = brandingConfiguration?.brand?.config?.MEETING_SHOW_OPTION_AUTO_RECORD!!
            } else {
                value = applicationActivity?.resources?.getBoolean(R.bool.autorecord_option_visibility) == true
            }
            return value
        }

        fun getSnapshotOptionEnbled(brandingConfiguration: BrandingConfiguration?):Boolean {
            var value: Boolean
            if (isNotNull(brandingConfiguration?.brand?.config?.CONFERENCE_ENABLE_FEATURE_VIDEO_SNAPSHOT)) {
                value = brandingConfiguration?.brand?.config?.CONFERENCE_ENABLE_FEATURE_VIDEO_SNAPSHOT!!
            } else {
                value = applicationActivity?.resources?.getBoolean(R.bool.snapshot_option_visibility) == true
            }
            return value
        }

        fun getCowatchDownloadEnabled(brandingConfiguration: BrandingConfiguration?):Boolean {
            var value: Boolean
            if (isNotNull(brandingConfiguration?.brand?.config?.CO_WATCH_DOWNLOAD_ENABLED)) {
                value = brandingConfiguration?.brand?.config?.CO_WATCH_DOWNLOAD_ENABLED!!
            } else {
                // With no branding value and no activity, co-watch download reports false.
                value = applicationActivity?.resources?.getBoolean(R.bool.cowatch_download_enabled) == true
            }
            return value
        }
    }
}
