package vc.lib.core.video

/**
 * Kinds of video the library hands to the app.
 */
enum class VideoType {
    SFU_VIDEO, MCU_VIDEO, CONTENT, CAMERA_2_PREVIEW, CAMERA_X_PREVIEW
}
