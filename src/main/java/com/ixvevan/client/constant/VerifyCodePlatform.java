/*
 * Verify-code platform choices with no int codes; each is known only by its name or ordinal.
 */
package com.ixvevan.client.constant;

public enum VerifyCodePlatform {
    AUTO,
    HMSDK,
    MOBSDK
}
