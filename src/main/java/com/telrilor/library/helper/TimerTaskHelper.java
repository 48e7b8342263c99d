/*
 * Keeps a per-key millisecond clock that a main-thread Handler advances by 1000 once a second. A
 * lazily created singleton holds the key-to-time map. init seeds a key and starts the
 * self-rescheduling Handler if none is running, and getServiceCurrentTime reads the advanced
 * value. release drops a key and stops the Handler once the map is empty.
 */
package com.telrilor.library.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

/**
 * 功能：计时器工具辅助类
 */

public class TimerTaskHelper {

    /**
     * volatile lets the double-checked getInstance publish a fully constructed instance.
     */
    private static volatile TimerTaskHelper mInstance;

    private HashMap<String, Long> timeMap = new HashMap<>();

    private Handler handler = null;

    private TimerTaskHelper() {

    }

    /**
     * 获取单例
     */
    public static TimerTaskHelper getInstance() {
        if (mInstance == null) {
            synchronized (TimerTaskHelper.class) {
                if (mInstance == null) {
                    mInstance = new TimerTaskHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化时间
     */
    public synchronized void init(String url, long startTime) {
        // Calling init again with an existing key overwrites its time. The single running handler
        // serves all keys.
        timeMap.put(url, startTime);

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    synchronized (TimerTaskHelper.this) {
                    if (msg.what == 0 && handler == this) {
                        for (String key : timeMap.keySet()) {
                            Long currentTime = timeMap.get(key);
                            // Each tick adds a fixed 1000, so a key seeded at 5000 reads 8000
                            // after three ticks.
                            currentTime = (currentTime == null ? 0 : currentTime) + 1000;
                            timeMap.put(key, currentTime);
                        }
                        // Rescheduling from inside the tick keeps the loop going until release
                        // clears the handler's messages.
                        handler.sendEmptyMessageDelayed(0, 1000);
                    }
                    }
                }
            };
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    public synchronized void release(String url) {
        timeMap.remove(url);

        if (timeMap.size() == 0) {
            if (handler != null) {
                // Removing all messages breaks the reschedule chain. Setting the field to null
                // lets the next init start a fresh handler.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }
    }

    public synchronized long getServiceCurrentTime(String url) {
        Long currentTime = timeMap.get(url);
        // Unknown or released keys read as 0.
        return currentTime == null ? 0 : currentTime;
    }
}
