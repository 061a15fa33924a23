/*
 * A serializable type with no fields on the wire. stub is @Transient, and Builder copies it into a
 * new Link.
 */
package com.garnolio.kimi.proto.moment.type.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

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
