/*
 * Fills the "new version" status from the server JSON with the version cut before any '+', the
 * build number already parsed by the caller, and the notes.
 */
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

    public VersionInfoFiller(JSONObject versionInfo, int build) {
        super(1);
        this.versionInfo = versionInfo;
        this.build = build;
    }

    @Override
    public final Object invoke(Object obj) throws JSONException {
        JSONObject status = (JSONObject) obj;
        Intrinsics.checkNotNullParameter(status, "it");
        String version = this.versionInfo.optString("version");
        Intrinsics.checkNotNullExpressionValue(version, "optString(...)");
        // "1.2.0+19" gives "1.2.0"; a version without '+' stays whole, and a missing one gives "".
        status.put("version", StringsKt.substringBefore(version, '+', version));
        status.put("build", this.build);
        // Missing notes are sent as an empty string.
        status.put("notas", this.versionInfo.optString("notes", ""));
        return Unit.INSTANCE;
    }
}
