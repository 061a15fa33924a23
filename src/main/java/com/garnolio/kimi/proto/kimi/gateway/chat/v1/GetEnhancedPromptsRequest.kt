/*
 * Carries a list of file ids, serialized as "fileIds", and exposes the list and its size as
 * read-only properties; edits go through newBuilder and Builder.build.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetEnhancedPromptsRequest(
    @SerialName("fileIds") val fileIds: List<String> = efficientListOf(),
) {
    val fileIdsList: List<String>
        get() = fileIds

    val fileIdsCount: Int
        get() = fileIds.size

    fun newBuilder(): Builder = Builder(this)

    class Builder(message: GetEnhancedPromptsRequest = GetEnhancedPromptsRequest()) {
        // toMutableList copies the ids, so the Builder never shares a list with the source
        // message.
        var fileIds: List<String> = message.fileIds.toMutableList()

        // toList snapshots the ids, so later changes to the Builder don't reach the built request.
        fun build(): GetEnhancedPromptsRequest = GetEnhancedPromptsRequest(
            fileIds = fileIds.toList(),
        )
    }
}
