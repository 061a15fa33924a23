/*
 * Models a message that serializes with no fields, because its one field is private and transient;
 * Builder copies stub and rebuilds.
 */
package com.garnolio.kimi.proto.kimi.gateway.memory.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class ClearMemoryRequest(
    @Transient private val stub: Int = 0,
) {
    fun newBuilder(): Builder = Builder(this)
    /**
     * With no argument the builder starts from stub 0, and newBuilder passes this instance
     * instead.
     */
    class Builder(request: ClearMemoryRequest = ClearMemoryRequest()) {
        var stub: Int = request.stub
        fun build(): ClearMemoryRequest = ClearMemoryRequest(stub)
    }
}
