// Stand-in for WebRTC's org.webrtc API (the native media engine cannot load on the JVM): logging
// goes to android.util.Log from the chosen severity on.
package org.webrtc;

import android.util.Log;

public class Logging {
    public enum Severity { LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE }

    private static Severity minimum = Severity.LS_NONE;

    public static void enableLogToDebugOutput(Severity severity) {
        minimum = severity;
    }

    public static void d(String tag, String message) {
        if (minimum.ordinal() <= Severity.LS_INFO.ordinal()) Log.d(tag, message);
    }

    public static void w(String tag, String message) {
        if (minimum.ordinal() <= Severity.LS_WARNING.ordinal()) Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        if (minimum.ordinal() <= Severity.LS_ERROR.ordinal()) Log.e(tag, message);
    }
}
