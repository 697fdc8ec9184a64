// Host client stand-in: its message bundle.
package com.jetbrains.thinclient

import java.util.ResourceBundle

object PlatformFrontendSplitBundle {
  fun message(key: String): String = ResourceBundle.getBundle("messages.PlatformFrontendSplitBundle").getString(key)
}
