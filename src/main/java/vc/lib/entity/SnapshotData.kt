/*
 * Snapshot tag and URL; the tag defaults to null and the URL to an empty string.
 */
package vc.lib.entity

data class SnapshotData(var tag: String? = null, var url: String? = "")
