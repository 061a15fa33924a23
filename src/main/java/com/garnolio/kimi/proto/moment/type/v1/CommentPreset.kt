/*
 * Holds a comment preset's id, text content and mentioned users as an immutable, serializable
 * value. Its Builder copies an instance into mutable fields and then produces a new instance.
 */
package com.garnolio.kimi.proto.moment.type.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.moment.v1.MentionedUser
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class CommentPreset(
    val id: String = "",
    val content: String = "",
    val mentions: List<MentionedUser> = efficientListOf(),
) {
    val mentionsList: List<MentionedUser>
        get() = mentions
    val mentionsCount: Int
        get() = mentions.size

    /**
     * Constructs a new [CommentPreset.Builder] using this instance as a template.
     */
    public fun newBuilder(): Builder = Builder(this)

    /**
     * Mutable builder for [CommentPreset]; [build] creates a new instance from its values.
     */
    public class Builder(template: CommentPreset = CommentPreset()) {
        public var id: String = template.id
        public var content: String = template.content
        // Each mention becomes its own MentionedUser.Builder in a new mutable list, so adding or
        // removing mentions leaves the template's list untouched.
        public var mentions: MutableList<MentionedUser.Builder> = template.mentions.map {
            MentionedUser.Builder(it)
        }.toMutableList()

        // Every mention builder is converted back, so nested edits show up in the result.
        public fun build(): CommentPreset =
            CommentPreset(id, content, mentions.map { it.build() })
    }
}
