/*
 * Carries one memoryId, serialized under the key memoryId; newBuilder seeds a mutable Builder with
 * it, and build returns a new request.
 */
package com.garnolio.kimi.proto.kimi.gateway.memory.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class DeleteMemoryRequest(
    @SerialName("memoryId") val memoryId: String = "",
) {
    fun newBuilder(): Builder = Builder(this)
    /**
     * With no argument memoryId starts empty, so build then yields a request equal to the default.
     */
    class Builder(request: DeleteMemoryRequest = DeleteMemoryRequest()) {
        var memoryId: String = request.memoryId
        fun build(): DeleteMemoryRequest = DeleteMemoryRequest(memoryId)
    }
}
