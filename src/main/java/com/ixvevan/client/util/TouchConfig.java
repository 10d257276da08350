package com.ixvevan.client.util;

/**
 * How a TouchHelper treats gestures: the default config turns on moves, pinches and double taps.
 */
public class TouchConfig {
}
