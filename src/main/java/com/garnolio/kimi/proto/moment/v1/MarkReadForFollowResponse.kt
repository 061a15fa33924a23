/*
 * Serializable response with no encoded fields; newBuilder copies an instance into a Builder whose
 * build returns a fresh one.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
public data class MarkReadForFollowResponse(
    @Transient
    private val stub: Int = 0,
) {
    public fun newBuilder(): Builder = Builder(this)

    public class Builder(
        message: MarkReadForFollowResponse = MarkReadForFollowResponse(),
    ) {
        public var stub: Int = message.stub

        public fun build(): MarkReadForFollowResponse = MarkReadForFollowResponse(
            stub = stub,
        )
    }
}
