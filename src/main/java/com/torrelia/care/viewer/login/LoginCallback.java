/*
 * Receives a platform name and user data map from a third-party authorization, with both null on
 * failure.
 */
package com.torrelia.care.viewer.login;

import java.util.HashMap;

public interface LoginCallback {
    boolean onAuthResult(String pName, HashMap<String, Object> res);
}
