/*
 * Provides shared fill callbacks for ApkInstaller.sendStatus. Each constant's kind picks which
 * fields are added to the status object; the message always already holds "estado" when the
 * callback runs.
 */
package app.bridge;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONException;
import org.json.JSONObject;

import functions.JsonAction;

// Completa el mensaje de estado del instalador según el tipo
public final class StatusMessage extends Lambda<Object> implements JsonAction {
    public static final StatusMessage NO_INSTALLER = new StatusMessage(0);
    /**
     * Adds nothing, so the event carries only "estado".
     */
    public static final StatusMessage NO_OP = new StatusMessage(1);
    public static final StatusMessage NO_NEW_VERSION = new StatusMessage(2);
    public static final StatusMessage UP_TO_DATE = new StatusMessage(3);
    public static final StatusMessage CHECK_FAILED = new StatusMessage(4);
    public final int kind;

    public StatusMessage(int kind) {
        // Arity 1 for the Kotlin Lambda base, matching the single JSON argument.
        super(1);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) throws JSONException {
        // A non-JSONObject argument throws ClassCastException.
        fill((JSONObject) obj);
        return Unit.INSTANCE;
    }

    public final void fill(JSONObject status) throws JSONException {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(status, "it");
                status.put("texto", "este equipo no tiene instalador de paquetes");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(status, "it");
                return;
            case 2:
                Intrinsics.checkNotNullParameter(status, "it");
                status.put("texto", "no hay una versión nueva");
                return;
            case 3:
                Intrinsics.checkNotNullParameter(status, "it");
                // Sends a fixed version string, not one read from the installed package.
                status.put("version", "1.0.17");
                return;
            // Covers kind 4 and any other value.
            default:
                Intrinsics.checkNotNullParameter(status, "it");
                status.put("texto", "no se pudo consultar el servidor");
                return;
        }
    }
}
