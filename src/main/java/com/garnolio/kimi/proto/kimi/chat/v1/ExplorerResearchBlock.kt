/*
 * Models a research block as a status plus an ordered list of steps, each with a title, status,
 * keywords and web page results, serialized with kotlinx.serialization. The block and each step
 * share the Status enum, whose custom serializer turns unknown names or numbers into UNRECOGNIZED
 * instead of throwing. Derived properties expose numeric status values, list views and counts
 * under JVM getter names. Editing goes through newBuilder: the builder copies the data into
 * mutable form, nested entries become their own builders, and build assembles a fresh immutable
 * value.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable
@Stable
data class ExplorerResearchBlock(
    @SerialName("status")
    val status: Status = Status.forNumber(0),
    @SerialName("steps")
    val steps: List<Step> = efficientListOf(),
) {

    @KeepGeneratedSerializer
    @Serializable(with = Status.Serializer::class)
    enum class Status(val number: Int) {
        STATUS_UNSPECIFIED(0),
        STATUS_PENDING(1),
        STATUS_DONE(2),
        UNRECOGNIZED(-1);

        companion object {
            fun forNumber(value: Int): Status {
                return when (value) {
                    0 -> STATUS_UNSPECIFIED
                    1 -> STATUS_PENDING
                    2 -> STATUS_DONE
                    else -> UNRECOGNIZED
                }
            }
        }

        /** Resolves element names by serial name first, then by numeric proto value. */
        class Descriptor(val d: KSerializer<Status>) : SerialDescriptor by d.descriptor {
            override fun getElementIndex(name: String): Int {
                val index = d.descriptor.getElementIndex(name)
                if (index >= 0) return index
                // A name that is neither a known serial name nor an integer maps to UNRECOGNIZED.
                // A numeric string goes through forNumber, so "2" gives STATUS_DONE's ordinal 2
                // and "7" gives UNRECOGNIZED's ordinal 3.
                val number = name.toIntOrNull() ?: return UNRECOGNIZED.ordinal
                return forNumber(number).ordinal
            }
        }

        /** Maps unknown or malformed values to [UNRECOGNIZED] instead of failing. */
        class Serializer : KSerializer<Status> {
            val d: KSerializer<Status> = generatedSerializer()
            override val descriptor: SerialDescriptor = Descriptor(d)
            override fun deserialize(decoder: Decoder): Status {
                return try {
                    val index = decoder.decodeEnum(descriptor)
                    // getOrNull guards against an index outside the entries, and a failed decode
                    // caught below also yields UNRECOGNIZED.
                    entries.getOrNull(index) ?: UNRECOGNIZED
                } catch (e: SerializationException) {
                    UNRECOGNIZED
                }
            }

            /**
             * Writing delegates to the generated serializer, so values go out under their serial
             * names, UNRECOGNIZED included.
             */
            override fun serialize(encoder: Encoder, value: Status) = d.serialize(encoder, value)
        }
    }

    @get:JvmName("getStatusValue")
    val statusValue: Int get() = status.number

    @get:JvmName("getStepsList")
    val stepsList: List<Step> get() = steps

    @get:JvmName("getStepsCount")
    val stepsCount: Int get() = steps.size

    fun newBuilder(): Builder = Builder(this)

    class Builder internal constructor(block: ExplorerResearchBlock = ExplorerResearchBlock()) {
        var status = block.status

        @get:JvmName("getSteps")
        var steps = block.steps.map { Step.Builder(it) }.toMutableList()

        fun build(): ExplorerResearchBlock = ExplorerResearchBlock(
            status = status,
            steps = steps.map { it.build() }
        )
    }


    @Serializable
    @Stable
    data class Step(
        @SerialName("title")
        val title: String = "",
        @SerialName("status")
        val status: Status = Status.forNumber(0),
        @SerialName("keywords")
        val keywords: List<String> = efficientListOf(),
        @SerialName("webPages")
        val webPages: List<SearchResultBase> = efficientListOf(),
    ) {
        @get:JvmName("getStatusValue")
        val statusValue: Int get() = status.number

        @get:JvmName("getKeywordsList")
        val keywordsList: List<String> get() = keywords

        @get:JvmName("getKeywordsCount")
        val keywordsCount: Int get() = keywords.size

        @get:JvmName("getWebPagesList")
        val webPagesList: List<SearchResultBase> get() = webPages

        @get:JvmName("getWebPagesCount")
        val webPagesCount: Int get() = webPages.size

        fun newBuilder(): Builder = Builder(this)

        class Builder internal constructor(step: Step = Step()) {
            var title = step.title
            var status = step.status

            var keywords: MutableList<String> = step.keywords.toMutableList()

            @get:JvmName("getWebPages")
            var webPages: MutableList<SearchResultBase.Builder> = step.webPages.map { SearchResultBase.Builder(it) }.toMutableList()

            fun build(): Step = Step(
                title = title,
                status = status,
                keywords = keywords.toList(),
                webPages = webPages.map { it.build() }
            )
        }
    }
}
