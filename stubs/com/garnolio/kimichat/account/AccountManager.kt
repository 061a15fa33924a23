// Stand-in for the sign-in service, which is not rebuilt here: it keeps the current user and lets
// the caller log in and out, firing the blocks registered for each.
package com.garnolio.kimichat.account

import com.garnolio.kimichat.common.coroutine.mainScope
import kotlinx.coroutines.launch

data class User(val name: String = "")

object AccountManager {
    var currentUser: User = User()
        private set

    internal val loginBlocks = ArrayList<Pair<Boolean, suspend () -> Unit>>()
    internal val logoutBlocks = ArrayList<Pair<Boolean, suspend () -> Unit>>()

    fun login(user: User) {
        currentUser = user
        fire(loginBlocks)
    }

    fun logout() {
        currentUser = User()
        fire(logoutBlocks)
    }

    private fun fire(blocks: MutableList<Pair<Boolean, suspend () -> Unit>>) {
        val due = synchronized(blocks) { blocks.toList().also { blocks.removeAll { !it.first } } }
        due.forEach { (_, block) -> mainScope.launch { block() } }
    }
}

/** Runs [block] at each later login, or only at the next one when [always] is false. */
fun runOnLogin(always: Boolean, block: suspend () -> Unit) {
    synchronized(AccountManager.loginBlocks) { AccountManager.loginBlocks.add(always to block) }
}

/** Runs [block] at each later logout, or only at the next one when [always] is false. */
fun runOnLogout(always: Boolean, block: suspend () -> Unit) {
    synchronized(AccountManager.logoutBlocks) { AccountManager.logoutBlocks.add(always to block) }
}
