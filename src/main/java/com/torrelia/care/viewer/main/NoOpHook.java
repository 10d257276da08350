/*
 * Holds a single static no-argument method whose body performs no work.
 */
package com.torrelia.care.viewer.main;

/** Does nothing. */
public final class NoOpHook {
    public static void run() {}
}
