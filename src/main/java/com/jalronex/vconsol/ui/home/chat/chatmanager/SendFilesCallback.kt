/*
 * Sends a picked file as a chat message. The Uri is copied into internal storage, a thumbnail is
 * generated from the copy, and a MessageEntity is built, stored locally and uploaded through the
 * manager's repositories. The callback's argument is the participant count, which goes into the
 * message metadata. Everything after the copy runs on GlobalScope and inside the thumbnail
 * callback, so invoke returns before anything is stored or uploaded. Whether a thumbnail was
 * produced selects between two parallel paths that differ only in thumbnail metadata, the
 * thumbnail upload body and the final argument to uploadFile.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager

import android.net.Uri
import com.jalronex.vconsol.ui.home.chat.data.ChatMetaData
import com.jalronex.vconsol.ui.home.chat.data.Content
import com.jalronex.vconsol.ui.home.chat.data.ConversationEventTypes
import com.jalronex.vconsol.ui.home.chat.data.FileMetaData
import com.jalronex.vconsol.ui.home.chat.data.ThumbnailMetaData
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageEntity
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.FileUtils
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MultipartBody

class SendFilesCallback(
    val fileUri: Uri,
    val manager: ChatManager,
    val currentConversationId: String?,
    val replyMessageId: String?,
    val chatText: String?
) : (Int) -> Unit {
    override fun invoke(participantCount: Int) {
        // The copy is made on the caller's thread, and every later step, including the stored url
        // and file name, refers to this copy rather than to the original Uri.
        var file =
            File(FileUtils.copyFileToInternalStorage(fileUri, "uploads", manager.context))
        // Built once from the original Uri and the copy, then reused by both upload paths.
        val fileBody =
            Utilities.getChatFileUploadBody(fileUri, manager.context, file)
        var conversationId = currentConversationId
        // Not awaited, so invoke returns at once. If conversationId is null when the thumbnail
        // callback runs, nothing is done beyond the copy already made.
        GlobalScope.launch {
            KotlinUtlis.getThumbnailImageFromFile(
                manager.context, file
            ) { thumbFile ->
                if (conversationId != null) {
                    // Falls back to an upload without thumbnail when no thumbnail file was produced
                    thumbFile?.also { thumb ->
                        val thumbnailBody = Utilities.getChatFileUploadBody(
                            Uri.fromFile(thumb),
                            manager.context,
                            thumb
                        )

                        // With participantCount 3, for example, the metadata becomes
                        // ChatMetaData(3, 0, Constants.userId). The file name comes from the copy
                        // and the mime type from the original Uri, while the thumbnail metadata
                        // takes its mime type from the thumbnail file.
                        var content = Content(
                            contentType = KotlinUtlis.getConversationContentType(
                                manager.context,
                                fileUri
                            ),
                            metadata = ChatMetaData(
                                participantCount,
                                0,
                                Constants.userId
                            ),
                            url = file.absolutePath,
                            parentID = replyMessageId,
                            fileMetadata = FileMetaData(
                                fileName = file.name,
                                mimeType = fileUri.let {
                                    KotlinUtlis.getMimeType(
                                        manager.context, fileUri
                                    )
                                },
                                thumbnailUrl = thumb.absolutePath,
                                thumbnailMetadata = ThumbnailMetaData(
                                    mimeType = KotlinUtlis.getMimeType(
                                        manager.context,
                                        thumb
                                    ),
                                ),
                            ),
                            comment = chatText
                        )

                        // One value from getULID fills three arguments, so for a value U the
                        // entity's second, seventh and ninth arguments are all U.
                        val ulid = KotlinUtlis.getULID()
                        // Constants.userId must be non-null here, because the !! would throw
                        // inside the thumbnail callback and nothing would be stored or uploaded.
                        var messageEntity = MessageEntity(
                            content,
                            ulid,
                            "",
                            ConversationEventTypes.CONVERSATION_MESSAGE,
                            Constants.userId!!,
                            conversationId,
                            ulid,
                            0,
                            ulid
                        )
                        // The path record is written before the insert and the upload start, tying
                        // the local copy to this entity from the beginning.
                        manager.chatStoreRepo?.storeFilePathForFileUpload(file, messageEntity)

                        // The insert runs in its own IO coroutine and is not awaited, so the
                        // upload below may begin before the row exists.
                        CoroutineScope(Dispatchers.IO).launch {
                            manager.chatStoreRepo?.checkAndInsertMessage(messageEntity)
                        }

                        messageEntity?.let {
                            // This path passes the thumbnail body and true, while the no-thumbnail
                            // path passes null and false.
                            manager.chatApiRepo?.uploadFile(
                                thumbnailBody,
                                fileBody,
                                conversationId,
                                it,
                                true
                            )
                        }
                    } ?: run {
                        // Same construction as the thumbnail path, except that FileMetaData
                        // carries only the file name and mime type, with no thumbnail url or
                        // thumbnail metadata.
                        var content = Content(
                            contentType = KotlinUtlis.getConversationContentType(
                                manager.context,
                                fileUri
                            ),
                            metadata = ChatMetaData(
                                participantCount,
                                0,
                                Constants.userId
                            ),
                            url = file.absolutePath,
                            parentID = replyMessageId,
                            fileMetadata = manager.let {
                                FileMetaData(
                                    fileName = file.name,
                                    mimeType = fileUri.let {
                                        KotlinUtlis.getMimeType(
                                            manager.context, fileUri
                                        )
                                    }
                                )
                            },
                            comment = chatText
                        )
                        val ulid = KotlinUtlis.getULID()
                        var messageEntity = MessageEntity(
                            content,
                            ulid,
                            "",
                            ConversationEventTypes.CONVERSATION_MESSAGE,
                            Constants.userId!!,
                            conversationId,
                            ulid,
                            0,
                            ulid
                        )
                        // If chatStoreRepo is null, the path record and the insert are skipped
                        // silently, while the upload still proceeds when chatApiRepo is set.
                        manager.chatStoreRepo?.storeFilePathForFileUpload(file, messageEntity)
                        CoroutineScope(Dispatchers.IO).launch {
                            messageEntity?.let {
                                manager.chatStoreRepo?.checkAndInsertMessage(
                                    it
                                )
                            }
                        }

                        messageEntity?.let {
                            // Upload without a thumbnail, so the thumbnail body is null and the
                            // flag is false.
                            manager.chatApiRepo?.uploadFile(
                                null,
                                fileBody,
                                conversationId,
                                it,
                                false
                            )
                        }
                    }
                }
            }
        }
    }
}
