/*
 * Carries no serialized data: the private stub field is skipped by serialization and comes back as
 * 0, and newBuilder copies it into a Builder.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class ImageExtra(
    @Transient
    private val stub: Int = 0,
) {
    class Builder(imageExtra: ImageExtra = ImageExtra()) {
        var stub: Int = imageExtra.stub

        fun build(): ImageExtra = ImageExtra(stub)
    }

    fun newBuilder(): Builder = Builder(this)
}
