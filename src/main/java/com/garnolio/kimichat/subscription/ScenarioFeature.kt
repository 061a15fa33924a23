/*
 * Maps a chat scenario to the paid feature it uses. For example, SCENARIO_KODER gives
 * FEATURE_CODING, and any scenario not listed gives null.
 */
package com.garnolio.kimichat.subscription

import com.garnolio.kimi.proto.kimi.chat.v1.Scenario
import com.garnolio.kimi.proto.kimi.order.v1.Feature

/**
 * The paid feature a chat in this scenario uses, null for a scenario that needs none.
 */
fun Scenario.getFeature(): Feature? = when (this) {
    Scenario.SCENARIO_DEEP_RESEARCH -> Feature.FEATURE_DEEP_RESEARCH
    Scenario.SCENARIO_OK_COMPUTER -> Feature.FEATURE_OK_COMPUTER
    Scenario.SCENARIO_KODER -> Feature.FEATURE_CODING
    Scenario.SCENARIO_THINK -> Feature.FEATURE_K2_THINKING
    else -> null
}
