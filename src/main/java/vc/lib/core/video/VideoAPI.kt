package vc.lib.core.video

/**
 * The camera API the local video is captured with.
 */
enum class VideoAPI {
    CAMERA2
}
