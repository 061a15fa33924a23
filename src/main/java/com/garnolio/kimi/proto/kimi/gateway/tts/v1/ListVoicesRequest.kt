package com.garnolio.kimi.proto.kimi.gateway.tts.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Request to list the available voices. It carries no serialized fields.
 */
@Stable
@Serializable
data class ListVoicesRequest(
    @Transient
    private val stub: Int = 0
) {
    fun newBuilder(): Builder = Builder(this)

    class Builder(message: ListVoicesRequest = ListVoicesRequest()) {
        // stub is transient, so it is never serialized; the builder carries it only between
        // in-memory copies.
        var stub = message.stub
        
        fun build(): ListVoicesRequest = ListVoicesRequest(stub = stub)
    }
}
