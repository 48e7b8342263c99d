/*
 * Stand-in for FFmpegKit (com.arthenica.ffmpegkit.FFmpegKit): runs FFmpeg commands, synchronously
 * or on a background thread, and can cancel a waiting run by its session id. FFmpegKit carries
 * FFmpeg as a native Android library, which cannot load on this host (nor is an ffmpeg program
 * installed), so every run that gets to start ends with an error saying so; a run cancelled before
 * it starts ends cancelled. The callbacks hear of each run's end (and its log line).
 */
package com.arthenica.ffmpegkit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FFmpegKit {
    private static final int ERROR = 1;
    private static final String NOT_AVAILABLE = "FFmpeg is not available on this host";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Map<Long, FFmpegSession> WAITING = new ConcurrentHashMap<>();

    private FFmpegKit() {
    }

    public static FFmpegSession execute(String command) {
        FFmpegSession session = new FFmpegSession(null, null);
        run(session);
        return session;
    }

    public static FFmpegSession executeWithArguments(String[] arguments) {
        return execute(String.join(" ", arguments));
    }

    public static FFmpegSession executeAsync(String command, ExecuteCallback executeCallback) {
        return executeAsync(command, executeCallback, null, null);
    }

    public static FFmpegSession executeAsync(String command, ExecuteCallback executeCallback,
                                             LogCallback logCallback, StatisticsCallback statisticsCallback) {
        final FFmpegSession session = new FFmpegSession(executeCallback, logCallback);
        WAITING.put(session.getSessionId(), session);
        EXECUTOR.execute(() -> {
            if (WAITING.remove(session.getSessionId()) == null) {
                return;
            }
            run(session);
            if (session.executeCallback != null) {
                session.executeCallback.apply(session);
            }
        });
        return session;
    }

    /** Cancels the run with this id if it has not ended yet. */
    public static void cancel(long sessionId) {
        FFmpegSession session = WAITING.remove(sessionId);
        if (session != null && session.end(new ReturnCode(ReturnCode.CANCEL), null) && session.executeCallback != null) {
            EXECUTOR.execute(() -> session.executeCallback.apply(session));
        }
    }

    private static void run(FFmpegSession session) {
        if (session.end(new ReturnCode(ERROR), NOT_AVAILABLE) && session.logCallback != null) {
            session.logCallback.apply(new Log(NOT_AVAILABLE));
        }
    }
}
