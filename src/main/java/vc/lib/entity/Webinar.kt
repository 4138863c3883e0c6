/*
 * Whether webinar streaming is on; it starts as false.
 */
package vc.lib.entity

data class Webinar(var streaming: Boolean = false)
