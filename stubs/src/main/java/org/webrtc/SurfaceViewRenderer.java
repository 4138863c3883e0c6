// Stand-in for WebRTC's org.webrtc API (the native media engine cannot load on the JVM): a video
// view that takes frames as a sink. The renderer is a device here: it keeps the size of the last
// frame and reports the first frame and size changes, without drawing pixels.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private RendererCommon.RendererEvents events;
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
    private boolean initialized;
    private boolean mirror;
    private int frameWidth;
    private int frameHeight;
    private long framesRendered;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        if (initialized) throw new IllegalStateException("Already initialized");
        this.events = rendererEvents;
        initialized = true;
    }

    public void release() {
        initialized = false;
        events = null;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    public RendererCommon.ScalingType getScalingType() {
        return scalingType;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setEnableHardwareScaler(boolean enabled) {
    }

    public void clearImage() {
        frameWidth = 0;
        frameHeight = 0;
    }

    public long getFramesRendered() {
        return framesRendered;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        if (!initialized) return;
        framesRendered++;
        RendererCommon.RendererEvents listener = events;
        if (framesRendered == 1 && listener != null) listener.onFirstFrameRendered();
        if (frame.getRotatedWidth() != frameWidth || frame.getRotatedHeight() != frameHeight) {
            frameWidth = frame.getRotatedWidth();
            frameHeight = frame.getRotatedHeight();
            if (listener != null) listener.onFrameResolutionChanged(frameWidth, frameHeight, frame.getRotation());
        }
    }
}
