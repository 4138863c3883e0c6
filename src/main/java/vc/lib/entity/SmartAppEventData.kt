/*
 * Carries the sender, event type and whiteboard payload of a smart-app event.
 */
package vc.lib.entity

data class SmartAppEventData(var from: String, var type: String, var whiteboard: WhiteBoard)
