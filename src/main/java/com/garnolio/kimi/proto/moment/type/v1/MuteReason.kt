/*
 * A serializable type whose only property, stub, is @Transient, so no fields are encoded. Builder
 * copies stub into an equal MuteReason.
 */
package com.garnolio.kimi.proto.moment.type.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class MuteReason(
    @Transient
    private val stub: Int = 0,
) {
    class Builder(muteReason: MuteReason = MuteReason()) {
        var stub: Int = muteReason.stub

        fun build(): MuteReason = MuteReason(stub)
    }

    fun newBuilder(): Builder = Builder(this)
}
