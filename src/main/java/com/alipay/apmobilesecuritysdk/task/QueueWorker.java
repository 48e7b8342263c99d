package com.alipay.apmobilesecuritysdk.task;

final class QueueWorker implements Runnable {
    final SerialTaskQueue queue;

    QueueWorker(SerialTaskQueue serialTaskQueue) {
        this.queue = serialTaskQueue;
    }

    @Override
    public final void run() {
        try {
            android.os.Process.setThreadPriority(0);
            // Drains until the queue is empty, then exits; clearing worker in finally lets the
            // next enqueue start a new thread.
            while (!queue.tasks.isEmpty()) {
                Runnable runnable = queue.tasks.pollFirst();
                if (runnable != null) {
                    runnable.run();
                }
            }
        } catch (Exception e) {
            // a failing task stops the worker; the next enqueue starts a new one
        } finally {
            queue.worker = null;
        }
    }
}
