/*
 * Holds the stream request, preview flag and notifications, and lets callers derive an altered
 * copy through a builder seeded from an existing instance.
 */
package com.garnolio.kimichat.chat.model

import com.garnolio.kimi.proto.kimi.gateway.chat.v1.Notification
import com.garnolio.kimichat.chat.extensions.StreamRequest

/**
 * 环境数据
 */
data class EnvData(
    val request: StreamRequest? = null,
    val isPreviewMessage: Boolean = false,
    val notificationList: List<Notification> = emptyList(),
) {
    class Builder(data: EnvData) {
        var request: StreamRequest? = data.request
        var isPreviewMessage: Boolean = data.isPreviewMessage
        var notificationList: List<Notification> = data.notificationList.toMutableList()
        /**
         * The list is copied again here, so later edits to the builder's list never reach an
         * EnvData already built.
         */
        fun build() = EnvData(request, isPreviewMessage, notificationList.toList())
    }

    fun newBuilder() = Builder(this)
}
