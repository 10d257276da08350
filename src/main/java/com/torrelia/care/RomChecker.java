package com.torrelia.care;

/**
 * The phone makers' system builds whose own push service the app talks to.
 */
public class RomChecker {
    public enum Rom {
        MIUI, EMUI, OTHER
    }
}
