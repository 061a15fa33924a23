package com.garnolio.kimichat.data

import kotlinx.serialization.Serializable

/**
 * The last launch date (ISO 8601), all launches so far and the launches of that day.
 */
@Serializable
data class AppLaunchInfo(
    var lastLaunchDate: String = "",
    var totalLaunchTimes: Long = 0L,
    var todayLaunchTimes: Long = 0L,
) {
    /** True until a launch has been recorded. */
    fun isEmpty(): Boolean = lastLaunchDate.isEmpty() && totalLaunchTimes == 0L && todayLaunchTimes == 0L
}
