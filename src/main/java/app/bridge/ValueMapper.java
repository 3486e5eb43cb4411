/*
 * Implements several one-argument callbacks in one class, where kind picks the behaviour and sets
 * the type captured must have. Kind 0 fills an error status from an Exception. Kind 1 renders a
 * collection element. Kind 3 prefixes a line. Other kinds take a substring.
 */
package app.bridge;

import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

import functions.JsonAction;

// 0: texto de error; 1: elemento de una colección; 3: prefijo de línea; resto: subcadena por rango
public final class ValueMapper extends Lambda<Object> implements JsonAction {
    public final int kind;
    public final Object captured;

    public ValueMapper(int kind, Object captured) {
        super(1);
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object obj) throws JSONException {
        switch (this.kind) {
            case 0:
                JSONObject status = (JSONObject) obj;
                Intrinsics.checkNotNullParameter(status, "it");
                // The captured value must be an Exception; a message of null falls back to the
                // class name, e.g. "NullPointerException".
                Throwable error = (Exception) this.captured;
                String message = error.getMessage();
                if (message == null) {
                    message = error.getClass().getSimpleName();
                }
                status.put("texto", message);
                return Unit.INSTANCE;
            case 1:
                // Identity check that prints "(this Collection)" when a collection contains
                // itself, preventing endless recursion in toString.
                return obj == ((AbstractCollection) this.captured) ? "(this Collection)" : String.valueOf(obj);
            case 3:
                String line = (String) obj;
                Intrinsics.checkNotNullParameter(line, "line");
                // E.g. captured "> " and line "a" give "> a".
                return ((String) this.captured) + line;
            default:
                IntRange range = (IntRange) obj;
                Intrinsics.checkNotNullParameter(range, "it");
                // The range is inclusive at both ends, e.g. "abcdef" with 1..3 gives "bcd".
                return StringsKt.substring((CharSequence) this.captured, range);
        }
    }
}
