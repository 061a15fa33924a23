/*
 * Implements IDateUtil for the desktop and exposes it as dateUtil. Each call builds its own
 * SimpleDateFormat, so no formatter is shared between calls.
 */
package com.garnolio.kimichat.common

import com.garnolio.kimichat.common.platform.IDateUtil
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

/** The desktop's date util, in the local time zone. */
object DesktopDateUtil : IDateUtil {
    /**
     * XXX writes the zone offset as, for example, +08:00, or as Z at UTC.
     */
    override fun currentDateISO8601String(): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").format(Date())

    /**
     * A ParseException gives null; other errors, such as a bad pattern, still throw.
     */
    override fun convertDateTypeToDate(text: String, style: IDateUtil.DateStyle): Date? = try {
        SimpleDateFormat(style.pattern).parse(text)
    } catch (e: ParseException) {
        null
    }

    /**
     * Both sides are compared as calendar dates in the system zone.
     */
    override fun isDateToday(date: Date): Boolean =
        date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate() == LocalDate.now()
}

val dateUtil: IDateUtil = DesktopDateUtil
