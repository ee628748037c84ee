/*
 * Runs each task on the Android main thread by posting it to a Handler on the main looper, so the
 * task runs later in post order even when execute is called from the main thread.
 */
package app.threading;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor
{
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }

}
