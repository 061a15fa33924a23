/*
 * Models an empty response; the builder copies and rebuilds its one private field, which
 * serialization skips.
 */
package com.garnolio.kimi.proto.kimi.gateway.memory.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class DeleteMemoryResponse(
    @Transient
    private val stub: Int = 0,
) {
    fun newBuilder(): Builder = Builder(this)

    class Builder(
        response: DeleteMemoryResponse = DeleteMemoryResponse(),
    ) {
        var stub = response.stub
        fun build(): DeleteMemoryResponse = DeleteMemoryResponse(
            stub = stub,
        )
    }
}
