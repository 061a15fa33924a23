package com.garnolio.kimichat.chat.model

import androidx.compose.runtime.Immutable
import kotlinx.serialization.Serializable

/**
 * One slide of a Chapter.
 */
@Serializable
@Immutable
class Slide
