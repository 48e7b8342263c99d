/*
 * Runs submitted tasks one at a time, in submission order, on a background thread: enqueue appends
 * to the list and starts a QueueWorker only when no worker is set, and that worker drains the
 * list.
 */
package com.alipay.apmobilesecuritysdk.task;

import java.util.LinkedList;

public final class SerialTaskQueue {
    private static SerialTaskQueue instance = new SerialTaskQueue();
    Thread worker = null;
    LinkedList<Runnable> tasks = new LinkedList<>();

    public static SerialTaskQueue getInstance() {
        return instance;
    }

    public final synchronized void enqueue(Runnable runnable) {
        tasks.add(runnable);
        if (this.worker == null) {
            this.worker = new Thread(new QueueWorker(this));
            this.worker.start();
        }
    }
}
