/*
 * Serializable request naming a chatId, empty by default, copied into a mutable Builder for edited
 * copies.
 */
package com.garnolio.kimi.proto.kimi.gateway.mcp.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class UnpublishDeploymentRequest(
    val chatId: String = "",
) {
    class Builder(request: UnpublishDeploymentRequest = UnpublishDeploymentRequest()) {
        var chatId: String = request.chatId

        /**
         * Yields a fresh instance, so the request the Builder was seeded from stays unchanged.
         */
        fun build(): UnpublishDeploymentRequest = UnpublishDeploymentRequest(
            chatId = chatId,
        )
    }

    fun newBuilder(): Builder = Builder(this)
}
