/*
 * A stream url received from the server, with its sender `from`.
 */
package vc.lib.entity

data class RtmpDataFromServer(var url: String? = null, var from: String? = null)
