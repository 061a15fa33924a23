/*
 * A message with no wire fields: stub is transient, so it is never encoded and always decodes as
 * 0, while Builder copies it both ways.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class HashtagIcon(
    @Transient
    private val stub: Int = 0,
) {
    class Builder(hashtagIcon: HashtagIcon = HashtagIcon()) {
        var stub: Int = hashtagIcon.stub

        fun build(): HashtagIcon = HashtagIcon(stub)
    }

    fun newBuilder(): Builder = Builder(this)
}
