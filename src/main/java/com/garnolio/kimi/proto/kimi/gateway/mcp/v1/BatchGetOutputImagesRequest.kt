/*
 * Serializable request pairing a chat id with file paths; newBuilder copies it into a mutable
 * Builder whose build() returns a new immutable request.
 */
package com.garnolio.kimi.proto.kimi.gateway.mcp.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class BatchGetOutputImagesRequest(
    @SerialName("chatId") val chatId: String = "",
    @SerialName("filePath") val filePath: List<String> = efficientListOf(),
) {
    val filePathList: List<String>
        get() = filePath

    val filePathCount: Int
        get() = filePath.size

    fun newBuilder(): Builder = Builder(this)

    class Builder(request: BatchGetOutputImagesRequest = BatchGetOutputImagesRequest()) {
        var chatId: String = request.chatId
        // Copied with toMutableList and copied back by toList in build(), so Builder edits never
        // touch the source request or an already built one.
        var filePath: List<String> = request.filePath.toMutableList()

        fun build(): BatchGetOutputImagesRequest = BatchGetOutputImagesRequest(
            chatId = chatId,
            filePath = filePath.toList(),
        )
    }
}
