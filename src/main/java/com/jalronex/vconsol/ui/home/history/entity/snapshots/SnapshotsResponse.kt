/*
 * Holds one page of Snapshots, with page counts and a last flag for paging through the rest.
 */
package com.jalronex.vconsol.ui.home.history.entity.snapshots

data class SnapshotsResponse(
    val content: List<Snapshots>,
    val last: Boolean,
    val numberOfElements: Int,
    val page: Int,
    val size: Int,
    val totalElements: Int,
    val totalPages: Int
)
