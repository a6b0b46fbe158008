/*
 * Groups small EditText helpers, a SharedPreferences string writer and the static last-click state
 * that DebouncedClickListener reads and updates.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UiUtils {
    /**
     * The watcher is attached only after init has run on it, so whatever init sets up is in place
     * before the first text change.
     */
    public static void watchText(final EditText editText, Function1<? super SimpleTextWatcher, Unit> init) {
        final SimpleTextWatcher watcher = new SimpleTextWatcher();
        init.invoke(watcher);
        editText.addTextChangedListener(watcher);
    }

    /**
     * Whitespace-only text counts as empty because the text is trimmed before its length is
     * checked.
     */
    public static boolean isEmpty(final EditText editText) {
        return StringsKt.trim(editText.getText()).length() == 0;
    }

    /**
     * Leading and trailing whitespace is dropped; inner spaces stay.
     */
    public static String getTextValue(final EditText editText) {
        return StringsKt.trim(editText.getText()).toString();
    }

    /**
     * apply() writes in the background and reports no failure to the
     * caller.
     */
    public static void saveString(Context context, String name, String key, String value) {
        // MODE_PRIVATE limits the named preferences file to this app. A new name creates a new
        // file.
        SharedPreferences.Editor edit = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        edit.apply();
    }

    /**
     * 点击的view的hashCode
     */
    public static int lastClickViewHash = 0;
    /**
     * 上一次点击的时间
     */
    public static long lastClickTime = 0;
}
