// Part of the backend stand-in (see BackendServer and HomeData): HomeApis' contact routes, the
// user's address book. A group is its members' contacts, each carrying the group's name.
package com.jalronex.backend.routes

import com.jalronex.backend.Router
import com.jalronex.backend.error
import com.jalronex.backend.json
import com.jalronex.backend.noContent
import com.jalronex.backend.unauthorized

fun registerContactRoutes(router: Router) {
    router.get("/api/v1/user/contacts") { call ->
        val user = call.user ?: return@get unauthorized()
        val contacts = call.store.table(CONTACTS).values.filter { it.str("ownerID") == user.str("id") }.map { view(it, "ownerID") }
        json(obj("contacts" to jsonArray(contacts)))
    }

    // Stores each posted contact as a new one (an edit posts the new version, then deletes the old)
    // and answers with the stored contacts.
    router.post("/api/v1/user/contacts") { call ->
        val user = call.user ?: return@post unauthorized()
        val posted = call.json.getAsJsonArray("contacts")?.map { it.asJsonObject }.orEmpty()
        if (posted.isEmpty() || posted.any { it.str("contact").isNullOrBlank() }) return@post error(400, "Each contact needs an e-mail")
        val created = posted.map { c ->
            obj("id" to call.store.newId(), "ownerID" to user.str("id"), "type" to (c.str("type") ?: "email"),
                "contact" to c.str("contact")!!.trim(), "name" to c.str("name"), "group" to c.str("group")?.takeIf { it.isNotBlank() },
                "phone" to c.str("phone")).also { call.store.table(CONTACTS)[it.str("id")!!] = it }
        }
        json(obj("contacts" to jsonArray(created.map { view(it, "ownerID") })))
    }

    router.delete("/api/v1/user/contacts/{id}") { call ->
        val user = call.user ?: return@delete unauthorized()
        val contact = call.store.table(CONTACTS)[call.params["id"]]?.takeIf { it.str("ownerID") == user.str("id") }
            ?: return@delete error(404, "Contact not found")
        call.store.table(CONTACTS).remove(contact.str("id"))
        noContent()
    }
}
