/*
 * Routes call audio on Android through the communication-device API: start saves the current audio
 * settings, requests audio focus, registers a device callback and enters communication mode, and
 * stop puts those settings back. Every routing decision goes through updateAudioDeviceState. It
 * lists the available devices, picks one in this order: the user's choice, then a newly plugged
 * device, then a fixed priority list. It then applies the pick with setAudioDeviceInternal, which
 * falls back to the speaker on failure. Device callbacks and focus changes run on the main looper
 * and call the selection again. Regaining focus forces a full stop and a delayed start. start,
 * stop, updateAudioDeviceState, selectAudioDevice and setDefaultAudioDevice check that they run on
 * the main thread.
 */
package vc.lib.core.audio;

import android.content.Context;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.webrtc.ThreadUtils;

public class AppRTCAudioManagerApi31 extends AppRTCAudioManager {
    private static final String TAG = "AppRTCAudioManager31";

    /**
     * Delay in milliseconds before restart calls start again, and before each Bluetooth restore
     * retry runs.
     */
    private static final int BLUETOOTH_RESTORE_DELAY_MS = 300;
    /**
     * Upper bound on btRestoreAttempts, checked in restoreBluetoothAfterCall before each retry is
     * scheduled.
     */
    private static final int MAX_BLUETOOTH_RESTORE_ATTEMPTS = 3;
    private static long DEVICE_UPDATE_DEBOUNCE_MS = 200L;

    /**
     * Used by the priority fallback when no headset-type device is present. start lowers it to
     * EARPIECE if no built-in speaker is listed.
     */
    private AudioDevice defaultAudioDevice = AudioDevice.SPEAKER_PHONE;
    /**
     * Handler on the main looper. Callbacks, focus changes and delayed starts are posted here, so
     * they meet the main-thread checks in the methods they call.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Runnable deviceUpdateRunnable;
    /**
     * Delayed start scheduled by restart. It is kept so that stop can cancel it.
     */
    private Runnable pendingStartRunnable;
    /**
     * Set while handleDeviceSelectionFailure retries with the speaker, so a failure during that
     * retry does not start another speaker retry.
     */
    private boolean isSpeakerFallbackInProgress = false;
    /**
     * Count of Bluetooth restore retries so far. start resets it, and so does each successful
     * switch in setAudioDeviceInternal or in a restore.
     */
    private int btRestoreAttempts = 0;
    private volatile boolean isDeviceSwitchInProgress = false;
    /**
     * Concrete device the user (or setUserSelectedToCurrentDevice) pinned. updateAudioDeviceState
     * prefers it while its type is still listed, and clears it once the type disappears.
     */
    private AudioDeviceInfo userSelectedAudioDevice;
    /**
     * Output device ids seen by the last handleNewDeviceAdd. It starts empty, so the first call
     * with any outputs counts as a change.
     */
    private Set<Integer> lastDeviceIds = new HashSet<>();
    /**
     * Registered in start with the main-looper handler, so both methods are delivered on the main
     * thread.
     */
    private final AudioDeviceCallback deviceCallback = new AudioDeviceCallback() {
        @Override
        public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
            handleNewDeviceAdd();
        }

        @Override
        public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
            // Posted rather than run inline, so the routing update runs after the current callback
            // has returned.
            handler.post(() -> {
                logAudioRoutingState("Device removed");
                // Clearing the selection makes the new device differ from the current one in
                // updateAudioDeviceState, which forces the route to be applied again even if the
                // same type is picked.
                selectedAudioDevice = AudioDevice.NONE;
                updateAudioDeviceState(false);
            });
        }
    };

    /**
     * Set by handleNewDeviceAdd on each change to the device list. updateAudioDeviceState reads it
     * as a gate: it switches to a newly listed device type only when this is true.
     */
    boolean isNewDeviceAdded = false;
    /**
     * Rebuilds the set of all output device ids and acts only when that set differs from the last
     * one seen, so repeated callbacks for an unchanged list do nothing. relevantDeviceAdded
     * becomes true if any headset-type output is present in the full list, not only among the new
     * ids. In that case the user's pin is dropped so the selection can move to the new device.
     */
    private void handleNewDeviceAdd() {
        AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        Set<Integer> currentDeviceIds = new HashSet<>();
        boolean relevantDeviceAdded = false;

        for (AudioDeviceInfo device : devices) {
            currentDeviceIds.add(device.getId());
            if (isRelevantDeviceType(device.getType())) {
                relevantDeviceAdded = true;
            }
        }

        if (!currentDeviceIds.equals(lastDeviceIds)) {
            lastDeviceIds = currentDeviceIds;
            logAudioRoutingState("Device list changed");
            isNewDeviceAdded = relevantDeviceAdded;
            if (relevantDeviceAdded) {
                logAudioRoutingState("Relevant audio device added");
                // Without this, a pinned device that is still available would win over the newly
                // connected one in updateAudioDeviceState.
                userSelectedAudioDevice = null;
                updateAudioDeviceState(false);
            }
        }
    }

    /**
     * Pins the device that is routed now, so that a later reselection (for example after restart)
     * chooses the same type again. It takes the first available communication device whose mapped
     * type equals selectedAudioDevice. If none matches, which includes selectedAudioDevice being
     * NONE, the pin is cleared.
     */
    public void setUserSelectedToCurrentDevice() {
        List<AudioDeviceInfo> availableDevices = audioManager.getAvailableCommunicationDevices();
        if (availableDevices == null) {
            return;
        }

        for (AudioDeviceInfo deviceInfo : availableDevices) {
            AudioDevice device = audioDeviceInfoToDevice(deviceInfo);
            if (device == selectedAudioDevice) {
                userSelectedAudioDevice = deviceInfo;
                Log.d(TAG, "userSelectedAudioDevice set to current device: " + deviceInfo.getProductName());
                return;
            }
        }
        // Fallback if no match found
        userSelectedAudioDevice = null;
        Log.w(TAG, "No matching AudioDeviceInfo found for current device.");
    }


    /**
     * Lists the external types that updateAudioDeviceState maps to BLUETOOTH, WIRED_HEADSET or
     * USB_HEADSET. Built-in speaker and earpiece are left out, so they never trigger the switch to
     * a newly added device.
     */
    private boolean isRelevantDeviceType(int type) {
        return type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO ||
                type == AudioDeviceInfo.TYPE_WIRED_HEADSET ||
                type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
                type == AudioDeviceInfo.TYPE_USB_HEADSET;
    }

    /**
     * Only a regained focus changes routing. Focus losses are logged and the current route is
     * kept.
     */
    private final AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            handler.post(() -> {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        Log.d(TAG, "Audio focus regained");
                        // The current device is pinned first and the selection reset afterwards,
                        // so the restarted manager routes back to the same device and still
                        // applies it even though the type is unchanged.
                        setUserSelectedToCurrentDevice();
                        selectedAudioDevice = AudioDevice.NONE;
                        restart(audioManagerEvents);
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        Log.d(TAG, "Audio focus lost: " + focusChangeToString(focusChange));
                        break;
                }
            });
        }

        // Used only to build log text. Unknown codes are shown with their number.
        private String focusChangeToString(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS: return "PERMANENT";
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: return "TRANSIENT";
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: return "TRANSIENT_CAN_DUCK";
                default: return "UNKNOWN(" + focusChange + ")";
            }
        }
    };
    private Context context;

    public AppRTCAudioManagerApi31(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void start(AudioManagerEvents audioManagerEvents) {
        Log.d(TAG, "start");
        ThreadUtils.checkIsOnMainThread();
        if (amState == AudioManagerState.RUNNING) {
            Log.e(TAG, "AudioManager is already active");
            return;
        }
        this.audioManagerEvents = audioManagerEvents;
        amState = AudioManagerState.RUNNING;
        selectedAudioDevice = AudioDevice.NONE;
        if(!isSpeakerAvailable()) {
            defaultAudioDevice = AudioDevice.EARPIECE;
            Log.d(TAG, "Speaker not available, defaulting to earpiece");
        }

        // These values are put back by stop, so they must be read before the mode switch and
        // routing below change them.
        savedAudioMode = audioManager.getMode();
        savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
        savedIsMicrophoneMute = audioManager.isMicrophoneMute();
        hasWiredHeadset = hasWiredHeadset();

        // A denied focus request is only logged. Routing still goes ahead.
        int res = audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if (res != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Log.w(TAG, "Audio focus request failed, result: " + res);
        }

        // Unregistering first keeps a restart from adding the same callback twice.
        audioManager.unregisterAudioDeviceCallback(deviceCallback);
        audioManager.registerAudioDeviceCallback(deviceCallback, handler);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        // Reset Bluetooth state
        btRestoreAttempts = 0;
        // Picks and applies the first route for the call. The listener sees the result through
        // onAudioDeviceChanged.
        updateAudioDeviceState(false);
    }

    @Override
    public void stop() {
        Log.d(TAG, "stop");
        ThreadUtils.checkIsOnMainThread();
        if (pendingStartRunnable != null) {
            handler.removeCallbacks(pendingStartRunnable);
            pendingStartRunnable = null;
        }
        if (amState != AudioManagerState.RUNNING) {
            Log.e(TAG, "Trying to stop AudioManager in incorrect state: " + amState);
            return;
        }
        // The state changes before teardown, so a start that comes later is not refused as already
        // running.
        amState = AudioManagerState.UNINITIALIZED;

        audioManager.unregisterAudioDeviceCallback(deviceCallback);
        try {
            // The communication device is cleared before the saved mode is restored, so the pinned
            // route does not outlast the call.
            audioManager.clearCommunicationDevice();
        } catch (Exception e) {
            Log.e(TAG, "Error clearing communication device", e);
        }

        setSpeakerphoneOn(savedIsSpeakerPhoneOn);
        setMicrophoneMute(savedIsMicrophoneMute);
        audioManager.setMode(savedAudioMode);
        audioManager.abandonAudioFocus(audioFocusChangeListener);
    }


    /**
     * Stops at once and starts again after BLUETOOTH_RESTORE_DELAY_MS (300 ms). If restart is
     * called again inside that window, stop cancels the earlier pending start, so only the last
     * one runs.
     */
    public void restart(AudioManagerEvents audioManagerEvents) {
        Log.d(TAG, "Restarting AudioManager...");

        stop(); // first stop the current setup
        pendingStartRunnable = () -> start(audioManagerEvents);
        handler.postDelayed(pendingStartRunnable, BLUETOOTH_RESTORE_DELAY_MS);
    }


    @Override
    public void updateAudioDeviceState(boolean requestedByUser) {
        ThreadUtils.checkIsOnMainThread();

        logAudioRoutingState("updateAudioDeviceState: Starting device state update");
        Log.d(TAG, "updateAudioDeviceState: isUserSelection=" + requestedByUser);

        Set<AudioDevice> newAudioDevices = new HashSet<>();
        // Get available devices directly
        List<AudioDeviceInfo> availableDevices = audioManager.getAvailableCommunicationDevices();
        // A null list is treated as empty. The selection then finds nothing and applies NONE,
        // which goes through the failure path in setAudioDeviceInternal.
        if (availableDevices == null) {
            Log.w(TAG, "updateAudioDeviceState: getAvailableCommunicationDevices returned null, using empty list");
            availableDevices = new ArrayList<>();
        }
        Log.d(TAG, "updateAudioDeviceState: Found " + availableDevices.size() + " available devices");

        // Process available devices
        for (AudioDeviceInfo device : availableDevices) {
            switch (device.getType()) {
                case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                    Log.d(TAG, "updateAudioDeviceState: Found BLUETOOTH device");
                    newAudioDevices.add(AudioDevice.BLUETOOTH);
                    break;
                case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                    Log.d(TAG, "updateAudioDeviceState: Found WIRED_HEADSET device");
                    newAudioDevices.add(AudioDevice.WIRED_HEADSET);
                    break;
                case AudioDeviceInfo.TYPE_USB_HEADSET:
                    Log.d(TAG, "updateAudioDeviceState: Found USB_HEADSET device");
                    newAudioDevices.add(AudioDevice.USB_HEADSET);
                    break;
                case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE:
                    Log.d(TAG, "updateAudioDeviceState: Found EARPIECE device");
                    newAudioDevices.add(AudioDevice.EARPIECE);
                    break;
                case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER:
                    Log.d(TAG, "updateAudioDeviceState: Found SPEAKER_PHONE device");
                    newAudioDevices.add(AudioDevice.SPEAKER_PHONE);
                    break;
                default:
                    Log.d(TAG, "updateAudioDeviceState: Unknown audio device type: " + device.getType());
                    break;
            }
        }

        // Update device list
        Set<AudioDevice> addedDevices = new HashSet<>(newAudioDevices);
        if (audioDevices == null) {
            Log.w(TAG, "updateAudioDeviceState: audioDevices was null, initializing new set");
            audioDevices = new HashSet<>();
        }
        addedDevices.removeAll(audioDevices);
        // The comparison is done before audioDevices is replaced. A changed set alone is enough to
        // apply the route again and notify the listener.
        boolean audioDeviceSetUpdated = !audioDevices.equals(newAudioDevices);
        Log.d(TAG, "updateAudioDeviceState: audioDeviceSetUpdated=" + audioDeviceSetUpdated);
        audioDevices = newAudioDevices;

        // Select preferred device
        AudioDevice newAudioDevice = AudioDevice.NONE;

        // First check if we have a user selected device that's still available
        Log.d(TAG, "updateAudioDeviceState: Starting device selection process");
        // A pinned device whose type is gone is cleared here, so it cannot win later when that
        // type returns.
        if (userSelectedAudioDevice != null) {
            Log.d(TAG, "updateAudioDeviceState: Checking user selected device");
            AudioDevice userDevice = audioDeviceInfoToDevice(userSelectedAudioDevice);
            if (audioDevices.contains(userDevice)) {
                newAudioDevice = userDevice;
                Log.d(TAG, "updateAudioDeviceState: Using user selected device: " + newAudioDevice);
            } else {
                Log.w(TAG, "updateAudioDeviceState: User selected device no longer available: " + userDevice);
                userSelectedAudioDevice = null;
            }
        }

        // If no user selection or user device not available, check for new devices
        if (newAudioDevice == AudioDevice.NONE && !addedDevices.isEmpty() && isNewDeviceAdded) {
            newAudioDevice = addedDevices.iterator().next();
            Log.i(TAG, "updateAudioDeviceState: Routing audio to newly connected device: " + newAudioDevice);
        } else if (newAudioDevice == AudioDevice.NONE) {
            // Example: default SPEAKER_PHONE with {EARPIECE, SPEAKER_PHONE} available picks
            // SPEAKER_PHONE through the default branch. With {EARPIECE, SPEAKER_PHONE, BLUETOOTH}
            // available it picks BLUETOOTH.
            Log.d(TAG, "updateAudioDeviceState: No user selection or new devices, using priority fallback");
            if (audioDevices.contains(AudioDevice.BLUETOOTH)) {
                newAudioDevice = AudioDevice.BLUETOOTH;
                Log.d(TAG, "updateAudioDeviceState: Selected BLUETOOTH from priority list");
            } else if (audioDevices.contains(AudioDevice.WIRED_HEADSET)) {
                newAudioDevice = AudioDevice.WIRED_HEADSET;
                Log.d(TAG, "updateAudioDeviceState: Selected WIRED_HEADSET from priority list");
            } else if (audioDevices.contains(AudioDevice.USB_HEADSET)) {
                newAudioDevice = AudioDevice.USB_HEADSET;
                Log.d(TAG, "updateAudioDeviceState: Selected USB_HEADSET from priority list");
            } else if (audioDevices.contains(defaultAudioDevice)) {
                newAudioDevice = defaultAudioDevice;
                Log.d(TAG, "updateAudioDeviceState: Selected default device: " + newAudioDevice);
            } else if (defaultAudioDevice == AudioDevice.SPEAKER_PHONE &&
                    audioDevices.contains(AudioDevice.EARPIECE)) {
                newAudioDevice = AudioDevice.EARPIECE;
                Log.d(TAG, "updateAudioDeviceState: Selected EARPIECE as fallback from SPEAKER default");
            } else if (audioDevices.contains(AudioDevice.SPEAKER_PHONE)) {
                newAudioDevice = AudioDevice.SPEAKER_PHONE;
                Log.d(TAG, "updateAudioDeviceState: Selected SPEAKER_PHONE from priority list");
            } else if (audioDevices.contains(AudioDevice.EARPIECE)) {
                newAudioDevice = AudioDevice.EARPIECE;
                Log.d(TAG, "updateAudioDeviceState: Selected EARPIECE from priority list");
            } else {
                Log.w(TAG, "updateAudioDeviceState: No available audio device to route to");
            }
        }

        // Update device if needed
        Log.d(TAG, "updateAudioDeviceState: Current device: " + selectedAudioDevice + ", New device: " + newAudioDevice);
        // The route is applied again even when the type is unchanged if the device set changed.
        if (newAudioDevice != selectedAudioDevice || audioDeviceSetUpdated) {
            Log.i(TAG, "updateAudioDeviceState: Audio device change detected or set updated");
            setAudioDeviceInternal(newAudioDevice);

            if (audioManagerEvents != null) {
                Log.d(TAG, "updateAudioDeviceState: Notifying listener of device change");
                // This reports selectedAudioDevice after the switch, not newAudioDevice. After a
                // failure it can be SPEAKER_PHONE or NONE.
                audioManagerEvents.onAudioDeviceChanged(selectedAudioDevice, audioDevices);
            }
        } else {
            Log.d(TAG, "updateAudioDeviceState: No change in audio device");
        }

        logAudioRoutingState("updateAudioDeviceState: Completed device state update");
    }
    /**
     * Looks up a concrete device for the type and sets it as the communication device.
     * selectedAudioDevice is updated only on success. A missing device, a false return or an
     * exception all go to handleDeviceSelectionFailure, which may call this method once more for
     * the speaker. NONE maps to no device type, so asking for NONE always goes down the failure
     * path.
     */
    public void setAudioDeviceInternal(AudioDevice device) {
        Log.d(TAG, "[setAudioDeviceInternal] Start - Requested device: " + device);
        isDeviceSwitchInProgress = true;
        Log.d(TAG, "[setAudioDeviceInternal] isDeviceSwitchInProgress set to true");

        Log.d(TAG, "[setAudioDeviceInternal] CurrentSelected: " + selectedAudioDevice +
                ", UserSelected: " + (userSelectedAudioDevice != null ? audioDeviceInfoToDevice(userSelectedAudioDevice) : "null"));

        // Try to find the device
        Log.d(TAG, "[setAudioDeviceInternal] Attempting to find AudioDeviceInfo for: " + device);
        AudioDeviceInfo deviceInfo = findDeviceForType(device);
        if (deviceInfo != null) {
            Log.d(TAG, "[setAudioDeviceInternal] Found AudioDeviceInfo: " + deviceInfo);
            try {
                Log.d(TAG, "[setAudioDeviceInternal] Attempting to set communication device");
                // Communication mode is set again before each switch, so routing also works when
                // the mode was changed after start.
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                boolean success = audioManager.setCommunicationDevice(deviceInfo);
                Log.d(TAG, "[setAudioDeviceInternal] setCommunicationDevice returned: " + success);
                if (success) {
                    selectedAudioDevice = device;
                    Log.d(TAG, "[setAudioDeviceInternal] selectedAudioDevice updated to: " + selectedAudioDevice);
                    btRestoreAttempts = 0; // Reset restore attempts on success
                    Log.d(TAG, "[setAudioDeviceInternal] btRestoreAttempts reset to 0");
                } else {
                    Log.e(TAG, "[setAudioDeviceInternal] Failed to set communication device");
                    handleDeviceSelectionFailure();
                }
            } catch (Exception e) {
                Log.e(TAG, "[setAudioDeviceInternal] Exception setting communication device", e);
                handleDeviceSelectionFailure();
            } finally {
                isDeviceSwitchInProgress = false;
                Log.d(TAG, "[setAudioDeviceInternal] isDeviceSwitchInProgress set to false (finally)");
            }
        } else {
            Log.e(TAG, "[setAudioDeviceInternal] Failed to find device for type: " + device);
            handleDeviceSelectionFailure();
            isDeviceSwitchInProgress = false;
            Log.d(TAG, "[setAudioDeviceInternal] isDeviceSwitchInProgress set to false (device not found)");
        }
        Log.d(TAG, "[setAudioDeviceInternal] End");
    }

    @Override
    public void selectAudioDevice(AudioDevice device) {
        ThreadUtils.checkIsOnMainThread();

        userSelectedAudioDevice = findDeviceForType(device);
        isClientSideAudioDeviceSelected = true;

        updateAudioDeviceState(true);
    }

    /**
     * Clears the route and resets the selection, then tries the speaker once if it is listed.
     * Example: BLUETOOTH fails, so the speaker is tried. If the speaker also fails, the nested
     * call returns here, sees the guard set and stops, and selectedAudioDevice remains NONE.
     */
    private void handleDeviceSelectionFailure() {
        try {
            audioManager.clearCommunicationDevice();
        } catch (Exception e) {
            Log.e(TAG, "Error clearing communication device", e);
        }
        selectedAudioDevice = AudioDevice.NONE;

        // Attempt fallback to the speaker if it is available
        if (audioDevices.contains(AudioDevice.SPEAKER_PHONE) && !isSpeakerFallbackInProgress) {
            isSpeakerFallbackInProgress = true;
            try {
                setAudioDeviceInternal(AudioDevice.SPEAKER_PHONE);
            } finally {
                isSpeakerFallbackInProgress = false;
            }
            return;
        }
    }
    /**
     * Schedules one delayed retry that sets the Bluetooth device as the communication device
     * again. It runs only while Bluetooth is the selection, the user has not pinned another type,
     * and fewer than MAX_BLUETOOTH_RESTORE_ATTEMPTS retries have been made. Example: at the third
     * call btRestoreAttempts goes from 2 to 3. A fourth call only logs, unless an earlier retry
     * succeeded and reset the count.
     */
    private void restoreBluetoothAfterCall() {
        Log.d(TAG, "restoreBluetoothAfterCall - Attempt: " + btRestoreAttempts + "/" + MAX_BLUETOOTH_RESTORE_ATTEMPTS +
                ", SelectedDevice: " + selectedAudioDevice);

        // Skip if the user selected a device other than Bluetooth
        if (userSelectedAudioDevice != null && audioDeviceInfoToDevice(userSelectedAudioDevice) != AudioDevice.BLUETOOTH) {
            return;
        }

        if (selectedAudioDevice == AudioDevice.BLUETOOTH && btRestoreAttempts < MAX_BLUETOOTH_RESTORE_ATTEMPTS) {
            btRestoreAttempts++;
            Log.d(TAG, "Attempting to restore Bluetooth routing (attempt " + btRestoreAttempts + ")");
            // The device is looked up again when the retry runs, because the one present at
            // scheduling time may be gone by then.
            handler.postDelayed(() -> {
                AudioDeviceInfo btDevice = findDeviceForType(AudioDevice.BLUETOOTH);
                if (btDevice != null) {
                    try {
                        boolean success = audioManager.setCommunicationDevice(btDevice);
                        if (success) {
                            Log.d(TAG, "Bluetooth communication device restored");
                            btRestoreAttempts = 0; // Reset on success
                        } else {
                            Log.w(TAG, "Failed to restore Bluetooth device");
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Exception restoring Bluetooth device", e);
                    }
                } else {
                    Log.w(TAG, "No Bluetooth device available to restore");
                }
            }, BLUETOOTH_RESTORE_DELAY_MS);
        } else if (btRestoreAttempts >= MAX_BLUETOOTH_RESTORE_ATTEMPTS) {
            Log.w(TAG, "Max Bluetooth restore attempts reached");
        }
    }

    /**
     * Returns the first available communication device of the mapped type. WIRED_HEADSET also
     * matches wired headphones, which mirrors audioDeviceInfoToDevice. NONE, or any type without a
     * mapping, returns null at once.
     */
    private AudioDeviceInfo findDeviceForType(AudioDevice device) {
        int targetType = deviceToType(device);
        if (targetType == -1) return null;
        for (AudioDeviceInfo info : audioManager.getAvailableCommunicationDevices()) {
            if (info.getType() == targetType || (device == AudioDevice.WIRED_HEADSET
                    && info.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Builds a readable log name by comparing the static TYPE_ constants of AudioDeviceInfo
     * through reflection, and returns the first one found with that value. Any reflection error
     * ends the search and the result falls back to UNKNOWN(type).
     */
    private String getTypeName(int type) {
        try {
            for (Field field : AudioDeviceInfo.class.getDeclaredFields()) {
                if (field.getName().startsWith("TYPE_") &&
                        field.getInt(null) == type) {
                    return field.getName();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error getting type name", e);
        }
        return "UNKNOWN(" + type + ")";
    }

    /**
     * Maps a device type to the platform type code that findDeviceForType searches for.
     * WIRED_HEADSET gives only the headset code here, because findDeviceForType adds headphones
     * itself. -1 means no code.
     */
    private int deviceToType(AudioDevice device) {
        switch (device) {
            case BLUETOOTH:
                return AudioDeviceInfo.TYPE_BLUETOOTH_SCO;
            case WIRED_HEADSET:
                return AudioDeviceInfo.TYPE_WIRED_HEADSET;
            case USB_HEADSET:
                return AudioDeviceInfo.TYPE_USB_HEADSET;
            case EARPIECE:
                return AudioDeviceInfo.TYPE_BUILTIN_EARPIECE;
            case SPEAKER_PHONE:
                return AudioDeviceInfo.TYPE_BUILTIN_SPEAKER;
            default:
                return -1;
        }
    }

    /**
     * Inverse of deviceToType. Headphones collapse into WIRED_HEADSET, and any other code becomes
     * NONE, which never appears in audioDevices.
     */
    private AudioDevice audioDeviceInfoToDevice(AudioDeviceInfo device) {
        switch (device.getType()) {
            case AudioDeviceInfo.TYPE_BLUETOOTH_SCO: return AudioDevice.BLUETOOTH;
            case AudioDeviceInfo.TYPE_WIRED_HEADSET:
            case AudioDeviceInfo.TYPE_WIRED_HEADPHONES: return AudioDevice.WIRED_HEADSET;
            case AudioDeviceInfo.TYPE_USB_HEADSET: return AudioDevice.USB_HEADSET;
            case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE: return AudioDevice.EARPIECE;
            case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER: return AudioDevice.SPEAKER_PHONE;
            default: return AudioDevice.NONE;
        }
    }

    /**
     * Logs the actual communication device reported by the platform next to selectedAudioDevice,
     * so a mismatch between the two shows up. The "Available" part prints the current device's
     * product name. Errors are logged instead of thrown, so logging cannot break routing.
     */
    private void logAudioRoutingState(String event) {
        try {
            AudioDeviceInfo current = audioManager.getCommunicationDevice();
            Log.d(TAG, event +
                    " - Current route: " + (current != null ? getTypeName(current.getType()) : "DEFAULT") +
                    ", Selected: " + selectedAudioDevice +
                    ", Available: " + (current != null ? current.getProductName() : "none"));
        } catch (Exception e) {
            Log.e(TAG, "Error logging audio routing state", e);
        }
    }

    @Override
    public void setDefaultAudioDevice(AudioDevice defaultDevice) {
        ThreadUtils.checkIsOnMainThread();
        defaultAudioDevice = defaultDevice;
        updateAudioDeviceState(false);
    }

    /**
     * Read by start to decide whether the default drops to the earpiece.
     */
    private boolean isSpeakerAvailable() {
        List<AudioDeviceInfo> devices = audioManager.getAvailableCommunicationDevices();
        for (AudioDeviceInfo device : devices) {
            if (device.getType() == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER) {
                return true;
            }
        }
        return false;
    }

}
