/*
 * Declares the date helpers that shared code asks of the platform: the current timestamp, parsing
 * a string by a fixed pattern, and checking whether a date falls on today.
 */
package com.garnolio.kimichat.common.platform

import java.util.Date

/** Dates as the platform writes and reads them. */
interface IDateUtil {
    /** The pattern a date string starts with; any text after it is ignored. */
    enum class DateStyle(val pattern: String) {
        YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd'T'HH:mm:ss"),
    }

    /** Now, in ISO 8601 with the local offset, e.g. 2026-12-14T09:30:00.000+08:00. */
    fun currentDateISO8601String(): String

    /** The date [text] begins with in [style], or null when it does not parse. */
    fun convertDateTypeToDate(text: String, style: DateStyle): Date?

    fun isDateToday(date: Date): Boolean
}
