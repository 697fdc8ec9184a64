// Host client stand-in: hands each state set to handleStateChange.
package com.jetbrains.thinclient.connection.state

import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.connection.ConnectionCode
import kotlinx.coroutines.*

abstract class IdeConnectionState(private val cs: CoroutineScope) {
  fun set(state: ConnectionStateKind) = cs.launch { handleStateChange(state) }

  abstract suspend fun handleStateChange(state: ConnectionStateKind)

  protected fun toConnectionCode(exitCode: Int) = ConnectionCode.entries.first { it.value == exitCode }

  protected fun exitApplication(exitCode: Int) = application.exit(exitCode)
}
