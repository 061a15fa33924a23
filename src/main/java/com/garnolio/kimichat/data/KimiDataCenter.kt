/*
 * Keeps app-wide state in one object: Compose-observable flags, preferences mirrored in KimiKV, a
 * stack of navigation page arguments, app launch statistics and an OKC manifest for each chat.
 * Each toggle, mark or add method changes the in-memory state first and then writes the new value
 * to KimiKV under its key. Property initializers read those keys back when the object is first
 * used. Launch info goes through encodeJson and decodeJson, which log errors and return an empty
 * string or null instead of throwing. Manifests live in a map of StateFlows created on demand for
 * each chat id, so a screen can observe a chat before updateOkcManifests has fetched anything.
 */
package com.garnolio.kimichat.data

import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import com.garnolio.kimi.proto.kimi.gateway.mcp.v1.GetManifestRequest
import com.garnolio.kimi.proto.kimi.gateway.mcp.v1.Manifest
import com.garnolio.kimi.proto.kimi.gateway.mcp.v1.OKCService
import com.garnolio.kimi.proto.userctx.v1.Membership
import com.garnolio.kimichat.base.BaseModel
import com.garnolio.kimichat.common.KimiWindowSizePx
import com.garnolio.kimichat.common.dateUtil
import com.garnolio.kimichat.common.kimiMutableStateMapOf
import com.garnolio.kimichat.common.bus.KimiEventBusCore
import com.garnolio.kimichat.common.bus.KimiEventKeys
import com.garnolio.kimichat.common.coroutine.mainScope
import com.garnolio.kimichat.common.json.KimiJson
import com.garnolio.kimichat.common.json.KimiJsonElement
import com.garnolio.kimichat.common.kv.KimiKV
import com.garnolio.kimichat.common.log.Log
import com.garnolio.kimichat.common.platform.IDateUtil
import com.garnolio.kimichat.common.state.KimiMutableState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

/**
 * 全局会被用到的数据
 */
object KimiDataCenter {

    /**
     * Runs once, when the object is first accessed; the collector lives as long as mainScope, so
     * every later APP_VISIBLE_CHANGE event updates the background flag.
     */
    init {
        // 监听应用前后台切换事件
        mainScope.launch {
            KimiEventBusCore.collect(KimiEventKeys.APP_VISIBLE_CHANGE) {
                Log.i(logTag = "Compat LLM", block = { "app visible change $it" })
                // A payload of "0" clears the background flag; any other payload, including an
                // unexpected one, sets it to true.
                if (it == "0") {
                    mainWindowToBackground.value = false
                } else {
                    mainWindowToBackground.value = true
                }
            }
        }
    }

    /**
     * KimiKV key under which saveGlobalHotKey stores the hot-key list as a JSON array of strings.
     */
    const val GLOBAL_HOT_KEY = "global_hot_key_1"

    // 全局md 图片是否显示开关
    private val _markdownImg = MutableStateFlow(KimiKV.default.getBoolean(DEBUG_KEY_IMG))

    /**
     * 导航栏Home Community栏位点击的缓存TAG
     */
    const val HOMECASES_TAG = "homecases_tag"

    /**
     * 发帖草稿箱key
     */
    const val COMMUNITY_PUBLISH_DRAFT = "community_publish_draft"

    /**
     * 应用启动数据
     */
    const val KEY_USER_LAUNCH_INFO = "key_user_launch_info"

    /**
     * 是否开启震动反馈
     */
    private const val KEY_IS_VIBRATION_ENABLE = "is_vibration_enable"

    /**
     * 是否开启可以在聊天界面显示发送按钮
     */
    private const val KEY_USE_SEND_BTN_ON_KEYBOARD = "useSendBtnOnKeyboard"

    /**
     * Toast消息体
     */
    var toast: BaseModel.ToastInfo? by KimiMutableState<BaseModel.ToastInfo?>(null)

    /**
     * toast job
     */
    var toastJob: Job? = null

    /**
     * 是否展示侧边菜单
     */
    var menuShowState: Boolean by KimiMutableState(false)

    /**
     * 窗口大小信息
     */
    var globalWindowSize: KimiWindowSizePx by KimiMutableState(KimiWindowSizePx(0, 0, 0, 0)) // 默认给个初始值

    /**
     * okc service
     */
    internal val okcService: OKCService = OKCService()

    // chatId and memberships
    val streamingMessageMembershipsSnapshotMap =
        kimiMutableStateMapOf<String, MutableMap<Membership.Level, com.garnolio.kimi.proto.kimi.order.v1.Membership>>()

    /**
     * 是否有正在通话或拨入拨出中的电话
     */
    var isInCall = false

    /**
     * 通知设置状态
     */
    var pushEnable: Boolean by KimiMutableState(false)

    /**
     *  是否开启震动反馈
     */
    var isVibrationEnable: KimiMutableState<Boolean> =
        KimiMutableState(KimiKV.user.getBoolean(KEY_IS_VIBRATION_ENABLE, true))

    /** 是否开启可以在聊天界面显示发送按钮 */
    var useSendBtnOnKeyboard: KimiMutableState<Boolean> =
        KimiMutableState(KimiKV.user.getBoolean(KEY_USE_SEND_BTN_ON_KEYBOARD, false))

    /* -------------- desktop setting -------------- */

    /**
     * 开机自启动Kimi
     */
    var desktopAutoStartUp: KimiMutableState<Boolean> = KimiMutableState(isUserToggleDesktop())

    var activeWindowType: WindowType by KimiMutableState<WindowType>(WindowType.Main)

    /* -------------- help @kimi hint -------------- */

    private const val KEY_AT_KIMI_HINT = "user_at_kimi_hint_count"
    private const val KEY_SHOW_INTEREST_DIALOG = "key_show_interest_dialog"

    private const val KEY_SHOW_AT_BOTS_HINT = "key_show_at_bots_hint"

    // 分享到社区
    private const val KEY_SHOW_SHARE_TO_COMMUNITY_HINT = "key_show_share_to_community_hint"

    // 点赞提示框展示几次
    private const val KEY_THUMB_UP_SHARE_HINT_COUNT = "key_thumb_up_share_hint_count"

    /**
     * Restored from KimiKV at init; showAtKimiHint compares it with 3, and addUserAtKimiHintCount
     * increments and persists it.
     */
    var atKimiHintCount: KimiMutableState<Int> = KimiMutableState(getUserAtKimiHintCount())
    var hasShownInterestDialog: KimiMutableState<Boolean> =
        KimiMutableState(KimiKV.user.getBoolean(KEY_SHOW_INTEREST_DIALOG, false))

    // @bot 提示框是否已经被展示过
    var hasShownAtBotHint: KimiMutableState<Boolean> =
        KimiMutableState(KimiKV.user.getBoolean(KEY_SHOW_AT_BOTS_HINT, false))

    var hasShownShareToCommunityHint: KimiMutableState<Boolean> =
        KimiMutableState(KimiKV.user.getBoolean(KEY_SHOW_SHARE_TO_COMMUNITY_HINT, false))

    var thumbUpShareHintCount: KimiMutableState<Int> =
        KimiMutableState(KimiKV.user.getInt(KEY_THUMB_UP_SHARE_HINT_COUNT, 0))

    /**
     * 获取最后一个navigation目的页面携带参数
     */
    private val navigationPageArgs: MutableList<Pair<String, String>> = mutableListOf()

    /* -------------- messages -------------- */

    /**
     * 在launcher短选场景是否处于输入状态
     */
    var inLauncherShortSelectMode: Boolean by KimiMutableState(false)

    /* -------------- launch -------------- */

    private const val KEY_DESKTOP_AUTO_LAUNCH = "key_desktop_auto_launch"

    /**
     * Cache that getAppLaunchInfo fills from KimiKV on demand and that recordAppLaunch reloads
     * before counting.
     */
    private var appLaunchInfo: AppLaunchInfo = AppLaunchInfo()

    /**
     * Entries are appended, so the list works as a stack whose top the two getters read; empty
     * page names are ignored, but the same page may be pushed more than once.
     */
    fun saveNavigationPageArgs(page: String, args: String) {
        if (page.isNotEmpty()) {
            navigationPageArgs.add(Pair(page, args))
        }
    }

    /**
     * Removes only the newest entry for the page: with [(a,1),(b,2),(a,3)], removing "a" leaves
     * [(a,1),(b,2)]. An empty or absent page changes nothing.
     */
    fun removeNavigationPageArgs(page: String) {
        if (page.isNotEmpty()) {
            navigationPageArgs.findLast { it.first == page }?.let { pair ->
                navigationPageArgs.remove(pair)
            }
        }
    }

    /**
     * Returns "" for an empty stack, the same result as a pushed entry whose args are empty.
     */
    fun getLastNavigationPageArgs(): String {
        return navigationPageArgs.lastOrNull()?.second ?: ""
    }

    fun getLastNavigationPage(): String {
        return navigationPageArgs.lastOrNull()?.first ?: ""
    }

    fun initGlobalWindowSize(windowSize: KimiWindowSizePx) {
        globalWindowSize = windowSize
    }

    /**
     * Returns the mutable flow itself, so callers can both observe the background flag and write
     * it.
     */
    fun getMainWindowToBackground(): MutableStateFlow<Boolean> {
        return mainWindowToBackground
    }

    /**
     * 读取全局的快捷键功能
     */
    private var globalHotKeyList: MutableList<String> = mutableListOf<String>()
    /**
     * Returns the live backing list rather than a copy, so a later saveGlobalHotKey changes what
     * callers already hold.
     */
    fun getGlobalHotKeyList(): List<String> {
        return globalHotKeyList
    }

    /**
     * Swaps the reference without persisting; a later saveGlobalHotKey clears and refills this
     * same list before writing it.
     */
    fun setGlobalHotKeyList(globalHotKeyList: MutableList<String>) {
        this.globalHotKeyList = globalHotKeyList
    }

    /**
     * Replaces the contents in place and then writes JSON; if encoding fails, encodeJson returns
     * "" and that empty string is stored.
     */
    fun saveGlobalHotKey(keys: Collection<String>) {
        globalHotKeyList.clear()
        globalHotKeyList.addAll(keys)
        println("准备存储的快捷键 code :" + globalHotKeyList)
        KimiKV.default.putString(GLOBAL_HOT_KEY, encodeJson<List<String>>(globalHotKeyList, ListSerializer(String.serializer())))
    }

    /**
     * 保存启动信息及读取启动信息
     */
    fun setAppLaunchInfo(info: AppLaunchInfo) {
        // Memory is updated before persisting, so the new info is in effect for this session even
        // if encoding fails and "" is written.
        appLaunchInfo = info
        KimiKV.default.putString(KEY_USER_LAUNCH_INFO, encodeJson(info, AppLaunchInfo.serializer()))
    }

    fun getAppLaunchInfo(): AppLaunchInfo {
        // Reads KimiKV only while the cached info reports isEmpty; a missing or undecodable string
        // leaves an empty AppLaunchInfo, so the next call tries KimiKV again.
        if (appLaunchInfo.isEmpty()) {
            val launchInfoJsonStr = KimiKV.default.getString(KEY_USER_LAUNCH_INFO, "")
            if (launchInfoJsonStr.isNotEmpty()) {
                appLaunchInfo = decodeJson(launchInfoJsonStr, AppLaunchInfo.serializer()) ?: AppLaunchInfo()
            }
        }
        return appLaunchInfo
    }

    /**
     * 开启震动反馈
     */
    fun toggleVibrationEnable() {
        // Flips the value and then persists it; the KimiKV default of true means vibration is on
        // for users who have never toggled it.
        isVibrationEnable.value = !isVibrationEnable.value
        KimiKV.user.putBoolean(KEY_IS_VIBRATION_ENABLE, isVibrationEnable.value)
    }

    /** 是否开启可以在聊天界面显示发送按钮 */
    fun toggleUseSendBtnOnKeyboard() {
        useSendBtnOnKeyboard.value = !useSendBtnOnKeyboard.value
        KimiKV.user.putBoolean(KEY_USE_SEND_BTN_ON_KEYBOARD, useSendBtnOnKeyboard.value)
    }

    /**
     * Stored in the default KimiKV rather than the per-user one; isUserToggleDesktop defaults to
     * true, so auto start-up counts as on until the first toggle.
     */
    fun toggleDesktopAutoStartUp() {
        desktopAutoStartUp.value = !desktopAutoStartUp.value
        KimiKV.default.putBoolean(KEY_DESKTOP_AUTO_LAUNCH, desktopAutoStartUp.value)
    }

    private fun isUserToggleDesktop(): Boolean {
        return KimiKV.default.getBoolean(KEY_DESKTOP_AUTO_LAUNCH, true)
    }

    /**
     * True for counts 0 through 3; after the fourth addUserAtKimiHintCount the count becomes 4 and
     * this returns false.
     */
    fun showAtKimiHint(): Boolean {
        return atKimiHintCount.value <= 3
    }

    fun markShowAtBotHint() {
        KimiKV.user.putBoolean(KEY_SHOW_AT_BOTS_HINT, true)
    }

    fun markShowShareToCommunityHint() {
        hasShownShareToCommunityHint.value = true
        KimiKV.user.putBoolean(KEY_SHOW_SHARE_TO_COMMUNITY_HINT, true)
    }

    private fun getUserAtKimiHintCount(): Int {
        return KimiKV.user.getInt(KEY_AT_KIMI_HINT, 0)
    }

    /**
     * Increments in memory and then persists the new count, keeping both sources equal.
     */
    fun addUserAtKimiHintCount() {
        atKimiHintCount.value = atKimiHintCount.value + 1
        KimiKV.user.putInt(KEY_AT_KIMI_HINT, atKimiHintCount.value)
    }

    fun markShowInterestDialog() {
        hasShownInterestDialog.value = true
        KimiKV.user.putBoolean(KEY_SHOW_INTEREST_DIALOG, hasShownInterestDialog.value)
    }

    /// 点赞回复之后的提示次数
    fun addThumbUpShareHint() {
        // Same pattern: increment the observable counter, then write it under
        // KEY_THUMB_UP_SHARE_HINT_COUNT.
        thumbUpShareHintCount.value += 1
        KimiKV.user.putInt(KEY_THUMB_UP_SHARE_HINT_COUNT, thumbUpShareHintCount.value)
    }

    /** 是否展示应用内开发工具入口 */
    var appLogDevToolsEnable: Boolean by KimiMutableState(KimiKV.default.getBoolean(KEY_APP_LOG_DEV_TOOLS_ENABLE, false))
        /**
         * The private setter leaves toggleAppLogDevToolsEnable as the only writer, so memory and
         * KimiKV stay in step.
         */
        private set

    /// 切换应用内开发工具入口开关并持久化
    fun toggleAppLogDevToolsEnable() {
        appLogDevToolsEnable = !appLogDevToolsEnable
        KimiKV.default.putBoolean(KEY_APP_LOG_DEV_TOOLS_ENABLE, appLogDevToolsEnable)
    }

    /// 用户区域判断逻辑 - 从 KV 恢复状态
    var isUserRegionOversea: Boolean by KimiMutableState(
        KimiKV.default.getString(KEY_USER_REGION, "").equals("REGION_OVERSEA", true),
    )

    val containHtmlMap: MutableMap<String, Boolean> = kimiMutableStateMapOf()

    /** 更新用户区域信息 - 持久化存储 */
    fun updateUserRegion(region: String) {
        // The match ignores case, so "region_oversea" also counts as overseas; isChina is computed
        // only for the log line below.
        isUserRegionOversea = region.equals("REGION_OVERSEA", true)
        val isChina = region.equals("REGION_CN", true)
        // An empty region still clears the overseas flag in memory but leaves the stored region
        // unchanged, so the next start restores the previous value.
        if (region.isNotEmpty()) {
            KimiKV.default.putString(KEY_USER_REGION, region)
        }
        Log.i(logTag = TAG) {
            "updateUserRegion: $region, isOversea=$isUserRegionOversea, isChina=$isChina"
        }
    }

    /**
     * Reloads from KimiKV whenever a stored value exists, so the counters build on the persisted
     * record rather than on whatever the cache holds.
     */
    fun recordAppLaunch() {
        val launchInfoJsonStr = KimiKV.default.getString(KEY_USER_LAUNCH_INFO, "")
        if (launchInfoJsonStr.isNotEmpty()) {
            appLaunchInfo = decodeJson(launchInfoJsonStr, AppLaunchInfo.serializer()) ?: AppLaunchInfo()
        }
        // When no previous date exists, the current time stands in for it, which makes the today
        // check below succeed.
        val oldLaunchDate = appLaunchInfo.lastLaunchDate.ifEmpty {
            dateUtil.currentDateISO8601String()
        }
        appLaunchInfo.lastLaunchDate = dateUtil.currentDateISO8601String()
        Log.d(logTag = TAG) { "app launch lastLaunchDate: ${appLaunchInfo.lastLaunchDate}" }

        appLaunchInfo.totalLaunchTimes++
        val oldTodayLaunchTimes = appLaunchInfo.todayLaunchTimes
        // Parses the previous date with the YYYY_MM_DD_HH_MM_SS style. A stored today count of 2
        // with an earlier launch today gives 3; a launch on an earlier day, or a date that fails
        // to parse (null), resets the count to 1.
        val oldLaunchTime = dateUtil.convertDateTypeToDate(
            oldLaunchDate, IDateUtil.DateStyle.YYYY_MM_DD_HH_MM_SS
        )
        appLaunchInfo.todayLaunchTimes = if (oldLaunchTime != null && dateUtil.isDateToday(oldLaunchTime)) {
            oldTodayLaunchTimes + 1
        } else {
            1L
        }
        Log.d(logTag = TAG) { "app launch info: $appLaunchInfo" }
        KimiKV.default.putString(KEY_USER_LAUNCH_INFO, encodeJson(appLaunchInfo, AppLaunchInfo.serializer()))
    }

    /**
     * Empty chat ids skip the request. The fetch runs on mainScope; a failed response changes
     * nothing, so observers keep the previous manifest.
     */
    fun updateOkcManifests(chatId: String) {
        if (chatId.isEmpty()) {
            return
        }
        mainScope.launch {
            Log.d(logTag = TAG) { "updateOkcManifests: $chatId" }
            val response = okcService.getManifest(GetManifestRequest(chatId))
            if (response.successful) {
                // A successful response without data publishes an empty Manifest.
                val manifest = response.data?.manifest ?: Manifest()
                getOkcManifestMutableStateFlow(chatId, manifest).value = manifest
            }
        }
    }

    /**
     * Creates the chat's flow, seeded with an empty Manifest, if none exists yet, so callers can
     * start collecting before any fetch and still receive later updates through the same instance.
     */
    fun getOkcManifestStateFlow(chatId: String): StateFlow<Manifest> {
        return getOkcManifestMutableStateFlow(chatId, Manifest())
    }

    /**
     * Get-or-create: the value argument is used only when a new flow is created for the chat; an
     * existing flow is returned unchanged.
     */
    private fun getOkcManifestMutableStateFlow(chatId: String, value: Manifest): MutableStateFlow<Manifest> {
        var mutableStateFlow = okcManifests[chatId]
        if (mutableStateFlow == null) {
            mutableStateFlow = MutableStateFlow(value)
            okcManifests[chatId] = mutableStateFlow
        }
        return mutableStateFlow
    }

    private val okcManifests: MutableMap<String, MutableStateFlow<Manifest>> = kimiMutableStateMapOf()

    private val mainWindowToBackground = MutableStateFlow(false)

    val appForegroundFlow = MutableStateFlow(true)

    // 编码失败时记录日志并返回空串
    private fun <T> encodeJson(value: T, serializer: KSerializer<T>): String {
        return try {
            // KimiJsonElement values use their own encodeString; all other values go through the
            // serializer into a JSON element and then into text.
            if (value is KimiJsonElement) {
                value.encodeString()
            } else {
                KimiJson.json.encodeToJsonElement(serializer, value).toString()
            }
        } catch (e: Throwable) {
            // Any Throwable is logged and turned into "", which the calling setters then write to
            // KimiKV as is.
            Log.e(logTag = "KimiJson") { "encode failed: ${e.message}" }
            ""
        }
    }

    // 空串或解析失败时返回 null
    private fun <T : Any> decodeJson(str: String, serializer: KSerializer<T>): T? {
        return try {
            if (str.isEmpty()) {
                null
            } else {
                // Uses the nullable serializer, so a stored JSON null yields null, the same result
                // as a parse failure or an empty string.
                KimiJson.json.decodeFromString(serializer.nullable, str)
            }
        } catch (e: Throwable) {
            Log.e(logTag = "KimiJson") { "decode failed: $str, ${e.message}" }
            null
        }
    }

    /**
     * Because these are const vals, their values are compiled into every use, so the initializers
     * above can reference them even though they are declared last.
     */
    private const val TAG = "KimiDataCenter"
    private const val DEBUG_KEY_IMG: String = "key_DebugScreen_img"
    private const val KEY_USER_REGION: String = "key_user_region"
    private const val KEY_APP_LOG_DEV_TOOLS_ENABLE: String = "key_app_log_dev_tools_enable"
}
