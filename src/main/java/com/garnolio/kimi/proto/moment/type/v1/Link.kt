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
data class Link(
    @Transient
    private val stub: Int = 0,
) {
    class Builder(link: Link = Link()) {
        var stub: Int = link.stub

        fun build(): Link = Link(stub)
    }

    fun newBuilder(): Builder = Builder(this)
}
