/*
 * Holds one empty final class with no constants or members.
 */
package com.torrelia.framwork.tools;

public final class ToolsConstants {
}
