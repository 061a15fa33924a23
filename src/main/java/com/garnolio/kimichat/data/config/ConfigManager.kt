/*
 * Holds the app's gateway configuration as one observable value and keeps it in step with a
 * per-user key-value cache, a remote config service and a built-in JSON default. On startup the
 * cached copy is published at once, or the default when the cache is missing or unreadable. A
 * remote fetch then replaces it only when the server returns a value that has its config field set
 * and differs from the current one, and that new value is written back to the cache. Login and
 * language changes trigger fresh fetches, logout restores the default, and each fetch emits a
 * record of its source and outcome. A separate list of suggested prompts is fetched once at
 * startup and exposed with one randomly chosen prompt per non-empty group.
 */
package com.garnolio.kimichat.data.config

import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import com.garnolio.kimi.proto.kimi.gateway.config.v1.ConfigService
import com.garnolio.kimi.proto.kimi.gateway.config.v1.GetConfigRequest
import com.garnolio.kimi.proto.kimi.gateway.config.v1.GetConfigResponse
import com.garnolio.kimi.proto.kimi.gateway.suggest.v1.ListPromptsRequest
import com.garnolio.kimi.proto.kimi.gateway.suggest.v1.ListPromptsResponse
import com.garnolio.kimi.proto.kimi.gateway.suggest.v1.SuggestService
import com.garnolio.kimichat.account.AccountManager
import com.garnolio.kimichat.account.runOnLogin
import com.garnolio.kimichat.account.runOnLogout
import com.garnolio.kimichat.common.getStringResource
import com.garnolio.kimichat.common.coroutine.mainScope
import com.garnolio.kimichat.common.json.KimiJson
import com.garnolio.kimichat.common.json.KimiJsonElement
import com.garnolio.kimichat.common.kv.KimiKV
import com.garnolio.kimichat.common.log.Log
import com.garnolio.kimichat.common.network.KimiResponse
import com.garnolio.kimichat.common.service.appService
import com.garnolio.kimichat.common.state.KimiMutableState
import com.garnolio.kimichat.setting.i18n.runOnLanguageChanged
import kimi.shared.generated.resources.Res
import kimi.shared.generated.resources.welcome_text
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.encodeToJsonElement

/**
 * Process-wide singleton: every caller reads and writes the same config, record flow and
 * okcPrompts. The login, logout and language hooks exist only after init runs, because init is the
 * only place that registers them.
 */
@Suppress("MemberVisibilityCanBePrivate")
object ConfigManager {
    /**
     * Tag for this object's debug logs; decode and encode failures are logged under the separate
     * "KimiJson" tag instead.
     */
    private const val TAG = "ConfigManager"
    /**
     * Key of the cached config string in KimiKV.user. Only fetchRemoteConfig writes it and only
     * loadCacheConfig reads it, so both must keep to the same JSON format.
     */
    private const val CACHE_KEY = "key.config.cache"

    /**
     * One service instance is reused for every config request.
     */
    private val configService = ConfigService()
    /**
     * Current config. It starts as an empty GetConfigResponse until the cache, the default or a
     * remote value replaces it. Writes here are guarded by a difference check, so collectors only
     * see a new value when the content actually changes.
     */
    val config = MutableStateFlow(GetConfigResponse())
    /**
     * Created with no replay and no extra buffer. emit therefore suspends until every current
     * subscriber has taken the record. A record emitted while nobody collects is dropped and is
     * not delivered to later subscribers.
     */
    val configRequestRecord = MutableSharedFlow<ConfigRequestRecord>()

    /**
     * The order matters. loadConfig publishes the cached or default config synchronously before
     * any hook or launched fetch can run, so the cache load can never overwrite a value fetched
     * from the server.
     */
    fun init() {
        // Reads the cache on the calling thread, then launches the remote config fetch and the
        // prompt fetch without waiting for either.
        loadConfig()
        // This hook and the launch inside loadConfig can both start a fetch. Each fetch compares
        // its result with the current value, so an identical second response leaves config and the
        // cache untouched.
        runOnLogin(true) { fetchRemoteConfig() }
        // On logout the in-memory config goes back to the built-in default. The cached string in
        // KimiKV.user is not cleared here, and no request record is emitted.
        runOnLogout(true) { resetDefaultConfig() }
        // Refetches after a language change. The result replaces config only under the same
        // hasConfig and difference rule that applies to every other fetch.
        runOnLanguageChanged { fetchRemoteConfig() }
    }

    /**
     * Both flags default to true, and the only caller, init, passes neither. In practice every
     * call therefore reads the cache and fetches remotely. The prompt fetch runs regardless of
     * either flag.
     */
    private fun loadConfig(useCache: Boolean = true, fetchRemote: Boolean = true) {
        // The cache load runs synchronously so that config holds a usable value before the first
        // remote response arrives.
        if (useCache) {
            loadCacheConfig()
        }
        // Launched on mainScope with no dispatcher override. The outcome is seen through config
        // and configRequestRecord; the Boolean result is discarded here.
        if (fetchRemote) {
            mainScope.launch { fetchRemoteConfig() }
        }
        // Runs on Dispatchers.Default, independently of the config fetch. This is its only launch
        // site, so prompts load once per init and are not refreshed on login or language change.
        mainScope.launch(Dispatchers.Default) {
            fetchRemoteOkcPrompts()
        }
    }

    /**
     * Publishes the cached config. It falls back to the built-in default when there is no cache,
     * when the cache cannot be decoded, or when it decodes to null; the elvis after the try covers
     * all three cases.
     */
    private fun loadCacheConfig() {
        // May return null when nothing has been cached yet; orEmpty below turns that into the
        // empty case.
        val cacheString = KimiKV.user.getString(CACHE_KEY)
        val cacheConfig = try {
            // fetchRemoteConfig stores an empty string when encoding fails, so such a cache is
            // also treated as missing and the default is used.
            if (cacheString.orEmpty().isEmpty()) null
            else KimiJson.json.decodeFromString<GetConfigResponse?>(cacheString.orEmpty())
        } catch (e: Throwable) {
            // Decode errors are logged together with the raw cached string and then swallowed,
            // which leads to the default config.
            Log.e("KimiJson") {
                "decode failed: $cacheString, error: $e"
            }
            null
        } ?: getDefaultConfig()
        // A candidate is accepted only if hasConfig is true and it differs from the current value.
        // For example, a cached response with no config field keeps the empty initial value, even
        // though it decoded without error.
        val configChanged = cacheConfig?.hasConfig == true && cacheConfig != config.value
        // The null check is needed because getDefaultConfig can itself return null when the
        // embedded JSON fails to parse. In that case config keeps its previous value.
        if (cacheConfig != null && configChanged) {
            config.value = cacheConfig
        }
        Log.d(TAG) {
            "loadCacheConfig configChanged=$configChanged, config: ${config.value}"
        }
    }

    /**
     * Requests the config from the server, publishes and caches it when it changed, then reports
     * the attempt on configRequestRecord. Returns true only when config was replaced. A null body,
     * a response without hasConfig, or one equal to the current value all return false.
     * fromSetting changes only the from field of the emitted record.
     */
    @Suppress("NAME_SHADOWING")
    suspend fun fetchRemoteConfig(fromSetting: Boolean = false): Boolean {
        // Reached from mainScope launches and from the login and language hooks. Overlapping calls
        // are not serialized in this object, so whichever call assigns last decides the published
        // value.
        val response: KimiResponse<GetConfigResponse> = configService.getConfig(GetConfigRequest())
        // When data is null the update and the cache write are skipped, but a record is still
        // emitted, with requestSuccess taken from the response.
        val newConfig = response.data
        // Same acceptance rule as the cache path: the config field must be present and the value
        // must differ from the current one.
        val configChanged = newConfig?.hasConfig == true && newConfig != config.value
        if (newConfig != null && configChanged) {
            config.value = newConfig
            // The config is published before it is encoded, so observers see the new value even if
            // caching it fails.
            val cacheString = try {
                // Uses the element's own encoding when the response implements KimiJsonElement,
                // and otherwise the kotlinx serializer through KimiJson.json. Either form has to
                // decode through KimiJson.json in loadCacheConfig.
                if (newConfig is KimiJsonElement) {
                    newConfig.encodeString()
                } else {
                    KimiJson.json.encodeToJsonElement(newConfig).toString()
                }
            } catch (e: Throwable) {
                // On an encoding error the empty string is cached, which loadCacheConfig later
                // treats as no cache and replaces with the default.
                Log.e("KimiJson") {
                    "encode failed: $e"
                }
                ""
            }
            // Written only when the config changed, so an unchanged or empty response keeps the
            // previously cached string.
            KimiKV.user.putString(CACHE_KEY, cacheString)
        }
        Log.d(TAG) {
            "fetchRemoteConfig configChanged=$configChanged, config: ${config.value}"
        }
        // Suspends until current collectors have received the record, so a slow collector delays
        // this function's return. Example: a settings-triggered refresh that gets back the same
        // config from a successful request emits from=SETTING, configChanged=false,
        // requestSuccess=true.
        configRequestRecord.emit(
            ConfigRequestRecord(
                from = if (fromSetting) ConfigRequestFrom.SETTING else ConfigRequestFrom.AUTO,
                configChanged = configChanged,
                requestSuccess = response.successful
            )
        )
        // Lets callers tell whether the published config was actually replaced by this call.
        return configChanged
    }

    /**
     * Builds the greeting from the current config's greeting template. Each {nickname} is replaced
     * with the user's name plus a leading space, or with nothing when the name is empty. Example:
     * the template "Hi{nickname}!" gives "Hi Ann!" for the name "Ann" and "Hi!" for an empty name.
     * When the result is empty, the localized welcome_text resource is returned instead.
     */
    fun getWelcomeText(): String {
        // Every occurrence of {nickname} is replaced; a template without it is returned unchanged.
        return config.value.config.system.greeting.content.replace(
            "{nickname}", if (AccountManager.currentUser.name.isNotEmpty()) {
                " ${AccountManager.currentUser.name}"
            } else {
                ""
            }
        ).ifEmpty {
            // Only reached when the result is empty. After the replace, that happens only when the
            // template itself is empty.
            getStringResource(Res.string.welcome_text)
        }
    }

    /**
     * Invoked on logout through init's hook. Leaves config unchanged when the default cannot be
     * built, and touches neither the cache nor configRequestRecord.
     */
    fun resetDefaultConfig() {
        getDefaultConfig()?.let {
            config.value = it
        }
    }

    /**
     * Parses the embedded default on every call, so each cache miss and each logout repeats the
     * full JSON decode. Returns null when parsing fails. Otherwise it returns a rebuilt copy with
     * enablePhotoSolve overridden by the app channel.
     */
    private fun getDefaultConfig(): GetConfigResponse? {
        // Built-in fallback in the gateway's JSON shape. It holds system settings, a model list
        // with a default scenario, taskbar entries with their writing, translate and image
        // preferences, upgrade settings and feedback options. Its prompt texts contain
        // placeholders such as {user_input}, {dest_languages} and %s, which this file never fills.
        // Any decode error makes the function return null.
        val defaultConfig =
            """
{
    "config":
    {
        "system":
        {
            "greeting":
            {
                "content": "你好 {nickname}，有问题欢迎随时问我。电脑上访问 chat.example，做 PPT，写作更方便。"
            },
            "popupConfig":
            {
                "continuousActive":
                {
                    "enabled": true,
                    "requiredActiveDays": 5,
                    "maxTriggerTimes": 2
                },
                "likesReminder":
                {
                    "enabled": true,
                    "maxTriggerTimes": 2
                }
            },
            "cacheLimits":
            {
                "maxImageSizeMb": 128,
                "maxDownloadSizeMb": 384
            },
            "trustedImageDomains":
            [
                "pic.assistant.example",
                "coze.cn"
            ],
            "allowAnonymous": true,
            "enablePhotoSolve": true
        },
        "model":
        {
            "items":
            [
                {
                    "scenario": "SCENARIO_K2",
                    "displayName": "K2",
                    "description": "旗舰模型，默认推荐"
                },
                {
                    "scenario": "SCENARIO_CHAT",
                    "displayName": "K1.5",
                    "description": "响应迅速，视觉理解",
                    "thinking": true
                }
            ],
            "default":
            {
                "tip": "试试 K2 模型能力",
                "scenario": "SCENARIO_K2"
            }
        },
        "taskbar":
        {
            "items":
            [
                {
                    "type": "TASKBAR_TYPE_OK_COMPUTER",
                    "displayName": "OK Computer",
                    "iconUrl": "https://img.assistant.example/icons/OKCompuer.png",
                    "scenario": "SCENARIO_OK_COMPUTER"
                },
                {
                    "type": "TASKBAR_TYPE_DEEP_RESEARCH",
                    "displayName": "深度研究",
                    "iconUrl": "https://img.assistant.example/icons/d1n142naa0v2l3crag9g%2Fd1n140naa0v2l3crafo0.png",
                    "scenario": "SCENARIO_DEEP_RESEARCH"
                },
                {
                    "type": "TASKBAR_TYPE_PHOTO_SOLVE",
                    "displayName": "拍照解题",
                    "iconUrl": "https://img.assistant.example/icons/ScanMath.png",
                    "scenario": "SCENARIO_PROBLEM_SOLVE"
                },
                {
                    "type": "TASKBAR_TYPE_CALL",
                    "displayName": "语音通话",
                    "iconUrl": "https://img.assistant.example/icons/PhoneCall.png"
                },
                {
                    "type": "TASKBAR_TYPE_IMAGE_GEN",
                    "displayName": "图片创作",
                    "iconUrl": "https://img.assistant.example/icons/ImageCreate.png",
                    "imageGenPreferences":
                    {
                        "ratios":
                        [
                            "1:1",
                            "4:3",
                            "3:4",
                            "16:9",
                            "9:16"
                        ],
                        "prompt": "描述你想要创作的内容"
                    },
                    "scenario": "SCENARIO_K2"
                },
                {
                    "type": "TASKBAR_TYPE_TRANSLATE",
                    "displayName": "翻译",
                    "iconUrl": "https://img.assistant.example/icons/Translate.png",
                    "translatePreferences":
                    {
                        "options":
                        [
                            {
                                "autoLanguagePrompt": "将以下内容翻译为{dest_languages}（只需输出翻译结果）：\n{user_input}",
                                "targetLanguages":
                                [
                                    "中文",
                                    "英语",
                                    "日语",
                                    "法语"
                                ],
                                "sourceLanguages":
                                [
                                    "中文",
                                    "英语"
                                ],
                                "prompt": "将以下内容从{languages}翻译为{dest_languages}（只需输出翻译结果）：\n{user_input}",
                                "replaces":
                                [
                                    {
                                        "sourceLanguage": "auto",
                                        "targetLanguage": "中文",
                                        "prompt": "将以下内容翻译为中文（只需输出翻译结果）：\n{user_input}"
                                    },
                                    {
                                        "targetLanguage": "中文",
                                        "prompt": "将以下内容从{languages}翻译为中文（只需输出翻译结果）：\n{user_input}"
                                    }
                                ],
                                "name": "快速翻译",
                                "style": "TRANSLATE_STYLE_SIMPLE"
                            },
                            {
                                "autoLanguagePrompt": "将以下内容翻译为{dest_languages}并解析常用短语和固定搭配，如果内容是一个词汇则先给出可能的{dest_languages}翻译详解并对比：\n{user_input}",
                                "targetLanguages":
                                [
                                    "中文",
                                    "英语",
                                    "日语",
                                    "法语"
                                ],
                                "sourceLanguages":
                                [
                                    "中文",
                                    "英语"
                                ],
                                "prompt": "将以下内容从{languages}翻译为{dest_languages}并解析常用短语和固定搭配，如果内容是一个词汇则先给出可能的{dest_languages}翻译详解并对比：\n{user_input}",
                                "replaces":
                                [
                                    {
                                        "sourceLanguage": "auto",
                                        "targetLanguage": "中文",
                                        "prompt": "将以下内容翻译为中文并解析常用短语和固定搭配，如果内容是一个单词则先给出所有释义详解：\n{user_input}"
                                    },
                                    {
                                        "targetLanguage": "中文",
                                        "prompt": "将以下内容从{languages}翻译为中文并解析常用短语和固定搭配，如果内容是一个单词则先给出所有释义详解：\n{user_input}"
                                    }
                                ],
                                "name": "详细释义",
                                "style": "TRANSLATE_STYLE_COMPLEX"
                            }
                        ]
                    }
                },
                {
                    "type": "TASKBAR_TYPE_SNIPPET",
                    "displayName": "常用语",
                    "iconUrl": "https://img.assistant.example/icons/d0na0nnaa0v26ird9fs0%2Fd0na0l7aa0v26ird9f40.png"
                },
                {
                    "type": "TASKBAR_TYPE_WRITING",
                    "displayName": "写作",
                    "iconUrl": "https://img.assistant.example/icons/Write.png",
                    "writingPreferences":
                    {
                        "defaultTypePrompt": "帮我写作，主题是",
                        "types":
                        [
                            {
                                "name": "文章",
                                "prompt": "帮我写一篇文章，主题是",
                                "options":
                                [
                                    {
                                        "name": "写作风格",
                                        "optionType": "WRITING_OPTION_TYPE_TONE",
                                        "items":
                                        [
                                            "简洁",
                                            "正式",
                                            "口语化",
                                            "幽默",
                                            "夸张"
                                        ],
                                        "prompt": "，写作风格是%s的"
                                    },
                                    {
                                        "name": "长度",
                                        "optionType": "WRITING_OPTION_TYPE_LENGTH",
                                        "items":
                                        [
                                            "短",
                                            "中",
                                            "长"
                                        ],
                                        "prompt": "，写作长度%s"
                                    },
                                    {
                                        "name": "语言",
                                        "optionType": "WRITING_OPTION_TYPE_LANGUAGE",
                                        "items":
                                        [
                                            "中文",
                                            "英语"
                                        ],
                                        "prompt": "，语言为%s"
                                    }
                                ]
                            },
                            {
                                "name": "作文",
                                "prompt": "按照下面的要求写一篇作文：\n- 开头足够吸引人，结尾能够升华主题。你只需输出题目和作文本身，\"开头\"\"结尾\"不需额外标出\n- 禁用段首连词：\"首先\"\"其次\"\"然后\"\"最后\"\n- 主题是",
                                "promptDefault": "帮我写一篇作文，主题是\"{user_input}\"{WRITING_OPTION_TYPE_EDUCATION_LEVEL}{WRITING_OPTION_TYPE_WORD_COUNT}{WRITING_OPTION_TYPE_LANGUAGE}。要求如下：\n- 标题要别出心裁。\n- 语言优美。\n- 结尾要对文章升华。",
                                "replaces":
                                [
                                    {
                                        "genre": "记叙文",
                                        "prompt": "帮我写一篇记叙文，主题是\"{user_input}\"{WRITING_OPTION_TYPE_EDUCATION_LEVEL}{WRITING_OPTION_TYPE_WORD_COUNT}{WRITING_OPTION_TYPE_LANGUAGE}。要求如下：\n- 标题要别出心裁。\n- 结尾要对文章升华。\n- 语言流畅，情节感人。"
                                    },
                                    {
                                        "genre": "议论文",
                                        "prompt": "帮我写一篇议论文，主题是\"{user_input}\"{WRITING_OPTION_TYPE_EDUCATION_LEVEL}{WRITING_OPTION_TYPE_WORD_COUNT}{WRITING_OPTION_TYPE_LANGUAGE}。要求如下：\n- 标题要别出心裁。 \n- 语言正式，论证有力。 \n- 结尾要引人深思。"
                                    },
                                    {
                                        "genre": "说明文",
                                        "prompt": "帮我写一篇说明文，主题是\"{user_input}\"{WRITING_OPTION_TYPE_EDUCATION_LEVEL}{WRITING_OPTION_TYPE_WORD_COUNT}{WRITING_OPTION_TYPE_LANGUAGE}。要求如下：\n- 起一个有新意的标题。\n- 适当使用以下方法撰写文章：\"举例子\"\"打比方\"\"下定义\"\"画图表\"\"作诠释\"\"作比较\"\"摹状貌\"\"引资料\"\"分类别\"\"列数字\"。\n- 从以下风格中选择一个撰写文章：\"简洁明了\"\"生动有趣\"\"严谨沉稳\"\"幽默风趣\"。\n- 你撰写的是一篇完整的作文，不要有小标题。"
                                    },
                                    {
                                        "genre": "散文",
                                        "prompt": "帮我写一篇散文，主题是\"{user_input}\"{WRITING_OPTION_TYPE_EDUCATION_LEVEL}{WRITING_OPTION_TYPE_WORD_COUNT}{WRITING_OPTION_TYPE_LANGUAGE}。要求如下：\n- 起一个有新意的标题。\n- 要有文采。有文采是指：多用比喻、拟人、夸张、排比等修辞手法；多用环境描写、心理描写等描写方式。\n- 模仿以下文字风格撰写文章：\n[雪覆在泥土上，一如冬覆在秋天上。秋日里残喘的老茎，便这样被无情戕害了，一层一层，直到连头也露不出来。风中残蝶，谁能不称一句美呢？夜，冷得痴妄。]"
                                    }
                                ],
                                "options":
                                [
                                    {
                                        "name": "教育阶段",
                                        "optionType": "WRITING_OPTION_TYPE_EDUCATION_LEVEL",
                                        "items":
                                        [
                                            "小学",
                                            "初中",
                                            "高中"
                                        ],
                                        "prompt": "，作文水平是%s"
                                    },
                                    {
                                        "name": "字数",
                                        "optionType": "WRITING_OPTION_TYPE_WORD_COUNT",
                                        "items":
                                        [
                                            "100",
                                            "200",
                                            "300",
                                            "500",
                                            "800"
                                        ],
                                        "prompt": "，字数不少于%s"
                                    },
                                    {
                                        "name": "语言",
                                        "optionType": "WRITING_OPTION_TYPE_LANGUAGE",
                                        "items":
                                        [
                                            "中文",
                                            "英语"
                                        ],
                                        "prompt": "，语言为%s"
                                    },
                                    {
                                        "name": "文体",
                                        "optionType": "WRITING_OPTION_TYPE_GENRE",
                                        "items":
                                        [
                                            "记叙文",
                                            "议论文",
                                            "说明文",
                                            "散文"
                                        ],
                                        "prompt": "\n- 如果是记叙文，事件要有真情实感；如果是议论文，要分多个论点论证，论证要翔实有力；如果是散文，用词要特别优美；如果是说明文，要简洁明了，条理清晰。这篇作文是：%s。\n- 如果不是议论文，作文要有文采。有文采是指：多用比喻、拟人等修辞手法；多用环境描写、心理描写等描写方式"
                                    }
                                ]
                            },
                            {
                                "name": "论文",
                                "prompt": "帮我写一篇论文，主题是",
                                "options":
                                [
                                    {
                                        "name": "长度",
                                        "optionType": "WRITING_OPTION_TYPE_LENGTH",
                                        "items":
                                        [
                                            "短",
                                            "中",
                                            "长"
                                        ],
                                        "prompt": "，写作长度%s"
                                    },
                                    {
                                        "name": "语言",
                                        "optionType": "WRITING_OPTION_TYPE_LANGUAGE",
                                        "items":
                                        [
                                            "中文",
                                            "英语"
                                        ],
                                        "prompt": "，语言为%s"
                                    }
                                ]
                            },
                            {
                                "name": "故事",
                                "prompt": "帮我创作一个故事，主题是",
                                "options":
                                [
                                    {
                                        "name": "故事类型",
                                        "optionType": "WRITING_OPTION_TYPE_STORY_CATEGORY",
                                        "items":
                                        [
                                            "科幻",
                                            "武侠",
                                            "童话",
                                            "职场",
                                            "言情"
                                        ],
                                        "prompt": "，故事类型为%s"
                                    },
                                    {
                                        "name": "叙述角度",
                                        "optionType": "WRITING_OPTION_TYPE_PERSPECTIVE",
                                        "items":
                                        [
                                            "第一人称",
                                            "第三人称"
                                        ],
                                        "prompt": "，叙述角度是%s"
                                    },
                                    {
                                        "name": "长度",
                                        "optionType": "WRITING_OPTION_TYPE_LENGTH",
                                        "items":
                                        [
                                            "短",
                                            "中",
                                            "长"
                                        ],
                                        "prompt": "，写作长度%s"
                                    }
                                ]
                            },
                            {
                                "name": "宣传文案",
                                "prompt": "帮我写一段宣传文案，主题是",
                                "options":
                                [
                                    {
                                        "name": "发布平台",
                                        "optionType": "WRITING_OPTION_TYPE_PLATFORM",
                                        "items":
                                        [
                                            "朋友圈",
                                            "小红书",
                                            "微博",
                                            "淘宝"
                                        ],
                                        "prompt": "，发布平台是%s"
                                    },
                                    {
                                        "name": "写作风格",
                                        "optionType": "WRITING_OPTION_TYPE_TONE",
                                        "items":
                                        [
                                            "简洁",
                                            "正式",
                                            "口语化",
                                            "幽默",
                                            "夸张"
                                        ],
                                        "prompt": "，写作风格是%s的"
                                    },
                                    {
                                        "name": "长度",
                                        "optionType": "WRITING_OPTION_TYPE_LENGTH",
                                        "items":
                                        [
                                            "短",
                                            "中",
                                            "长"
                                        ],
                                        "prompt": "，写作长度%s"
                                    },
                                    {
                                        "name": "语言",
                                        "optionType": "WRITING_OPTION_TYPE_LANGUAGE",
                                        "items":
                                        [
                                            "中文",
                                            "英语"
                                        ],
                                        "prompt": "，语言为%s"
                                    }
                                ]
                            },
                            {
                                "name": "工作总结",
                                "promptDefault": "请按照下面的要求写一篇工作总结：\n- 我的行业职能及工作任务是\"{user_input}\"{WRITING_OPTION_TYPE_PERSPECTIVE}{WRITING_OPTION_TYPE_INTERVAL}。\n- - 首先，你必须遵循写作视角要求，并保证从标题到结尾的全文都贯彻这个正确的视角。个人述职的工作视角是一个人，而其他所有的工作视角都是一个群体。\n- 基于该视角，你再来思考我描述的行业/职能/工作任务、覆盖的时间周期要求，从而匹配合理的写作结构、写作文风，拓展出合适的细节（包括具体的数据、案例、细节等信息）。",
                                "options":
                                [
                                    {
                                        "name": "主体视角",
                                        "optionType": "WRITING_OPTION_TYPE_PERSPECTIVE",
                                        "items":
                                        [
                                            "公司",
                                            "部门",
                                            "业务线",
                                            "项目组",
                                            "活动组",
                                            "个人述职"
                                        ],
                                        "prompt": "，请你由%s的视角出发写"
                                    },
                                    {
                                        "name": "时间周期",
                                        "optionType": "WRITING_OPTION_TYPE_INTERVAL",
                                        "items":
                                        [
                                            "年度",
                                            "月度",
                                            "周度",
                                            "日度",
                                            "项目期间",
                                            "活动期间"
                                        ],
                                        "prompt": "，我希望你总结的是%s的工作内容。"
                                    }
                                ]
                            }
                        ]
                    }
                }
            ]
        },
        "upgrade":
        {
            "upgradeDialog":
            {},
            "showDialogIntervalMs": "2592000000",
            "appStores":
            [
                {
                    "packageName": "com.xiaomi.market"
                },
                {
                    "packageName": "com.hihonor.appmarket",
                    "minVersionCode": 160029301
                },
                {
                    "packageName": "com.heytap.market"
                },
                {
                    "packageName": "com.oppo.market"
                },
                {
                    "packageName": "com.bbk.appstore",
                    "minVersionCode": 3100
                },
                {
                    "packageName": "com.huawei.appmarket"
                }
            ],
            "inCanary": true
        },
        "feedback":
        {
            "items":
            [
                {
                    "type": "FEEDBACK_TYPE_GENERAL",
                    "description": "普通回复",
                    "positiveOptions":
                    [
                        "准确理解问题",
                        "完成任务能力强",
                        "有帮助",
                        "文风好"
                    ],
                    "negativeOptions":
                    [
                        "没有理解问题",
                        "没有完成任务",
                        "编造事实",
                        "废话太多",
                        "没有创意",
                        "文风不好"
                    ]
                },
                {
                    "type": "FEEDBACK_TYPE_SEARCH",
                    "description": "搜索回复/多步搜回复",
                    "positiveOptions":
                    [
                        "准确理解问题",
                        "完成任务能力强",
                        "有帮助",
                        "文风好",
                        "引用网页质量高"
                    ],
                    "negativeOptions":
                    [
                        "没有理解问题",
                        "没有完成任务",
                        "编造事实",
                        "废话太多",
                        "没有创意",
                        "文风不好",
                        "引用网页质量不高",
                        "信息陈旧"
                    ]
                },
                {
                    "type": "FEEDBACK_TYPE_KIMI_V",
                    "description": "kimiV回复",
                    "positiveOptions":
                    [
                        "完成任务能力强",
                        "有帮助",
                        "文风好",
                        "图片理解准确"
                    ],
                    "negativeOptions":
                    [
                        "没有完成任务",
                        "编造事实",
                        "废话太多",
                        "没有创意",
                        "图片理解错误",
                        "图片信息提取错误"
                    ]
                },
                {
                    "type": "FEEDBACK_TYPE_MEDIA_QUOTE",
                    "description": "引用图片/视频回复",
                    "positiveOptions":
                    [
                        "准确理解问题",
                        "完成任务能力强",
                        "有帮助",
                        "文风好",
                        "图片/视频恰当"
                    ],
                    "negativeOptions":
                    [
                        "没有理解问题",
                        "没有完成任务",
                        "编造事实",
                        "废话太多",
                        "没有创意",
                        "文风不好",
                        "图片/视频不符"
                    ]
                }
            ]
        }
    },
    "syncToken": ""
}
"""

        // Decoded with the same KimiJson.json instance as the cache, so both paths accept the same
        // format.
        val config = try {
            if (defaultConfig.isEmpty()) null
            else KimiJson.json.decodeFromString<GetConfigResponse?>(defaultConfig)
        } catch (e: Throwable) {
            // Errors are logged with the full default text and turned into null rather than being
            // thrown.
            Log.e("KimiJson") {
                "decode failed: $defaultConfig, error: $e"
            }
            null
        }
        // Copies the parsed response through its builder so one flag can be changed before the
        // final value is built. A null parse result yields null.
        return config?.newBuilder()?.also {
            // The override runs only when both the config and its system section are present. It
            // replaces whatever enablePhotoSolve the JSON set, so the JSON's true survives only
            // for channels other than the one compared against.
            it._config?._system?.also { systemConfig ->
                // oppo 渠道不开启拍照解题功能
                systemConfig.enablePhotoSolve = appService.channelImpl != "oppo"
            }
        }?.build()
    }

    /**
     * Latest suggested prompts. The value starts as an empty ListPromptsResponse and can be
     * assigned only inside this object. It is read and written through KimiMutableState using the
     * Compose getValue and setValue delegate operators imported above.
     */
    var okcPrompts: ListPromptsResponse by KimiMutableState(ListPromptsResponse())
        private set

    /**
     * Fetches prompt groups with a page size of 5. okcPrompts is replaced only when the response
     * carries data, so an empty result keeps the previous value, which is initially empty.
     */
    private suspend fun fetchRemoteOkcPrompts() {
        val response: KimiResponse<ListPromptsResponse> = SuggestService().listPrompts(ListPromptsRequest(pageSize = 5))
        // A null data value leaves okcPrompts untouched and is neither logged nor reported on any
        // flow.
        response.data?.let {
            okcPrompts = it
        }
    }

    /**
     * Returns one PromptWrapper per group that has at least one prompt, pairing the group's
     * category with a randomly picked prompt. Empty groups are filtered out first because random()
     * throws on an empty list. Example: group A with three prompts and group B with none yield a
     * single wrapper for A, holding one of its three prompts.
     */
    fun okcPromptsValidGroupList(): List<PromptWrapper> = okcPrompts.groups
        .filter { it.promptsList.isNotEmpty() }.map {
            // The random pick is redone on every call, so two calls over the same okcPrompts can
            // return different prompts.
            PromptWrapper(it.category, it.promptsList.random())
        }
}
