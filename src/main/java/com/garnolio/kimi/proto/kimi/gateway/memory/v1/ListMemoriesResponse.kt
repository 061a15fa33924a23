/*
 * Holds one page of semantic memories with its page token, total count and limit, read and written
 * through kotlinx.serialization. newBuilder copies it into a mutable Builder, and build() turns
 * that back into a new response.
 */
package com.garnolio.kimi.proto.kimi.gateway.memory.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.memory.v1.SemanticMemory
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class ListMemoriesResponse(
    @SerialName("nextPageToken") val _nextPageToken: String? = null,
    val totalCount: Int = 0,
    val memoryLimit: Int = 0,
    val memories: List<SemanticMemory> = efficientListOf(),
) {
    /**
     * A missing token reads as an empty string, so use hasNextPageToken to tell a missing token
     * from a present one.
     */
    val nextPageToken: String
        get() = _nextPageToken ?: ""
    val hasNextPageToken: Boolean
        get() = _nextPageToken != null
    val memoriesList: List<SemanticMemory>
        get() = memories
    val memoriesCount: Int
        get() = memories.size

    fun newBuilder(): Builder = Builder(this)

    class Builder(response: ListMemoriesResponse = ListMemoriesResponse()) {
        var _nextPageToken: String? = response._nextPageToken
        var totalCount: Int = response.totalCount
        var memoryLimit: Int = response.memoryLimit
        // Each memory gets its own builder, and build() rebuilds the list from these builders.
        var memories: List<SemanticMemory.Builder> = response.memories.map { SemanticMemory.Builder(it) }.toMutableList()

        fun build(): ListMemoriesResponse = ListMemoriesResponse(
            _nextPageToken = _nextPageToken,
            totalCount = totalCount,
            memoryLimit = memoryLimit,
            memories = memories.map { it.build() },
        )
    }
}
