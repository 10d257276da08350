/*
 * Calling noop does nothing; only its annotation carries any information.
 */
package compat;

import kotlin.SinceKotlin;

/**
 * 仅含一个标注了 SinceKotlin 的空方法.
 */
public final class KotlinCompat {
    @SinceKotlin(version = "1.6")
    public static void noop() {
    }
}
