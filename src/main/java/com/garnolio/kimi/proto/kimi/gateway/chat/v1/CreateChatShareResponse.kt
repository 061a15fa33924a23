/*
 * Serializable response with an optional share: share returns a default ChatShare when the field
 * is absent, and hasShare tells absence apart from a default.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class CreateChatShareResponse(
    @SerialName("share")
    val _share: ChatShare? = null,
) {
    public val share: ChatShare
        get() = this._share ?: ChatShare()

    public val hasShare: Boolean
        get() = this._share != null

    public fun newBuilder(): Builder = Builder(this)

    public class Builder(
        response: CreateChatShareResponse = CreateChatShareResponse(),
    ) {
        // Stays null when the response has no share, so build() keeps the field null and hasShare
        // false.
        public var _share: ChatShare.Builder? = response._share?.let { ChatShare.Builder(it) }

        public fun build(): CreateChatShareResponse = CreateChatShareResponse(
            _share = this._share?.build(),
        )
    }
}
