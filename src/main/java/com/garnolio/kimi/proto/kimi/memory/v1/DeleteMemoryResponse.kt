/*
 * Holds an optional deleted SemanticMemory, exposing a non-null default plus a presence flag, with
 * a Builder that newBuilder and build round-trip.
 */
package com.garnolio.kimi.proto.kimi.memory.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class DeleteMemoryResponse(
    @SerialName("deletedMemory")
    val _deletedMemory: SemanticMemory? = null,
) {
    /**
     * Falls back to a new default instance, so only hasDeletedMemory tells an absent memory from
     * an empty one.
     */
    val deletedMemory: SemanticMemory get() = _deletedMemory ?: SemanticMemory()

    val hasDeletedMemory: Boolean get() = _deletedMemory != null

    class Builder(response: DeleteMemoryResponse = DeleteMemoryResponse()) {
        /**
         * Null stays null, so build() keeps the field absent.
         */
        var _deletedMemory: SemanticMemory.Builder? = response._deletedMemory?.let { SemanticMemory.Builder(
            it
        ) }

        fun build(): DeleteMemoryResponse {
            return DeleteMemoryResponse(
                _deletedMemory?.build(),
            )
        }
    }

    fun newBuilder(): Builder {
        return Builder(this)
    }
}
