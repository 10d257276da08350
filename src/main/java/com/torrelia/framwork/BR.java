package com.torrelia.framwork;

/**
 * Data-binding variable ids of the framework layouts. 0 stands for every property.
 */
public class BR {
    public static final int _all = 0;
    public static final int dialogConfig = 1;
    public static final int dialogContent = 2;
    public static final int handler = 3;
    public static final int listener = 4;
    public static final int presenter = 5;
    public static final int titleStatus = 6;
}
