/*
 * Shows a modal error dialog for each guest-facing connection outcome, then runs the optional
 * callback. Every public method passes a fixed key prefix to show, which reads "<prefix>.text" and
 * "<prefix>.title" from the common bundle. A non-null message replaces only the text, and the text
 * key is then not looked up, while the title always comes from the bundle.
 */
package com.intellij.cwm.frontend.notifications

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.ui.Messages

object GuestNotifications {
  fun showGuestLimitReachedDialog(onClose: (() -> Unit)?) = show("limit", onClose)
  fun showNoRetriesLeftDialog(onClose: (() -> Unit)?) = show("no.retries", onClose)
  fun showSessionNotFoundDialog(message: String, onClose: (() -> Unit)?) = show("not.found", onClose, message)
  fun showCwmConnectionDeclinedDialog(message: String?, onClose: (() -> Unit)?) = show("declined", onClose, message)
  fun showFreeSessionEndedDialog(onClose: (() -> Unit)?) = show("free.ended", onClose)
  fun showKickedByHostDialog(onClose: (() -> Unit)?) = show("kicked", onClose)
  fun showSessionEndedByHostDialog(message: String?, onClose: (() -> Unit)?) = show("host.ended", onClose, message)
  fun showCwmHostExitingDialog(message: String?, onClose: (() -> Unit)?) = show("host.exit", onClose, message)
  fun showCwmErrorDialog(message: String, onClose: (() -> Unit)?) = show("error", onClose, message)

  private fun show(key: String, onClose: (() -> Unit)?, message: String? = null) {
    Messages.showErrorDialog(message ?: CodeWithMeCommonBundle.message("$key.text"),
      CodeWithMeCommonBundle.message("$key.title"))
    // onClose runs only after showErrorDialog returns, so with a modal dialog it runs once the
    // dialog is dismissed.
    onClose?.invoke()
  }
}
