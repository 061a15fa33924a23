/*
 * Models a request that carries no data on the wire, since its only field is marked transient.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class GetReminderStatusRequest(
    @Transient
    private val stub: Int = 0
) {
    fun newBuilder(): Builder = Builder(this)

    class Builder(request: GetReminderStatusRequest = GetReminderStatusRequest()) {
        // Kept only in memory; a deserialized request always gets stub 0.
        var stub: Int = request.stub

        fun build(): GetReminderStatusRequest =
            GetReminderStatusRequest(stub)
    }
}
