/*
 * Holds writing preferences as immutable, serializable data: a default type prompt and a list of
 * types, where each type carries a prompt, a promptDefault, genre-keyed replacements and named
 * options with string items. Every class has a matching mutable Builder. newBuilder copies the
 * current values into builder fields and turns nested lists into lists of child builders. build
 * then walks those builders back into fresh immutable instances. The ...List and ...Count
 * properties return the same lists and their sizes.
 */
package com.garnolio.kimi.proto.kimi.config.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName

/**
 * Each SerialName matches its property name, so the serialized keys are the property names. Every
 * field has a default, so a missing key becomes an empty string or empty list.
 */
@kotlinx.serialization.Serializable
@Stable
data class WritingPreferences(
    @SerialName("defaultTypePrompt")
    val defaultTypePrompt: String = "",
    @SerialName("types")
    val types: List<Type> = efficientListOf()
) {
    val typesList: List<Type>
        get() = types

    val typesCount: Int
        get() = types.size

    fun newBuilder(): Builder = Builder(this)

    class Builder(writingPreferences: WritingPreferences = WritingPreferences()) {
        var defaultTypePrompt: String = writingPreferences.defaultTypePrompt
        // Each Type is wrapped in its own Type.Builder, so nested edits go through these builders.
        // Adding to or removing from this list never changes the source instance's types.
        var types: MutableList<Type.Builder> = writingPreferences.types.map { Type.Builder(it) }.toMutableList()

        // The rebuild is recursive: each Type.Builder builds its own replaces and options, so one
        // call yields a fully new tree.
        fun build(): WritingPreferences = WritingPreferences(
            defaultTypePrompt = defaultTypePrompt,
            types = types.map { it.build() }
        )
    }

    @kotlinx.serialization.Serializable
    @Stable
    data class Option(
        @SerialName("name")
        val name: String = "",
        @SerialName("optionType")
        val optionType: WritingOptionType = WritingOptionType.forNumber(0),
        @SerialName("prompt")
        val prompt: String = "",
        @SerialName("items")
        val items: List<String> = efficientListOf()
    ) {
        val optionTypeValue: Int
            get() = optionType.number

        val itemsList: List<String>
            get() = items

        val itemsCount: Int
            get() = items.size

        fun newBuilder(): Builder = Builder(this)

        class Builder(option: Option = Option()) {
            var name: String = option.name
            var optionType: WritingOptionType = option.optionType
            var prompt: String = option.prompt
            // The items are copied here, and build copies them again with toList. Because of this,
            // later edits to the builder never reach an Option that has already been built.
            var items: MutableList<String> = option.items.toMutableList()

            fun build(): Option = Option(
                name = name,
                optionType = optionType,
                prompt = prompt,
                items = items.toList()
            )
        }
    }

    @kotlinx.serialization.Serializable
    @Stable
    data class Replace(
        @SerialName("genre")
        val genre: String = "",
        @SerialName("prompt")
        val prompt: String = ""
    ) {
        fun newBuilder(): Builder = Builder(this)

        class Builder(replace: Replace = Replace()) {
            var genre: String = replace.genre
            var prompt: String = replace.prompt

            fun build(): Replace = Replace(
                genre = genre,
                prompt = prompt
            )
        }
    }

    @kotlinx.serialization.Serializable
    @Stable
    data class Type(
        @SerialName("name")
        val name: String = "",
        @SerialName("prompt")
        val prompt: String = "",
        @SerialName("promptDefault")
        val promptDefault: String = "",
        @SerialName("replaces")
        val replaces: List<Replace> = efficientListOf(),
        @SerialName("options")
        val options: List<Option> = efficientListOf()
    ) {
        val replacesList: List<Replace>
            get() = replaces

        val replacesCount: Int
            get() = replaces.size

        val optionsList: List<Option>
            get() = options

        val optionsCount: Int
            get() = options.size

        fun newBuilder(): Builder = Builder(this)

        class Builder(type: Type = Type()) {
            var name: String = type.name
            var prompt: String = type.prompt
            var promptDefault: String = type.promptDefault
            // Replaces and options become child builders, just as types do at the top level, so
            // the whole hierarchy stays editable until build.
            var replaces: MutableList<Replace.Builder> = type.replaces.map { Replace.Builder(it) }.toMutableList()
            var options: MutableList<Option.Builder> = type.options.map { Option.Builder(it) }.toMutableList()

            fun build(): Type = Type(
                name = name,
                prompt = prompt,
                promptDefault = promptDefault,
                replaces = replaces.map { it.build() },
                options = options.map { it.build() }
            )
        }
    }
}
