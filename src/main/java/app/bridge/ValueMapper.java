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

    /**
     * The captured object must match the kind: an exception for 0, a collection for 1, a prefix
     * string for 3, and a char sequence otherwise. A mismatch fails with ClassCastException inside
     * invoke.
     */
    public ValueMapper(int i, Object obj) {
        super(1);
        this.kind = i;
        this.captured = obj;
    }

    @Override // functions.JsonAction
    public final Object invoke(Object obj) throws JSONException {
        int i = this.kind;
        Object obj2 = this.captured;
        switch (i) {
            case 0:
                JSONObject jSONObject = (JSONObject) obj;
                Intrinsics.checkNotNullParameter(jSONObject, "it");
                Throwable th = (Exception) obj2;
                String message = th.getMessage();
                // An exception with no message reports its simple class name instead, so the text
                // field is never null.
                if (message == null) {
                    message = th.getClass().getSimpleName();
                }
                jSONObject.put("texto", message);
                return Unit.INSTANCE;
            case 1:
                // Compares by identity, so the collection itself prints as a marker rather than as
                // its own contents.
                return obj == ((AbstractCollection) obj2) ? "(this Collection)" : String.valueOf(obj);
            case 3:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "line");
                return ((String) obj2) + str;
            default:
                IntRange range = (IntRange) obj;
                Intrinsics.checkNotNullParameter(range, "it");
                return StringsKt.substring((CharSequence) obj2, range);
        }
    }
}
