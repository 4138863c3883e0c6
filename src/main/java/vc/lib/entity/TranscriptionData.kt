/*
 * Nullable transcription settings; its serializer writes out only the non-empty fields.
 */
package vc.lib.entity

data class TranscriptionData(
        val langCode: String?,
        val status: String?,
        val type: String?
)
