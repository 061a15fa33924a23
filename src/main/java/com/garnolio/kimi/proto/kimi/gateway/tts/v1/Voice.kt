/*
 * A serializable type with no encoded fields, since stub is @Transient. Builder copies stub and
 * rebuilds an equal Voice.
 */
package com.garnolio.kimi.proto.kimi.gateway.tts.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class Voice(
    @Transient
    private val stub: Int = 0,
) {
    class Builder(voice: Voice = Voice()) {
        var stub: Int = voice.stub

        fun build(): Voice = Voice(stub)
    }

    fun newBuilder(): Builder = Builder(this)
}
