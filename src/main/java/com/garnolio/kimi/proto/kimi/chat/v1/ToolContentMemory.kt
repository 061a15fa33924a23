/*
 * Holds the result of a memory tool call as an immutable serializable value: an action, an
 * optional memory, an optional error and two counts. Nullable backing fields record whether memory
 * or error were present, and Builder turns a value into an editable copy that build() turns back
 * into a value.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.common.error.v1.ErrorDetail
import com.garnolio.kimi.proto.kimi.chatty.v1.ToolMemoryAction
import com.garnolio.kimi.proto.kimi.memory.v1.SemanticMemory
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ToolContentMemory(
    @SerialName("action") val action: ToolMemoryAction = ToolMemoryAction.forNumber(0),
    @SerialName("memory") val _memory: SemanticMemory? = null,
    @SerialName("error") val _error: ErrorDetail? = null,
    @SerialName("totalCount") val totalCount: Int = 0,
    @SerialName("memoryLimit") val memoryLimit: Int = 0,
) {
    val actionValue: Int get() = action.number

    /**
     * Falls back to a new default SemanticMemory when none is set, so use hasMemory to tell a
     * missing memory from an empty one.
     */
    val memory: SemanticMemory get() = _memory ?: SemanticMemory()

    val hasMemory: Boolean get() = _memory != null

    val error: ErrorDetail get() = _error ?: ErrorDetail()

    val hasError: Boolean get() = _error != null

    fun newBuilder(): Builder = Builder(this)

    class Builder(content: ToolContentMemory = ToolContentMemory()) {
        var action: ToolMemoryAction = content.action
        // Nested values are held as their builders so they can be edited in place; a null stays
        // null, so build() keeps it absent.
        var _memory: SemanticMemory.Builder? = content._memory?.let(SemanticMemory::Builder)
        var _error: ErrorDetail.Builder? = content._error?.let(ErrorDetail::Builder)
        var totalCount: Int = content.totalCount
        var memoryLimit: Int = content.memoryLimit

        fun build(): ToolContentMemory = ToolContentMemory(
            action = action,
            _memory = _memory?.build(),
            _error = _error?.build(),
            totalCount = totalCount,
            memoryLimit = memoryLimit,
        )
    }

    companion object
}
