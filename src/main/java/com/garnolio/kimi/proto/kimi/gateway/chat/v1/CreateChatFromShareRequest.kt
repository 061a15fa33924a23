/*
 * Serializable request holding one shareId string that defaults to empty; newBuilder copies it
 * into a mutable Builder, and build returns a new request instead of changing the original.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class CreateChatFromShareRequest(
    @SerialName("shareId")
    public val shareId: String = "",
) {
    public fun newBuilder(): Builder = Builder(this)

    public class Builder(request: CreateChatFromShareRequest = CreateChatFromShareRequest()) {
        public var shareId: String = request.shareId

        public fun build(): CreateChatFromShareRequest = CreateChatFromShareRequest(
            shareId = shareId
        )
    }
}
