/*
 * Holds the display data for one tool: an icon file name, loading, error and done strings, and a
 * display name.
 */
package com.garnolio.kimichat.chat.extensions

import kimi.shared.generated.resources.*
import org.jetbrains.compose.resources.StringResource

/**
 * toolName defaults to okc_tool_name_default when an entry leaves it out.
 */
data class ToolUiConfig(
    val icon: String,
    val loading: StringResource,
    val error: StringResource,
    val done: StringResource,
    val toolName: StringResource = Res.string.okc_tool_name_default
)
