/*
 * Holds a serializable list of Feedback entries under the key "items", with read-only accessors
 * and a Builder for edits. newBuilder() feeds the current entries into a Builder, and build()
 * turns them back into a new config.
 */
package com.garnolio.kimi.proto.kimi.config.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class FeedbackConfig(
    @SerialName("items")
    val items: List<Feedback> = efficientListOf(),
) {
    val itemsList: List<Feedback>
        get() = items

    val itemsCount: Int
        get() = items.size

    fun newBuilder(): Builder = Builder(this)

    class Builder(config: FeedbackConfig = FeedbackConfig()) {
        // Each existing entry is wrapped in a Feedback.Builder, and build() rebuilds them in the
        // same order.
        var items: MutableList<Feedback.Builder> =
            config.items.map { Feedback.Builder(it) }.toMutableList()

        fun build() = FeedbackConfig(
            items = items.map { it.build() },
        )
    }
}
