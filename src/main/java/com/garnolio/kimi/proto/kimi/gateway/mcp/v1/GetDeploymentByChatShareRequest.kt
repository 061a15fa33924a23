/*
 * Holds a chat share id and a version string, both defaulting to empty, in an immutable
 * serializable message that is changed only through a copying builder.
 */
package com.garnolio.kimi.proto.kimi.gateway.mcp.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class GetDeploymentByChatShareRequest(
    val chatShareId: String = "",
    val version: String = "",
) {
    /**
     * Seeds a builder from this message; edits to it leave this instance unchanged.
     */
    fun newBuilder(): Builder = Builder(this)

    class Builder(
        message: GetDeploymentByChatShareRequest = GetDeploymentByChatShareRequest(),
    ) {
        var chatShareId: String = message.chatShareId
        var version: String = message.version

        fun build(): GetDeploymentByChatShareRequest = GetDeploymentByChatShareRequest(
            chatShareId = chatShareId,
            version = version,
        )
    }
}
