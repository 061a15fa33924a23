/*
 * Serializable response with no encoded fields: its only property, stub, is transient, so decoding
 * always yields stub 0 and encoding writes an empty object.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
public data class SubmitSelectionsResponse(
    @Transient
    private val stub: Int = 0
) {
    fun newBuilder(): Builder = Builder(this)

    /**
     * With no argument it starts from a fresh response, so Builder().build() gives stub 0.
     */
    public class Builder(response: SubmitSelectionsResponse = SubmitSelectionsResponse()) {
        public var stub: Int = response.stub
        public fun build(): SubmitSelectionsResponse = SubmitSelectionsResponse(
            stub = stub
        )
    }
}
