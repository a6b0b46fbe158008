/*
 * Kotlin shorthands that delegate to UiUtils: a watchText extension on EditText and a top-level
 * text getter.
 */
package app.ui

import android.widget.EditText

fun EditText.watchText(init: SimpleTextWatcher.() -> Unit) = UiUtils.watchText(this, init)

fun getTextValue(editText: EditText): String = UiUtils.getTextValue(editText)
