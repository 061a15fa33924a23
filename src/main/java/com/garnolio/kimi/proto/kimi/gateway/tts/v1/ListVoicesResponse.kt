/*
 * Holds the voices returned by a voice listing, serialized under "voices" and empty when absent.
 * Its builder keeps one Voice.Builder per voice for editing and builds each back into a Voice.
 */
package com.garnolio.kimi.proto.kimi.gateway.tts.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Response containing list of available voices.
 */
@Stable
@Serializable
data class ListVoicesResponse(
    @SerialName("voices")
    val voices: List<Voice> = efficientListOf()
) {
    /** Same list as [voices]. */
    val voicesList: List<Voice>
        get() = voices

    /** Number of entries in [voices]. */
    val voicesCount: Int
        get() = voices.size

    fun newBuilder(): Builder = Builder(this)

    class Builder(message: ListVoicesResponse = ListVoicesResponse()) {
        // Every voice becomes its own builder, so entries can be edited, added or removed before
        // build.
        var voices: MutableList<Voice.Builder> = message.voices.map { Voice.Builder(it) }.toMutableList()
        
        fun build(): ListVoicesResponse = ListVoicesResponse(voices = voices.map { it.build() })
    }
}
