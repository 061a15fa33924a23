/*
 * Holds one screenshot URL in an immutable, serializable message; newBuilder copies it into a
 * mutable Builder, and build returns a new instance, leaving the original unchanged.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetChatShareScreenshotResponse(
    @SerialName("screenshotUrl") val screenshotUrl: String = "",
) {
    fun newBuilder(): Builder = Builder(this)

    /**
     * The default argument lets Builder() start from a default-constructed message instead of an
     * existing one.
     */
    class Builder(message: GetChatShareScreenshotResponse = GetChatShareScreenshotResponse()) {
        var screenshotUrl: String = message.screenshotUrl

        fun build(): GetChatShareScreenshotResponse = GetChatShareScreenshotResponse(
            screenshotUrl = screenshotUrl,
        )
    }
}
