/*
 * Models a serializable suggestion prompt with three text fields and an optional category, plus a
 * Builder that copies it into mutable fields and makes a new immutable instance through build().
 */
package com.garnolio.kimi.proto.kimi.gateway.suggest.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
public data class Prompt(
  @SerialName(value = "displayPrompt") public val displayPrompt: String = "",
  @SerialName(value = "displayPromptMobile") public val displayPromptMobile: String = "",
  @SerialName(value = "inputPrompt") public val inputPrompt: String = "",
  @SerialName(value = "category") public val _category: PromptCategory? = null,
) {
  public fun newBuilder(): Builder = Builder(this)

  /**
   * Never null: a missing category reads as a fresh default PromptCategory, so use hasCategory to
   * tell absence apart.
   */
  public val category: PromptCategory
    get() = _category ?: PromptCategory()

  public val hasCategory: Boolean
    get() = _category != null

  public class Builder(
    source: Prompt = Prompt(),
  ) {
    public var displayPrompt: String = source.displayPrompt

    public var displayPromptMobile: String = source.displayPromptMobile

    public var inputPrompt: String = source.inputPrompt

    /**
     * Stays null when the source has no category, so build() keeps the category absent.
     */
    public var _category: PromptCategory.Builder? = source._category?.let { PromptCategory.Builder(it) }

    public fun build(): Prompt = Prompt(
      displayPrompt = displayPrompt,
      displayPromptMobile = displayPromptMobile,
      inputPrompt = inputPrompt,
      _category = _category?.build(),
    )
  }
}
