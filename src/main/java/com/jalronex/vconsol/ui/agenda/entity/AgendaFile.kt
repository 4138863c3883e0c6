package com.jalronex.vconsol.ui.agenda.entity

import java.io.Serializable

/**
 * One file of a meeting's agenda: its name, its URL and the group (heading) it is listed under.
 */
data class AgendaFile(
    val name: String,
    val file: String,
    val group: String
) : Serializable
