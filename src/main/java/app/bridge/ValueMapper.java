package app.bridge;

import org.json.JSONException;
import org.json.JSONObject;

import functions.JsonAction;
import lambdas.FunctionBase;
import ranges.TextRange;
import runtime.CollectionRef;
import runtime.Preconditions;
import text.StringUtils;
import values.UnitValue;

// 0: texto de error; 1: elemento de una colección; 3: prefijo de línea; resto: subcadena por rango
public final class ValueMapper extends FunctionBase implements JsonAction {
    public final int kind;
    public final Object captured;

    /**
     * The captured object must match the kind: an exception for 0, a collection for 1, a prefix
     * string for 3, and a char sequence otherwise. A mismatch fails with ClassCastException inside
     * invoke.
     */
    public ValueMapper(int i, Object obj) {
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
                Preconditions.checkNotNullParameter(jSONObject, "it");
                Throwable th = (Exception) obj2;
                String message = th.getMessage();
                // An exception with no message reports its simple class name instead, so the text
                // field is never null.
                if (message == null) {
                    message = th.getClass().getSimpleName();
                }
                jSONObject.put("texto", message);
                return UnitValue.INSTANCE;
            case 1:
                // Compares by identity, so the collection itself prints as a marker rather than as
                // its own contents.
                return obj == ((CollectionRef) obj2) ? "(this Collection)" : String.valueOf(obj);
            case 3:
                String str = (String) obj;
                Preconditions.checkNotNullParameter(str, "line");
                return ((String) obj2) + str;
            default:
                TextRange textRange = (TextRange) obj;
                Preconditions.checkNotNullParameter(textRange, "it");
                return StringUtils.substring((CharSequence) obj2, textRange);
        }
    }
}
