package com.torrelia.prompttone;

/**
 * Data-binding variable and property ids of the tone layouts. 0 stands for every property.
 */
public class BR {
    public static final int _all = 0;
    public static final int displayName = 1;
    public static final int fileName = 2;
    public static final int isSelected = 3;
    public static final int item = 4;
    public static final int listener = 5;
}
