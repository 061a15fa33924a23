/*
 * Models a serializable response carrying one optional artifact, with a getter that falls back to
 * an empty Artifact and a has-flag for presence; newBuilder() copies it into a mutable Builder
 * whose build() returns a new response.
 */
package com.garnolio.kimi.proto.kimi.gateway.artifact.v1

import androidx.compose.runtime.Stable

import com.garnolio.kimi.proto.kimi.artifact.v1.Artifact

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class UpdateArtifactResponse(
  @SerialName("artifact") val _artifact: Artifact? = null,
) {
  val artifact: Artifact get() = _artifact ?: Artifact()
  val hasArtifact: Boolean get() = _artifact != null

  fun newBuilder(): Builder = Builder(this)

  class Builder(response: UpdateArtifactResponse = UpdateArtifactResponse()) {
    var _artifact: Artifact.Builder? = response._artifact?.let { Artifact.Builder(it) }

    fun build(): UpdateArtifactResponse = UpdateArtifactResponse(
      _artifact = _artifact?.build(),
    )
  }
}
