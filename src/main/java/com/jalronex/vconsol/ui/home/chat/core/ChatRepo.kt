/*
 * Bundles the chat API client with optional references to the two chat view models and the auth
 * services. It also carries a coroutine scope for background work.
 */
package com.jalronex.vconsol.ui.home.chat.core

import com.jalronex.vconsol.api.AuthApiServices
import com.jalronex.vconsol.api.ChatApis
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.ChatViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

private const val TAG = "ChatRepo"

class ChatRepo(
    var viewModel: ChatBaseViewModel?=null,
    var chatApis: ChatApis,
    var chatViewModel: ChatViewModel?=null,
    var authApiServices: AuthApiServices?=null
) {
    /**
     * Each instance builds its own scope on the IO dispatcher, with no parent job, so launched
     * work is not bound to any view model's lifecycle.
     */
    var viewmodelScope : CoroutineScope= CoroutineScope(Dispatchers.IO)
}
