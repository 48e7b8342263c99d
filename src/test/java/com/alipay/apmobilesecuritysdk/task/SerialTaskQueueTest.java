package com.alipay.apmobilesecuritysdk.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SerialTaskQueueTest {

    private final List<String> ran = Collections.synchronizedList(new ArrayList<>());

    @Test
    public void runsTasksOneAtATimeInEnqueueOrder() throws Exception {
        SerialTaskQueue queue = idleQueue();
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(1);
        queue.enqueue(() -> {
            await(release);
            ran.add("a");
        });
        queue.enqueue(() -> ran.add("b"));
        queue.enqueue(() -> ran.add("c"));
        queue.enqueue(done::countDown);
        release.countDown();

        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("a", "b", "c"), ran);
    }

    @Test
    public void failingTaskIsSkippedAndTheWorkerGoesOnWithTheNext() throws Exception {
        SerialTaskQueue queue = idleQueue();
        CountDownLatch release = new CountDownLatch(1);
        queue.enqueue(() -> await(release));
        queue.enqueue(() -> {
            throw new IllegalStateException("task failed");
        });
        queue.enqueue(() -> ran.add("held"));
        release.countDown();
        idleQueue();
        assertEquals(Arrays.asList("held"), ran);

        CountDownLatch done = new CountDownLatch(1);
        queue.enqueue(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void aTaskEnqueuedJustAsTheWorkerFindsTheQueueEmptyStillRuns() throws Exception {
        SerialTaskQueue queue = idleQueue();
        CountDownLatch done = new CountDownLatch(1);
        Thread late = new Thread(() -> queue.enqueue(done::countDown));
        LinkedList<Runnable> tasks = queue.tasks;
        queue.tasks = new LinkedList<Runnable>() {
            @Override
            public boolean isEmpty() {
                boolean empty = super.isEmpty();
                if (empty && late.getState() == Thread.State.NEW) {
                    // the late enqueue either ends or waits for the worker's lock
                    late.start();
                    while (late.isAlive() && late.getState() != Thread.State.BLOCKED) {
                        Thread.yield();
                    }
                }
                return empty;
            }
        };
        try {
            queue.enqueue(() -> { });
            assertTrue(done.await(5, TimeUnit.SECONDS));
        } finally {
            idleQueue();
            queue.tasks = tasks;
        }
    }

    /** The shared queue once its worker has finished. */
    private static SerialTaskQueue idleQueue() throws InterruptedException {
        SerialTaskQueue queue = SerialTaskQueue.getInstance();
        Thread worker = queue.worker;
        if (worker != null) {
            worker.join(5000);
        }
        return queue;
    }

    private static void await(CountDownLatch latch) {
        try {
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
