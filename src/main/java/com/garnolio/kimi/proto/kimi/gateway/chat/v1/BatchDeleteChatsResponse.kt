/*
 * Models the batch delete response as a serializable list of chat ids under the key "chatIds";
 * newBuilder starts a builder from an existing response to make edited copies.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class BatchDeleteChatsResponse(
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

    class Builder(src: BatchDeleteChatsResponse = BatchDeleteChatsResponse()) {
        /**
         * Copied from the source, so edits here never touch the response it came from.
         */
        var chatIds: List<String> = src.chatIds.toMutableList()

        fun build(): BatchDeleteChatsResponse {
            return BatchDeleteChatsResponse(this.chatIds.toList())
        }
    }
}
