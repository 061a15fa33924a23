/*
 * Holds a serializable record of a published version, its public URL, an optional publish time and
 * a list of deployments, and adds derived read-only views over them. Builder copies a Manifest
 * into mutable fields, wrapping each Deployment in its own builder, and build() turns them back
 * into a new Manifest.
 */
package com.garnolio.kimi.proto.kimi.gateway.mcp.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class Manifest(
  @SerialName("publishedVersion")
  val publishedVersion: String = "",
  @SerialName("publicUrl")
  val publicUrl: String = "",
  @SerialName("lastPublishTime")
  val _lastPublishTime: String? = null,
  @SerialName("deployments")
  val deployments: List<Deployment> = efficientListOf(),
) {
  // Falls back to the Unix epoch when no publish time is set
  val lastPublishTime: String
    get() = _lastPublishTime ?: "1970-01-01T00:00:00Z"

  /**
   * Tells an absent publish time apart from a real one, since lastPublishTime replaces null with
   * the epoch string.
   */
  val hasLastPublishTime: Boolean
    get() = _lastPublishTime != null

  val lastPublishTimeMillis: Long
    get() = _lastPublishTime
      ?.takeIf { it.isNotBlank() }
      ?.let {
        // Blank, missing or unparseable text all give 0L; for example "1970-01-01T00:00:01Z" gives
        // 1000.
        runCatching { Instant.parse(it).toEpochMilliseconds() }.getOrNull()
      } ?: 0L

  val deploymentsList: List<Deployment>
    get() = deployments

  val deploymentsCount: Int
    get() = deployments.size

  fun newBuilder(): Builder = Builder(this)

  companion object {
  }

  class Builder(manifest: Manifest = Manifest()) {
    var publishedVersion: String = manifest.publishedVersion
    var publicUrl: String = manifest.publicUrl
    var _lastPublishTime: String? = manifest._lastPublishTime
    /**
     * build() calls build() on each of these builders, so the new Manifest holds rebuilt
     * deployments, not the originals.
     */
    var deployments: List<Deployment.Builder> =
      manifest.deployments.map { Deployment.Builder(it) }.toMutableList()

    fun build(): Manifest = Manifest(
      publishedVersion = this.publishedVersion,
      publicUrl = this.publicUrl,
      _lastPublishTime = this._lastPublishTime,
      deployments = this.deployments.map { it.build() },
    )
  }
}
