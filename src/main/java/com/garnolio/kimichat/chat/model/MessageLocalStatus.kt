/*
 * Holds a message's local-only send or cancel state together with any error attached to it.
 * Builder copies both fields so a caller can change one of them and build a new value.
 */
package com.garnolio.kimichat.chat.model

import com.garnolio.kimi.proto.common.error.v1.ErrorDetail

/**
 * 消息本地状态：发送、取消等只在本机出现的状态，服务端不知道。
 * mergeMessage clears it whenever the server sends the message again.
 */
data class MessageLocalStatus(
    val type: MessageLocalStatusType = MessageLocalStatusType.Unspecified,
    val errorDetail: ErrorDetail? = null,
) {
    class Builder(status: MessageLocalStatus) {
        var type: MessageLocalStatusType = status.type
        var errorDetail: ErrorDetail? = status.errorDetail

        /**
         * Builds a new instance; the status the Builder came from is left unchanged.
         */
        fun build() = MessageLocalStatus(type, errorDetail)
    }

    fun newBuilder() = Builder(this)
}

enum class MessageLocalStatusType {
    Unspecified,
    Sending,
    SendFailed,
    SendTimeout,
    Cancelling,
    Cancelled,
}
