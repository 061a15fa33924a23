package com.garnolio.kimichat.data.config

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.gateway.suggest.v1.Prompt
import com.garnolio.kimi.proto.kimi.gateway.suggest.v1.PromptCategory

/** One OKC prompt with the category of the group it was picked from. */
@Stable
data class PromptWrapper(
    val category: PromptCategory,
    val prompt: Prompt,
)
