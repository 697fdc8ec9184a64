// Host client stand-in: error dialogs print on standard output.
package com.intellij.openapi.ui

object Messages {
  fun showErrorDialog(message: String, title: String) = println("[$title] $message")
}
