/*
 * Turns connection state changes for a session into user-facing dialogs and, in many cases, an
 * application exit. A Declined state is rewritten as a Terminated state that carries a connection
 * code and message, and is stored via set. A Terminated state goes through handleTerminalState,
 * which switches to the EDT, maps the exit code to a ConnectionCode and picks a dialog for it.
 * Most dialogs receive an exit callback as onClose, so closing them is what ends the application.
 */
package com.intellij.cwm.connection.frontend.split

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.ui.Messages
import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.connection.ConnectionCode
import com.jetbrains.thinclient.connection.exception.UnableToConnectException
import com.jetbrains.thinclient.connection.state.IdeConnectionState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CwmConnectionState(cs: CoroutineScope) : IdeConnectionState(cs) {
  override suspend fun handleStateChange(state: ConnectionStateKind) {
    // A declined state is not shown to the user directly; it is rewritten as Terminated with the
    // matching code and stored via set, and the return skips terminal handling for the Declined
    // value itself.
    if (state is ConnectionStateKind.Declined) {
      set(state.toTerminated())

      return
    }

    if (state is ConnectionStateKind.Terminated) {
      handleTerminalState(state.exitCode, state.message)
    }
  }

  suspend fun handleTerminalState(exitCode: Int, message: String?) {
    // ModalityState.any() lets these dialogs open even while another modal dialog is showing, and
    // the EDT dispatcher satisfies the thread assertion in processConnectionCode.
    withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      // exitApplication receives the raw Int exit code rather than the mapped ConnectionCode, and
      // it runs only if the chosen branch invokes onClose.
      processConnectionCode(toConnectionCode(exitCode), message) { exitApplication(exitCode) }
    }
  }

  private fun processConnectionCode(connectionCode: ConnectionCode, message: String?, onClose: (() -> Unit)? = null) {
    fun getMessageOrDefaultCwmError(message: String?): String =
      message ?: CodeWithMeCommonBundle.message("cwm.error.default.message")

    ThreadingAssertions.assertEventDispatchThread()
    when (connectionCode) {
      // These codes show nothing and never invoke onClose, so this code does not exit the
      // application for them.
      ConnectionCode.OK, ConnectionCode.LAUNCHED_IN_OTHER_PROCESS -> {
        // no-op
      }
      ConnectionCode.USER_CANCELED, ConnectionCode.CLIENT_DISCONNECTED -> {
        onClose?.invoke()
      }
      ConnectionCode.GUEST_LIMIT_REACHED -> {
        GuestNotifications.showGuestLimitReachedDialog(onClose = onClose)
      }
      // This branch does not pass onClose, so the exit callback is not run here after the dialog
      // closes.
      ConnectionCode.TWO_CLIENTS_DIFFERENT_NEW_UI -> {
        Messages.showErrorDialog(PlatformFrontendSplitBundle.message("cwm.error.two.clients.different.frontends.error"),
                                 PlatformFrontendSplitBundle.message("cwm.error.two.clients.different.frontends.dialog.title"))
      }
      ConnectionCode.NO_RETRIES_LEFT_EXIT_CODE -> {
        GuestNotifications.showNoRetriesLeftDialog(onClose = onClose)
      }
      ConnectionCode.SESSION_NOT_FOUND -> {
        // A null message throws IllegalArgumentException before any dialog is shown.
        GuestNotifications.showSessionNotFoundDialog(requireNotNull(message) { "Message must be provided for SESSION_NOT_FOUND" }, onClose)
      }
      ConnectionCode.CONNECTION_DECLINED, ConnectionCode.OTHER_CONTROLLER_LAUNCHED -> {
        GuestNotifications.showCwmConnectionDeclinedDialog(message, onClose = onClose)
      }
      ConnectionCode.FREE_SESSION_ENDED -> {
        GuestNotifications.showFreeSessionEndedDialog(onClose = onClose)
      }
      ConnectionCode.KICKED_BY_HOST -> {
        GuestNotifications.showKickedByHostDialog(onClose = onClose)
      }
      ConnectionCode.HOST_SESSION_ENDED -> {
        GuestNotifications.showSessionEndedByHostDialog(message = message, onClose = onClose)
      }
      ConnectionCode.HOST_EXIT -> {
        GuestNotifications.showCwmHostExitingDialog(message, onClose = onClose)
      }
      ConnectionCode.UNEXPECTED_ERROR, ConnectionCode.CONNECTION_PROBLEM -> {
        // A null message falls back to the default error text from the bundle.
        GuestNotifications.showCwmErrorDialog(getMessageOrDefaultCwmError(message), onClose = onClose)
      }
      else -> error("$name: Unknown connection code $connectionCode")
    }
  }

  /**
   * Each supported reason maps to its own code, with the text taken from
   * UnableToConnectException.Declined; any other reason throws IllegalStateException.
   */
  private fun ConnectionStateKind.Declined.toTerminated(): ConnectionStateKind.Terminated {
    val (code, message) = when (reason) {
      ConnectionDeclineReason.UserDeclined -> ConnectionCode.CONNECTION_DECLINED to UnableToConnectException.Declined(reason).userVisibleMessage
      ConnectionDeclineReason.GuestLimitReached -> ConnectionCode.GUEST_LIMIT_REACHED to UnableToConnectException.Declined(reason).userVisibleMessage
      ConnectionDeclineReason.OtherControllerLaunched -> ConnectionCode.OTHER_CONTROLLER_LAUNCHED to UnableToConnectException.Declined(reason).userVisibleMessage
      ConnectionDeclineReason.HostExit -> ConnectionCode.HOST_EXIT to UnableToConnectException.Declined(reason).userVisibleMessage
      else -> error("Unexpected state: $reason")
    }

    // Terminated stores the numeric value of the code, which is the same Int form that
    // handleTerminalState receives as exitCode.
    return ConnectionStateKind.Terminated(code.value, message)
  }

  /**
   * This is read once at construction from the current client session and is used in the
   * unknown-code error text.
   */
  val name = "CwmConnectionState-CwmSession(clientId=${ClientSessionsUtil.getCurrentSession(application).clientId.value})"
}
