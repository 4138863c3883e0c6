package com.jalronex.vconsol.ui.agenda.entity

import java.io.Serializable

/** The agenda files of one meeting. */
data class AgendaFiles(
    val agendaFiles: ArrayList<AgendaFile>? = null
) : Serializable
