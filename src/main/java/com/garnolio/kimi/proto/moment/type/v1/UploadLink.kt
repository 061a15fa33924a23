/*
 * An empty message type: @Transient keeps stub out of serialization. newBuilder().build() returns
 * an UploadLink equal to the source.
 */
package com.garnolio.kimi.proto.moment.type.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class UploadLink(
    @Transient
    private val stub: Int = 0,
) {
    class Builder(uploadLink: UploadLink = UploadLink()) {
        var stub: Int = uploadLink.stub

        fun build(): UploadLink = UploadLink(stub)
    }

    fun newBuilder(): Builder = Builder(this)
}
