/*
 * Holds one snapshot record; every field has a default, so an instance built with no arguments has
 * empty strings and a fileSize of zero.
 */
package com.jalronex.vconsol.ui.home.history.entity.snapshots

data class Snapshots(
    val conferenceID: String? = "",
    val createdAt: String? = "",
    val file: String? = "",
    val fileSize: Int = 0,
    val meetingID: String? = "",
    val snapshotID: String? = "",
    val title: String? = ""
)
