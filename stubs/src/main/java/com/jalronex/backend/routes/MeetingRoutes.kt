// Stand-in for the app's REST backend (see BackendServer): the routes of the app's MeetingApis
// (meeting info and settings, layouts, reconnect and rejoin, co-host tokens, uploads, feedback).
package com.jalronex.backend.routes

import com.jalronex.backend.Router

fun registerMeetingRoutes(router: Router) {
}
