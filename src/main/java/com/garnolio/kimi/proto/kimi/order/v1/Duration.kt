/*
 * Stores a time length as an integer count paired with a TimeUnit. Builder copies an existing
 * value so its fields can be changed before build() makes a new immutable Duration.
 */
package com.garnolio.kimi.proto.kimi.order.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class Duration(
    @SerialName("duration")
    val duration: Int = 0,
    @SerialName("timeUnit")
    val timeUnit: TimeUnit = TimeUnit.forNumber(0)
) {

    /**
     * Gives the unit's integer code instead of the enum constant.
     */
    val timeUnitValue: Int
        get() = timeUnit.number

    class Builder(other: Duration = Duration()) {
        var duration: Int = other.duration
        var timeUnit: TimeUnit = other.timeUnit
        fun build() =
            Duration(duration = duration, timeUnit = timeUnit)
    }

    fun newBuilder() = Builder(this)

}
