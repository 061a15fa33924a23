/*
 * Wraps an optional ChatShare, serialized under the key "share", in an immutable response that
 * newBuilder turns into a mutable Builder and back.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.chat.v1.ChatShare
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetRawShareChatV2Response(
    @SerialName("share")
    val _share: ChatShare? = null
) {
    /**
     * Never null: a missing share yields a fresh default ChatShare, so use hasShare to tell an
     * absent share from a default one.
     */
    val share: ChatShare
        get() = _share ?: ChatShare()

    val hasShare: Boolean
        get() = _share != null

    fun newBuilder(): Builder = Builder(this)

    class Builder(response: GetRawShareChatV2Response = GetRawShareChatV2Response()) {
        var _share: ChatShare.Builder? = response._share?.let { ChatShare.Builder(it) }

        fun build(): GetRawShareChatV2Response =
            GetRawShareChatV2Response(_share?.build())
    }
}
