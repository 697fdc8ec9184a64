// Host client stand-in: checks for the event dispatch thread.
package com.intellij.util.concurrency

import java.awt.EventQueue

object ThreadingAssertions {
  fun assertEventDispatchThread() = check(EventQueue.isDispatchThread())
}
