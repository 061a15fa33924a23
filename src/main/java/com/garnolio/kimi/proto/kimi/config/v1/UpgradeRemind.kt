/*
 * Holds four reminder texts, each defaulting to an empty string when absent from the serialized
 * input. newBuilder copies the values into a mutable Builder, and build creates a fresh instance,
 * so the original is never changed.
 */
package com.garnolio.kimi.proto.kimi.config.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class UpgradeRemind(
  @SerialName("title")
  val title: String = "",
  @SerialName("content")
  val content: String = "",
  @SerialName("primaryAction")
  val primaryAction: String = "",
  @SerialName("secondaryAction")
  val secondaryAction: String = "",
) {
  fun newBuilder() = Builder(this)

  /**
   * With no argument, the builder starts from an all-empty instance.
   */
  class Builder(remind: UpgradeRemind = UpgradeRemind()) {
    var title: String = remind.title
    var content: String = remind.content
    var primaryAction: String = remind.primaryAction
    var secondaryAction: String = remind.secondaryAction

    fun build(): UpgradeRemind {
      return UpgradeRemind(title, content, primaryAction, secondaryAction)
    }
  }
}
