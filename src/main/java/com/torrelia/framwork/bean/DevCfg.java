/*
 * Declares an empty final class with no fields or methods.
 */
package com.torrelia.framwork.bean;

public final class DevCfg {
}
