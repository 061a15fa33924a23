package com.garnolio.kimichat.chat.model

import androidx.compose.runtime.Immutable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.Serializable

// 统一数据结构 ---
@Serializable
@Immutable
data class Chapter(
    val chapterTitle: String = "",
    val slides: List<Slide> = efficientListOf()
)
