/*
 * Picture kinds; NORMAL is the only one, and it carries no int code.
 */
package com.ixvevan.client.constant;

public enum PictureType {
    NORMAL
}
