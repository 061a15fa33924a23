/*
 * A gateway chat message type with no serialized fields, because stub is @Transient and private.
 * Builder copies stub, and build returns a new InteractionAck.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class InteractionAck(
    @Transient
    private val stub: Int = 0,
) {
    class Builder(interactionAck: InteractionAck = InteractionAck()) {
        var stub: Int = interactionAck.stub

        fun build(): InteractionAck = InteractionAck(stub)
    }

    fun newBuilder(): Builder = Builder(this)
}
