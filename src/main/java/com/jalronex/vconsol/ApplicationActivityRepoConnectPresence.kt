/*
 * Passes the token from a presence-token response to the view model so it can connect the chat
 * socket at the given URL.
 */
package com.jalronex.vconsol

import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.api.ErrorResponse
import com.jalronex.vconsol.ui.home.chat.data.PresenceToken

fun ApplicationActivityRepo.connectPresenceSocket(presenceServiceUrl: String, response: NetworkResponse<PresenceToken, ErrorResponse>) {
    // The response must be a Success with a non-null token.
    this.viewModel.connectToChatSocket(presenceServiceUrl, (response as NetworkResponse.Success).body.token!!)
}
