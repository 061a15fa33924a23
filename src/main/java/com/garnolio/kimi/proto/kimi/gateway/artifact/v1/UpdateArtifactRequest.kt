/*
 * Models a serializable request holding an optional artifact and update mask; the getters
 * substitute an empty Artifact or empty string when a field is unset, while the has-flags report
 * whether that field was actually present.
 */
package com.garnolio.kimi.proto.kimi.gateway.artifact.v1

import androidx.compose.runtime.Stable

import com.garnolio.kimi.proto.kimi.artifact.v1.Artifact

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class UpdateArtifactRequest(
  @SerialName("artifact") val _artifact: Artifact? = null,
  @SerialName("updateMask") val _updateMask: String? = null,
) {
  val artifact: Artifact get() = _artifact ?: Artifact()
  val hasArtifact: Boolean get() = _artifact != null

  val updateMask: String get() = _updateMask ?: ""
  val hasUpdateMask: Boolean get() = _updateMask != null

  fun newBuilder(): Builder = Builder(this)

  class Builder(request: UpdateArtifactRequest = UpdateArtifactRequest()) {
    // The artifact is wrapped in its own builder so nested fields can be edited before build()
    // rebuilds it; a missing artifact stays null.
    var _artifact: Artifact.Builder? = request._artifact?.let { Artifact.Builder(it) }
    var _updateMask: String? = request._updateMask

    fun build(): UpdateArtifactRequest = UpdateArtifactRequest(
      _artifact = _artifact?.build(),
      _updateMask = _updateMask,
    )
  }
}
