/*
 * Mutable whiteboard status string; CommonUtils holds "opened" and "closed" constants.
 */
package vc.lib.entity

data class WhiteBoard(
        var status: String
)
