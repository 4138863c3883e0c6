/*
 * Callback for delivering a recorded audio file's path, possibly null, with a message.
 */
package com.jalronex.vconsol.utils

interface AudioRecordingEvents {
    fun onFileReady(pathToFile: String?, message: String)
}
