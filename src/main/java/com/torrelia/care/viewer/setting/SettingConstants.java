/*
 * Declares an empty final class that holds no constants or methods.
 */
package com.torrelia.care.viewer.setting;

public final class SettingConstants {
}
