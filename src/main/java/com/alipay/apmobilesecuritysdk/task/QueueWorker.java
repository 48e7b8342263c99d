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
            // Drains until the queue is empty, then exits; clearing worker in finally lets the
            // next enqueue start a new thread.
            while (!queue.tasks.isEmpty()) {
                Runnable runnable = queue.tasks.pollFirst();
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
            queue.worker = null;
        }
    }
}
