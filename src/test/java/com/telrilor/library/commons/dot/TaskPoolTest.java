package com.telrilor.library.commons.dot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telrilor.library.commons.dot.bean.UbtEvent;
import com.telrilor.library.commons.dot.bean.UbtPageData;
import com.telrilor.library.commons.dot.task.BasicTask;
import com.telrilor.library.commons.dot.task.TaskPoolManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Tracking events run one after another on the task pool; a failing task doesn't stop the ones after it. */
@RunWith(RobolectricTestRunner.class)
public class TaskPoolTest {

    private static BasicTask task(Runnable body) {
        return new BasicTask() {
            @Override
            public void execute() {
                body.run();
            }
        };
    }

    @Test
    public void eventsRunInOrderAndReachTheTrackerRecord() throws Exception {
        List<String> ran = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(1);
        TaskPoolManager pool = TaskPoolManager.getInstance();
        pool.add(task(() -> ran.add("first")));
        pool.add(task(() -> {
            throw new IllegalStateException("broken task");
        }));
        DotEvent event = new DotEvent();
        event.currentSchema = "lyf://productdetail";
        event.lastschema = "lyf://home";
        event.eventId = UbtEvent.ev_AddCart;
        event.pn = 2;
        event.ubtPageData = new UbtPageData();
        event.ubtPageData.pn = 9;
        pool.add(event);
        pool.add(task(() -> {
            ran.add("last");
            done.countDown();
        }));
        pool.start();

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("first", "last"), ran);
        UbtEvent record = UbtEvent.getInstance();
        assertEquals("productdetail", record.pid);
        assertEquals("5", record.ev);
        assertEquals(UbtEvent.bt_event, record.bt);
        assertEquals("home", record.inf);
        assertTrue(record.data, record.data.contains("\"pn\":2") && record.data.contains("\"rf\":\"home\""));
    }
}
