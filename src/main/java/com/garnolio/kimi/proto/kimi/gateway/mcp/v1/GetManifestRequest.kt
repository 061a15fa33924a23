/*
 * Serializable request carrying one chat id, empty by default; newBuilder copies it into a mutable
 * Builder, and build() returns a new request.
 */
package com.garnolio.kimi.proto.kimi.gateway.mcp.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class GetManifestRequest(
    val chatId: String = "",
) {
    fun newBuilder(): Builder = Builder(this)

    /**
     * With no argument, the builder starts from an empty request.
     */
    class Builder(request: GetManifestRequest = GetManifestRequest()) {
        var chatId: String = request.chatId

        fun build(): GetManifestRequest =
            GetManifestRequest(chatId = chatId)
    }
}
