/*
 * Verify-code business kinds with no int codes; each is known only by its name and ordinal.
 */
package com.ixvevan.client.constant;

public enum BussType {
    GETVERIFY_REGIST,
    GETVERIFY_BIND,
    GETVERIFY_RESETPSWD
}
