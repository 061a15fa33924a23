/*
 * Holds serializable popup settings: an enabled flag and a maximum trigger count, which default to
 * false and 0 when absent; Builder copies them for editing.
 */
package com.garnolio.kimi.proto.kimi.config.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Likes popup trigger information.
 */
@Serializable
@Stable
data class LikesPopup(
    @SerialName("enabled")
    val enabled: Boolean = false,
    @SerialName("maxTriggerTimes")
    val maxTriggerTimes: Int = 0,
) {
    fun newBuilder(): Builder = Builder(this)

    /**
     * With no argument, the builder starts from the default values.
     */
    class Builder(popup: LikesPopup = LikesPopup()) {
        var enabled: Boolean = popup.enabled
        var maxTriggerTimes: Int = popup.maxTriggerTimes

        fun build(): LikesPopup = LikesPopup(
            enabled = enabled,
            maxTriggerTimes = maxTriggerTimes,
        )
    }
}
