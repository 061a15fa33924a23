/*
 * Serializable request carrying a single chat identifier, defaulting to empty, with a Builder:
 * newBuilder copies an existing request into it and build returns a new immutable request.
 */
package com.garnolio.kimi.proto.kimi.gateway.artifact.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @param chatId 会话ID
 */
@Serializable
@Stable
public data class ListArtifactsRequest(
    @SerialName("chatId")
    public val chatId: String = "",
) {
    public fun newBuilder(): Builder = Builder(this)

    /**
     * With no argument, the builder starts from the default request, so chatId begins empty.
     */
    public class Builder(
        from: ListArtifactsRequest = ListArtifactsRequest(),
    ) {
        /** 会话ID */
        public var chatId: String = from.chatId

        public fun build(): ListArtifactsRequest = ListArtifactsRequest(
            chatId = chatId,
        )
    }
}
