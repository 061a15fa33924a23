/*
 * Holds optional chat request settings (location, voice id, thinking flag and system prompt) as
 * nullable serialized fields. Each one has a getter that fills in a default and a has-flag that
 * tells an absent field from one set to that default. To change a value, call newBuilder(), set
 * the builder's mutable fields, then call build() to get a new immutable instance. The nested
 * location type follows the same pattern, except for address.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ChatRequestOptions(
    @SerialName("lbs") val _lbs: LBS? = null,
    @SerialName("voiceId") val _voiceId: String? = null,
    @SerialName("thinking") val _thinking: Boolean? = null,
    @SerialName("systemPrompt") val _systemPrompt: String? = null
) {
    /**
     * When _lbs is null this returns a new default LBS rather than null, so check hasLbs to know
     * whether a location was actually sent.
     */
    val lbs: LBS get() = _lbs ?: LBS()
    val hasLbs: Boolean get() = _lbs != null

    val voiceId: String get() = _voiceId ?: ""
    val hasVoiceId: Boolean get() = _voiceId != null

    /**
     * An absent flag and an explicit false both read as false here; only hasThinking tells them
     * apart.
     */
    val thinking: Boolean get() = _thinking ?: false
    val hasThinking: Boolean get() = _thinking != null

    val systemPrompt: String get() = _systemPrompt ?: ""
    val hasSystemPrompt: Boolean get() = _systemPrompt != null

    class Builder(options: ChatRequestOptions = ChatRequestOptions()) {
        /**
         * The copied location becomes its own builder so its fields can be edited in place; a null
         * location stays null and build() leaves it out.
         */
        var _lbs: LBS.Builder? = options._lbs?.let(LBS::Builder)
        var _voiceId: String? = options._voiceId
        var _thinking: Boolean? = options._thinking
        var _systemPrompt: String? = options._systemPrompt

        fun build() = ChatRequestOptions(
            _lbs = _lbs?.build(),
            _voiceId = _voiceId,
            _thinking = _thinking,
            _systemPrompt = _systemPrompt
        )
    }

    fun newBuilder() = Builder(this)

    @Serializable
    @Stable
    data class LBS(
        @SerialName("longitude") val _longitude: Double? = null,
        @SerialName("latitude") val _latitude: Double? = null,
        @SerialName("coordSystem") val _coordSystem: String? = null,
        @SerialName("address") val address: String = ""
    ) {
        val longitude: Double get() = _longitude ?: 0.0
        val hasLongitude: Boolean get() = _longitude != null

        val latitude: Double get() = _latitude ?: 0.0
        val hasLatitude: Boolean get() = _latitude != null

        val coordSystem: String get() = _coordSystem ?: ""
        val hasCoordSystem: Boolean get() = _coordSystem != null

        class Builder(lbs: LBS = LBS()) {
            var _longitude: Double? = lbs._longitude
            var _latitude: Double? = lbs._latitude
            var _coordSystem: String? = lbs._coordSystem
            /**
             * Address is non-null with no has-flag, so an empty string means both unset and empty.
             */
            var address: String = lbs.address

            fun build() = LBS(
                _longitude = _longitude,
                _latitude = _latitude,
                _coordSystem = _coordSystem,
                address = address
            )
        }

        fun newBuilder() = Builder(this)
    }
}
