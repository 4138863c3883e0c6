/*
 * Holds state for the calling screen. initialize stores the conversation id and the
 * ChatBaseViewModel, and conversationWithDetails maps the current id to the chat manager's
 * active-conversation flow, exposed as LiveData. While chatBaseViewModel is null an id maps to an
 * empty flow, so initialize must be called before the LiveData can yield data. initialize also
 * snapshots two auto-answer flags, one from preferences and one from branding.
 */
package com.jalronex.vconsol.ui.home.chat

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithDetailsEntity
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest

class CallingViewModel @Inject constructor(
) : ViewModel() {

    private val TAG = "CallingViewModel"

    @JvmField
    @Inject
    var brandingConfiguration: BrandingConfiguration? = null

    @JvmField
    @Inject
    var sharedPreferences: SharedPreferences? = null

    var autoAnswerFavourite: Boolean = false

    var autoAnswerFavouriteEnabledInBranding: Boolean = false

    var chatBaseViewModel: ChatBaseViewModel? = null

    /**
     * Starts empty. A StateFlow ignores a value equal to its current one, so initializing again
     * with the same id keeps the existing inner flow rather than restarting it.
     */
    private val conversationId = MutableStateFlow("")

    val conversationWithDetails: LiveData<ConversationWithDetailsEntity> =
        conversationId.flatMapLatest { conversationId ->
            chatBaseViewModel?.chatManager?.getActiveConversationWithDetailsFlow(conversationId)
                ?: emptyFlow()
        }.asLiveData()

    fun initialize(
        chatBaseViewModel: ChatBaseViewModel,
        callingFragment: CallingFragment,
        conversationId: String
    ) {
        this.conversationId.value = conversationId
        this.chatBaseViewModel = chatBaseViewModel
        autoAnswerFavourite = sharedPreferences?.getBoolean(
            "autoAnswerFavourite", false
        ) ?: false
        autoAnswerFavouriteEnabledInBranding =
            brandingConfiguration?.brand?.config?.IM_AUTO_ANSWER_FAVOURITES_SETTINGS_ENABLED ?: false
    }
}
