/*
 * Holds one semantic memory entry as a serializable value whose timestamps arrive as optional raw
 * strings. Derived properties give display strings, presence flags and epoch milliseconds, and a
 * Builder copies all four fields so callers can change some and build a new instance.
 */
package com.garnolio.kimi.proto.kimi.memory.v1

import androidx.compose.runtime.Stable
import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @param id Unique identifier for the memory entry.
 * @param content The text content of the semantic memory.
 * @param _createTime Raw creation timestamp, serialized as "createTime".
 * @param _updateTime Raw update timestamp, serialized as "updateTime".
 */
@Serializable
@Stable
data class SemanticMemory(
    val id: String = "",
    val content: String = "",
    @SerialName("createTime")
    val _createTime: String? = null,
    @SerialName("updateTime")
    val _updateTime: String? = null,
) {
    /**
     * A missing timestamp reads as the epoch string, so use hasCreateTime to tell it apart from a
     * real epoch value.
     */
    val createTime: String
        get() = _createTime ?: "1970-01-01T00:00:00Z"

    val hasCreateTime: Boolean
        get() = _createTime != null

    val createTimeMillis: Long
        get() = _createTime?.takeIf { it.isNotBlank() }?.let {
            // Null, blank or unparsable text yields 0. For example, "1970-01-01T00:00:01Z" yields
            // 1000.
            runCatching {
                Instant.parse(it).toEpochMilliseconds()
            }.getOrNull()
        } ?: 0

    val updateTime: String
        get() = _updateTime ?: "1970-01-01T00:00:00Z"

    val hasUpdateTime: Boolean
        get() = _updateTime != null

    val updateTimeMillis: Long
        get() = _updateTime?.takeIf { it.isNotBlank() }?.let {
            // Same fallback as createTimeMillis: an unparsable update time becomes 0 rather than
            // throwing.
            runCatching {
                Instant.parse(it).toEpochMilliseconds()
            }.getOrNull()
        } ?: 0

    fun newBuilder(): Builder = Builder(this)

    class Builder(
        memory: SemanticMemory = SemanticMemory(),
    ) {
        var id: String = memory.id
        var content: String = memory.content
        var _createTime: String? = memory._createTime
        var _updateTime: String? = memory._updateTime

        // Passes fields by position in constructor order, so reordering the constructor's
        // parameters means updating this call too.
        fun build(): SemanticMemory = SemanticMemory(id, content, _createTime, _updateTime)
    }
}
