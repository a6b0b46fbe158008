/*
 * The other two TextWatcher callbacks do nothing. afterTextChanged is overloaded. The form taking
 * a function only stores it in the property, so it can be called as a builder inside watchText's
 * init block. The Editable form is the one the EditText calls. While the property is null, text
 * changes are ignored.
 */
package app.ui

import android.text.Editable
import android.text.TextWatcher

/**
 * A TextWatcher that reports only afterTextChanged, set as a property or through the builder call.
 */
class SimpleTextWatcher : TextWatcher {
    var afterTextChanged: ((Editable?) -> Unit)? = null

    fun afterTextChanged(block: (Editable?) -> Unit) {
        afterTextChanged = block
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        afterTextChanged?.invoke(s)
    }
}
