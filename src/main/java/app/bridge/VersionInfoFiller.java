package app.bridge;

import functions.JsonAction;
import lambdas.FunctionBase;
import runtime.Preconditions;
import text.StringUtils;
import values.UnitValue;

import org.json.JSONException;
import org.json.JSONObject;

// Completa el aviso de versión nueva con versión, build y notas
public final class VersionInfoFiller extends FunctionBase implements JsonAction {
    public final JSONObject versionInfo;
    public final int build;

    public VersionInfoFiller(JSONObject jSONObject, int i) {
        this.versionInfo = jSONObject;
        this.build = i;
    }

    @Override // functions.JsonAction
    public final Object invoke(Object obj) throws JSONException {
        // Drops everything from '+' on, so "2.1.0+20" becomes "2.1.0". A missing "notes" gives
        // empty text.
        JSONObject jSONObject = (JSONObject) obj;
        Preconditions.checkNotNullParameter(jSONObject, "it");
        JSONObject jSONObject2 = this.versionInfo;
        String optString = jSONObject2.optString("version");
        Preconditions.checkNotNullExpressionValue(optString, "optString(...)");
        jSONObject.put("version", StringUtils.substringBefore(optString, '+'));
        jSONObject.put("build", this.build);
        jSONObject.put("notas", jSONObject2.optString("notes", ""));
        return UnitValue.INSTANCE;
    }
}
