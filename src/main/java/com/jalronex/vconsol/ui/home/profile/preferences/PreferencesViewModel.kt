/*
 * Holds the state of the auto-answer-favourite option for the preferences screen. initialize
 * supplies the chat view model. updateChatConfiguration sets Loading, asks the chat manager to
 * apply the setting and publishes Success or Error from its callback.
 * clearAutoAnswerFavouriteStatus resets to null once the screen has handled an outcome. If no chat
 * view model or manager is present, the state stays Loading.
 */
package com.jalronex.vconsol.ui.home.profile.preferences

import androidx.lifecycle.ViewModel
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.utils.UiState
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * ViewModel backing the preferences screen
 */
class PreferencesViewModel
    @Inject
    constructor() : ViewModel() {
        /**
         * Reference to PreferencesFragment
         */
        var preferencesFragment: PreferencesFragment? = null

        // Null means no request is pending or the last outcome was cleared.
        private val _autoAnswerFavouriteOptionUiState = MutableStateFlow<UiState<String>?>(null)
        val autoAnswerFavouriteOptionUiState: StateFlow<UiState<String>?> = _autoAnswerFavouriteOptionUiState

        var chatBaseViewModel: ChatBaseViewModel? = null

        /**
         * Binds ViewModel with PreferencesFragment
         */
        fun initialize(
            fragment: PreferencesFragment,
            chatBaseViewModel: ChatBaseViewModel?,
        ) {
            this.chatBaseViewModel = chatBaseViewModel
            this.preferencesFragment = fragment
        }

        fun updateChatConfiguration(autoAnswerFavourite: Boolean) {
            _autoAnswerFavouriteOptionUiState.value = UiState.Loading

            chatBaseViewModel?.chatManager?.updateChatConfiguration(
                autoAnswerFavourite = autoAnswerFavourite,
            ) { result ->
                _autoAnswerFavouriteOptionUiState.value =
                    if (result.isSuccess) {
                        // getOrThrow cannot throw here because isSuccess was checked; the result
                        // is kept as its string form.
                        UiState.Success(result.getOrThrow().toString())
                    } else {
                        UiState.Error
                    }
            }
        }

        fun clearAutoAnswerFavouriteStatus() {
            _autoAnswerFavouriteOptionUiState.value = null
        }
    }
