/*
 * Empty class with no members; it holds no state and does nothing.
 */
package com.torrelia.care.viewer.push.xiaomi;

public class MiPushReceiver {
}
