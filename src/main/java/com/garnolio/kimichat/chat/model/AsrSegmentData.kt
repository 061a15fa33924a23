/*
 * Serializable speech-recognition text segment; sentenceEnded stays outside equals, copy and
 * toString.
 */
package com.garnolio.kimichat.chat.model

import kotlinx.serialization.Serializable

@Serializable
data class AsrSegmentData(
    val index: Int = 0,
    var text: String = "",
) {
    var sentenceEnded: Boolean = false
}
