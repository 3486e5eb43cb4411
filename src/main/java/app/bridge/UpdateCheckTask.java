/*
 * Fetches the version JSON from the server and compares its build with 18. When the build is
 * greater, the JSON is stored in the installer's latestInfo and a "hay" status goes to the page.
 * Otherwise only manual checks report "al-dia". Failures are logged, and shown to the page only
 * for manual checks.
 */
package app.bridge;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.util.Log;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

// Consulta en el servidor si hay una versión nueva
public final class UpdateCheckTask extends Lambda<Unit> implements Function0<Unit> {
    /**
     * True when the check was asked for, so "up to date" and failures are reported; otherwise they
     * stay silent.
     */
    public final boolean manual;
    public final ApkInstaller installer;

    public UpdateCheckTask(ApkInstaller installer, boolean manual) {
        super(0);
        this.installer = installer;
        this.manual = manual;
    }

    @Override
    public final Unit invoke() {
        ApkInstaller apkInstaller = this.installer;
        try {
            Request.Builder httpRequestBuilder = new Request.Builder();
            // The timestamp makes each request URL unique.
            httpRequestBuilder.url("https://tvbox.example/appandroidtv/version?t=" + System.currentTimeMillis());
            OkHttpClient httpClient = apkInstaller.httpClient;
            Response response = httpClient.newCall(httpRequestBuilder.build()).execute();
            JSONObject versionInfo;
            try {
                int code = response.code();
                if (200 > code || code >= 300) {
                    throw new IOException("HTTP " + response.code());
                }
                ResponseBody responseBody = response.body();
                // A missing body throws here, and invalid JSON throws on the next line; both reach
                // the catch below.
                Intrinsics.checkNotNull(responseBody);
                versionInfo = new JSONObject(responseBody.string());
            } catch (Throwable t) {
                CloseableKt.closeFinally(response, t);
                throw t;
            }
            CloseableKt.closeFinally(response, null);
            // A missing or non-numeric "build" gives 0, which counts as no update.
            int build = versionInfo.optInt("build", 0);
            // For example build 19 gives "hay", while build 18 gives "al-dia" only for a manual
            // check.
            if (build > 18) {
                apkInstaller.latestInfo = versionInfo;
                apkInstaller.sendStatus("hay", new VersionInfoFiller(versionInfo, build));
            } else if (this.manual) {
                apkInstaller.sendStatus("al-dia", StatusMessage.UP_TO_DATE);
            }
        } catch (Exception e) {
            Log.w("TVBOX", "apk: no se pudo consultar: " + e.getMessage());
            if (this.manual) {
                apkInstaller.sendStatus("error", StatusMessage.CHECK_FAILED);
            }
        }
        return Unit.INSTANCE;
    }
}
