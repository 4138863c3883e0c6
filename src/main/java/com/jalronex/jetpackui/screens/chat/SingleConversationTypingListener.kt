/*
 * Callback that publishes a user's typing status: if the user's name passes the KotlinUtlis check,
 * it writes that name, the event time from typingData and a true typing flag into shared states.
 */
package com.jalronex.jetpackui.screens.chat

import android.util.Log
import androidx.compose.runtime.MutableState
import com.jalronex.vconsol.ui.home.chat.data.TypingData
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.utils.KotlinUtlis

internal class SingleConversationTypingListener(
    private val typingData: TypingData,
    private val typingText: MutableState<String>,
    private val lastUpdatedTime: MutableState<Long>,
    private val isTyping: MutableState<Boolean>
) : Function1<UserEntity?, Unit> {
    override fun invoke(it: UserEntity?) {
        Log.d("TAG", "SingleConversationCompose: keyValueMap 84 $it")
        // Otherwise nothing is written, so earlier indicator state stays as it was.
        if (KotlinUtlis.isNotNullOrEmpty(it?.name)) {
            typingText.value = it?.name!!
            lastUpdatedTime.value = typingData.timeInMills
            isTyping.value = true
        }
    }
}
