/*
 * Immutable serializable record of a share's creator name and avatar URL; to change it, copy it
 * into a Builder with newBuilder(), then call build().
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

// ChatShareCreator holds creator info.
@Serializable
@Stable
data class ChatShareCreator(
    val name: String = "",
    val avatarUrl: String = "",
) {
    fun newBuilder(): Builder = Builder(this)

    /**
     * With no argument, the builder starts from defaults, so any field left unset stays an empty
     * string.
     */
    class Builder(from: ChatShareCreator = ChatShareCreator()) {
        var name: String = from.name
        var avatarUrl: String = from.avatarUrl

        fun build(): ChatShareCreator = ChatShareCreator(
            name = name,
            avatarUrl = avatarUrl,
        )
    }
}
