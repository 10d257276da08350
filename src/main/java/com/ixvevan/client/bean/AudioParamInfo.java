/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.ixvevan.client.bean;

public class AudioParamInfo {
}
