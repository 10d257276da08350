/*
 * Provides one static mark method; calling it has no observable effect.
 */
package com.torrelia.care.viewer.main;

/** Does nothing. */
public final class NoOpMarker {
    public static void mark() {}
}
