/*
 * Holds app-wide constants and a few shared mutable settings in one companion object: intent and
 * bundle keys, preference keys, request codes, chat and meeting mode strings, delays, validation
 * patterns and whiteboard event names. Const values are inlined into callers at compile time, so
 * changing one means rebuilding every caller, while plain vals and vars are read at run time. The
 * vars are global state shared by every caller, and userId loads itself on first read when it is
 * unset.
 */
package com.jalronex.vconsol.utils

import com.google.gson.Gson
import com.jalronex.vconsol.ui.theming.BrandingConfiguration

class Constants {
    companion object {

        const val SERIALIZABLE_CONTACTS = "contacts"
        const val SELECTED_AUTHENTICATION = "selectedAuthentication"
        /**
         * This is a var rather than a const, so it can be changed at run time and every later
         * reader sees the new value. It starts at 8.
         */
        var MAXIMUM_VIDEOS_PER_PAGE:Int = 8
        const val SIP = "sip"
        const val H323 = "h323"
        const val ACTIVE_CHAT = "active-chat"
        const val PASSIVE_CHAT = "passive-chat"
        const val PRIVATE_CHAT = "private-chat"
        const val PRIVATE_CHAT_ENABLED = true
        const val WAITING_CHAT_DESTINATION = "WAITING_ROOM_CHAT"
        const val ACTIVE_CHAT_DESTINATION = "ACTIVE_CHAT"
        const val PASSIVE_CHAT_DESTINATION = "PASSIVE_CHAT"
        const val CHAT_TEXT = "chat"
        const val CHAT_IMAGE = "image"
        const val CHAT_DOCUMENT = "document"
        const val CHAT_PDF = "pdf"
        const val CHAT_TYPE_OUT = 1
        const val CHAT_TYPE_IN = 0
        const val REQUEST_CONTACT_PERMISSION = 100
        const val REQUEST_MEETING_PERMISSION = 101
        const val REQUEST_NOTIFICATION_PERMISSION = 105
        const val SERIALIZABLE_CONTACT = "contact"
        const val SERIALIZABLE_HISTORY = "history"
        const val SERIALIZABLE_RECORDING = "recording"
        const val SAHRE_INFO_INDEX = 0
        const val TYPE_ACTIVE_INFO = 0
        const val TYPE_PASSIVE_INFO = 1
        const val TYPE_H323_INFO = 2
        const val REQ_CODE_PERMISSION = 1000
        const val REQ_JOINING_PAGE_PERMISSION = 1000
        const val EXIT_TYPE_NORMAL = 0
        const val EXIT_TYPE_REMOVEALL = 1
        const val EXIT_TYPE_TERMINATE = 2
        const val SERIALIZABLE_ACTIVE_CONFERENCE = "active_conference"
        const val SERIALIZABLE_WEBINAR = "webinar_data"
        const val SERIALIZABLE_ROOMPARAMS = "RoomParams"
        const val SERIALIZABLE_CONFERENCE = "conference"
        const val SERIALIZABLE_UPCOMING_CONFERENCE = "conference"
        const val AUDIO_ONLY = "audio_only"
        const val MODE_ACTIVE = "active"
        const val MODE_PASSIVE = "passive"
        const val MODE_WAITING = "waiting"
        const val ACTIVE_CONFERENCE = "active_conference"
        const val CONFERENCE = "conference"
        const val JOIN_ERROR_RESPONSE = "join_error_response"
        const val BITMAP_SIZE = 500
        const val IS_TABLET = "isTablet"
        const val SIP_TAG = "sip"
        const val H323_TAG = "h323"
        const val MEETING_RATING = "meetingRating"

        //screen sizes
        const val SCREEN_WIDTH = 1
        const val SCREEN_HEIGHT = 1

        const val IS_MEETING_EXIT = "isMeetingExit"
        const val IS_MEETING_DELETED = "isMeetingDeleted"
        const val IS_MEETING_STARTED = "isMeetingStarted"

        // Multiple Images Picker
        var IMAGEPICKER = "image"
        var PDFPICKER = "pdf"
        var OTHERPICKER = "other"
        const val CLIPBOARD_LABEL = "vconsol"
        const val IS_NEW_USER = "new_user"
        @JvmField
        val GSON = Gson()
        const val CONFERENCE_ID = "conference_id"

        //agenda
        const val AGENDA_FILES = "agenda_files"
        const val AGENDA_VIEW_ONLY = "agenda_view_only"
        const val COWATCH_FILE_DIRECTORY = "cowatch"
        const val COWATCH_EVENT_PDF_PAGE_CHANGE = "change"
        const val PDF_DEFAULT_PAGE_NO = 1.0

        // Loaded on first access when not set
        var userId: String? = null
            get() {
                // When the field is null, a read calls KotlinUtlis.CurrentUserId() and caches the
                // result. If that call also returns null, the field stays null and the next read
                // tries again.
                if (field == null)
                    field = KotlinUtlis.CurrentUserId()
                return field
            }

        //Search_String
        const val ARGUMENT_SEARCH_STRING = "search_string"
        const val ARGUMENT_GROUP_NAME = "group_name"
        const val ARGUMENT_EXISTING_GROUP_NAMES = "existingGroupNames"

        //breakout
        const val BREAKOUT_ROOM_INVITATION = "breakout_invitation"
        /**
         * 10 * 1000 = 10,000, held as a Long.
         */
        const val BREAKOUT_ROOM_DIALOG_TIMER = 10 * 1000L
        const val BREAKOUT_ROOM_EXIT_TO_MAIN = 3
        const val IS_AUDIO_ONLY_SWITCHING = "isAudioOnlySwitching"

        const val HIDE_BUTTON_DELAY = 10 * 1000L
        /**
         * This is a plain val, not a const, so it is not inlined, and Java reaches it through a
         * companion getter rather than a static field.
         */
        val MEETING_CONTROL_AUTO_HIDE_DELAY = 5000L
        const val CALL_SWITCH_TIME_DELAY = 1000L
        //Server types
        const val MEDIA_SERVER_V1 = "V1"
        const val MEDIA_SERVER_V2 = "V2"

        //Active logged in user thread states
        const val MEETING_INVITE_ISACTIVE = "active"
        const val MOVE_TO_WAITING_LIST = "moveToWaiting"
        const val IGNORE = "ignore"
        /**
         * 20 * 1000 = 20,000, twice the breakout dialog timer.
         */
        const val KICKOUT_DIALOG_TIMER = 20 * 1000L

        //AUTO Answer preference key
        const val AUTO_ANSWER_FAVOURITE = "autoAnswerFavourite"


        //Permission type
        const val PERMISSION = "permission"

        //CONFORMATION
        const val CONFIRMATION_UNLOCK = 1
        const val CONFIRMATION_STOP_RECORD = 2
        const val CONFIRMATION_STOP_LIVE_STREAM = 3
        const val CONFIRMATION_STOP_WEBINAR = 4
        const val CONFIRMATION_REVOKE_CONTENT_PERMISSION = 5
        const val CONFIRMATION_LOWER_HAND = 6

        const val UI_MODE_DAY = "DAY"
        const val UI_MODE_NIGHT = "NIGHT"

        // role
        const val ROLE_MODERATOR = "moderator"

        const val IMMEDIATE_APP_UPDATE_REQ_CODE = 124

        // Deep Link Scheme Type
        const val DEEP_SCHEMA_VIEWER = "viewer"
        const val DEEP_SCHEMA_JOIN = "join"
        const val DEEP_SCHEMA_WEBINAR = "webinar"

        // Active
        const val INVITE_ACTIVE = "GUEST"
        const val INVITE_PASSIVE = "PASSIVE"

        const val PREF_KEY_EMAIL = "PREF_KEY_EMAIL"
        const val PREF_KEY_PASSWORD = "PREF_KEY_PASSWORD"
        const val PREF_KEY_FULL_NAME = "FULL_NAME"
        const val PREF_KEY_FIRST_NAME = "FIRST_NAME"
        const val PREF_KEY_SECOND_NAME = "SECOND_NAME"
        const val PREF_KEY_USER_ID = "PREF_KEY_USER_ID"
        const val PREF_KEY_INITIAL_LOADING_COMPLETED = "PREF_KEY_INITIAL_LOADING_COMPLETED"
        const val PREF_KEY_LAST_NOTIFICATION_TIME = "PREF_KEY_LAST_NOTIFICATION_TIME"
        const val PREF_KEY_CURSOR = "PREF_KEY_CURSOR"
        const val RESPONSE_CODE_UNAUTHORIZED = 401
        /**
         * This is a static field for Java. It is separate from appIsInBackground further down, so
         * writing one does not change the other.
         */
        @JvmField
        var isAppisInBackground = false
        const val REQUEST_CONTENT_PERMISSION = "request-content-permission"

        val CALL_NOTIFICATION_TIME_DURATION_IN_MINUTES = 15

        //Contact details
        const val NAME = "[a-zA-Z ]+"
        const val CONTACT_TYPE = "email"
        const val NAME_CHARACTER_LENGTH = 25

        const val VALIDATION_SUCCESS = "success"

        // SSO TYPES
        const val SSO_TYPES_LIST = "ssotypelist"
        const val SSO_TYPE_PARICHAY_SSO = "PARICHAY_SSO"
        const val SSO_TYPE_SMS_OTP = "SMS_OTP"
        const val SSO_TYPE_EMAIL_OTP = "EMAIL_OTP"
        const val SSO_TYPE_EMAIL_SMS_OTP = "EMAIL_SMS_OTP"
        const val SSO_TYPE_TRADITIONAL = "TRADITIONAL"
        const val SSO_TYPE_OPENID_CONNECT = "OPENID_CONNECT"
        const val SSO_TYPE_AZURE_AD = "AZURE_AD"

        /**
         * 60 * 1000 = 60,000, held as a Long.
         */
        val FEEDBACK_RETURN_TO_HOME_TIMER = 60 * 1000L

        const val MEETING_TYPE_SECURE_MEETING = "SECURE_MEETING"


        const val CALL_AUTO_CONNECT_DELAY = 10

        const val TYPE_AUDIO = "audio"
        const val TYPE_VIDEO = "video"

        const val INITIAL_TAB_POSITION = "initialTab"

        const val AUTHENTICATION_DATA = "authentication_data"

        const val UNSUPPORTED_IMAGE_FORMAT = "svg"

        //Whiteboard
        val TYPE_WHITEBOARD = "whiteboard"
        val DEVICE_INFO = "setDeviceInfo"
        val UPDATE_WB_DATA = "updateWBData"
        val INITIAL_DATA = "setInitialData"
        val UPDATE_WB_VOLATILE_DATA = "updateWBVolatileData"
        val SMART_APP_EVENT = "smartAppEvent"
        val WHITEBOARD_DEVICE_TYPE = "android"

        //delay time for reconnection
        const val RECONNECTION_TIME_DELAY: Long = 5000

        const val PRE_AUTH_RESPONSE = "pre_auth_response"
        const val GENERATE_OTP_RESPONSE = "generateOtpResponse"
        var clickaction: String? = "asd"

        // Web socket event
        const val SIGNAL_PATH = "/socket.io/api/v1"

        var fcm_headline = ""
        var fcm_description = ""

        //Password validator
        const val PASSWORD_STREANGTH = "^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[#?!@\$%^&*-]).{8,}\$"

        //content share
        const val PING_HANDLER_TIME_DELAY = 5000
        /**
         * 1000 * 60 * 5 = 300,000, which is five minutes in milliseconds.
         */
        const val CONTENT_SHARE_REQUEST_TIME: Long = 1000 * 60 * 5
        /**
         * 1000 * 15 = 15,000.
         */
        const val PING_GET_ME_API_DELAY: Long = 1000 * 15

        //PIP
        var enablePipMode = true

        //PIP Exit URL
        var exitUrlFromIntent: String? = null

        // Accessors that callers use in the Java form.
        @JvmName("assignUserId")
        fun setUserId(userId: String?) {
            // This writes through the userId property, so passing null makes the next read reload
            // the id from KotlinUtlis. The JvmName gives the function a JVM name distinct from the
            // setUserId accessor the property already generates.
            this.userId = userId
        }

        /**
         * This returns the property value, so it triggers the same lazy load. It is renamed on the
         * JVM because the property's own getter already uses getUserId.
         */
        @JvmName("currentUserId")
        fun getUserId(): String? = userId

        /**
         * This is renamed for the same reason: the exitUrlFromIntent property already generates a
         * setter with that JVM signature.
         */
        @JvmName("assignExitUrlFromIntent")
        fun setExitUrlFromIntent(exitUrl: String?) {
            exitUrlFromIntent = exitUrl
        }

        // The view type of a participant row in the select-contacts dialog.
        const val SELECT_PARTICIAPANT_VIEW = "selectParticipantView"

        // Branding configuration
        var brandingConfiguration: BrandingConfiguration? = null

        //Pre Auth
        val PRE_AUTH = "pre-auth"

        //Feedbackpage update
        var UPDATE_FB_PAGE_THEME = "updateFbPageTheme"

        const val ADMIN_PATHS = "ADMIN_PATHS"
        const val LOCAL_PATHS = "LOCAL_PATHS"

        const val NEW_CONFERENCE_EXTRA = "new_conference"
        const val PARCELABLE_PARAMS = "params"

        const val JOIN_PARAMS = "join_params"

        const val WEBINAR_CHAT = "webinar-chat"
        const val WAITING_CHAT = "waiting-room-chat"

        const val EXTERNAL_STORAGE_FOR_ACTIVE_REQ_CODE = 1002

        /**
         * This flag is independent of isAppisInBackground. It is not a JvmField, so Java reaches
         * it through companion accessors.
         */
        var appIsInBackground = false

        // Phone number details
        const val PHONE_NUMBER_REQUIRED = "phoneNumberFieldRequired"

        val CALL_TYPE_VIDEO = "video"
        val CALL_TYPE_AUDIO = "audio"

        const val VAD_TIME_DELAY = 5000L
        /**
         * These labels pair with TYPE_MINUTES = 1 and TYPE_HOURS = 0 below.
         */
        val TXT_HOURS = "Hours"
        val TXT_MINUTES = "Minutes"
        val TYPE_MINUTES = 1
        val TYPE_HOURS = 0
        val ACTIVATE_CONF_DEFAULT_TIME = 10
    }
}
