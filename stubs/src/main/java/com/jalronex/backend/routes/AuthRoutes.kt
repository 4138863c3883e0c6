// Stand-in for the app's REST backend (see BackendServer): the routes of the app's
// AuthApiServices (sign-in, joining meetings, one-time codes, webinars, calls).
package com.jalronex.backend.routes

import com.jalronex.backend.Router
import com.jalronex.backend.json

fun registerAuthRoutes(router: Router) {
    // The sign-in methods the welcome page offers.
    router.get("/api/v1/config/authentication") { json(it.store.authentication) }
}
