/*
 * Stand-in for mobile-ffmpeg's FFmpeg (the library is not served and its native code cannot run
 * here): hands the arguments to the machine's own ffmpeg program (setting "ffmpeg.path", default
 * "ffmpeg") on a background thread and reports its exit code to the callback on the main thread.
 */
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {
    private static final AtomicLong NEXT_ID = new AtomicLong(3000);

    public static long executeAsync(String[] arguments, ExecuteCallback callback) {
        long id = NEXT_ID.incrementAndGet();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int rc = execute(arguments);
            main.post(() -> callback.apply(id, rc));
        }, "ffmpeg-" + id).start();
        return id;
    }

    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("ffmpeg.path", "ffmpeg"));
        command.add("-hide_banner");
        command.addAll(Arrays.asList(arguments));
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true)
                    .redirectOutput(new File(System.getProperty("java.io.tmpdir"), "ffmpeg-last.log")).start();
            return process.waitFor();
        } catch (Exception e) {
            return 1;
        }
    }
}
