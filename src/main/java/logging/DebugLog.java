package logging;

import android.util.Log;

/** The app's debug log: one shared instance that writes each message to logcat. */
public class DebugLog {
    private static final DebugLog instance = new DebugLog();

    public static DebugLog getInstance() {
        return instance;
    }

    public void log(String message) {
        Log.d("DebugLog", message);
    }
}
