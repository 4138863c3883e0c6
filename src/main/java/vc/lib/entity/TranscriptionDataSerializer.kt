/*
 * Gson serializer for TranscriptionData that builds a JSON object from only the fields that have
 * values. Null or empty strings are left out entirely rather than written as null or blank.
 */
package vc.lib.entity

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class TranscriptionDataSerializer : JsonSerializer<TranscriptionData> {
    override fun serialize(
            src: TranscriptionData,
            typeOfSrc: Type,
            context: JsonSerializationContext,
    ): JsonElement {
        val jsonObject = JsonObject()
        // isNullOrEmpty skips both null and empty values; e.g. langCode "en", status null, type ""
        // yields {"langCode":"en"}.
        if (!src.langCode.isNullOrEmpty()) {
            jsonObject.addProperty("langCode", src.langCode)
        }
        if (!src.status.isNullOrEmpty()) {
            jsonObject.addProperty("status", src.status)
        }
        if (!src.type.isNullOrEmpty()) {
            jsonObject.addProperty("type", src.type)
        }
        return jsonObject
    }
}
