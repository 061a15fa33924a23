/*
 * Models a batch delete request as a serializable list of chat ids under the JSON key "chatIds",
 * with a builder for making edited copies.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class BatchDeleteChatsRequest(
    @SerialName("chatIds")
    val chatIds: List<String> = efficientListOf(),
) {
    val chatIdsList: List<String>
        get() = chatIds

    val chatIdsCount: Int
        get() = chatIds.size

    fun newBuilder(): Builder {
        return Builder(this)
    }

    class Builder(src: BatchDeleteChatsRequest = BatchDeleteChatsRequest()) {
        var chatIds: List<String> = src.chatIds.toMutableList()

        fun build(): BatchDeleteChatsRequest {
            // toList makes a fresh copy, so changing the builder's list after build leaves the
            // built request unchanged.
            return BatchDeleteChatsRequest(this.chatIds.toList())
        }
    }
}
