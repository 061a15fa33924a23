package com.garnolio.kimichat.common.network

/** The service envs the app can talk to. */
enum class Env { Prod, TestPublic, Test }

/** One selectable env: its label, socket host, kind and the base URL of its API. */
data class EnvModel(
    val name: String,
    val socketHost: String,
    val env: Env = Env.Test,
    val kimiHost: String = "https://$socketHost",
)
