/*
 * Serializable request carrying no encoded fields; the Builder copies an instance's stub and build
 * makes a new request from it.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
public data class MarkReadForReminderRequest(
    @Transient
    private val stub: Int = 0,
) {
    public fun newBuilder(): Builder = Builder(this)

    public class Builder(
        message: MarkReadForReminderRequest = MarkReadForReminderRequest(),
    ) {
        // Being transient, stub is not encoded whatever value is set here, so it only affects
        // equality between instances in memory.
        public var stub: Int = message.stub

        public fun build(): MarkReadForReminderRequest = MarkReadForReminderRequest(
            stub = stub,
        )
    }
}
