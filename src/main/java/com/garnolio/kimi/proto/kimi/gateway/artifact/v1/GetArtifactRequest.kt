/*
 * Serializable artifact request whose fields default to empty strings and false; newBuilder copies
 * the current values into a mutable Builder, and build() returns a new immutable request.
 */
package com.garnolio.kimi.proto.kimi.gateway.artifact.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class GetArtifactRequest(
  val artifactId: String = "",
  val version: String = "",
  val includeContent: Boolean = false,
) {
  public fun newBuilder(): Builder = Builder(this)

  /**
   * With no argument the builder starts from a default request, so fields left unset come out
   * empty or false.
   */
  public class Builder(request: GetArtifactRequest = GetArtifactRequest()) {
    public var artifactId: String = request.artifactId

    public var version: String = request.version

    public var includeContent: Boolean = request.includeContent

    public fun build(): GetArtifactRequest = GetArtifactRequest(
      artifactId = artifactId,
      version = version,
      includeContent = includeContent,
    )}
}
