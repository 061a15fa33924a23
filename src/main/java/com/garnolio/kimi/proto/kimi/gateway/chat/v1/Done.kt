/*
 * Defines a serializable value that writes no fields, with a Builder that copies and rebuilds it.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class Done(
    @Transient
    private val stub: Int = 0,
) {
    fun newBuilder(): Builder = Builder(this)
    class Builder(done: Done = Done()) {
        // Serialization skips stub, so a decoded Done always has stub 0; only the builder carries
        // it over.
        var stub: Int = done.stub
        fun build(): Done = Done(
            stub = stub,
        )
    }
}
