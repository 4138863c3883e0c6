// Stand-in for WebRTC's org.webrtc API (the native media engine cannot load on the JVM). The
// camera is a device: this host has a back camera "0" and a front camera "1" whose capturer posts
// blank frames of the requested size and rate on the capture thread.
package org.webrtc;

import android.content.Context;
import android.os.Handler;

public class Camera2Enumerator {
    private static final String[] NAMES = {"0", "1"};

    public Camera2Enumerator(Context context) {
    }

    /**
     * Always true, where WebRTC checks the cameras' Camera2 hardware support.
     */
    public static boolean isSupported(Context context) {
        return true;
    }

    /**
     * A fixed pair of names, where WebRTC lists the cameras the system reports.
     */
    public String[] getDeviceNames() {
        return NAMES.clone();
    }

    public boolean isFrontFacing(String deviceName) {
        return "1".equals(deviceName);
    }

    public boolean isBackFacing(String deviceName) {
        return "0".equals(deviceName);
    }

    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new DeviceCapturer(deviceName, eventsHandler);
    }

    private static final class DeviceCapturer implements CameraVideoCapturer {
        private String deviceName;
        private final CameraEventsHandler events;
        private Handler handler;
        private CapturerObserver observer;
        private int width;
        private int height;
        private int fps;
        private boolean running;
        private boolean firstFrame = true;

        DeviceCapturer(String deviceName, CameraEventsHandler events) {
            this.deviceName = deviceName;
            this.events = events;
        }

        @Override
        public void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver observer) {
            this.handler = helper.getHandler();
            this.observer = observer;
        }

        private final Runnable frame = new Runnable() {
            @Override
            public void run() {
                if (!running) return;
                observer.onFrameCaptured(new VideoFrame(width, height, 0, System.nanoTime()));
                if (firstFrame && events != null) events.onFirstFrameAvailable();
                firstFrame = false;
                handler.postDelayed(this, 1000L / Math.max(1, fps));
            }
        };

        @Override
        public void startCapture(int width, int height, int framerate) {
            this.width = width;
            this.height = height;
            this.fps = framerate;
            if (running) return;
            running = true;
            if (events != null) events.onCameraOpening(deviceName);
            observer.onCapturerStarted(true);
            handler.post(frame);
        }

        @Override
        public void stopCapture() {
            if (!running) return;
            running = false;
            handler.removeCallbacks(frame);
            observer.onCapturerStopped();
            if (events != null) events.onCameraClosed();
        }

        @Override
        public void changeCaptureFormat(int width, int height, int framerate) {
            this.width = width;
            this.height = height;
            this.fps = framerate;
        }

        @Override
        public void dispose() {
            stopCapture();
        }

        @Override
        public boolean isScreencast() {
            return false;
        }

        @Override
        public void switchCamera(CameraSwitchHandler switchEventsHandler) {
            // Flips the name and reports success at once, without reopening a camera, while WebRTC
            // reopens the other camera and reports from its camera thread.
            deviceName = "0".equals(deviceName) ? "1" : "0";
            if (switchEventsHandler != null) switchEventsHandler.onCameraSwitchDone("1".equals(deviceName));
        }
    }
}
