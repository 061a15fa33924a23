/*
 * Holds two optional popup settings read from the serialized fields "continuousActive" and
 * "likesReminder". Each is kept as a nullable backing property so a missing field can be told
 * apart from one set to default values. The public getters return a default-constructed popup when
 * a field is missing, and the has flags report whether it was really present. The builders convert
 * a config into mutable form and back: the outer builder wraps each present popup in its own
 * builder.
 */
package com.garnolio.kimi.proto.kimi.config.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Configuration for interactive popups.
 */
@Serializable
@Stable
public data class PopupInteractionConfig(
  /**
   * Continuous activity popup configuration
   */
  @SerialName("continuousActive") val _continuousActive: ContinuousActivePopup? = null,
  /**
   * Like reminder popup configuration
   */
  @SerialName("likesReminder") val _likesReminder: LikesPopup? = null,
) {
  /**
   * A missing field yields a fresh default each read, with enabled false and both counts 0.
   */
  public val continuousActive: ContinuousActivePopup
    get() = _continuousActive ?:
      ContinuousActivePopup()

  /**
   * Use this, not continuousActive, to tell an absent popup from an explicitly disabled one.
   */
  public val hasContinuousActive: Boolean
    get() = _continuousActive != null

  public val likesReminder: LikesPopup
    get() = _likesReminder ?: LikesPopup()

  public val hasLikesReminder: Boolean
    get() = _likesReminder != null

  public fun newBuilder(): Builder = Builder(this)

  /**
   * Continuous activity popup configuration
   */
  @Serializable
  @Stable
  public data class ContinuousActivePopup(
    /**
     * Whether to enable continuous activity popup
     */
    @SerialName("enabled") public val enabled: Boolean = false,
    /**
     * Required consecutive active days to trigger popup
     */
    @SerialName("requiredActiveDays") public val requiredActiveDays: Int = 0,
    /**
     * Max times to show popup
     */
    @SerialName("maxTriggerTimes") public val maxTriggerTimes: Int = 0,
  ) {
    public fun newBuilder(): Builder = Builder(this)

    // With no argument it starts from default values, so Builder().build() equals
    // ContinuousActivePopup().
    public class Builder(
      popup: ContinuousActivePopup = ContinuousActivePopup(),
    ) {
      public var enabled: Boolean = popup.enabled

      public var requiredActiveDays: Int = popup.requiredActiveDays

      public var maxTriggerTimes: Int = popup.maxTriggerTimes

      public fun build(): ContinuousActivePopup = ContinuousActivePopup(
          enabled = enabled,
          requiredActiveDays = requiredActiveDays,
          maxTriggerTimes = maxTriggerTimes,
      )
    }
  }

  public class Builder(
    config: PopupInteractionConfig = PopupInteractionConfig(),
  ) {
    /**
     * Null keeps the popup absent after build(), so assign a new Builder here to add it.
     */
    public var _continuousActive: ContinuousActivePopup.Builder? =
        config._continuousActive?.let { ContinuousActivePopup.Builder(it) }

    public var _likesReminder: LikesPopup.Builder? =
        config._likesReminder?.let { LikesPopup.Builder(it) }

    /**
     * For example, a config holding only likesReminder round-trips with hasContinuousActive still
     * false.
     */
    public fun build(): PopupInteractionConfig = PopupInteractionConfig(
        _continuousActive = _continuousActive?.build(),
        _likesReminder = _likesReminder?.build(),
    )
  }
}
