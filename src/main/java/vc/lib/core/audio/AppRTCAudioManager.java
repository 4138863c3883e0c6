/*
 * Keeps the call's audio route. start() saves the system mode, speaker and mute state, takes
 * transient voice-call focus, switches to communication mode and listens for headset plugs; stop()
 * restores them. Every trigger ends in updateAudioDeviceState: start, a headset broadcast, a new
 * default or a user choice. That method rebuilds the device set, picks one device, and sets the
 * speaker and notifies only when the choice or the set changed. start, stop and the device methods
 * check that they run on the main thread.
 */
package vc.lib.core.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

import org.webrtc.ThreadUtils;

/**
 * Routes the call audio (speaker, earpiece or wired headset) and tells the listener which device
 * is in use. From Android 12 on, create() gives AppRTCAudioManagerApi31, which routes through the
 * communication-device API.
 */
public class AppRTCAudioManager {
    private static final String TAG = "AppRTCAudioManager";

    public enum AudioDevice { SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH, USB_HEADSET, NONE }

    public enum AudioManagerState { UNINITIALIZED, RUNNING }

    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    protected final Context apprtcContext;
    protected final AudioManager audioManager;
    protected AudioManagerEvents audioManagerEvents;
    /**
     * Guards start and stop. A second start while running, or a stop while not running, only logs
     * and returns.
     */
    protected AudioManagerState amState = AudioManagerState.UNINITIALIZED;
    /**
     * This value, the speaker flag and the mute flag are captured by start and written back by
     * stop.
     */
    protected int savedAudioMode = AudioManager.MODE_INVALID;
    protected boolean savedIsSpeakerPhoneOn;
    protected boolean savedIsMicrophoneMute;
    protected boolean hasWiredHeadset;
    protected AudioDevice selectedAudioDevice = AudioDevice.NONE;
    protected Set<AudioDevice> audioDevices = new HashSet<>();
    protected boolean isClientSideAudioDeviceSelected;
    /**
     * Used when there is no headset and no usable user choice. SPEAKER_PHONE stays the default
     * until setDefaultAudioDevice changes it.
     */
    private AudioDevice defaultDevice = AudioDevice.SPEAKER_PHONE;
    /**
     * Null until selectAudioDevice is called. After that it wins whenever it is in the current
     * set, and it is kept across headset changes.
     */
    private AudioDevice userSelectedDevice;

    private final BroadcastReceiver wiredHeadsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast's state extra is 1 when plugged in. Any other value, or no extra,
            // counts as unplugged.
            hasWiredHeadset = intent.getIntExtra("state", 0) == 1;
            updateAudioDeviceState(false);
        }
    };

    public static AppRTCAudioManager create(Context context) {
        // Android 12 (API 31) and later get the subclass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new AppRTCAudioManagerApi31(context);
        }
        return new AppRTCAudioManager(context);
    }

    protected AppRTCAudioManager(Context context) {
        apprtcContext = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void start(AudioManagerEvents audioManagerEvents) {
        ThreadUtils.checkIsOnMainThread();
        if (amState == AudioManagerState.RUNNING) {
            Log.e(TAG, "AudioManager is already active");
            return;
        }
        this.audioManagerEvents = audioManagerEvents;
        amState = AudioManagerState.RUNNING;
        selectedAudioDevice = AudioDevice.NONE;
        audioDevices.clear();
        // Saved before anything is changed, so stop can put the previous state back.
        savedAudioMode = audioManager.getMode();
        savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
        savedIsMicrophoneMute = audioManager.isMicrophoneMute();
        hasWiredHeadset = hasWiredHeadset();
        audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        setMicrophoneMute(false);
        apprtcContext.registerReceiver(wiredHeadsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        // audioDevices was just cleared and the selection set to NONE, so this first update always
        // sees a change and notifies the listener at once.
        updateAudioDeviceState(false);
    }

    public void stop() {
        ThreadUtils.checkIsOnMainThread();
        if (amState != AudioManagerState.RUNNING) {
            Log.e(TAG, "Trying to stop AudioManager in incorrect state: " + amState);
            return;
        }
        // The listener is cleared last, so no update after stop notifies anyone.
        amState = AudioManagerState.UNINITIALIZED;
        apprtcContext.unregisterReceiver(wiredHeadsetReceiver);
        setSpeakerphoneOn(savedIsSpeakerPhoneOn);
        setMicrophoneMute(savedIsMicrophoneMute);
        audioManager.setMode(savedAudioMode);
        audioManager.abandonAudioFocus(null);
        audioManagerEvents = null;
    }

    public void setDefaultAudioDevice(AudioDevice defaultDevice) {
        ThreadUtils.checkIsOnMainThread();
        // For example, EARPIECE on a device without the telephony feature becomes SPEAKER_PHONE.
        this.defaultDevice = defaultDevice == AudioDevice.EARPIECE && !hasEarpiece() ? AudioDevice.SPEAKER_PHONE : defaultDevice;
        updateAudioDeviceState(false);
    }

    public void selectAudioDevice(AudioDevice device) {
        ThreadUtils.checkIsOnMainThread();
        userSelectedDevice = device;
        isClientSideAudioDeviceSelected = true;
        updateAudioDeviceState(true);
    }

    public void updateAudioDeviceState(boolean requestedByUser) {
        ThreadUtils.checkIsOnMainThread();
        Set<AudioDevice> newAudioDevices = new HashSet<>();
        // A wired headset excludes the speaker and earpiece. The set is therefore either
        // {WIRED_HEADSET} or SPEAKER_PHONE plus EARPIECE when telephony exists.
        if (hasWiredHeadset) {
            newAudioDevices.add(AudioDevice.WIRED_HEADSET);
        } else {
            newAudioDevices.add(AudioDevice.SPEAKER_PHONE);
            if (hasEarpiece()) newAudioDevices.add(AudioDevice.EARPIECE);
        }
        // A changed set alone is enough to notify, even when the chosen device stays the same.
        boolean audioDeviceSetUpdated = !audioDevices.equals(newAudioDevices);
        audioDevices = newAudioDevices;

        AudioDevice newAudioDevice;
        // The order is: the user's choice if present, then the headset, then the default if
        // present, else the speaker. For example, a user choice of EARPIECE with a headset plugged
        // in yields WIRED_HEADSET, because the set is {WIRED_HEADSET}. After unplugging, the
        // earpiece returns.
        if (userSelectedDevice != null && audioDevices.contains(userSelectedDevice)) {
            newAudioDevice = userSelectedDevice;
        } else if (hasWiredHeadset) {
            newAudioDevice = AudioDevice.WIRED_HEADSET;
        } else {
            newAudioDevice = audioDevices.contains(defaultDevice) ? defaultDevice : AudioDevice.SPEAKER_PHONE;
        }
        if (newAudioDevice != selectedAudioDevice || audioDeviceSetUpdated) {
            // The speaker is on only for SPEAKER_PHONE; the earpiece and headset both mean speaker
            // off.
            setSpeakerphoneOn(newAudioDevice == AudioDevice.SPEAKER_PHONE);
            selectedAudioDevice = newAudioDevice;
            if (audioManagerEvents != null) {
                audioManagerEvents.onAudioDeviceChanged(selectedAudioDevice, audioDevices);
            }
        }
    }

    /**
     * Calls the setter only when the state differs. The mute helper below works the same way.
     */
    protected void setSpeakerphoneOn(boolean on) {
        if (audioManager.isSpeakerphoneOn() != on) audioManager.setSpeakerphoneOn(on);
    }

    protected void setMicrophoneMute(boolean on) {
        if (audioManager.isMicrophoneMute() != on) audioManager.setMicrophoneMute(on);
    }

    /**
     * Checked once by start. After that, headset broadcasts keep hasWiredHeadset current. USB
     * headsets also count as wired here.
     */
    protected boolean hasWiredHeadset() {
        for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_ALL)) {
            int type = device.getType();
            if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    || type == AudioDeviceInfo.TYPE_USB_HEADSET) {
                return true;
            }
        }
        return false;
    }

    private boolean hasEarpiece() {
        // Any device with the telephony feature is treated as having an earpiece.
        return apprtcContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }
}
