/*
 * Parses local timestamps and turns them into fractional days remaining from now.
 */
package com.torrelia.framwork.utiles

import com.ixvevan.client.internal.HmLog
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class DateUtils2 {





    companion object {




        @JvmName("getRemainingDays")
        fun getRemainingDays(dateTime: String): Float{
            var leftDays =0f
            // Integer division truncates to whole hours before dividing by 24f: 36.5 hours ahead
            // is 131,400,000 ms, giving 36 hours and 1.5 days; past dates give negatives.
            var remainingDays=(parseDateTime(dateTime = dateTime)-System.currentTimeMillis())/1000/60/60/24f
            leftDays=remainingDays
            return leftDays
        }

        fun parseDateTime( dateTime:String): Long {
            val format: DateFormat =SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            var d =Date()
            try {
                // Parsed in the default time zone; on failure d keeps the current time, so the
                // result is about now.
                d =format.parse(dateTime)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            HmLog.e("DateUtils", "date.getTime(); =====" + d.getTime())
            return d.getTime()


        }
    }
}
