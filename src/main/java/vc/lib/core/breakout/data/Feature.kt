/*
 * Mutable set of ten on/off flags, each defaulting to false, so a no-argument Feature() has every
 * flag disabled until a property is set.
 */
package vc.lib.core.breakout.data

data class Feature(
    var recording: Boolean = false,
    var passive: Boolean = false,
    var webinar: Boolean = false,
    var broadcast: Boolean = false,
    var breakout: Boolean = false,
    var multiBroadcast: Boolean = false,
    var documentCamera: Boolean = false,
    var whiteboard: Boolean = false,
    var desktopControl: Boolean = false,
    var liveTranscription: Boolean = false

)
