package vc.v1.core.entity.params

/**
 * Whether the device's own echo canceller and noise suppressor are used.
 */
data class AudioParams(
    var builtInAECAvaialable: Boolean = true,
    var builtInNSAvailable: Boolean = true
)
