/*
 * Serializable request naming a share by shareId; newBuilder copies the current value into
 * Builder, and build yields a new instance.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetChatShareRequest(
    @SerialName("shareId")
    val shareId: String = "",
) {
    fun newBuilder(): Builder = Builder(this)

    class Builder(request: GetChatShareRequest = GetChatShareRequest()) {
        var shareId: String = request.shareId
        fun build(): GetChatShareRequest = GetChatShareRequest(
            shareId = shareId,
        )
    }
}
