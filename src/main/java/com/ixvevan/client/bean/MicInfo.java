/*
 * Empty class with no fields or methods.
 */
package com.ixvevan.client.bean;

public class MicInfo {
}
