/*
 * Turns a size given in kilobytes into a string with one decimal place and a GB, MB or KB suffix,
 * through a shared instance created lazily.
 */
package com.torrelia.framwork.utiles

import java.text.DecimalFormat
import java.text.NumberFormat

class FileSizeFormatter {

    private var gbDivisor = 1024 * 1024

    private var mbDivisor = 1024

    private var kbDivisor = 1

    companion object {

        val instance: FileSizeFormatter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FileSizeFormatter() }

    }

    /**
     * Tries the largest unit first. For example, 1536.0 gives 1.5 at the MB step, so the result is
     * "1.5MB". Sizes below 1, including negative ones, return "0KB".
     */
    fun formatSize(size: Double): String {
        val formatter: NumberFormat = DecimalFormat("##.0")

        if (1.0 <= size / gbDivisor) {
            return formatter.format(size / gbDivisor) + "GB"
        }

        if (1.0 <= size / mbDivisor) {
            return formatter.format(size / mbDivisor) + "MB"
        }

        if (1.0 <= size / kbDivisor) {
            return formatter.format(size / kbDivisor) + "KB"
        }

        return "0KB"
    }

}
