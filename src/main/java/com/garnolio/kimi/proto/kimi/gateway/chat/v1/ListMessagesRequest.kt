/*
 * Asks for one page of the messages in the chat named by chatId, serialized under the keys chatId,
 * pageSize and pageToken. Each field defaults to an empty string or zero when absent. The Builder
 * copies a request's fields, or these defaults when given none, and build returns a new request
 * from them.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 列出指定会话下的消息
 */
@Serializable
@Stable
data class ListMessagesRequest(
    /**
     * 会话 ID
     */
    @SerialName("chatId") val chatId: String = "",
    /**
     * 每页数量
     */
    @SerialName("pageSize") val pageSize: Int = 0,
    /**
     * 页码 Token
     */
    @SerialName("pageToken") val pageToken: String = "",
) {
    fun newBuilder(): Builder = Builder(this)

    companion object {
    }

    class Builder(request: ListMessagesRequest = ListMessagesRequest()) {
        var chatId: String = request.chatId
        /**
         * The builder passes this value through unchanged, with no range check, so zero or a
         * negative number reaches the request as written.
         */
        var pageSize: Int = request.pageSize
        var pageToken: String = request.pageToken

        fun build(): ListMessagesRequest = ListMessagesRequest(
            chatId = chatId,
            pageSize = pageSize,
            pageToken = pageToken,
        )
    }
}
