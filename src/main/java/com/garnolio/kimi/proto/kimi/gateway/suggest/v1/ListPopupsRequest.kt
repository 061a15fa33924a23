/*
 * Models a request that carries no data on the wire: its only property is transient, so it
 * serializes with no fields, and its builder copies that property back unchanged.
 */
package com.garnolio.kimi.proto.kimi.gateway.suggest.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class ListPopupsRequest(
    @Transient
    private val stub: Int = 0
) {
    fun newBuilder(): Builder {
        return Builder(this)
    }

    class Builder(request: ListPopupsRequest = ListPopupsRequest()) {
        /**
         * A transient value is not decoded, so a deserialized request always holds the default 0
         * here.
         */
        var stub = request.stub

        fun build(): ListPopupsRequest {
            return ListPopupsRequest(
                stub = stub
            )
        }
    }
}
