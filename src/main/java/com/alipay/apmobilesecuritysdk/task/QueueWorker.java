package com.alipay.apmobilesecuritysdk.task;

final class QueueWorker implements Runnable {
    final SerialTaskQueue queue;

    QueueWorker(SerialTaskQueue serialTaskQueue) {
        this.queue = serialTaskQueue;
    }

    @Override
    public final void run() {
        try {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
            // Drains until the queue is empty, then exits; the empty check, the poll and clearing
            // worker hold the lock enqueue takes, so the next enqueue starts a new thread.
            while (true) {
                Runnable runnable;
                synchronized (queue) {
                    if (queue.tasks.isEmpty()) {
                        queue.worker = null;
                        break;
                    }
                    runnable = queue.tasks.pollFirst();
                }
                if (runnable != null) {
                    try {
                        runnable.run();
                    } catch (Exception e) {
                        // a failing task is skipped; the worker goes on with the next one
                    }
                }
            }
        } catch (Exception e) {
            // an unexpected failure stops the worker; the next enqueue starts a new one
        } finally {
            synchronized (queue) {
                if (queue.worker == Thread.currentThread()) {
                    queue.worker = null;
                }
            }
        }
    }
}
