/*
 * Carries the subscription returned after cancellation; the nullable serialized field backs a
 * non-null getter and a presence flag, and the builder edits it through a nested builder.
 */
package com.garnolio.kimi.proto.kimi.gateway.order.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.order.v1.Subscription
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class CancelSubscriptionResponse(
    @SerialName("subscription")
    val _subscription: Subscription? = null,
) {
    /**
     * Falls back to a default Subscription when absent, so check hasSubscription to tell a missing
     * value from an empty one.
     */
    val subscription: Subscription
        get() = _subscription ?: Subscription()

    val hasSubscription: Boolean
        get() = _subscription != null

    fun newBuilder(): Builder = Builder(this)

    class Builder(message: CancelSubscriptionResponse = CancelSubscriptionResponse()) {
        var _subscription: Subscription.Builder? = message._subscription?.let { Subscription.Builder(it) }

        fun build(): CancelSubscriptionResponse = CancelSubscriptionResponse(
            _subscription = _subscription?.build(),
        )
    }
}
