/*
 * Turns a possibly null user entity into header state showing that user as typing, setting the
 * name, a timestamp and a typing flag together.
 */
package com.jalronex.jetpackui.screens.chat

import android.util.Log
import androidx.compose.runtime.MutableState
import com.jalronex.vconsol.ui.home.chat.data.TypingData
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.utils.KotlinUtlis
import kotlin.jvm.internal.Ref

internal class ChatPageHeaderEntityHandler(
    private val typingData: Ref.ObjectRef<TypingData>,
    private val typingText: MutableState<String>,
    private val lastUpdatedTime: MutableState<Long>,
    private val isTyping: MutableState<Boolean>
) : Function1<UserEntity?, Unit> {
    override fun invoke(it: UserEntity?) {
        Log.d("TAG", "SingleConversationCompose: keyValueMap 84 $it")
        // When the helper rejects the name, all three states keep their earlier values.
        if (KotlinUtlis.isNotNullOrEmpty(it?.name)) {
            typingText.value = it?.name!!
            // The element is read at call time, so later reassignments of the shared reference are
            // seen.
            lastUpdatedTime.value = typingData.element.timeInMills
            isTyping.value = true
        }
    }
}
