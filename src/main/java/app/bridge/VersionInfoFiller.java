package app.bridge;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import functions.JsonAction;

import org.json.JSONException;
import org.json.JSONObject;

// Completa el aviso de versión nueva con versión, build y notas
public final class VersionInfoFiller extends Lambda<Object> implements JsonAction {
    public final JSONObject versionInfo;
    public final int build;

    public VersionInfoFiller(JSONObject jSONObject, int i) {
        super(1);
        this.versionInfo = jSONObject;
        this.build = i;
    }

    @Override // functions.JsonAction
    public final Object invoke(Object obj) throws JSONException {
        // Drops everything from '+' on, so "2.1.0+20" becomes "2.1.0". A missing "notes" gives
        // empty text.
        JSONObject jSONObject = (JSONObject) obj;
        Intrinsics.checkNotNullParameter(jSONObject, "it");
        JSONObject jSONObject2 = this.versionInfo;
        String optString = jSONObject2.optString("version");
        Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
        jSONObject.put("version", StringsKt.substringBefore(optString, '+', optString));
        jSONObject.put("build", this.build);
        jSONObject.put("notas", jSONObject2.optString("notes", ""));
        return Unit.INSTANCE;
    }
}
