/*
 * Stand-in for mobile-ffmpeg's ExecuteCallback (the library is not served and its native code
 * cannot run here). Called with the execution id and ffmpeg's exit code.
 */
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
