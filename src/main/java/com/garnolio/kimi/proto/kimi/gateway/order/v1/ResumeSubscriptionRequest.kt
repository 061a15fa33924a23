/*
 * The stub is the only property, since a Kotlin data class needs at least one constructor
 * parameter. Builder copies it and build() passes it back, so a newBuilder() round trip keeps its
 * value.
 */
package com.garnolio.kimi.proto.kimi.gateway.order.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class ResumeSubscriptionRequest(
    @Transient private val stub: Int = 0, // Not serialized; the message has no fields.
) {

    fun newBuilder() = Builder(this)

    class Builder(request: ResumeSubscriptionRequest = ResumeSubscriptionRequest()) {

        public var stub: Int = request.stub

        fun build(): ResumeSubscriptionRequest = ResumeSubscriptionRequest(stub)
    }
}
