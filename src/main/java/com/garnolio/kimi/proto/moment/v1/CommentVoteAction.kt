/*
 * Holds the vote actions a comment can receive, with their proto numbers, and decodes them without
 * throwing. Serializer.deserialize asks the Descriptor for an element index: a known entry name
 * matches directly, a numeric string goes through forNumber, and anything else lands on
 * UNRECOGNIZED. Encoding skips these fallbacks and uses the generated serializer unchanged.
 */
package com.garnolio.kimi.proto.moment.v1

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(ExperimentalSerializationApi::class)
@KeepGeneratedSerializer
@Serializable(with = CommentVoteAction.Serializer::class)
public enum class CommentVoteAction(
    public val number: Int,
) {
    COMMENT_VOTE_ACTION_UNSPECIFIED(0),
    COMMENT_VOTE_ACTION_LIKE(1),
    COMMENT_VOTE_ACTION_CANCEL_LIKE(2),
    COMMENT_VOTE_ACTION_DISLIKE(3),
    COMMENT_VOTE_ACTION_CANCEL_DISLIKE(4),
    /**
     * Its number -1 differs from its ordinal 5; name lookups return ordinals, while forNumber
     * takes numbers.
     */
    UNRECOGNIZED(-1),
    ;

    public class Descriptor(public val d: KSerializer<CommentVoteAction>) : SerialDescriptor by d.descriptor {
        /**
         * For example, "3" matches no name, parses to 3 and returns COMMENT_VOTE_ACTION_DISLIKE's
         * ordinal 3. "-1" falls through forNumber's else branch to ordinal 5.
         */
        override fun getElementIndex(name: String): Int {
            val index = d.descriptor.getElementIndex(name)
            if (index >= 0) {
                return index
            }
            // An unknown name may be a proto number written as text; map it to that entry's ordinal
            return name.toIntOrNull()?.let { forNumber(it).ordinal } ?: UNRECOGNIZED.ordinal
        }
    }

    public class Serializer : KSerializer<CommentVoteAction> {
        public val d: KSerializer<CommentVoteAction> = generatedSerializer()

        override val descriptor: SerialDescriptor = Descriptor(d)

        override fun deserialize(decoder: Decoder): CommentVoteAction =
            try {
                // The decoded index is read against entries in declaration order. An index outside
                // 0..5 or a decoding error yields UNRECOGNIZED instead of propagating.
                CommentVoteAction.entries.getOrElse(decoder.decodeEnum(descriptor)) { UNRECOGNIZED }
            } catch (e: SerializationException) { UNRECOGNIZED }

        override fun serialize(
            encoder: Encoder,
            value: CommentVoteAction,
        ) {
            d.serialize(encoder, value)
        }
    }

    public companion object {
        /**
         * Numbers outside 0..4, including -1, fall to UNRECOGNIZED.
         */
        public fun forNumber(`value`: Int): CommentVoteAction =
            when (value) {
                0 -> COMMENT_VOTE_ACTION_UNSPECIFIED
                1 -> COMMENT_VOTE_ACTION_LIKE
                2 -> COMMENT_VOTE_ACTION_CANCEL_LIKE
                3 -> COMMENT_VOTE_ACTION_DISLIKE
                4 -> COMMENT_VOTE_ACTION_CANCEL_DISLIKE
                else -> UNRECOGNIZED
            }
    }
}
