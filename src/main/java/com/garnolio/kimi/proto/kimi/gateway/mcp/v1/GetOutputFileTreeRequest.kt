/*
 * Serializable request carrying one chat id, defaulting to empty. Its Builder starts from an
 * existing request's value, lets callers reassign it, then builds a new immutable instance.
 */
package com.garnolio.kimi.proto.kimi.gateway.mcp.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class GetOutputFileTreeRequest(
    @SerialName("chatId")
    val chatId: String = "",
) {
    /**
     * newBuilder passes this, so build() reproduces the original unless chatId is reassigned.
     */
    class Builder(request: GetOutputFileTreeRequest = GetOutputFileTreeRequest()) {
        var chatId: String = request.chatId

        fun build(): GetOutputFileTreeRequest = GetOutputFileTreeRequest(
            chatId = chatId,
        )
    }

    fun newBuilder(): Builder = Builder(this)
}
