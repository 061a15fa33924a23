package com.garnolio.kimi.proto.moment.type.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * No caller reads a field of this message yet, so it carries none; unknown JSON keys are ignored.
 * A data class needs at least one constructor parameter; stub fills it and is never serialized.
 */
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
