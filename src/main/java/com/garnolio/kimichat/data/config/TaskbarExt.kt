/*
 * Helpers for reading taskbar items from the remote config: whether an item is a usable task,
 * which kind it is, and the starting choices of writing and translate tasks. Each lookup falls
 * back instead of failing. An empty preference list gives an empty type or option. A style name
 * that matches no TranslateStyle entry exactly, such as "complex" in lower case, gives the simple
 * style. The source language list always begins with "auto", so each listed language sits one
 * index later than in the option.
 */
package com.garnolio.kimichat.data.config

import com.garnolio.kimi.proto.kimi.config.v1.Taskbar
import com.garnolio.kimi.proto.kimi.config.v1.TaskbarType
import com.garnolio.kimi.proto.kimi.config.v1.TranslateOption
import com.garnolio.kimi.proto.kimi.config.v1.TranslatePreferences
import com.garnolio.kimi.proto.kimi.config.v1.TranslateStyle
import com.garnolio.kimi.proto.kimi.config.v1.WritingPreferences

/**
 * The source language that asks the model to detect the input's language. It is not among the
 * config's source languages; the config's translate replaces name it as a source language.
 */
const val DEFAULT_SOURCE_LANGUAGE = "auto"

/**
 * A taskbar item is a task only when it has a known type; Taskbar() stands for "no task".
 */
fun isValid(taskbar: Taskbar): Boolean =
    taskbar.type != TaskbarType.TASKBAR_TYPE_UNSPECIFIED && taskbar.type != TaskbarType.UNRECOGNIZED

/**
 * Only the type is compared; the item's preferences are never looked at.
 */
val Taskbar.isTranslate: Boolean
    get() = type == TaskbarType.TASKBAR_TYPE_TRANSLATE

fun Taskbar.isWriting(): Boolean = type == TaskbarType.TASKBAR_TYPE_WRITING

/**
 * A writing task starts with the first writing type of its preferences, or an empty type when it
 * lists none.
 */
fun getDefaultTypeItem(writingPreferences: WritingPreferences): WritingPreferences.Type =
    writingPreferences.types.firstOrNull() ?: WritingPreferences.Type()

/**
 * The first translate option of the preferences, or an empty option when they list none.
 */
fun TranslatePreferences.getDefaultTranslatePreferences(): TranslateOption =
    options.firstOrNull() ?: TranslateOption()

/**
 * The target language a translate task starts with. It is 中文, the target of the config's
 * translate replaces.
 */
fun getDefaultDestLanguage(): String = "中文"

/**
 * The source languages a user can pick: the auto-detecting default first, then the listed ones.
 */
fun TranslateOption.sourceLanguageListWithDefault(): List<String> =
    listOf(DEFAULT_SOURCE_LANGUAGE) + sourceLanguages

/**
 * The translate style stored under its name; an unknown name gives the simple style.
 */
fun String.translateStyleFrom(): TranslateStyle =
    TranslateStyle.entries.firstOrNull { it.name == this } ?: TranslateStyle.TRANSLATE_STYLE_SIMPLE
