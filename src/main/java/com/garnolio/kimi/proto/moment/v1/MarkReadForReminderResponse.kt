/*
 * Empty response: its only property, stub, is excluded from serialization, so every instance
 * encodes with no fields.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class MarkReadForReminderResponse(
    @Transient
    private val stub: Int = 0,
) {
    class Builder(
        response: MarkReadForReminderResponse = MarkReadForReminderResponse(),
    ) {
        /**
         * A stub set here reaches only the built object in memory; after a serialization round
         * trip it comes back as 0.
         */
        var stub: Int = response.stub

        fun build(): MarkReadForReminderResponse =
            MarkReadForReminderResponse(
                stub = stub,
            )
    }

    fun newBuilder(): Builder = Builder(this)
}
