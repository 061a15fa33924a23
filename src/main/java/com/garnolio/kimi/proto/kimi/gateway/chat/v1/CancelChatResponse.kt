/*
 * Models a cancel reply that serializes with no fields; newBuilder and build copy its single value
 * through a mutable Builder.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class CancelChatResponse(
    @Transient private val stub: Int = 0,
) {
    class Builder(response: CancelChatResponse = CancelChatResponse()) {
        var stub: Int = response.stub

        fun build(): CancelChatResponse = CancelChatResponse(stub = stub)
    }

    fun newBuilder(): Builder = Builder(this)

    companion object
}
