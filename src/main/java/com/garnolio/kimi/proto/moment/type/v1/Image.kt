/*
 * An empty serializable message: stub is private and @Transient, so nothing is encoded, and
 * newBuilder().build() gives back an equal Image.
 */
package com.garnolio.kimi.proto.moment.type.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class Image(
    @Transient
    private val stub: Int = 0,
) {
    class Builder(image: Image = Image()) {
        var stub: Int = image.stub

        fun build(): Image = Image(stub)
    }

    fun newBuilder(): Builder = Builder(this)
}
