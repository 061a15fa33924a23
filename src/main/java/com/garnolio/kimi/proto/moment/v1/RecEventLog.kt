/*
 * Serializable pair of strings defaulting to empty, edited through a Builder that copies both
 * fields and rebuilds a fresh instance.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class RecEventLog(
    val via: String = "",
    val trackVia: String = "",
) {
    fun newBuilder() = Builder(this)

    class Builder(log: RecEventLog = RecEventLog()) {
        var via = log.via
        var trackVia = log.trackVia

        fun build() = RecEventLog(via = via, trackVia = trackVia)
    }
}
