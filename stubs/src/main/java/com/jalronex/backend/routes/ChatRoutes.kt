// Stand-in for the app's REST backend (see BackendServer): the routes of the app's ChatApis
// (conversations, messages, uploads, presence token, calls). ApiService's chat calls use the same
// paths.
package com.jalronex.backend.routes

import com.jalronex.backend.Router

fun registerChatRoutes(router: Router) {
}
