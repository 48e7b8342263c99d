/*
 * A job for the TaskPoolManager: execute() runs on the pool's worker thread.
 */
package com.telrilor.library.commons.dot.task;

public abstract class BasicTask implements Runnable {

    public abstract void execute();

    @Override
    public void run() {
        try {
            execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
