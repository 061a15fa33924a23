/*
 * Serializable request for one chat with an optional user id, stored nullable so an unset id
 * differs from an empty one; the Builder copies that raw field so build keeps the difference.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetChatRequest(

    /**
     * 获取指定对话
     */
    @SerialName("chatId")
    val chatId: String = "",

    /**
     * 当前用户请求的userId
     */
    @SerialName("userId")
    val _userId: String? = null,

    ) {
    /**
     * Unset reads as empty: with _userId null, userId is "" but hasUserId is false.
     */
    val userId: String
        get() = _userId ?: ""

    /**
     * returns whether the field is set
     */
    val hasUserId: Boolean
        get() = _userId != null

    fun newBuilder(): Builder = Builder(this)

    companion object
    class Builder(
        request: GetChatRequest = GetChatRequest(),
    ) {
        var chatId: String = request.chatId

        var _userId: String? = request._userId

        fun build(): GetChatRequest = GetChatRequest(
            chatId,
            _userId,
        )
    }
}
