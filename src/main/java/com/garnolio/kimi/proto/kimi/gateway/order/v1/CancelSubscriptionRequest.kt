/*
 * Defines an empty cancel-subscription request message with a builder that copies and rebuilds it.
 */
package com.garnolio.kimi.proto.kimi.gateway.order.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Stub is transient, so it is never encoded, and decoding leaves it at zero.
 */
@Serializable
@Stable
data class CancelSubscriptionRequest(
    @Transient
    private val stub: Int = 0,
) {
    fun newBuilder(): Builder = Builder(this)

    class Builder(message: CancelSubscriptionRequest = CancelSubscriptionRequest()) {
        var stub: Int = message.stub

        fun build(): CancelSubscriptionRequest = CancelSubscriptionRequest(
            stub = stub,
        )
    }
}
