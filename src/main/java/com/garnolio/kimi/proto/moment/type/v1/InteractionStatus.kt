/*
 * Carries no serialized data, as its single property, stub, is @Transient and defaults to 0. The
 * Builder copies stub and builds a new InteractionStatus from it.
 */
package com.garnolio.kimi.proto.moment.type.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class InteractionStatus(
    @Transient
    private val stub: Int = 0,
) {
    class Builder(interactionStatus: InteractionStatus = InteractionStatus()) {
        var stub: Int = interactionStatus.stub

        fun build(): InteractionStatus = InteractionStatus(stub)
    }

    fun newBuilder(): Builder = Builder(this)
}
