/*
 * Holds a start and end integer pair that is serializable and Compose-stable; newBuilder copies it
 * into a mutable Builder whose build returns a new instance.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class SearchResponseItemHighlight(
    val startFrom: Int = 0,
    val endAt: Int = 0
) {
    fun newBuilder() = Builder(this)

    /**
     * With no argument, the builder starts from an all-zero highlight.
     */
    class Builder(highlight: SearchResponseItemHighlight = SearchResponseItemHighlight()) {
        var startFrom: Int = highlight.startFrom
        var endAt: Int = highlight.endAt

        fun build() = SearchResponseItemHighlight(
            startFrom = startFrom,
            endAt = endAt
        )
    }
}
