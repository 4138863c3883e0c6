/*
 * Records microphone audio to a timestamped file in a given directory and reports each result
 * through AudioRecordingEvents. startRecording creates and prepares a MediaRecorder and keeps it
 * only once it has started. stopRecording stops it, reports the path or a failure, and then
 * releases it and clears the field, so every start needs one stop.
 */
package com.jalronex.vconsol.utils

import android.media.MediaRecorder
import java.io.IOException

 class VconsolAudioRecorder {
    private var mediaRecorder: MediaRecorder? = null
    private val TAG = "AudioRecorder"
    private var fileName = ""

    fun startRecording(audioRecordingEvents: AudioRecordingEvents, filePath: String) {
        // For example, a filePath of "/rec" and a time of 1234 give "/rec/audio_record1234.mp3".
        fileName = (filePath + "/audio_record" + System.currentTimeMillis() + ".mp3")
        val recorder = MediaRecorder()
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
        recorder.setOutputFile(fileName)
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)

        try {
            recorder.prepare()
        } catch (e: IOException) {
            audioRecordingEvents.onFileReady(null, "Recording fail")
            e.printStackTrace()
            // An unprepared recorder cannot be started
            recorder.release()
            return
        }
        recorder.start()
        mediaRecorder = recorder
    }

    fun stopRecording(audioRecordingEvents: AudioRecordingEvents) {
        // With no started recorder, failure is reported with a null path.
        if (mediaRecorder == null) {
            audioRecordingEvents.onFileReady(null, "Recording fail")
            return
        }
        try {
            // stop can throw, for example when it is called too soon after start; that case
            // reports failure with no path.
            mediaRecorder?.stop()
            audioRecordingEvents.onFileReady(fileName, "Recording success")
        }catch (e:Exception){
            e.printStackTrace()
            audioRecordingEvents.onFileReady(null, "Recording fail")
        } finally {
            mediaRecorder?.release()
            mediaRecorder = null
        }
    }
}
