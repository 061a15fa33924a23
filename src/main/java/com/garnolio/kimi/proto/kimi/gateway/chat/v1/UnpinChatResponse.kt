/*
 * Models the empty reply to an unpin-chat call; its only field is transient, so serialization
 * writes and reads no properties.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Stable
@Serializable
data class UnpinChatResponse(
    @Transient
    private val stub: Int = 0
) {
    fun newBuilder() = Builder(this)
    class Builder(response: UnpinChatResponse) {
        var stub: Int = response.stub

        // Starts from a default instance, so stub begins at zero.
        constructor(): this(UnpinChatResponse())

        fun build() = UnpinChatResponse(
            stub = stub
        )
    }
}
