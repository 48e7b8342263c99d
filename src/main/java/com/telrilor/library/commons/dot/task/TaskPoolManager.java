/*
 * Runs BasicTasks one after another on one background thread, in the order they were added. Tasks
 * added before start() wait for it.
 */
package com.telrilor.library.commons.dot.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskPoolManager {

    private static final TaskPoolManager instance = new TaskPoolManager();

    private final List<BasicTask> pending = new ArrayList<>();
    private ExecutorService executor;

    public static TaskPoolManager getInstance() {
        return instance;
    }

    public synchronized void start() {
        if (executor != null) {
            return;
        }
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "lyf-task-pool");
            thread.setDaemon(true);
            return thread;
        });
        for (BasicTask task : pending) {
            executor.execute(task);
        }
        pending.clear();
    }

    public synchronized void add(BasicTask task) {
        if (task == null) {
            return;
        }
        if (executor == null) {
            pending.add(task);
        } else {
            executor.execute(task);
        }
    }
}
