/*
 * Holds optional settings for a chat request, serialized under the given JSON keys, with a nested
 * location block. Each nullable field pairs with a non-null getter and a presence flag, so callers
 * can tell an unset value from one set to its default. For example, `_thinking = false` gives
 * thinking false and hasThinking true, while null gives false and false. A builder copies an
 * instance into mutable fields, and build() makes a new instance.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Underscore properties hold the raw optional values; the plain ones fall back to defaults.
@Serializable
@Stable
public data class ChatRequestOptions(
  @SerialName("lbs") public val _lbs: LBS? = null,
  @SerialName("voiceId") public val _voiceId: String? = null,
  @SerialName("thinking") public val _thinking: Boolean? = null,
  @SerialName("systemPrompt") public val _systemPrompt: String? = null,
) {
  /**
   * An unset location yields a fresh empty LBS, so its coordinates read 0.0. Check hasLbs to tell
   * this apart from a real position at 0,0.
   */
  public val lbs: LBS
    get() = _lbs ?: LBS()

  public val hasLbs: Boolean
    get() = _lbs != null

  public val voiceId: String
    get() = _voiceId ?: ""

  public val hasVoiceId: Boolean
    get() = _voiceId != null

  public val thinking: Boolean
    get() = _thinking ?: false

  public val hasThinking: Boolean
    get() = _thinking != null

  public val systemPrompt: String
    get() = _systemPrompt ?: ""

  public val hasSystemPrompt: Boolean
    get() = _systemPrompt != null

  public fun newBuilder(): Builder = Builder(this)

  /**
   * Unlike the other fields, address is non-null with default "", so an empty address cannot be
   * told apart from a missing one.
   */
  @Serializable
  @Stable
  public data class LBS(
    @SerialName("longitude") public val _longitude: Double? = null,
    @SerialName("latitude") public val _latitude: Double? = null,
    @SerialName("coordSystem") public val _coordSystem: String? = null,
    @SerialName("address") public val address: String = "",
  ) {
    public val longitude: Double
      get() = _longitude ?: 0.0

    public val hasLongitude: Boolean
      get() = _longitude != null

    public val latitude: Double
      get() = _latitude ?: 0.0

    public val hasLatitude: Boolean
      get() = _latitude != null

    public val coordSystem: String
      get() = _coordSystem ?: ""

    public val hasCoordSystem: Boolean
      get() = _coordSystem != null

    public fun newBuilder(): Builder = Builder(this)

    public class Builder public constructor(lbs: LBS = LBS()) {
      public var _longitude: Double? = lbs._longitude

      public var _latitude: Double? = lbs._latitude

      public var _coordSystem: String? = lbs._coordSystem

      public var address: String = lbs.address

      public fun build(): LBS =
        LBS(
          _longitude = _longitude,
          _latitude = _latitude,
          _coordSystem = _coordSystem,
          address = address,
        )
    }
  }

  public class Builder public constructor(options: ChatRequestOptions = ChatRequestOptions()) {
    /**
     * A null location stays null rather than becoming an empty builder, so build() keeps an absent
     * location absent.
     */
    public var _lbs: LBS.Builder? = options._lbs?.let { LBS.Builder(it) }

    public var _voiceId: String? = options._voiceId

    public var _thinking: Boolean? = options._thinking

    public var _systemPrompt: String? = options._systemPrompt

    /**
     * The nested location is rebuilt here, so edits made through `_lbs` appear in the result.
     */
    public fun build(): ChatRequestOptions = ChatRequestOptions(
      _lbs = _lbs?.build(),
      _voiceId = _voiceId,
      _thinking = _thinking,
      _systemPrompt = _systemPrompt,
    )
  }
}
