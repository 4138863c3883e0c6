/*
 * Gson TypeAdapter that writes ChatSocketData as a compact object and reads it back key by key.
 * write leaves out every null or empty field and never emits presence. Outgoing events therefore
 * carry only type, non-empty subscribe or unsubscribe lists, and notification. read fills a fresh
 * ChatSocketData from the keys it recognises and skips all others. Nested values go through a
 * separate default Gson held by the adapter.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager.socket

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.lang.reflect.Type

class ChatSocketDataAdapter : TypeAdapter<ChatSocketData>() {
    private val gson: Gson = Gson()
    /**
     * Keeps the generic element type, so read yields PresenceUser lists rather than lists of
     * Gson's generic maps.
     */
    private val presenceUserListType: Type = object : TypeToken<ArrayList<PresenceUser>>() {}.type

    @Throws(IOException::class)
    override fun write(
        writer: JsonWriter,
        chatSocketData: ChatSocketData?
    ) {
        // A null object becomes JSON null rather than an empty object.
        if (chatSocketData == null) {
            writer.nullValue()
            return
        }

        writer.beginObject()

        // Add type field only if it is not null
        chatSocketData.type?.let { writer.name("type").value(it) }

        // Function to handle writing non-empty lists
        fun writeList(name: String, list: ArrayList<PresenceUser>?) {
            // For example, subscribe = [] is omitted entirely rather than written as an empty
            // array.
            if (!list.isNullOrEmpty()) {
                writer.name(name)
                gson.toJson(list, ArrayList::class.java, writer)
            }
        }

        // Write subscribe and unsubscribe lists if they are not null or empty
        writeList("subscribe", chatSocketData.subscribe)
        writeList("unsubscribe", chatSocketData.unsubscribe)

        // Write notification if it is not null
        chatSocketData.notification?.let {
            writer.name("notification")
            gson.toJson(it, PresenceNotification::class.java, writer)
        }

        writer.endObject()
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): ChatSocketData {
        // Fields whose keys are absent keep their null defaults.
        val data = ChatSocketData()

        reader.beginObject()

        while (reader.hasNext()) {
            // nextString accepts only a string or number token, so a JSON null type makes read
            // throw; unrecognised keys go to skipValue.
            when (reader.nextName()) {
                "type" -> data.type = reader.nextString()
                "subscribe" -> data.subscribe = gson.fromJson(reader, presenceUserListType)
                "unsubscribe" -> data.unsubscribe = gson.fromJson(reader, presenceUserListType)
                "notification" -> data.notification =
                    gson.fromJson(reader, PresenceNotification::class.java)
                "presence" -> data.presence = gson.fromJson(reader, PresenceData::class.java)

                else -> reader.skipValue()
            }
        }

        reader.endObject()

        return data
    }
}
