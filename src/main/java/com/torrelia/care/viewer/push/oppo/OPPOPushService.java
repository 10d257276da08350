/*
 * Empty class with no fields or methods; it holds no state.
 */
package com.torrelia.care.viewer.push.oppo;

public class OPPOPushService {
}
