package com.garnolio.kimichat.chat.model

import androidx.compose.runtime.Immutable
import kotlinx.serialization.Serializable

/**
 * One slide of a Chapter. Nothing reads its fields yet, so it carries none; unknown JSON keys
 * are ignored when it is decoded.
 */
@Serializable
@Immutable
class Slide
