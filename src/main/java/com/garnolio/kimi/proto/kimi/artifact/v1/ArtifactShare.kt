/*
 * An empty serializable message: @Transient keeps stub out of serialization and it stays 0 after
 * decoding. The Builder only copies that value into a new ArtifactShare.
 */
package com.garnolio.kimi.proto.kimi.artifact.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class ArtifactShare(
    @Transient
    private val stub: Int = 0,
) {
    class Builder(artifactShare: ArtifactShare = ArtifactShare()) {
        var stub: Int = artifactShare.stub

        fun build(): ArtifactShare = ArtifactShare(stub)
    }

    fun newBuilder(): Builder = Builder(this)
}
