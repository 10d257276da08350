package com.ixvevan.client.util;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Tasks posted from any thread and run later, in order, on the thread that calls runAll (the GL
 * thread of a renderer).
 */
public class TaskQueue {
    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public void post(Runnable task) {
        tasks.add(task);
    }

    public void runAll() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }
}
