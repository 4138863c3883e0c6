/*
 * Chat formatting and lookup helpers held in one object. Timestamp strings are parsed and turned
 * into relative labels such as Now, Today, Yesterday, a weekday or a date, with a variant for
 * messages, conversations, calls, call listings and last-seen times. getEventMessage splits a
 * stored event into source, message and target parts that the caller joins. The name helpers pick
 * a group name, a contact nickname when branding enables contacts, or the plain user name. Several
 * helpers read Constants.userId and Utilities.applicationActivity, and isUrlInList grows the
 * shared imCustomUrlList on each call.
 */
package com.jalronex.vconsol.ui.home.chat

import android.net.Uri
import android.os.Build
import android.util.Log
import android.util.Patterns
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jalronex.vconsol.R
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.ui.home.chat.chatmanager.socket.ChatSocketData
import com.jalronex.vconsol.ui.home.chat.chatmanager.socket.ChatSocketDataAdapter
import com.jalronex.vconsol.ui.home.chat.data.CallMetaData
import com.jalronex.vconsol.ui.home.chat.data.ChatConversation
import com.jalronex.vconsol.ui.home.chat.data.ChatEventMapKey
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.home.chat.data.Content
import com.jalronex.vconsol.ui.home.chat.data.Conversation
import com.jalronex.vconsol.ui.home.chat.data.ConversationCallLifecycleTypes
import com.jalronex.vconsol.ui.home.chat.data.ConversationContentTypes
import com.jalronex.vconsol.ui.home.chat.data.ConversationEventTypes
import com.jalronex.vconsol.ui.home.chat.data.ConversationMembershipTypes
import com.jalronex.vconsol.ui.home.chat.data.CreateCallResponse
import com.jalronex.vconsol.ui.home.chat.data.ImUrlCustomMessageTemplate
import com.jalronex.vconsol.ui.home.chat.data.MeetingMetaData
import com.jalronex.vconsol.ui.home.chat.data.Message
import com.jalronex.vconsol.ui.home.chat.data.MessageSentStatus
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.CallWithConversation
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithDetailsEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.floor

private const val TAG = "ChatUtilities"

object ChatUtilities {

    /**
     * Built-in meeting link prefixes. Each entry is compared by scheme, host, port and path prefix
     * in matchesListedUrl, and isUrlInList appends template URLs to this same list, so its size
     * only grows for the life of the process.
     */
    private val imCustomUrlList: ArrayList<String> = arrayListOf(
        "https://alpha.conference.example/join",
        "https://beta.conference.example/join",
        "https://business.conference.example/join",
        "https://betav2.conference.example/join",
        "https://im.conference.example/join",
        "https://alpha.conference.example/viewer",
        "https://beta.conference.example/viewer",
        "https://business.conference.example/viewer",
        "https://betav2.conference.example/viewer",
        "https://im.conference.example/viewer",
        "https://business.conference.example/webinar",
        "https://alpha.conference.example/webinar",
        "https://beta.conference.example/webinar",
        "https://betav2.conference.example/webinar",
        "https://im.conference.example/webinar"
    )
    /**
     * The Z is a quoted literal, not a zone pattern, so the text is read in the device's default
     * time zone and locale; input that does not fit the pattern throws ParseException, for example
     * a value carrying fractional seconds before the Z.
     */
    @Throws(ParseException::class)
    fun parseDate(createdAt: String): Date {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        return inputFormat.parse(createdAt)!!
    }
    /**
     * Each getChatName overload returns the stored name, or an empty string when it is null.
     */
    fun getChatName(conversationItem: ChatConversation): String {
        return conversationItem.conversation.name ?: ""
    }
    fun getChatName(conversationItem: Conversation): String {
        return conversationItem.name ?: ""
    }
    fun getChatName(conversationEntity: ConversationEntity): String {
        return conversationEntity.name ?: ""
    }
    /**
     * Incoming group calls show the conversation name and incoming one-to-one calls show the
     * sourceName of the thread's first message; outgoing calls always show the conversation name.
     * Any null along these chains yields an empty string, but an empty, non-null messages list
     * makes first() throw NoSuchElementException.
     */
    fun getCallerName(chatConversation: ChatConversation, isIncomingCall: Boolean): String {
        if (isIncomingCall) {
            return if (chatConversation.conversation.group == true) {
                chatConversation.conversation.name ?: return ""
            } else {
                chatConversation.thread?.messages?.first()?.content?.sourceName ?: return ""
            }
        } else {
            return chatConversation.conversation.name ?: return ""
        }
    }

    /**
     * Builds the three parts of an event line under the ChatEventMapKey keys SOURCE, MESSAGE and
     * TARGET. Users are matched by id in allUsers, the current user is shown with the localized
     * you string, and the message text comes from string resources of
     * Utilities.applicationActivity. For example, another user renaming the group to Design gives
     * SOURCE as that user's name, MESSAGE as the rename_group string and TARGET as Design.
     */
    fun getEventMessage(
        message: MessageWithFiles,
        allUsers: List<UserEntity>
    ): Map<String, String> {

        // A null source id matches nobody, so sourceChatUser is null rather than a user whose id
        // happens to be null.
        val sourceChatUser = allUsers.firstOrNull {
            message.messageEntity.source != null && it.id == message.messageEntity.source
        }
        val targetChatUser = allUsers.firstOrNull {
            message.messageEntity.target != null && it.id == message.messageEntity.target
        }

        // getChatNameByUserEntity returns an empty string, not null, when no user matched.
        var sourceChatUserName: String? =
            getChatNameByUserEntity(sourceChatUser, Utilities.applicationActivity?.brandingConfiguration)
        var targetChatUserName: String? =
            getChatNameByUserEntity(targetChatUser, Utilities.applicationActivity?.brandingConfiguration)

        val senderChatUser = allUsers.firstOrNull {
            message.messageEntity.senderID != null && it.id == message.messageEntity.senderID
        }

        if (sourceChatUserName == null) {
            sourceChatUserName = message.messageEntity.sourceName ?: senderChatUser?.name ?: ""
        }

        if (targetChatUserName == null) {
            targetChatUserName = message.messageEntity.targetName ?: ""
        }

        val messageHashMap = hashMapOf<String, String>()

        // Event types not listed fall to the else branch with three empty strings; a
        // CONVERSATION_MEMBER event whose membership is neither join nor leave adds no keys, so
        // the map comes back empty.
        when (message.messageEntity.eventType) {
            ConversationEventTypes.CONVERSATION_CREATED -> {
                // The creator sees the you string, the created and group strings joined by a
                // space, and the event's name as target; other members see the creator's name,
                // created, and the group string as target.
                if (message.messageEntity.source == Constants.userId) {
                    messageHashMap[ChatEventMapKey.SOURCE] =
                        Utilities.applicationActivity.getString(R.string.you)
                    messageHashMap[ChatEventMapKey.MESSAGE] =
                        Utilities.applicationActivity.getString(R.string.created) +" "+ Utilities.applicationActivity.getString(R.string.group)
                    messageHashMap[ChatEventMapKey.TARGET] = message.messageEntity.name ?: ""
                } else {
                    messageHashMap[ChatEventMapKey.SOURCE] =
                        sourceChatUserName
                    messageHashMap[ChatEventMapKey.MESSAGE] =
                        Utilities.applicationActivity.getString(R.string.created)
                    messageHashMap[ChatEventMapKey.TARGET] = Utilities.applicationActivity.getString(R.string.group)
                }
            }


            ConversationEventTypes.CONVERSATION_MEMBER -> {
                // Join outcomes by source and target: both being the current user gives you plus
                // join_group; a target that is the current user with another source gives source,
                // added, you in lower case; a source that is the current user gives you, added,
                // target; a source equal to the target, neither being the current user, gives
                // target plus join_group; otherwise source, added, target.
                if (message.messageEntity.membership == ConversationMembershipTypes.MEMBERSHIP_JOIN) {
                    if (message.messageEntity.target == Constants.userId) {
                        if (message.messageEntity.target == message.messageEntity.source) {
                            messageHashMap[ChatEventMapKey.SOURCE] =
                                Utilities.applicationActivity.getString(R.string.you)
                            messageHashMap[ChatEventMapKey.MESSAGE] =
                                Utilities.applicationActivity.getString(R.string.join_group)
                            messageHashMap[ChatEventMapKey.TARGET] =
                                ""
                        } else {
                            messageHashMap[ChatEventMapKey.SOURCE] =
                                sourceChatUserName
                            messageHashMap[ChatEventMapKey.MESSAGE] =
                                Utilities.applicationActivity.getString(R.string.added)
                            // Lowercased with the default locale so the word reads mid-sentence.
                            messageHashMap[ChatEventMapKey.TARGET] =
                                Utilities.applicationActivity.getString(R.string.you).lowercase(Locale.getDefault())
                        }
                    } else {
                        if (message.messageEntity.source == Constants.userId) {
                            messageHashMap[ChatEventMapKey.SOURCE] =
                                Utilities.applicationActivity.getString(R.string.you)
                            messageHashMap[ChatEventMapKey.MESSAGE] =
                                Utilities.applicationActivity.getString(R.string.added)
                            messageHashMap[ChatEventMapKey.TARGET] =
                                targetChatUserName
                        } else {
                            if (message.messageEntity.target == message.messageEntity.source) {
                                messageHashMap[ChatEventMapKey.SOURCE] =
                                    targetChatUserName
                                messageHashMap[ChatEventMapKey.MESSAGE] =
                                    Utilities.applicationActivity.getString(R.string.join_group)
                                messageHashMap[ChatEventMapKey.TARGET] =
                                    ""
                            } else {
                                messageHashMap[ChatEventMapKey.SOURCE] =
                                    sourceChatUserName
                                messageHashMap[ChatEventMapKey.MESSAGE] =
                                    Utilities.applicationActivity.getString(R.string.added)
                                messageHashMap[ChatEventMapKey.TARGET] =
                                    targetChatUserName
                            }

                        }
                    }
                } else if (message.messageEntity.membership == ConversationMembershipTypes.MEMBERSHIP_LEAVE) {
                    // Leave mirrors join: the current user as source reads you plus left_group
                    // when also the target, else you removed target; the current user as target
                    // reads source removed you; for third parties, a source equal to the target
                    // gives left_group, else source removed target.
                    if (message.messageEntity.source == Constants.userId) {
                        if (message.messageEntity.target == Constants.userId) {
                            messageHashMap[ChatEventMapKey.SOURCE] =
                                Utilities.applicationActivity.getString(R.string.you)
                            messageHashMap[ChatEventMapKey.MESSAGE] =
                                Utilities.applicationActivity.getString(R.string.left_group)
                            messageHashMap[ChatEventMapKey.TARGET] =
                                ""
                        } else {
                            messageHashMap[ChatEventMapKey.SOURCE] =
                                Utilities.applicationActivity.getString(R.string.you)
                            messageHashMap[ChatEventMapKey.MESSAGE] =
                                Utilities.applicationActivity.getString(R.string.removed)
                            messageHashMap[ChatEventMapKey.TARGET] =
                                targetChatUserName
                        }
                    } else {
                        if (message.messageEntity.target == Constants.userId) {
                            messageHashMap[ChatEventMapKey.SOURCE] =
                                sourceChatUserName
                            messageHashMap[ChatEventMapKey.MESSAGE] =
                                Utilities.applicationActivity.getString(R.string.removed)
                            messageHashMap[ChatEventMapKey.TARGET] =
                                Utilities.applicationActivity.getString(R.string.you)
                                    .lowercase(Locale.getDefault())
                        } else {
                            if (message.messageEntity.source == message.messageEntity.target) {
                                messageHashMap[ChatEventMapKey.SOURCE] =
                                    sourceChatUserName
                                messageHashMap[ChatEventMapKey.MESSAGE] =
                                    Utilities.applicationActivity.getString(R.string.left_group)
                                messageHashMap[ChatEventMapKey.TARGET] =
                                    ""
                            } else {
                                messageHashMap[ChatEventMapKey.SOURCE] =
                                    sourceChatUserName
                                messageHashMap[ChatEventMapKey.MESSAGE] =
                                    Utilities.applicationActivity.getString(R.string.removed)
                                messageHashMap[ChatEventMapKey.TARGET] =
                                    targetChatUserName
                            }
                        }
                    }
                }
            }

            // For renames and description changes the new text is taken from the event body and
            // shown as TARGET, whoever made the change.
            ConversationEventTypes.CONVERSATION_NAME -> {
                if (message.messageEntity.source == Constants.userId) {
                    messageHashMap[ChatEventMapKey.SOURCE] =
                        Utilities.applicationActivity.getString(R.string.you)
                    messageHashMap[ChatEventMapKey.MESSAGE] =
                        Utilities.applicationActivity.getString(R.string.rename_group)
                    messageHashMap[ChatEventMapKey.TARGET] = message.messageEntity.body ?: ""
                } else {
                    messageHashMap[ChatEventMapKey.SOURCE] =
                        sourceChatUserName
                    messageHashMap[ChatEventMapKey.MESSAGE] =
                        Utilities.applicationActivity.getString(R.string.rename_group)
                    messageHashMap[ChatEventMapKey.TARGET] = message.messageEntity.body ?: ""
                }
            }

            ConversationEventTypes.CONVERSATION_DESCRIPTION -> {
                if (message.messageEntity.source == Constants.userId) {
                    messageHashMap[ChatEventMapKey.SOURCE] =
                        Utilities.applicationActivity.getString(R.string.you)
                    messageHashMap[ChatEventMapKey.MESSAGE] =
                        Utilities.applicationActivity.getString(R.string.update_description)
                    messageHashMap[ChatEventMapKey.TARGET] = message.messageEntity.body ?: ""
                } else {
                    messageHashMap[ChatEventMapKey.SOURCE] =
                        sourceChatUserName
                    messageHashMap[ChatEventMapKey.MESSAGE] =
                        Utilities.applicationActivity.getString(R.string.update_description)
                    messageHashMap[ChatEventMapKey.TARGET] = message.messageEntity.body ?: ""
                }
            }

            // Call, logo change and logo removal events have no target; only SOURCE switches
            // between you and the sender's name.
            ConversationEventTypes.CONVERSATION_CALL -> {
                if (message.messageEntity.source == Constants.userId) {
                    messageHashMap[ChatEventMapKey.SOURCE] =
                        Utilities.applicationActivity.getString(R.string.you)
                    messageHashMap[ChatEventMapKey.MESSAGE] =
                        Utilities.applicationActivity.getString(R.string.start_call_message)
                    messageHashMap[ChatEventMapKey.TARGET] =
                        ""
                } else {
                    messageHashMap[ChatEventMapKey.SOURCE] =
                        sourceChatUserName
                    messageHashMap[ChatEventMapKey.MESSAGE] =
                        Utilities.applicationActivity.getString(R.string.start_call_message)
                    messageHashMap[ChatEventMapKey.TARGET] =
                        ""
                }
            }

            ConversationEventTypes.CONVERSATION_LOGO -> {
                if (message.messageEntity.source == Constants.userId) {
                    messageHashMap[ChatEventMapKey.SOURCE] =
                        Utilities.applicationActivity.getString(R.string.you)
                    messageHashMap[ChatEventMapKey.MESSAGE] =
                        Utilities.applicationActivity.getString(R.string.txt_group_logo_change_msg)
                    messageHashMap[ChatEventMapKey.TARGET] =
                        ""
                } else {
                    messageHashMap[ChatEventMapKey.SOURCE] =
                        sourceChatUserName
                    messageHashMap[ChatEventMapKey.MESSAGE] =
                        Utilities.applicationActivity.getString(R.string.txt_group_logo_change_msg)
                    messageHashMap[ChatEventMapKey.TARGET] =
                        ""
                }
            }

            ConversationEventTypes.CONVERSATION_LOGO_DELETED -> {
                if (message.messageEntity.source == Constants.userId) {
                    messageHashMap[ChatEventMapKey.SOURCE] =
                        Utilities.applicationActivity.getString(R.string.you)
                    messageHashMap[ChatEventMapKey.MESSAGE] =
                        Utilities.applicationActivity.getString(R.string.txt_group_logo_delete_msg)
                    messageHashMap[ChatEventMapKey.TARGET] =
                        ""
                } else {
                    messageHashMap[ChatEventMapKey.SOURCE] =
                        sourceChatUserName
                    messageHashMap[ChatEventMapKey.MESSAGE] =
                        Utilities.applicationActivity.getString(R.string.txt_group_logo_delete_msg)
                    messageHashMap[ChatEventMapKey.TARGET] =
                        ""
                }
            }

            else -> {
                messageHashMap[ChatEventMapKey.SOURCE] = ""
                messageHashMap[ChatEventMapKey.MESSAGE] = ""
                messageHashMap[ChatEventMapKey.TARGET] = ""
            }
        }
        return messageHashMap
    }

    /**
     * Collects the other participants of one-to-one conversations only: conversations whose group
     * flag is true or null are skipped and the current user is dropped. A contact who shares
     * several one-to-one conversations appears once per conversation, since nothing removes
     * duplicates.
     */
    fun filterParticipants(conversationsMap: SnapshotStateList<ChatConversation>): List<ChatParticipant> {
        val filteredParticipants = mutableListOf<ChatParticipant>()
        val filteredConversationsMap = conversationsMap.filter { it.conversation.group == false }
        for (conversation in filteredConversationsMap) {
            val filteredConversations =
                conversation.participants.filter { it.id != Constants.userId }
            filteredParticipants.addAll(filteredConversations)
        }
        return filteredParticipants
    }

    fun <T> List<T>?.isNotNullOrEmpty(): Boolean {
        return this != null && this.isNotEmpty()
    }

    /**
     * Parses ISO-style text with an offset, such as a trailing Z or +05:30, and formats only the
     * clock time in the device zone and locale: 14:05Z on a device at UTC+1 gives 03:05 PM. The
     * pattern letter X is only supported by SimpleDateFormat from API 24, so older devices and
     * unparseable input get an empty string.
     */
    fun getProperTimeOnly(createdTimestampString: String): String? {
        var createdTimestamp: Long = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            var createdDate: Date? = null
            return try {
                createdDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.getDefault()).parse(createdTimestampString)
                createdTimestamp = createdDate!!.time
                val date = java.util.Date(createdTimestamp)
                val sdf = SimpleDateFormat("hh:mm a", Locale.getDefault())
                sdf.format(date)
            } catch (e: Exception) {
                ""
            }
        }
        return ""
    }

    /**
     * These extensions treat null as false; isNotNullOrZero also rejects 0,
     * isNotNullAndGreaterThanZero rejects 0 and negatives, and the OrEqual form accepts 0 but
     * rejects negatives.
     */
    fun Int?.isNotNullOrZero(): Boolean {
        return this != null && this != 0
    }

    fun Long?.isNotNullOrZero(): Boolean {
        return this != null && this != 0L
    }

    fun Long?.isNotNullAndGreaterThanZero(): Boolean {
        return this != null && this > 0L
    }

    fun Long?.isNotNullAndGreaterThanOrEqualToZero(): Boolean {
        return this != null && this >= 0L
    }

    // The call forms the callers use.
    fun isNotNullOrEmpty(value: Collection<*>?): Boolean = value != null && value.isNotEmpty()

    /**
     * Inside the object the extension Int?.isNotNullOrZero compiles to a method with the same JVM
     * signature as this function, so JvmName gives the function form a different JVM name; the Int
     * and Long versions can share that name because their parameter types differ.
     */
    @JvmName("isNotNullOrZeroOf") fun isNotNullOrZero(value: Int?): Boolean = value.isNotNullOrZero()

    @JvmName("isNotNullOrZeroOf") fun isNotNullOrZero(value: Long?): Boolean = value.isNotNullOrZero()

    @JvmName("isNotNullAndGreaterThanOrEqualToZeroOf") fun isNotNullAndGreaterThanOrEqualToZero(value: Long?): Boolean = value.isNotNullAndGreaterThanOrEqualToZero()

    /**
     * Label for a call's time. Elapsed time is floored into whole minutes, hours and days, then
     * checked in order: under one minute gives Now, a day-of-year difference of exactly 1 gives
     * Yesterday, under 24 hours gives Today, under 7 days gives the weekday plus dd MMM yyyy, and
     * anything else gives dd/MM/yy. Example: created 23:30 and now 00:10 the next day is 40
     * minutes old but reads Yesterday, because that check comes before the 24 hour one.
     */
    fun getProperTimeForCall(createdTimestampString: String): String? {
        var createdTimestamp: Long = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val outputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.getDefault())
            var createdDate: Date? = null
            return try {
                createdDate = outputFormat.parse(createdTimestampString)
                createdTimestamp = createdDate!!.time
            val inputFormatFullDate = SimpleDateFormat("MM/dd/yy", Locale.getDefault())
                val inputFormatDay = SimpleDateFormat("EEEE", Locale.getDefault())
                val currentTimestamp = System.currentTimeMillis()
                // 60 × 60,000 = 3,600,000 ms in an hour, so a day below is 86,400,000 ms.
                val hour: Long = 60 * 60000
                val ms = currentTimestamp - createdTimestamp
                // floor counts only completed periods: 59,999 ms is 0 minutes, so the label is
                // still Now.
                val min = floor(ms.toDouble() / 60000).toInt()
                val hours = floor(ms.toDouble() / hour).toInt()
                val days = floor(ms.toDouble() / (hour * 24)).toInt()
                val fullDate = inputFormatFullDate.format(createdDate!!)
            val day = inputFormatDay.format(createdDate!!)
                val calendar = Calendar.getInstance()
                calendar.time = createdDate
                val thenDayOfYear = calendar[Calendar.DAY_OF_YEAR]
                // The same Calendar is reused, so thenDayOfYear must be read before its time is
                // moved to now.
                calendar.time = Date(currentTimestamp)
                // Day of year restarts each January, so a call from the last day of one year seen
                // on the first day of the next gives a difference far from 1 and, being under 24
                // hours old, reads Today.
                val nowDayOfYear = calendar[Calendar.DAY_OF_YEAR]
                // A future timestamp gives a negative elapsed time, so min is below 1 and the
                // label is Now.
                if (min < 1) {
                    "Now"
                } else if (nowDayOfYear - thenDayOfYear == 1) {
                    "Yesterday"
                } else if (hours < 24) {
                    "Today"
                } else if (days < 7) {
                    "$day, ${
                        SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(
                            createdDate
                        )
                    }"
                } else {
                    SimpleDateFormat("dd/MM/yy", Locale.getDefault()).format(createdDate)
                }
            } catch (e: Exception) {
                ""
            }
        }
        return ""
    }

    /**
     * Same checks as getProperTimeForCall, but each label except Now carries the clock time from
     * getProperTimeOnly, and calls older than a week read dd MMM yyyy followed by the time.
     */
    fun getProperTimeForCallListing(createdTimestampString: String): String? {
        var createdTimestamp: Long = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val outputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.getDefault())
            var createdDate: Date? = null
            return try {
                createdDate = outputFormat.parse(createdTimestampString)
                createdTimestamp = createdDate!!.time
                val inputFormatFullDate = SimpleDateFormat("MM/dd/yy", Locale.getDefault())
                val inputFormatDay = SimpleDateFormat("EEEE", Locale.getDefault())
                val currentTimestamp = System.currentTimeMillis()
                val hour: Long = 60 * 60000
                val ms = currentTimestamp - createdTimestamp
                val min = floor(ms.toDouble() / 60000).toInt()
                val hours = floor(ms.toDouble() / hour).toInt()
                val days = floor(ms.toDouble() / (hour * 24)).toInt()
                val fullDate = inputFormatFullDate.format(createdDate!!)
                val day = inputFormatDay.format(createdDate!!)
                val calendar = Calendar.getInstance()
                calendar.time = createdDate
                val thenDayOfYear = calendar[Calendar.DAY_OF_YEAR]
                calendar.time = Date(currentTimestamp)
                val nowDayOfYear = calendar[Calendar.DAY_OF_YEAR]
                if (min < 1) {
                    "Now"
                } else if (nowDayOfYear - thenDayOfYear == 1) {
                    "Yesterday, ${getProperTimeOnly(createdTimestampString)}"
                } else if (hours < 24) {
                    "Today, ${getProperTimeOnly(createdTimestampString)}"
                } else if (days < 7) {
                    val dt = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
                    "$day, ${getProperTimeOnly(createdTimestampString)}"
                } else {
                    "${SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(createdDate)}, ${getProperTimeOnly(createdTimestampString)}"
                }
            } catch (e: Exception) {
                ""
            }
        }
        return ""
    }

    /**
     * Conversation-list label: Now, Yesterday, the clock time for anything under 24 hours, the
     * weekday name under 7 days, otherwise dd/MM/yy; the min < 60 and hours < 24 branches give the
     * same output.
     */
    fun getProperTimeForConversation(createdTimestampString: String): String? {
        var createdTimestamp: Long = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val outputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.getDefault())

            var createdDate: Date? = null
            return try {
                createdDate = outputFormat.parse(createdTimestampString)
                createdTimestamp = createdDate!!.time

                val inputFormatFullDate = SimpleDateFormat("MM/dd/yy", Locale.getDefault())

                val inputFormatDay = SimpleDateFormat("EEEE", Locale.getDefault())

                val currentTimestamp = System.currentTimeMillis()
                val hour: Long = 60 * 60000
                val ms = currentTimestamp - createdTimestamp
                val min = floor(ms.toDouble() / 60000).toInt()
                val hours = floor(ms.toDouble() / hour).toInt()
                val days = floor(ms.toDouble() / (hour * 24)).toInt()
                val fullDate = inputFormatFullDate.format(createdDate!!)

                val day = inputFormatDay.format(createdDate!!)

                val calendar = Calendar.getInstance()
                calendar.time = createdDate
                val thenDayOfYear = calendar[Calendar.DAY_OF_YEAR]
                calendar.time = Date(currentTimestamp)
                val nowDayOfYear = calendar[Calendar.DAY_OF_YEAR]
                if (min < 1) {
                    "Now"
                } else if (nowDayOfYear - thenDayOfYear == 1) {
                    "Yesterday"
                } else {
                    if (min < 60) {
                        SimpleDateFormat("hh:mm a", Locale.getDefault()).format(createdDate)
                    } else if (hours < 24) {
                        SimpleDateFormat("hh:mm a", Locale.getDefault()).format(createdDate)
                    } else if (days < 7) {
                        day
                    } else {
                        SimpleDateFormat("dd/MM/yy", Locale.getDefault()).format(createdDate)
                    }
                }
            } catch (e: Exception) {
                ""
            }
        }
        return ""
    }

    /**
     * Message label with the clock time after Yesterday and after the weekday, the bare time
     * within 24 hours, and dd/MMM/yy, hh:mm a for older messages. The result goes through
     * formattedTime so it is logged before returning; it stays empty below API 24 or on parse
     * failure.
     */
    fun getProperTimeForMessage(createdTimestampString: String): String? {
        var createdTimestamp: Long = 0
        var formattedTime = ""
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val outputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.getDefault())

            formattedTime = try {
                val createdDate = outputFormat.parse(createdTimestampString)
                createdTimestamp = createdDate!!.time

                val inputFormatFullDate = SimpleDateFormat("MM/dd/yy", Locale.getDefault())

                val inputFormatDay = SimpleDateFormat("EEEE", Locale.getDefault())

                val currentTimestamp = System.currentTimeMillis()
                val hour: Long = 60 * 60000
                val ms = currentTimestamp - createdTimestamp
                val min = floor(ms.toDouble() / 60000).toInt()
                val hours = floor(ms.toDouble() / hour).toInt()
                val days = floor(ms.toDouble() / (hour * 24)).toInt()
                val fullDate = inputFormatFullDate.format(createdDate!!)

                val day = inputFormatDay.format(createdDate!!)

                val calendar = Calendar.getInstance()
                calendar.time = createdDate
                val thenDayOfYear = calendar[Calendar.DAY_OF_YEAR]
                calendar.time = Date(currentTimestamp)
                val nowDayOfYear = calendar[Calendar.DAY_OF_YEAR]
                if (min < 1) {
                    "Now"
                } else if (nowDayOfYear - thenDayOfYear == 1) {
                    "Yesterday ${SimpleDateFormat("hh:mm a", Locale.getDefault()).format(createdDate)}"
                } else if (min < 60) {
                    "${SimpleDateFormat("hh:mm a", Locale.getDefault()).format(createdDate)}"
                } else if (hours < 24) {
                    "${SimpleDateFormat("hh:mm a", Locale.getDefault()).format(createdDate)}"
                } else if (days < 7) {
                    "$day ${SimpleDateFormat("hh:mm a", Locale.getDefault()).format(createdDate)}"
                } else {
                    SimpleDateFormat("dd/MMM/yy, hh:mm a", Locale.getDefault()).format(createdDate)
                }
            } catch (e: Exception) {
                ""
            }
        }
        // Logs the label at debug level on every call, including empty results.
        Log.d("ChatUtilities", "getProperTimeForMessage: $formattedTime")
        return formattedTime
    }


    /**
     * First call invite in the thread, or null when the conversation, thread or messages are null
     * or no message is an invite.
     */
    fun getFirstMessage(chatCallConversation: ChatConversation?): Message? {
        return chatCallConversation?.thread?.messages?.firstOrNull {
            it.content.contentType == ConversationCallLifecycleTypes.CALL_INVITE
        }
    }

    /**
     * last() throws NoSuchElementException on an empty messages list; only a null somewhere in the
     * chain gives null.
     */
    fun getLastMessage(chatCallConversation: ChatConversation?): Message? {
        return chatCallConversation?.thread?.messages?.last()
    }

    /**
     * One-to-one conversations get an empty description; a group gets its name.
     */
    fun getGroupDescription(chatConversation: ChatConversation): String {
        return if (chatConversation.conversation.group == true) {
            chatConversation.conversation.name ?: ""
        } else {
            ""
        }
    }

    /**
     * meetings.first() throws when the response has no meetings, and the !! throws when the
     * profile or its id is null. The ring lifetime 45000.0 is 45 seconds.
     */
    fun createCallInviteMessage(
        createCallResponse: CreateCallResponse,
        chatConversation: ChatConversation,
        callType: String,
        profileConfiguration: ProfileConfiguration
    ): Message {
        // The same ULID is used for both message identifiers
        val ulid = KotlinUtlis.getULID()
        return Message(
            Content(
                contentType = ConversationCallLifecycleTypes.CALL_INVITE,
                source = Constants.userId,
                sourceName = getNameFromProfileConfig(profileConfiguration),
                meeting = MeetingMetaData(
                    meetingID = createCallResponse.meetings.first().meetingID,
                    meetingPassword = createCallResponse.meetings.first().meetingPassword
                ),
                callMetadata = CallMetaData(initialCallType = callType, ringLifetime = 45000.0)
            ),
            "",
            ConversationEventTypes.CONVERSATION_CALL,
            ulid,
            profileConfiguration.profile?.id!!,
            ulid
        )
    }

    /**
     * A null profile, or one with neither name, gives an empty string.
     */
    private fun getNameFromProfileConfig(profileConfiguration: ProfileConfiguration): String {
        // Only the names present are joined, so a missing last name gives "Ann".
        return listOfNotNull(profileConfiguration.profile?.firstName, profileConfiguration.profile?.lastName).joinToString(" ")
    }

    /**
     * A new Gson is built per call with ChatSocketDataAdapter registered for ChatSocketData, so
     * the JSON shape is the one that adapter writes.
     */
    fun createChatSocketEventDataToJson(chatSocketData: ChatSocketData): String {
        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapter(ChatSocketData::class.java, ChatSocketDataAdapter())
        val gson: Gson = gsonBuilder.create()
        return gson.toJson(chatSocketData)
    }

    /**
     * Null stays null; otherwise the value is treated as epoch seconds.
     */
    fun getLastSeenText(lastSeen: Long?): String? {
        return lastSeen?.let {
            formatEpochSecondsInDeviceZone(lastSeen)
        }
    }

    /**
     * The UTC zone set first is replaced before formatting, so only the device zone affects the
     * output; the input is multiplied by 1000 because Date takes milliseconds, so 90 becomes
     * 90,000 ms.
     */
    fun formatEpochSecondsInDeviceZone(utcTimestamp: Long): String {
        val utcDateFormat = SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.getDefault())
        utcDateFormat.timeZone = java.util.TimeZone.getTimeZone("UTC")
        val utcDate = Date(utcTimestamp * 1000) // Convert seconds to milliseconds
        utcDateFormat.timeZone = java.util.TimeZone.getTimeZone(TimeZone.getDefault().id)
        return utcDateFormat.format(utcDate)
    }

    /**
     * Last-seen label from epoch seconds, or null for null input. Elapsed time and the day
     * comparison use lastSeenDate, which is the instant moved forward by the Asia/Kolkata offset,
     * while each branch formats the unshifted instant in the device zone. A day difference of 0
     * gives Today plus hh:mm a, 1 gives Yesterday, fewer than 7 elapsed days gives the weekday,
     * and older values print yyyy-MM-dd HH:mm:ss.
     */
    fun getSeen(seenTime: Long?): String? {
        if (seenTime != null) {
            var last_seen: String? = null
            val utcdate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            utcdate.timeZone = TimeZone.getTimeZone("UTC")
            val utcDate = Date(seenTime * 1000)

            // Shift the UTC time by the Asia/Kolkata offset
            val indiaTimeZone = TimeZone.getTimeZone("Asia/Kolkata")
            // That zone keeps UTC+5:30 all year, so offset is 19,800,000 ms and lastSeenDate sits
            // 5.5 hours after the real instant.
            val offset = indiaTimeZone.getOffset(seenTime * 1000)
            val lastSeenDate = Date(utcDate.time + offset)

            val inputFormatFullDate = SimpleDateFormat("MM/dd/yy", Locale.getDefault())
            val inputFormatDay = SimpleDateFormat("EEEE", Locale.getDefault())
            val currentTimestamp = System.currentTimeMillis()

            // Calculate time differences
            val hour: Long = 60 * 60000
            val ms: Long = currentTimestamp - lastSeenDate.time
            val min = kotlin.math.floor(ms.toDouble() / 60000).toInt()
            val hours = kotlin.math.floor(ms.toDouble() / hour).toInt()
            val days = kotlin.math.floor(ms.toDouble() / (hour * 24)).toInt()
            val fullDate = inputFormatFullDate.format(lastSeenDate)
            val day: String = inputFormatDay.format(lastSeenDate)

            // Calendar for comparing dates
            val calendar = Calendar.getInstance()
            calendar.time = lastSeenDate
            val thenDayOfYear = calendar[Calendar.DAY_OF_YEAR]
            calendar.time = Date(currentTimestamp)
            val nowDayOfYear = calendar[Calendar.DAY_OF_YEAR]
            // Across a new year the difference goes negative and falls through to the days check.
            val datediff = nowDayOfYear - thenDayOfYear

            // Only days of year are compared, so a time on the same day of year one year earlier
            // also gives 0 and reads Today.
            if (datediff == 0) {
                val utcdate = SimpleDateFormat("hh:mm a", Locale.getDefault())
                utcdate.timeZone = TimeZone.getTimeZone("UTC")
                val utcDate = Date(seenTime * 1000)
                utcdate.timeZone = TimeZone.getTimeZone(TimeZone.getDefault().id)
                last_seen = "Today " + utcdate.format(utcDate)
            } else if (datediff == 1) {
                val utcdate = SimpleDateFormat("hh:mm a", Locale.getDefault())
                utcdate.timeZone = TimeZone.getTimeZone("UTC")
                val utcDate = Date(seenTime * 1000)
                utcdate.timeZone = TimeZone.getTimeZone(TimeZone.getDefault().id)
                last_seen = "Yesterday " + utcdate.format(utcDate)
            } else if (days < 7) {
                val utcdate = SimpleDateFormat("hh:mm a", Locale.getDefault())
                utcdate.timeZone = TimeZone.getTimeZone("UTC")
                val utcDate = Date(seenTime * 1000)
                utcdate.timeZone = TimeZone.getTimeZone(TimeZone.getDefault().id)
                last_seen = day + " " + utcdate.format(utcDate)
            } else {
                val utcdate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val utcdateformat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                utcdateformat.timeZone = TimeZone.getTimeZone("UTC")
                val utcDate = Date(seenTime * 1000)
                utcdateformat.timeZone = TimeZone.getTimeZone(TimeZone.getDefault().id)
                // Values older than a week print the full date and time in 24-hour form in the
                // device zone.
                last_seen = utcdateformat.format(utcDate)
            }
            return last_seen
        } else {
            return null
        }
    }

    /**
     * Edit is offered only for exactly one selected message that was sent, that the current user
     * both originated and sent, that is a plain conversation message, never forwarded, not deleted
     * and with non-empty text. The text checked is the body for message content and the comment
     * for every other content type.
     */
    fun showEditMessage(selectedMessages: List<MessageWithFiles>?): Boolean {
        val messageEntity = selectedMessages?.firstOrNull()?.messageEntity
        if (selectedMessages?.size == 1 && messageEntity != null) {

            val isMessageSent = messageEntity.status == MessageSentStatus.SEND
            // originator is read from the content metadata of a Message rebuilt from the entity,
            // while senderID is the stored column; both must be the current user.
            val messageOriginator =
                Message(messageEntity).content?.metadata?.originator == Constants.userId
            val messageBelongsToUs = messageEntity.senderID == Constants.userId
            val isConversationMessage =
                messageEntity.eventType == ConversationEventTypes.CONVERSATION_MESSAGE
            val forwardedCount =
                Message(messageEntity).content?.metadata?.forwardedCount?.takeIf { it != 0 } ?: 0
            if (!isMessageSent || !messageOriginator || !messageBelongsToUs || !isConversationMessage || forwardedCount != 0) {
                return false
            } else {
                val messageBodyOrComment = if (messageEntity?.contentType == ConversationContentTypes.CONTENT_MESSAGE) {
                    messageEntity.body
                } else {
                    messageEntity.comment
                }
                // A deleted message fails even when its text is still stored.
                if (!KotlinUtlis.isNotNullOrEmpty(messageBodyOrComment) || messageEntity.deleted) {
                    return false
                }
            }
            return true
        } else {
            return false
        }
    }

    /**
     * Dark theme gets black at 25% opacity, light theme white at 80% opacity.
     */
    fun getBackgroundColorForParentMessage(darkTheme: Boolean): Color {
        return if (darkTheme) {
            return Color(0f, 0f, 0f, 0.25f)
        } else {
            return Color(1f, 1f, 1f, 0.8f)
        }
    }


    /**
     * A null or non-group entity is treated as one-to-one. Groups use the conversation name;
     * others use the contact nickname only when it is non-empty and the brand config enables
     * contacts in IM, else the user name, with an empty string when any link is null.
     */
    fun getChatName(
        conversationWithDetailsEntity: ConversationWithDetailsEntity?,
        brandingConfiguration: BrandingConfiguration?,
    ): String {
        val isGroup = conversationWithDetailsEntity?.conversationEntity?.group ?: false

        if (isGroup) {
            return conversationWithDetailsEntity?.conversationEntity?.name ?: ""
        } else if (KotlinUtlis.isNotNullOrEmpty(conversationWithDetailsEntity?.userEntity?.nickName) &&
            brandingConfiguration?.brand?.config?.ENABLE_CONTACTS_IN_IM == true
        ) {
            return conversationWithDetailsEntity?.userEntity?.nickName ?: ""
        }
        return conversationWithDetailsEntity?.userEntity?.name ?: ""
    }

    /**
     * Same nickname-or-name rule as getChatName, for a bare user; a null user gives an empty
     * string.
     */
    fun getChatNameByUserEntity(userEntity: UserEntity?, brandingConfiguration: BrandingConfiguration?): String {
        return if (KotlinUtlis.isNotNullOrEmpty(userEntity?.nickName) && brandingConfiguration?.brand?.config?.ENABLE_CONTACTS_IN_IM == true) {
            userEntity?.nickName ?: ""
        }
        else {
            userEntity?.name ?: ""
        }
    }

    fun getChatParticipantName(chatParticipant: ChatParticipant?, brandingConfiguration: BrandingConfiguration?): String {
        return if (KotlinUtlis.isNotNullOrEmpty(chatParticipant?.nickName) && brandingConfiguration?.brand?.config?.ENABLE_CONTACTS_IN_IM == true) {
            chatParticipant?.nickName ?: ""
        } else {
            chatParticipant?.name ?: ""
        }
    }

    /**
     * Call rows follow the getChatName rule, using the call's conversation and user.
     */
    fun getCallName(callWithConversation: CallWithConversation?, brandingConfiguration: BrandingConfiguration?): String {
        val isGroup = callWithConversation?.conversation?.group ?: false
        if (isGroup) {
            return callWithConversation?.conversation?.name ?: ""
        } else if (KotlinUtlis.isNotNullOrEmpty(callWithConversation?.userEntity?.nickName)
            && brandingConfiguration?.brand?.config?.ENABLE_CONTACTS_IN_IM == true
        ) {
            return callWithConversation?.userEntity?.nickName ?: ""
        }
        return callWithConversation?.userEntity?.name ?: ""
    }

    /**
     * matches() requires the whole string to be a web URL, so text around a link makes it fail.
     */
    fun isUrlValid(url: String): Boolean {
        return Patterns.WEB_URL.matcher(url).matches()
    }

    /**
     * A string that is not a web URL returns false before the list is touched. Otherwise the join,
     * viewer, webinar and meeting templates are appended to imCustomUrlList on every call, and
     * distinct() drops repeats before each entry is tried with matchesListedUrl.
     */
    fun isUrlInList(url: String, imUrlCustomMessageTemplate: ImUrlCustomMessageTemplate?): Boolean {
        if (!isUrlValid(url)) {
            return false
        }
        // check whether the url we got is in our imCustomUrl list or not.
        imUrlCustomMessageTemplate?.v1?.vonsolJoin?.let { imCustomUrlList.addAll(it) }
        imUrlCustomMessageTemplate?.v1?.vonsolViewer?.let { imCustomUrlList.addAll(it) }
        imUrlCustomMessageTemplate?.v1?.vonsolWebinar?.let { imCustomUrlList.addAll(it) }
        imUrlCustomMessageTemplate?.v1?.googleMeet?.let { imCustomUrlList.addAll(it) }

        for (listedUrl in imCustomUrlList.distinct()) {
            if (matchesListedUrl(url, listedUrl)) {
                return true
            }
        }
        return false
    }

    /**
     * A listed entry without a host never matches. Scheme and host are compared ignoring case,
     * ports must be equal (-1 when absent, so an explicit port does not match a listed URL without
     * one), and the candidate path must start with the listed path: /join/42 matches /join, and so
     * does /joinextra.
     */
    private fun matchesListedUrl(url: String, listedUrl: String): Boolean {
        val candidate = Uri.parse(url)
        val listed = Uri.parse(listedUrl)
        val listedHost = listed.host ?: return false
        return candidate.scheme.equals(listed.scheme, ignoreCase = true) &&
            listedHost.equals(candidate.host, ignoreCase = true) &&
            candidate.port == listed.port &&
            (candidate.path ?: "").startsWith(listed.path ?: "")
    }

    /**
     * Decides from content type and thumbnail: files always return true, images return true when
     * there is no thumbnail or the mime type is not a proper image format, and other types return
     * true only when there is no thumbnail.
     */
    fun isSearchableContentType(messageWithFiles: MessageWithFiles): Boolean {
        val contentType = messageWithFiles.messageEntity?.contentType
        val fileMetaData =
            KotlinUtlis.getFileMetaDataFromJson(messageWithFiles.messageEntity?.fileMetadata)
        val thumbnailUrl =
            if (fileMetaData?.thumbnailUrl?.contains("content-uri://") == true) {
                KotlinUtlis.getThumbnailUrl(messageWithFiles) ?: ""
            } else {
                fileMetaData?.thumbnailUrl ?: ""
            }
        return when (contentType) {
            ConversationContentTypes.CONTENT_IMAGE -> {
                !KotlinUtlis.isNotNullOrEmpty(thumbnailUrl) || !KotlinUtlis.isProperImageFormats(fileMetaData?.mimeType)
            }

            ConversationContentTypes.CONTENT_FILE -> {
                true
            }

            else -> {
                !KotlinUtlis.isNotNullOrEmpty(thumbnailUrl)
            }
        }
    }


    /**
     * Blank or null input, and text Instant.parse rejects, give an empty string. The date is taken
     * in the device zone and checked in order: today, yesterday, after the date one week back
     * gives the weekday name in title case (MONDAY becomes Monday), the same year gives d MMM,
     * otherwise d MMM yyyy. Exactly seven days ago is not after that cutoff, so it shows as a
     * date; a future date passes the weekday check.
     */
    fun formatToReadableDate(isoDate: String?): String {
        if (isoDate.isNullOrBlank()) return ""

        return try {
            val zone = ZoneId.systemDefault()
            // Instant.parse expects an ISO-8601 instant, such as one ending in Z.
            val date = Instant.parse(isoDate)
                .atZone(zone)
                .toLocalDate()

            // today comes from the same zone as date, so both sides of each comparison are local
            // calendar days.
            val today = LocalDate.now(zone)

            when {
                date.isEqual(today) -> "Today"
                date.isEqual(today.minusDays(1)) -> "Yesterday"
                date.isAfter(today.minusWeeks(1)) -> {
                    // DayOfWeek.name is the enum constant and stays English whatever the locale,
                    // unlike the d MMM patterns below, which use the default locale.
                    date.dayOfWeek.name.lowercase().replaceFirstChar { it.uppercase() }
                }
                date.year == today.year -> {
                    date.format(DateTimeFormatter.ofPattern("d MMM"))
                }
                else -> {
                    date.format(DateTimeFormatter.ofPattern("d MMM yyyy"))
                }
            }
        } catch (e: Exception) {
            ""
        }
    }

}
