// Stand-in for the app's REST backend (see BackendServer): the routes of the app's
// ConfigurationApis, the white-label configuration loaded at start.
package com.jalronex.backend.routes

import com.jalronex.backend.Router
import com.jalronex.backend.json

fun registerConfigurationRoutes(router: Router) {
    router.get("/api/v1/config/branding") { json(it.store.branding) }
    router.get("/api/v1/config/theming") { json(it.store.theming) }
}
