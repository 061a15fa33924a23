/*
 * Holds an optional ChatShare serialized under "share"; the builder turns it into a mutable
 * ChatShare.Builder and back, so a missing share stays null through the round trip.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetChatShareResponse(
    @SerialName("share") val _share: ChatShare? = null,
) {
    /**
     * An absent share yields a fresh default ChatShare, so check hasShare to tell it from a real
     * one.
     */
    val share: ChatShare get() = _share ?: ChatShare()
    val hasShare: Boolean get() = _share != null

    fun newBuilder(): Builder = Builder(this)

    class Builder(response: GetChatShareResponse = GetChatShareResponse()) {
        var _share: ChatShare.Builder? = response._share?.let { ChatShare.Builder(it) }
        fun build(): GetChatShareResponse = GetChatShareResponse(_share = _share?.build())
    }
}
