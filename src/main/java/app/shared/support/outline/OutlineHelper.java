package app.shared.support.outline;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * String building and stored JSON reads shared by the screens.
 */
public final class OutlineHelper {
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String appendToString(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    /**
     * Parses the JSON stored under key, or the JSON of defaultValue when nothing is stored;
     * expression names the read in the error thrown for a null result.
     */
    public static Object readJsonFromSp(Object defaultValue, String key, Class<?> type, String expression) {
        Object value = GsonUtils.fromJson(SPStaticUtils.getString(key, GsonUtils.toJson(defaultValue)), type);
        Intrinsics.checkNotNullExpressionValue(value, expression);
        return value;
    }
}
