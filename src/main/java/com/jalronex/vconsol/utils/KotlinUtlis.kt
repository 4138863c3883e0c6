/*
 * Static helpers for the app's contact, meeting, chat-file and notification screens, all kept in
 * one companion object. They sort and merge contacts, build join data from a server meeting
 * response, decode Base64 and JWT payloads, and work out the exit URL from an intent or the
 * branding config. They also convert chat metadata to and from JSON through Constants.GSON, find
 * MIME types, make file thumbnails, build CDN URLs, and do the time maths for mute and call
 * notifications. Two fields must be set through their setters before use: sharedPreferences before
 * CurrentUserId, and applicationActivity before getCurrentVisibleFragment. Many other helpers read
 * the shared Constants values and Utilities.applicationActivity instead.
 */
package com.jalronex.vconsol.utils

import android.app.Activity
import android.app.KeyguardManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.URLSpan
import android.util.Log
import android.util.Patterns
import android.webkit.MimeTypeMap
import android.widget.TextView

import androidx.biometric.BiometricManager
import androidx.compose.ui.graphics.toArgb
import androidx.core.os.postDelayed
import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.jalronex.jetpackui.screens.contacts.countrypicker.countryList
import com.jalronex.jetpackui.screens.contacts.countrypicker.model.Country
import com.jalronex.vconsol.ApplicationActivity
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData
import com.jalronex.vconsol.ui.auth.join.entity.MeetingDataFromServer
import com.jalronex.vconsol.ui.auth.join.entity.PreAuthResponse
import com.jalronex.vconsol.ui.auth.splash.entity.Profile
import com.jalronex.vconsol.ui.home.chat.chatinfo.notifications.TimeInterval
import com.jalronex.vconsol.ui.home.chat.data.CallMetaData
import com.jalronex.vconsol.ui.home.chat.data.CallStatus
import com.jalronex.vconsol.ui.home.chat.data.ChatConversation
import com.jalronex.vconsol.ui.home.chat.data.ChatMetaData
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.home.chat.data.ConversationContentTypes
import com.jalronex.vconsol.ui.home.chat.data.FileMetaData
import com.jalronex.vconsol.ui.home.chat.data.MeetingMetaData
import com.jalronex.vconsol.ui.home.chat.data.Message
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.ui.home.conference.entity.Conference
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.ui.home.contact.entity.Contacts
import com.jalronex.vconsol.ui.meetingv2.entity.ConferenceInfo
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.ui.webinar.webinarjoin.entity.WebinarJwtTokenData
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic
import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Duration
import org.joda.time.Minutes
import org.joda.time.Seconds

import ulid.ULID

import vc.lib.builders.params.IceServers
import vc.lib.core.breakout.data.IceServers as IceServersServer
import vc.lib.entity.Chat

class KotlinUtlis {

    companion object {
        /**
         * Only CurrentUserId reads this. It stays null until setSharedPreferences runs, and until
         * then CurrentUserId returns null.
         */
        var sharedPreferences: SharedPreferences? = null

        // Setters and values that callers use in these forms.
        @JvmName("assignSharedPreferences")
        fun setSharedPreferences(sharedPreferences: SharedPreferences?) {
            // The explicit JVM name is needed because the var property above already compiles to a
            // setSharedPreferences(SharedPreferences) setter. A function with the same JVM
            // signature would clash. Here this.sharedPreferences refers to that companion
            // property, not to the parameter.
            this.sharedPreferences = sharedPreferences
        }

        /**
         * Renamed for the same reason as the setter above: the applicationActivity var at the end
         * of the companion already makes a JVM setApplicationActivity with this parameter type.
         */
        @JvmName("assignApplicationActivity")
        fun setApplicationActivity(activity: ApplicationActivity?) {
            applicationActivity = activity
        }

        /**
         * Each property getter would compile to the same JVM name as the function it calls
         * (getULID and getDeviceUniqueULID), so the getters are renamed. Each read of ULID
         * produces a new value; deviceUniqueULID recomputes from the device id on every read.
         */
        val ULID: String @JvmName("newULID") get() = getULID()
        val deviceUniqueULID: String @JvmName("deviceUniqueULIDProperty") get() = getDeviceUniqueULID()

        //For enabling and disabling feature
        var SCREENSHARE_ENABLED = true

        /**
         * Process-wide switch that starts true. Any caller may change it, and the value lives only
         * as long as this companion does.
         */
        var AUDIO_ONLY_ENABLED = true

        var IM_VERSION = true
        /**
         * Used only by getWebinarJwtData. The other JSON helpers here use Constants.GSON, and
         * CurrentUserId creates its own local instance.
         */
        private val gson = Gson()
        private val parser = JsonParser()

        /**
         * Keeps only contacts with a null or empty group, that is individual people, and orders
         * them by name. The sort is stable, so equal names keep their input order.
         */
        fun getSortedContacts(contacts: Contacts): List<Contact> {
            return contacts.contacts.filter { contact: Contact -> contact.group == null || contact.group!!
                    .isEmpty() }.sortedBy { it.name }
        }

        /**
         * Keeps one representative per group name: distinctBy keeps the first contact seen for
         * each group. For A and B in group "x" and C in group "y", the result is [A, C], ordered
         * by group name.
         */
        fun getSortedGroups(contacts: Contacts): List<Contact> {
            return contacts.contacts.filter { contact: Contact -> !contact.group.isNullOrEmpty() }
                .distinctBy { contact: Contact -> contact.group }.sortedBy { it.group }
        }

        /**
         * Returns the members of one group. A null contact list gives an empty list, and a null
         * group name matches nothing because of the group != null check.
         */
        fun getGroupContacts(contacts: Contacts?, groupname: String?): List<Contact> {
            return contacts?.contacts?.filter { contact: Contact -> contact.group != null && contact.group == groupname }
                ?: ArrayList()
        }

        fun getContactsGroupMergeSort(
            sortedContacts: List<Contact>,
            sortedGroups: List<Contact>
        ): List<Contact> {
            // Concatenates people and groups, then re-sorts the whole list by display name. Groups
            // therefore interleave alphabetically with people, since getProperContactName returns
            // the group name for group entries.
            val contactsGroup:MutableList<Contact> = ArrayList(sortedContacts)
            contactsGroup.addAll(sortedGroups)
            return contactsGroup.sortedBy { getProperContactName(it) }
        }

        fun createMeetingData(
            body: MeetingDataFromServer?,
            audioOnly: Boolean = false
        ): ConferanceData {
            // Copies the server's ICE server entries into the client IceServers type. A null body
            // or null list yields an empty list rather than null.
            val iceServers: MutableList<IceServers> = mutableListOf()
            body?.iceServers?.let { bodyIceServers: List<IceServersServer> ->
                (bodyIceServers).forEach { iceServerRaw: IceServersServer ->
                    val iceserver =  IceServers(
                        iceServerRaw.username,
                        iceServerRaw.credential,
                        iceServerRaw.urls
                    )
                    iceServers.add(iceserver)
                }
            }

            // The third argument is the current System.nanoTime as text, so every call produces a
            // fresh value there. body?.participantCount!! throws a NullPointerException when the
            // body or its participant count is null, and past that point body is smart-cast to
            // non-null. Null audioMuted and breakout flags become false.
            return ConferanceData(
                body?.token,
                body?.title,
                System.nanoTime().toString(),
                body?.server,
                iceServers,
                body?.role,
                body?.type,
                body?.audioMuted == true,
                body?.meetingID,
                body?.breakout == true,
                body?.breakoutParentMeetingID,
                body?.participantCount!!,
                body.description,
                body.config,
                body.authenticated,
                body.secure,
                body.mediaServer,
                body.ownerName,
                audioOnly,
                feature = body.feature
            )
        }

        fun stringToInt(number: String) : Int{
            val text = Regex("[^\\d.]")
                .replace(number,"")
            if(text.isEmpty()){
               // Input with no digits or dots at all, such as "" or "abc", lands here and yields
               // 0.
               return "0".toDouble().toInt()
            }
            return text.toDouble().toInt()
        }


        /**
         * These three builders append a fixed path to the app_api_base_url string resource with no
         * slash handling. A base ending in '/' therefore produces a doubled slash.
         */
        fun getWhiteBoardWebViewUrl(context: Context): String {
            return context.getString(R.string.app_api_base_url) + "/wb/"
        }

        fun getWhiteBoardApiBase(context: Context): String {
            return context.getString(R.string.app_api_base_url) + "/api/v1"
        }

        fun getFeedbackFormWebviewUrl(context: Context): String {
            return context.getString(R.string.app_api_base_url) + "/feedback/form"
        }


        fun convertHexToInt(hexColorValue: String): Int {
            // Color.parseColor accepts #RRGGBB, #AARRGGBB and a few colour names, and throws
            // IllegalArgumentException for anything else.
            return Color.parseColor(hexColorValue)
        }

        fun isColorDark(colorValue: androidx.compose.ui.graphics.Color): Boolean {

            val darkness: Double
            try {
                // Perceived brightness uses the 0.299/0.587/0.114 weights on the 0–255 channels,
                // inverted so that higher means darker. Pure red gives 1 - 0.299 = 0.701, which
                // counts as dark. Mid grey 128 gives 1 - 128/255 ≈ 0.498, which does not reach 0.5
                // and so counts as light.
                darkness =
                    1 - (0.299 * Color.red(colorValue.toArgb()) + 0.587 * Color.green(colorValue.toArgb()) + 0.114 * Color.blue(
                        colorValue.toArgb()
                    )) / 255
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
            return darkness >= 0.5
        }

        fun getTextColorBasedOnColortype(colorValue: androidx.compose.ui.graphics.Color): androidx.compose.ui.graphics.Color {
            // Picks the text colour that contrasts with the background: white over dark colours,
            // black over light ones. A conversion failure in isColorDark counts as light and gives
            // black.
            if (isColorDark(colorValue)) {
                return androidx.compose.ui.graphics.Color.White
            } else {
                return androidx.compose.ui.graphics.Color.Black
            }
        }

        fun removeContentFromUrlAfterQuestionMarkAndHash(input: String): String {
            // Find the index of '?' and '#' in the input string
            val questionMarkIndex = input.indexOf('?')
            // For example, "p?x=1#y" is cut at '?' to give "p", and "p#a?b" is cut at '#' to give
            // "p".
            val hashIndex = input.indexOf('#')

            // If neither '?' nor '#' is present, return the original input
            if (questionMarkIndex == -1 && hashIndex == -1) {
                return input
            }

            // Cut the input string at whichever of the two appears first
            val cutIndex = when {
                questionMarkIndex == -1 -> hashIndex
                hashIndex == -1 -> questionMarkIndex
                else -> minOf(questionMarkIndex, hashIndex)
            }

            // Return the substring up to the cut index
            return input.substring(0, cutIndex)
        }

        fun base64Decode(data: String): String {

            var base64_decode: ByteArray? = null
            try {
                val replace = data
                // URLDecoder also turns a literal '+' into a space, so a '+' in the Base64 text
                // must arrive percent-encoded as %2B.
                val urlDecoded = URLDecoder.decode(replace, "UTF-8")
                base64_decode =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Base64.getDecoder().decode(urlDecoded)
                    } else {
                        android.util.Base64.decode(urlDecoded, android.util.Base64.DEFAULT)
                    }
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            // If the catch above ran, the array is still null and the !! throws. Decoding errors
            // other than UnsupportedEncodingException are not caught here and reach the caller.
            assert(base64_decode != null)
            return String(base64_decode!!, StandardCharsets.UTF_8)
        }

        /**
         * These null-or-empty checks are members of the companion. Inside this class they read as
         * extensions, for example contact?.group.isNotNullOrEmpty(); elsewhere they work only
         * where the companion is in scope.
         */
        fun String?.isNotNullOrEmpty(): Boolean {
            return (this != null) && (this.isNotEmpty())
        }

        fun List<*>?.isNotNullOrEmpty(): Boolean {
            return (this != null) && (this.isNotEmpty())
        }

        fun Set<*>?.isNotNullOrEmpty(): Boolean {
            return (this != null) && (this.isNotEmpty())
        }

        fun String.toSentenceCase(): String {
            // The whole string is lowercased with the root locale, then only the first character
            // is title-cased. For example, "hELLO World" becomes "Hello world".
            var formattedString = this.lowercase(Locale.ROOT)
            // Ensure the first letter is capitalized
            if (formattedString.isNotEmpty()) {
                formattedString = formattedString.replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
            }

            return formattedString
        }

    fun String?.toCapitalizeFirstLetter(): String {
        // Returns only the first non-blank character in upper case, not the whole string. For
        // example, "  bob" gives "B", and null or blank input gives "".
        return this?.trim()?.firstOrNull()?.toString()?.uppercase() ?: ""
    }

    /**
     * Only a null test; an empty string still counts as not null.
     */
    fun String?.isNotNull(): Boolean {
        return (this != null)
    }

    fun Boolean?.isNotNull(): Boolean {
        return (this != null)
    }

    // The call forms the callers use.
    fun isNotNull(value: Any?): Boolean = value != null

    /**
     * Argument-style forms that can be called as plain functions. Their JVM parameter types
     * (CharSequence, Collection, Map) differ from the String, List and Set receivers of the
     * extensions above, so both kinds can coexist.
     */
    fun isNotNullOrEmpty(value: CharSequence?): Boolean = !value.isNullOrEmpty()

    fun isNotNullOrEmpty(value: Collection<*>?): Boolean = !value.isNullOrEmpty()

    fun isNotNullOrEmpty(value: Map<*, *>?): Boolean = !value.isNullOrEmpty()

    /**
     * The extension String.toSentenceCase compiles to toSentenceCase(String), the same JVM
     * signature as this function, so both wrappers need distinct JVM names.
     */
    @JvmName("toSentenceCaseOf") fun toSentenceCase(value: String): String = value.toSentenceCase()

    @JvmName("toCapitalizeFirstLetterOf") fun toCapitalizeFirstLetter(value: String?): String = value.toCapitalizeFirstLetter()


        /**
         * Same pipeline as base64Decode, but the decoded text is then parsed as PreAuthResponse
         * JSON. Null is returned only when UnsupportedEncodingException is caught. Invalid Base64
         * or malformed JSON throws to the caller.
         */
        fun getMeetingDataFromServerFromMeetingInfo(meetingInfo: String): PreAuthResponse? {
            var base64_decode: ByteArray

            try {
                val replace = (meetingInfo)
                val urlDecoded = URLDecoder.decode(replace, "UTF-8")
                base64_decode =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Base64
                            .getDecoder()
                            .decode(urlDecoded)
                    } else {
                        android.util.Base64.decode(urlDecoded, android.util.Base64.DEFAULT)
                    }
                return Constants.GSON.fromJson(
                    String(base64_decode, StandardCharsets.UTF_8),
                    PreAuthResponse::class.java
                )
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * The whole encoded query string is decoded and treated as one value. This expects
         * exit_url to be the only parameter: any other parameters stay in the text after
         * "exit_url=" is removed.
         */
        fun getExitUrlFromIntentData(appLinkData: Uri): String? {
            val url = appLinkData.encodedQuery

            var decodedUrl: String = ""
            try {
                // A URI with no query gives a null here, URLDecoder throws, and the empty default
                // makes the method return null.
                decodedUrl = URLDecoder.decode(url, "UTF-8")
            } catch (e: Exception) {
            }

            if (decodedUrl.contains("exit_url")) {
                val resultUrlString = decodedUrl.replace("exit_url=", "")
                return getProperUrl(resultUrlString)
            }
            return null
        }

        private fun getProperUrl(urlString: String): String? {

            // Strips every double quote and surrounding whitespace, because the value may arrive
            // wrapped in quotes.
            var resultUrl =
                urlString.replace(
                    "\"",
                    ""
                ).trim()

            if (!resultUrl.startsWith("http")) {
                resultUrl = "https://$resultUrl"
            }

            // Text that still fails to parse as a URL after normalising yields null, so callers
            // receive either a parseable URL or nothing.
            if (isValidUrl(resultUrl)) {
                return resultUrl
            }

            return null
        }

        fun isValidUrl(url: String): Boolean {
            return try {
                URL(url)
                true
            } catch (e: MalformedURLException) {
                false
            }
        }

        fun openUrlInBrowser(exitUrl: String?) {
            try {

                // Uri.parse(null) and the lack of an app that can handle ACTION_VIEW both throw.
                // Both are caught below, so a bad URL just does nothing.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(exitUrl))
                Utilities.applicationActivity.startActivity(intent)

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        fun getProperExitUrl(brandingConfiguration: BrandingConfiguration?): String? {

            var resultUrlString: String? = null

            // The exit URL taken from the launching intent wins over the branding config.
            if (Constants.exitUrlFromIntent.isNotNullOrEmpty()) {

                resultUrlString = Constants.exitUrlFromIntent

                // Clearing the field makes the intent URL one-shot, so the next exit falls back to
                // the branding config.
                Constants.exitUrlFromIntent = null

            } else {
                // The branded custom URL is used only when its enable flag is true and the URL is
                // non-empty; a missing config counts as disabled.
                val isEnabled: Boolean =
                    brandingConfiguration?.brand?.config?.CUSTOMCONFERENCEEXITURLENABLED ?: false

                if (isEnabled) {

                    val customUrl: String? =
                        brandingConfiguration?.brand?.config?.CUSTOMEXITURLFORCONFERENCE

                    if (customUrl.isNotNullOrEmpty() && brandingConfiguration != null) {
                        resultUrlString = brandingConfiguration.brand?.config?.CUSTOMEXITURLFORCONFERENCE
                    }
                }
            }

            // Whichever source won is normalised and validated through getProperUrl, so an
            // unparseable value becomes null.
            return resultUrlString?.let { getProperUrl(it) }
        }

        fun openExitUrlInBrowser() {

            // Reads the global Constants.brandingConfiguration, and does nothing when no usable
            // exit URL results.
            val exitUrl = getProperExitUrl(Constants.brandingConfiguration)

            if (exitUrl.isNotNullOrEmpty()) {

                openUrlInBrowser(exitUrl)
            }

        }

        fun createChatForDelete(chatToDelete: Chat): Chat {

            Log.d("TAG", "*** createChatForDelete: ${chatToDelete.from}")

            // Builds a "clear" control chat whose data and id both carry the deleted message's id.
            // Its `of` list holds the original sender, and from!! throws when the sender is null.
            return Chat(
                chat = "clear",
                data = chatToDelete.id,
                id = chatToDelete.id,
                of = mutableListOf(chatToDelete.from!!),
                deletedByMe = true
            )
        }

        fun decodeJwtToken(token: String): String {
            // Takes the middle, payload segment of a dot-separated token; the signature is not
            // checked. A token with fewer than two segments makes splitString[1] throw
            // IndexOutOfBoundsException.
            val splitString = token.split(".")
            // A token's payload may use either Base64 alphabet: the URL-safe characters are read as their plain twins.
            return String(android.util.Base64.decode(splitString[1].replace('-', '+').replace('_', '/'), android.util.Base64.DEFAULT), StandardCharsets.UTF_8)
        }

        fun getWebinarJwtData(data: String): WebinarJwtTokenData {
            // Maps a JSON string, such as a payload from decodeJwtToken, onto WebinarJwtTokenData
            // using the class's own Gson instance.
            return gson.fromJson(data, WebinarJwtTokenData::class.java)
        }

        fun getCurrentCountryCode(context: Context): String {
            var countryCode = ""
            try {
            val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val simCountryIso = manager.networkCountryIso
                // The Locale constructor upper-cases the country, so "in" becomes "IN". Without
                // network registration the ISO is empty and so is the result; any exception is
                // printed and also gives "".
                countryCode = Locale("", simCountryIso).country
        } catch (e: Exception) {
            e.printStackTrace()
        }
         return countryCode
        }

        fun getdefaultCountryList(brandingConfiguration: BrandingConfiguration,context: Context): List<Country> {
            // Countries preferred in the config are placed at the top of the country list
            val defaultCountryList: MutableList<Country> = mutableListOf()
            val allCountryList = countryList(context)
            // Preferred codes come from the branding config. Codes that match no entry in
            // countryList are dropped by mapNotNull, and the rest keep the config's order.
            val countryListFromConfig: List<String?> =
                brandingConfiguration.brand?.config?.PHONE_COUNTRY_PREFERRED_LIST?: arrayListOf()

           val countries= if (countryListFromConfig.isNotNullOrEmpty())  countryListFromConfig.mapNotNull { code -> countryList(context).firstOrNull { it.code == code } } else listOf()

            if (countries.isNotNullOrEmpty()) {
                Log.d("&&&","allCountryList: "+allCountryList.size)
                Log.d("&&&","countryListFromConfig: "+countries.size)
                Log.d("&&&","defaultCountryList: "+defaultCountryList.size)
                // The preferred entries are removed from the full list so they are not listed
                // twice. For example, a config of ["IN","US"] yields India and the United States
                // first, then every other country in countryList order.
                val otherCountries = allCountryList.toMutableList().minus(countries.toSet())
                defaultCountryList.addAll(countries)
                defaultCountryList.addAll(otherCountries)
                Log.d("&&&","allCountryList: "+otherCountries.size)
                Log.d("&&&","countryListFromConfig: "+countries.size)
                Log.d("&&&","defaultCountryList: "+defaultCountryList.size)
            }
            else {
                // An empty or missing preference list falls back to the plain country list order.
                defaultCountryList.addAll(countryList(context))
            }
            return defaultCountryList
        }

        fun getProperUserName(profileConfiguration: ProfileConfiguration?): String {
            // Returns "" when there is no configuration or no profile; otherwise it returns first
            // and last name joined by one space.
            if (profileConfiguration?.profile == null) return ""
            val firstName = profileConfiguration.profile!!.firstName
            val lastName = profileConfiguration.profile!!.lastName
            return "$firstName $lastName"

        }


        fun isUserIsLoggined(persistentCookieStore: PersistentCookieStore?): Boolean {
            // Treats any stored cookie as proof of a session; a null store or empty cookie list
            // means logged out.
            return persistentCookieStore?.cookies != null && persistentCookieStore.cookies.isNotEmpty()
        }

        fun isUserIsLoggined(sharedPreferences: SharedPreferences?): Boolean {
            // Reads the stored "isLoggedIn" flag, defaulting to false when the preferences or the
            // key are missing.
            return sharedPreferences?.getBoolean("isLoggedIn", false) ?: false
        }

        fun CurrentUserId(): String? {
            val gson = Gson()
            // The profile is stored as JSON under "profileData". A missing key or unset
            // preferences give null, while malformed JSON makes Gson throw JsonSyntaxException.
            return if (sharedPreferences
                    ?.getString("profileData", null)
                    .isNotNullOrEmpty()
            ) {
                gson.fromJson(
                    sharedPreferences?.getString("profileData", null),
                    Profile::class.java
                ).id
            } else {
                null
            }
        }

        fun convertColorHexToInt(hexColorValue: String): Int {
            return Color.parseColor(hexColorValue)
        }

        fun startTimer(maxTime: Long, onUpdate: (Long) -> Unit, onFinished: () -> Unit) {
            // Ticks every 1000 ms, passing the milliseconds still left, then calls onFinished
            // once. The timer is not returned, so callers cannot cancel it. CountDownTimer posts
            // through a Handler, so call this on a thread with a Looper, usually the main one.
            val timer = object : CountDownTimer(maxTime, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    onUpdate(millisUntilFinished)
                }

                override fun onFinish() {
                    onFinished()
                }
            }
            timer.start()
        }


        fun playAudio(context: Context, filePath: String) {
            var audioPlayer = MediaPlayer()
            val mHandler = Handler(Looper.getMainLooper())
            // The asset descriptor is opened straight away, so a missing asset throws IOException
            // here, before the delay.
            val afd = context.assets.openFd(filePath)
            // Playback starts one second later on the main looper. use closes the asset descriptor
            // once setDataSource has taken it, prepare runs synchronously, and the player releases
            // itself when playback completes.
            mHandler.postDelayed(1000) {
                afd.use { audioPlayer.setDataSource(it.fileDescriptor, it.startOffset, it.length) }
                audioPlayer.setOnCompletionListener { it.release() }
                audioPlayer.prepare()
                audioPlayer.start()
            }
        }

        fun prepareShareH323Info(conference: Conference, h323GatewayInfo: List<String>): String {
            var text = "Join via H.323 \n"
            // Each gateway adds one line in the form "URL: <meetingID>@<gateway> /
            // <gateway>##<meetingID>". For example, meeting 123 on gateway g1 gives "URL: 123@g1 /
            // g1##123". A single PIN line is appended after all gateways.
            h323GatewayInfo.forEach { gatewayURL ->
                text += "URL" + ": " + conference.meetingID + "@" + gatewayURL + " / " + gatewayURL + "##" + conference.meetingID + " \n"
            }
            text += "PIN" + ": " + conference.hardwarePIN + " \n"
            return text
        }

        fun prepareShareSipInfo(conference: Conference, sipGatewayInfo: List<String>): String {
            var text = "Join via SIP \n"
            // Same layout as the H.323 text but without the "##<meetingID>" dialling suffix.
            sipGatewayInfo.forEach { gatewayURL ->
                text += "URL" + ": " + conference.meetingID + "@" + gatewayURL + " / " + gatewayURL + " \n"
            }
            text += "PIN" + ": " + conference.hardwarePIN + " \n"
            return text
        }

        fun prepareShareH323SIPParticipantInfoForMeetingPage(conferenceInfo: ConferenceInfo): String {
            var text = "H.323/SIP participant info \n"
            // Uses the conference's public IP as the single dial-in host instead of a gateway
            // list.
            text += "URL" + ": " + conferenceInfo.meetingID + "@" + conferenceInfo.publicIP + " \n"
            text += "PIN" + ": " + conferenceInfo.hardwarePIN + " \n"
            return text
        }

        fun prepareShareH323InfoForMeetingPage(
            conferenceInfo: ConferenceInfo,
            h323GatewayInfo: List<String>
        ): String {
            // Same line format as prepareShareH323Info; only the header text and the source of the
            // meeting fields differ.
            var text = "Join via H.323 Gateway \n"
            h323GatewayInfo.forEach { gatewayURL ->
                text += "URL" + ": " + conferenceInfo.meetingID + "@" + gatewayURL + " / " + gatewayURL + "##" + conferenceInfo.meetingID + " \n"
            }
            text += "PIN" + ": " + conferenceInfo.hardwarePIN + " \n"
            return text
        }

        fun prepareShareSipInfoForMeetingPage(
            conferenceInfo: ConferenceInfo,
            sipGatewayInfo: List<String>
        ): String {
            var text = "Join via SIP Gateway \n"
            sipGatewayInfo.forEach { gatewayURL ->
                text += "URL" + ": " + conferenceInfo.meetingID + "@" + gatewayURL + " / " + gatewayURL + " \n"
            }
            text += "PIN" + ": " + conferenceInfo.hardwarePIN + " \n"
            return text
        }


        fun formatKilobytes(kilobytes: Double): String {
            // "#.##" prints at most two decimals with no trailing zeros, using the default
            // locale's separator. For example, 1.5 gives "1.5" and 2.0 gives "2".
            val decimalFormat = DecimalFormat("#.##")
            return decimalFormat.format(kilobytes)
        }

        fun convertToReadableFormatWithDateAndTime(time: String): String {
            // The input must be UTC with whole seconds and a literal Z. Fractional seconds or
            // numeric offsets make parse throw ParseException.
            val inputDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
            inputDateFormat.timeZone = TimeZone.getTimeZone("UTC")

            val inputDate = inputDateFormat.parse(time)

            // The output formatter keeps the device's default time zone, so the UTC instant is
            // shown in local time as month name, day, year and 12-hour time with an AM/PM marker.
            val outputDateFormat = SimpleDateFormat("MMM d, yyyy, hh:mm a", Locale.getDefault())
            return outputDateFormat.format(inputDate)
        }

        fun getCurrentVisibleFragment(): Fragment? {
            // Returns null until setApplicationActivity has stored an activity; after that the
            // lookup is delegated to Utilities.
            if (applicationActivity == null) {
                return null
            }
            return Utilities.getCurrentVisibleFragment()
        }



        fun ulidToNotificationId(ulid: String) : Int {

            // A ULID string always maps to the same id, but distinct ULIDs can share an id because
            // the hash is only 32 bits.
            val notificationId = ulid.hashCode()

            return abs(notificationId) % Int.MAX_VALUE
        }

        fun getChatMetaDataFromJson(metadata: String?): ChatMetaData? {
            // Null, empty or malformed metadata all yield null here, because parse errors are
            // caught.
            return if(metadata.isNotNullOrEmpty()) try {
                Constants.GSON.fromJson(metadata, ChatMetaData::class.java)
            }catch (e: Exception){
                null
            } else null
        }

        fun getJsonMetaDataFromGson(metadata: Any?): String? {
            return if(metadata != null) try {
                // Serialises with ChatMetaData as the declared type. Any exception during
                // serialisation yields null instead of propagating.
                Constants.GSON.toJson(metadata, ChatMetaData::class.java)
            }catch (e: Exception){
                null
            } else null
        }

        /**
         * Unlike getChatMetaDataFromJson, this parse is not wrapped, so malformed JSON throws to
         * the caller. The meeting and call readers below behave the same way.
         */
        fun getFileMetaDataFromJson(fileMetadata: String?): FileMetaData? {
            return if(fileMetadata.isNotNullOrEmpty()){
                Constants.GSON.fromJson(fileMetadata, FileMetaData::class.java)
            } else null
        }

        fun getJsonFileMetaDataFromGson(metadata: FileMetaData?): String? {
            return if (metadata != null) {
                Constants.GSON.toJson(metadata,FileMetaData::class.java)
            } else {
                null
            }
        }

        fun getMeetingMetaDataFromJson(meeting: String?): MeetingMetaData? {
            return if(meeting.isNotNullOrEmpty()){
                Constants.GSON.fromJson(meeting, MeetingMetaData::class.java)
            } else null
        }

        fun getJsonMeetingMetaDataFromGson(metadata: MeetingMetaData?): String? {
            return if (metadata != null) {
                Constants.GSON.toJson(metadata,MeetingMetaData::class.java)
            } else {
                null
            }
        }

        fun getCallMetaDataFromJson(callMetadata: String?): CallMetaData? {
            return if(callMetadata.isNotNullOrEmpty()){
                Constants.GSON.fromJson(callMetadata, CallMetaData::class.java)
            } else null
        }

        fun getJsonCallMetaDataFromGson(metadata: CallMetaData?): String? {
            return if (metadata != null) {
                Constants.GSON.toJson(metadata,CallMetaData::class.java)
            } else {
                null
            }
        }

        fun getGsonMentionsFromJson(mentions: String?): ArrayList<String>? {
            return if(mentions.isNotNullOrEmpty()){
                // The TypeToken keeps the ArrayList<String> element type, which type erasure would
                // otherwise lose when Gson builds the list.
                val mentionList = object : TypeToken<ArrayList<String>>() {}.type
                Constants.GSON.fromJson(mentions, mentionList)
            } else null
        }

        fun getJsonMentionsFromGson(mentions: ArrayList<String>?): String? {
            // An empty list is stored as null rather than "[]", so reading it back yields null
            // instead of an empty list. The emoji pair below follows the same rule.
            return if (mentions.isNotNullOrEmpty()) {
                Constants.GSON.toJson(mentions)
            } else {
                null
            }
        }

        fun getGsonEmojisFromJson(emojis: String?): ArrayList<String>? {
            return if(emojis.isNotNullOrEmpty()){
                val emojiList = object : TypeToken<ArrayList<String>>() {}.type
                Constants.GSON.fromJson(emojis, emojiList)
            } else null
        }

        fun getJsonEmojisFromGson(emojis: ArrayList<String>?): String? {
            return if (emojis.isNotNullOrEmpty()) {
                Constants.GSON.toJson(emojis)
            } else {
                null
            }
        }

        fun getULID() : String{
            // Returns the canonical 26-character text form of a fresh ULID, which is time-ordered.
            return ulid.ULID.nextULID().toString()
        }

        fun getMimeType(context: Context?, uri: Uri?): String {
            // A null context gives "" at once, while a null uri makes the !! below throw.
            val contentResolver = context?.contentResolver ?: return ""
            val mimeTypeMap = MimeTypeMap.getSingleton()

            var mimeType: String? = contentResolver.getType(uri!!)
            // When the content resolver has no type, the extension found in the URI text is mapped
            // through MimeTypeMap.
            if (mimeType == null) {

                val uriString = uri.toString()

                mimeType = try {
                    val fileExtension = MimeTypeMap.getFileExtensionFromUrl(
                        Uri.encode(uriString)
                    )
                    mimeTypeMap.getMimeTypeFromExtension(
                        fileExtension?.lowercase(
                            Locale.ROOT
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
            }

            if (mimeType.isNullOrEmpty()) {
                // Last fallback: getMimeTypeNew never returns null and ends at
                // "application/octet-stream", so the result is "" only when the context is null.
                mimeType = getMimeTypeNew(uri, context)
            }
            return mimeType ?: ""
        }

        fun getMimeType(context: Context?, file: File): String? {
            val uri: Uri = Uri.fromFile(file)
            val contentResolver: ContentResolver? = context?.contentResolver
            return contentResolver!!.getType(uri)
        }

        @Throws(IOException::class)
        fun getFileSizeInMB(context: Context,uri: Uri): Long {
          // Returns InputStream.available() for the opened stream, a byte estimate, not megabytes.
          // It returns 0 when the resolver gives no stream.
          return  context.contentResolver.openInputStream(uri)?.use {
                it.available().toLong()
            }?: 0L
        }

        fun formatFileSize(fileSize: Double): String? {
            val decimalFormat = DecimalFormat("#.##")
            return decimalFormat.format(fileSize )
        }

        fun getFileExtensionFromUrl(messageEntity: MessageEntity?): String {
            val fileMetaData = getFileMetaDataFromJson(messageEntity?.fileMetadata)
            // The file name in the metadata is preferred; without it the message body is used as
            // the name.
            val fileName = fileMetaData?.fileName ?: messageEntity?.body

            return when {
                fileName?.contains('.') == true -> {
                    // Uses the last dot, so "report.final.pdf" gives ".pdf" and "a." gives ".";
                    // names without a dot give "".
                    val dotIndex = fileName.lastIndexOf('.')
                    ".${fileName.substring(dotIndex + 1)}"
                }

                else -> ""
            }
        }
        fun getFileExtensionFromUrls(fileUrl: String): String? {
            try {
                val url = URL(fileUrl)
                // Only the URL path is examined, so a query string never supplies the extension.
                // For example, ".../b.png?s=1" gives ".png".
                val path = url.path
                val lastSlashIndex = path.lastIndexOf('.')
                // Returns "" when there is no dot, when the dot ends the path, or when the last
                // dot belongs to a directory. For example, "/x.y/file" has its dot before the last
                // '/' and gives "".
                return if (lastSlashIndex == -1 || lastSlashIndex >= path.length - 1 || lastSlashIndex < path.lastIndexOf('/')) {
                    "" // File extension not found
                } else {
                    path.substring(lastSlashIndex)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }

        fun isDeviceisLocked(activity: Activity): Boolean {
            val myKM = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

            // True while the keyguard is showing, whether or not the user has a secure lock set.
            return myKM.isKeyguardLocked
        }

        fun getShowableContentList(): ArrayList<String> {
            // Ten content types, returned as a new list on every call, so callers may change their
            // copy.
            return arrayListOf(
                ConversationContentTypes.CONTENT_MESSAGE,
                ConversationContentTypes.CONTENT_IMAGE,
                ConversationContentTypes.CONTENT_DOCUMENT,
                ConversationContentTypes.CONTENT_FILE,
                ConversationContentTypes.CONTENT_AUDIO,
                ConversationContentTypes.CONTENT_VIDEO,
                ConversationContentTypes.CONTENT_LINK,
                ConversationContentTypes.CONTENT_LOCATION,
                ConversationContentTypes.CONTENT_CONTACT,
                ConversationContentTypes.CONTENT_AUDIO_RECORD
            )
        }

        suspend fun getThumbnailImageFromFile(
            context: Context?,
            file: File,
            callback: (File?) -> Unit
        ) {
            // Types are matched by substring below. "image" is checked first, then "video", then
            // "pdf", so "application/pdf" reaches the PDF branch.
            val mimeType = getMimeType(context, Uri.fromFile(file))
            // Handle file and thumbnail creation based on the mime type

            val thumbnailDir = File(context?.filesDir,"thumbnails")
            // A failed mkdirs is only logged; writing into the missing directory later makes
            // FileOutputStream throw.
            if (!thumbnailDir.exists()) {
                val success = thumbnailDir.mkdirs()
                if (!success) {
                    Log.e("FileSave", "Failed to create directory: ${thumbnailDir.absolutePath}")
                }
            }

            // Stores the created thumbnail in the thumbnail directory and hands the file to the callback
            val saveThumbnail: (Bitmap?) -> Unit = { bitmap ->
                if (bitmap == null) {
                    callback.invoke(null)
                } else {
                    // Each thumbnail gets a fresh ULID name, so earlier thumbnails are never
                    // overwritten. It is stored as JPEG at quality 80, and use closes the stream
                    // before the callback sees the file.
                    val thumbnailFile = File(thumbnailDir, "${getULID()}.jpg")
                    FileOutputStream(thumbnailFile).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
                    callback.invoke(thumbnailFile)
                }
            }

            when {
                mimeType.contains("image") -> {
                    createThumbnailForImage(file.absolutePath,saveThumbnail)
                }
                mimeType.contains("video") -> {
                    // The video path runs on Dispatchers.IO, so the callback and the file write
                    // happen on an IO thread. The image and PDF paths stay on the caller's thread.
                    createThumbnailForVideo(context!!,file.absolutePath,saveThumbnail)
                }
                mimeType.contains("pdf") -> {
                    createThumbnailFromPDF(context!!,file.absolutePath,saveThumbnail)
                }
                else -> {
                    // Types other than image, video and PDF get no thumbnail, and the callback
                    // receives null.
                    callback.invoke(null)
                }
            }

        }

        private fun createThumbnailForImage(
            imagePath: String,
            callback: (Bitmap?) -> Unit
        ) {
            val options = BitmapFactory.Options()
            // The first decode reads only the dimensions without allocating pixels, so the aspect
            // ratio is known before the full bitmap is loaded.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(imagePath, options)
            val ratio = options.outWidth.toFloat() / options.outHeight
            val desiredThumbWidth = 100
            // Width is fixed at 100 and height follows the ratio. A 400×300 image gives a ratio of
            // about 1.333 and a height of 75.
            val desiredThumbHeight = (desiredThumbWidth / ratio).toInt()
            val bitmap = BitmapFactory.decodeFile(imagePath)
            val thumbnail =
                ThumbnailUtils.extractThumbnail(bitmap, desiredThumbWidth, desiredThumbHeight)
            callback.invoke(thumbnail)
        }

        suspend fun createThumbnailForVideo(
            context: Context,
            videoPath: String,
            callback: (Bitmap?) -> Unit
        ) {
            withContext(Dispatchers.IO) {
                val retriever = MediaMetadataRetriever()
                val bitmap = try {
                    retriever.setDataSource(videoPath)
                    // frameAtTime with no time argument asks the retriever for a representative
                    // frame of the video.
                    retriever.frameAtTime
                } finally {
                    // The retriever is released in finally even when setDataSource throws. The
                    // exception then reaches the caller, and the callback is not invoked.
                    retriever.release()
                }

                callback.invoke(bitmap)
            }
        }

        fun createThumbnailFromPDF(
            context: Context,
            pdfFilePath: String,
             callback: (Bitmap?) -> Unit
        ) {
            var parcelFileDescriptor: ParcelFileDescriptor? = null
            var pdfRenderer: PdfRenderer? = null
            var currentPage: PdfRenderer.Page? = null

            try {
                val file = File(pdfFilePath)
                // A missing path or a directory gets a null thumbnail without opening anything.
                if (!file.exists() || !file.isFile) {
                    callback.invoke(null)
                    return
                }

                parcelFileDescriptor =
                    ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
                pdfRenderer = PdfRenderer(parcelFileDescriptor)

                // A document with no pages closes both resources before reporting null.
                if (pdfRenderer.pageCount == 0) {
                    pdfRenderer.close()
                    parcelFileDescriptor.close()
                    callback.invoke(null)
                    return
                }

                // Open the first page
                currentPage = pdfRenderer.openPage(0)

                // Create a bitmap and render the page onto it
                val bitmap = Bitmap.createBitmap(
                    currentPage.width,
                    currentPage.height,
                    Bitmap.Config.ARGB_8888
                )

                // The bitmap is sized to the first page in PDF points. Filling it white first
                // gives pages without their own background a white base, because the JPEG output
                // has no transparency.
                bitmap.eraseColor(Color.WHITE) // Set a white background

                val canvas = Canvas(bitmap)
                canvas.drawColor(Color.WHITE)

                currentPage.render(
                    bitmap,
                    null,
                    null,
                    PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
                )

                // Pages are closed before their renderer, and the renderer before the descriptor
                // it reads from.
                currentPage.close()
                pdfRenderer.close()
                parcelFileDescriptor.close()
                callback.invoke(bitmap)

            } catch (e: Exception) {
                // Each close is wrapped separately so one failing close cannot skip the others.
                // The original exception is then rethrown, and the callback is not invoked.
                runCatching { currentPage?.close() }
                runCatching { pdfRenderer?.close() }
                runCatching { parcelFileDescriptor?.close() }
                throw e
            }

        }
        fun getProperThumbnailImageUrl(message: Message): String{
           val thumbnailUrl =  message.content.fileMetadata?.thumbnailUrl
           // Prefers the thumbnail URL, then the content URL, then "". The chosen value is passed
           // to getProperUrlFromUri.
           val url = if (thumbnailUrl.isNotNullOrEmpty()) thumbnailUrl!!
            else if (message.content.url.isNotNullOrEmpty()) message.content.url!!
           else ""
            return getProperUrlFromUri(url)
        }
        fun getThumbnailUrl(message: MessageWithFiles?): String? {
            val fileMetaData = getFileMetaDataFromJson(message?.messageEntity?.fileMetadata)
            val thumbnailUrl = fileMetaData?.thumbnailUrl
            // Returns null unless the message's file metadata holds a non-empty thumbnail URL.
            if(thumbnailUrl.isNotNullOrEmpty()){
                return getProperUrlFromUri(thumbnailUrl!!)
            }
            return null
        }

        fun getProperUrlFromUri(thumbnailUrl: String): String {
            val thumbnailURItranformed = thumbnailUrl.replace("content-uri://","")
            // The CDN base comes from Utilities.applicationActivity's branding, so that activity
            // must exist. Without a configured CDN URL the result is "".
            if(Utilities.applicationActivity.brandingConfiguration.brand?.mdefault?.IM_CDN_URL != null){
              val builder = Uri.parse(Utilities.applicationActivity.brandingConfiguration.brand?.mdefault?.IM_CDN_URL)
                  .buildUpon()
                  .appendPath(thumbnailURItranformed)
              return builder.build().toString()
            }
            return ""
        }

        fun getProperImageUrl(fileUrl: String): String {
            if(Utilities.applicationActivity.brandingConfiguration.brand?.mdefault?.IM_CDN_URL != null){

              // Both marker prefixes map onto the same CDN base, and any other URL is returned as
              // given. Without a CDN URL even a plain URL yields "".
              val imageUrl =  if(fileUrl.contains("content-uri://")) {
                  val thumbnailUrl = fileUrl.replace("content-uri://","")
                  val builder = Uri.parse(Utilities.applicationActivity.brandingConfiguration.brand?.mdefault?.IM_CDN_URL)
                      .buildUpon()
                      .appendPath(thumbnailUrl)
                  builder.build().toString()
              } else if(fileUrl.contains("content-clear-uri://")) {
                  val thumbnailUrl = fileUrl.replace("content-clear-uri://","")
                  val builder = Uri.parse(Utilities.applicationActivity.brandingConfiguration.brand?.mdefault?.IM_CDN_URL)
                      .buildUpon()
                      .appendPath(thumbnailUrl)
                  builder.build().toString()
              } else fileUrl
                return imageUrl
            }
            return ""
        }

        fun getConversationContentType(context: Context,fileUri: Uri): String {
            val mimeType = getMimeType(context, fileUri)
            return when {
                // Only image, audio and video are singled out, checked in that order; documents
                // and every other type count as generic files.
                mimeType.contains("image") -> ConversationContentTypes.CONTENT_IMAGE

                mimeType.contains("audio") -> ConversationContentTypes.CONTENT_AUDIO

                mimeType.contains("video") -> ConversationContentTypes.CONTENT_VIDEO

                else -> ConversationContentTypes.CONTENT_FILE
            }
        }

        fun getCallTypeFromJsonString(callMetadata: String?): String? {
            // Reads initialCallType from the call metadata JSON; empty or null metadata yields
            // null.
            return getCallMetaDataFromJson(callMetadata)?.initialCallType
        }

        fun isMissedCall(senderID: String, status: Int?): Boolean {
            // Only calls from someone other than the current user (Constants.userId) can count as
            // missed, and only with a TIMEOUT or BUSY status.
            if(senderID != Constants.userId){
                if(status == CallStatus.TIMEOUT || status == CallStatus.BUSY) {
                    return true
                }
                return false
            }
            return false
        }


        fun isNotificationTimeNotOver(timestamp: String): Boolean {

            // Joda parses the ISO timestamp. Moving it to the local zone changes only how it is
            // displayed, not the instant used in the differences below.
            val utcDateTime = DateTime(timestamp, DateTimeZone.UTC)

            val localDateTime = utcDateTime.withZone(DateTimeZone.getDefault())

            Log.d("isTimestampOlder", "localDateTime: $localDateTime")

// Provide the local time zone for accurate duration calculation

            val currentTime = DateTime.now(DateTimeZone.getDefault())

            val minutesDifference = Minutes.minutesBetween(localDateTime, currentTime).minutes

            val secondDifference = Seconds.secondsBetween(localDateTime, currentTime).seconds


// Check if notification period is not over
            return secondDifference <= Constants.CALL_NOTIFICATION_TIME_DURATION_IN_MINUTES * 60
        }


        fun isUrl(text: String): Boolean {
            val urlMatcher = Patterns.WEB_URL.matcher(text)

            // A match glued to a letter or digit on either side is skipped, and the search
            // continues with the next match. The text counts as containing a URL only if some
            // match stands alone.
            while (urlMatcher.find()) {
                val start = urlMatcher.start()
                val end = urlMatcher.end()

                // The string's start and end act as spaces, so a match touching either edge
                // qualifies.
                val prevChar = if (start > 0) text[start - 1] else ' '
                val nextChar = if (end < text.length) text[end] else ' '

                if (!prevChar.isLetterOrDigit() && !nextChar.isLetterOrDigit()) {
                    return true
                }
            }
            return false
        }

        fun isPhoneNumber(text: String): Boolean {
            // Same standalone-match rule as isUrl, applied to the platform phone-number pattern.
            val phoneMatcher = Patterns.PHONE.matcher(text)

            while (phoneMatcher.find()) {
                val start = phoneMatcher.start()
                val end = phoneMatcher.end()

                val prevChar = if (start > 0) text[start - 1] else ' '
                val nextChar = if (end < text.length) text[end] else ' '

                if (!prevChar.isLetterOrDigit() && !nextChar.isLetterOrDigit()) {
                    return true
                }
            }
            return false
        }

        fun doesLocalFileExist(filePath: String): Boolean {
            return try {
                // Any exception during the check, such as a SecurityException, counts as the file
                // not existing.
                File(filePath).exists()
            } catch (e: Exception) {
                false
            }
        }

        fun TextView.removeLinksUnderline() {
            // Works on the current text, so it must run after links have been added. Text without
            // URLSpans is left looking the same.
            val spannable = SpannableString(this.text)
            for (urlSpan in spannable.getSpans(0, spannable.length, URLSpan::class.java)) {
                // Each link gets a URLSpan subclass over the same range and URL that switches
                // underlining off when drawn.
                spannable.setSpan(
                    object : URLSpan(urlSpan.url) {
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.isUnderlineText = false
                        }
                    },
                    spannable.getSpanStart(urlSpan),
                    spannable.getSpanEnd(urlSpan),
                    0
                )
            }
            this.text = spannable
        }

        fun getFormattedTimeDifferenceHHMM(createdAt: String): String {
            val utcDateTime = DateTime(createdAt, DateTimeZone.UTC)
            val localDateTime = utcDateTime.withZone(DateTimeZone.getDefault())
            val currentTime = DateTime.now(DateTimeZone.getDefault())
            val duration = Duration(localDateTime, currentTime)
            // Total elapsed seconds are split into whole minutes and leftover seconds. Minutes are
            // not capped at 60, so 75 minutes and 5 seconds prints "75:05 min", and a future
            // createdAt gives negative values.
            val minutes = TimeUnit.MILLISECONDS.toSeconds(duration.millis) / 60
            val seconds = TimeUnit.MILLISECONDS.toSeconds(duration.millis) % 60
            return String.format("%02d:%02d", minutes, seconds) + " min"
        }

        fun getDeviceUniqueULID(): String {
            return try {
                val androidId = Settings.Secure.getString(
                    Utilities.applicationActivity.contentResolver,
                    Settings.Secure.ANDROID_ID
                )

                // ANDROID_ID is a 64-bit value written as 16 hex characters. Its 16 UTF-8 bytes
                // fill the 128 bits of a ULID, so the same device and app give the same result
                // each time.
                val byteArray = androidId!!.toByteArray(Charsets.UTF_8)
                val ulid = ulid.ULID.fromBytes(byteArray)

                return ulid.toString()
            } catch (e: Exception) {
               // Any failure yields "", including a null ANDROID_ID, a byte length that fromBytes
               // rejects, or a missing activity.
               return ""
            }
        }




        fun isProperImageFormats(mimeType: String?) :Boolean {
            // A case-insensitive substring test: "image/jpeg" and "image/PNG" pass, "image/webp"
            // fails, and null is treated as "" and fails.
            return listOf("jpeg","jpg","png").any { (mimeType ?:"").contains(it,true)}
        }


        /**
         * Returns true if the file is not a supported image format, otherwise false.
         */
        fun isUnSupportedImageFile(messageWithFiles: MessageWithFiles?) : Boolean{
           val fileMetaData = getFileMetaDataFromJson(messageWithFiles?.messageEntity?.fileMetadata)
            // Missing metadata or a missing MIME type counts as unsupported, so a null message
            // gives true here and false from isSupportedImageFile.
            return !isProperImageFormats(fileMetaData?.mimeType)
       }

        fun isSupportedImageFile(messageWithFiles: MessageWithFiles?) : Boolean{
            return !isUnSupportedImageFile(messageWithFiles)
        }
        fun isCallEnabled(currentConversation: ChatConversation,allParticipants: List<ChatParticipant>?): Boolean {
            // Only an explicit false is treated as a one-to-one chat, which always allows calls. A
            // null group flag goes through the participant checks below.
            if(currentConversation.conversation.group == false){
                return true
            }
            if (allParticipants.isNullOrEmpty()) return false

            // A current user who has left the group cannot call. Otherwise at least one other
            // participant must still be present: a group of three where the other two left gives
            // false.
            val isLeftUser = allParticipants.find { it.id == Constants.userId }?.left ?: false
             if (isLeftUser) return false

            val otherParticipants = allParticipants.filter { !it.left && it.id != Constants.userId }
            return otherParticipants.isNotEmpty()
        }

        @JvmStatic
        fun getMimeTypeNew(uri: Uri, context: Context): String {
            Log.d("MyTestMIME", "getMimeTypeNew: Called")
            // Content URIs are resolved through the resolver. For every other URI the extension is
            // guessed from the text.
            val mimeType = if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
                context.contentResolver.getType(uri)
            } else {
                val path = uri.toString().replace(Regex("[^a-zA-Z0-9.]"), "t")
                MimeTypeMap.getFileExtensionFromUrl(path)
                    ?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.lowercase()) }
            }
            Log.d("MyTestMIME", "getMimeTypeNew: Called" + mimeType)
            // The generic binary type is the floor, so this never returns null or "".
            return mimeType ?: "application/octet-stream"
        }
        @JvmStatic
        fun isStringIsNullOrEmpty(value: String?): Boolean {
            return value == null || value.isEmpty()
        }

        fun getCurrentTimeInISOFormat(timeInterval: TimeInterval? = null): String {
            // The UTC now is shifted by the chosen interval. ALWAYS adds 1000 years as a
            // far-future end, and null gives now.
            val currentTime = ZonedDateTime.now(ZoneId.of("UTC"))
            val futureTime = when (timeInterval) {
                TimeInterval.ONE_HOUR -> currentTime.plusHours(1)
                TimeInterval.EIGHT_HOURS -> currentTime.plusHours(8)
                TimeInterval.ONE_DAY -> currentTime.plusDays(1)
                TimeInterval.ONE_WEEK -> currentTime.plusWeeks(1)
                TimeInterval.ALWAYS -> currentTime.plusYears(1000)
                else -> currentTime // Handle the case where timeInterval is null or unknown
            }
            // Seconds precision with a literal Z; the pattern is valid because the zone is already
            // UTC.
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
            return futureTime.format(formatter)
        }

        fun isBiometricSupported(context:Context): Boolean {
            val biometricManager = BiometricManager.from(context)
            // Only missing hardware counts as unsupported. Every other status, including no
            // enrolled biometrics or hardware that is temporarily unavailable, returns true.
            return when (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
                BiometricManager.BIOMETRIC_SUCCESS -> {
                    // Biometric is supported on this device
                    true
                }
                BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                    // No biometric hardware available
                    false
                }
                else -> {
                    // Biometric hardware is present
                    true
                }
            }
        }

    fun isBiometricAdded(context: Context):Boolean{
        val biometricManager = BiometricManager.from(context)
        // True only when a strong biometric can be used right now, which requires one to be
        // enrolled.
        return biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
    }

    fun compareTimeDifferenceForNotificationMute(modifiedAt: String,tillDate: String): TimeInterval?
    {

        if(modifiedAt.isNotNullOrEmpty() && tillDate.isNotNullOrEmpty() )
        {

            // Instant.parse needs ISO-8601 instants with a zone, and throws DateTimeParseException
            // otherwise.
            val tillDateInstant = Instant.parse(tillDate)
            val modifiedAtInstant = Instant.parse(modifiedAt)
            val diffInSeconds = ChronoUnit.SECONDS.between(modifiedAtInstant, tillDateInstant)

           val hoursAndMinutes = diffInSeconds/60
           // Despite its name, hoursAndMinutes holds whole minutes, and days is whole days by
           // integer division. An 8-hour span is 480 minutes, 0 days and 8 hours, so it maps to
           // EIGHT_HOURS.
           val days = (hoursAndMinutes) /  60/ 24
            when{
                //more than 7 days is considered as always.
                (days >7)->return TimeInterval.ALWAYS
                (days ==7L) ->return TimeInterval.ONE_WEEK
                // Spans that match none of the exact day or eight-hour cases fall to the last two
                // branches, and both return ONE_HOUR. A 3-day span, for example, gives 72 hours
                // and ONE_HOUR.
                days ==1L ->return TimeInterval.ONE_DAY
                (hoursAndMinutes/60)==8L ->return TimeInterval.EIGHT_HOURS
                (hoursAndMinutes/60)>=1L ->return TimeInterval.ONE_HOUR
                (hoursAndMinutes/60)<1L ->return TimeInterval.ONE_HOUR
            }
        }
        return null

    }
    fun isNotificationEnabled(notificationMutedTill: TimeInterval?): Boolean {
        return when(notificationMutedTill){
            // Any of the five mute intervals means notifications are off.
            TimeInterval.ALWAYS,
            TimeInterval.ONE_WEEK,
            TimeInterval.ONE_DAY,
            TimeInterval.EIGHT_HOURS,
            TimeInterval.ONE_HOUR->{
                false
            }
            else -> true //unmute, null when notification is enabled.
        }
    }

    fun getProperContactName(contact: Contact?): String {
        return when{
            // Group entries show the group name. People show their user-entity name when it is
            // non-empty, otherwise the contact's own name, and a null contact gives "".
            isGroupContact(contact)-> contact?.group?:""
            contact?.userEntity?.name.isNotNullOrEmpty()->contact?.userEntity?.name?:""
            else-> contact?.name?:""
        }
    }

    fun isGroupContact(contact: Contact?): Boolean {
        // A contact counts as a group only when its group name is non-empty.
        return contact?.group.isNotNullOrEmpty()
    }

    fun isNotGroupContact(contact: Contact?): Boolean {
        return !isGroupContact(contact)
    }



        fun isChatOptionInBottomNav(applicationActivityViewModel: ApplicationActivityViewModel? ):Boolean{
            val menu = applicationActivityViewModel?.applicationActivity?.bottomNav?.menu
            // True when the bottom navigation menu contains the chat destination. Any missing link
            // in the chain counts as false.
            return  menu?.findItem(R.id.chatBaseFragment)!=null
        }

        fun convertBytesToKilobytes(bytes: Long): Double {
            // Divides by 1024.0 so the result keeps its fraction: 1536 bytes give 1.5.
            return bytes / 1024.0
        }



        /**
         * Set through setApplicationActivity. In this object only getCurrentVisibleFragment reads
         * it; the other activity lookups here go through Utilities.applicationActivity.
         */
        var applicationActivity: ApplicationActivity? = null
    }

}
