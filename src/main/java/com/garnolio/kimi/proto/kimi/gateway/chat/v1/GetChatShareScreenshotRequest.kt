/*
 * Carries a share id and a theme string, both empty by default; newBuilder copies them into
 * mutable fields, and build makes a new immutable request from them.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetChatShareScreenshotRequest(
    val shareId: String = "",
    val theme: String = "",
) {
    fun newBuilder(): Builder = Builder(this)

    class Builder(request: GetChatShareScreenshotRequest = GetChatShareScreenshotRequest()) {
        var shareId: String = request.shareId
        var theme: String = request.theme
        fun build(): GetChatShareScreenshotRequest = GetChatShareScreenshotRequest(shareId, theme)
    }
}
