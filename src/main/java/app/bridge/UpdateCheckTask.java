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
    public final boolean manual;
    public final ApkInstaller installer;

    public UpdateCheckTask(ApkInstaller apkInstaller, boolean z) {
        super(0);
        this.installer = apkInstaller;
        this.manual = z;
    }

    @Override
    public final Unit invoke() {
        ApkInstaller apkInstaller = this.installer;
        try {
            Request.Builder httpRequestBuilder = new Request.Builder();
            // The timestamp makes every URL unique, so no cached version reply is reused.
            httpRequestBuilder.url("https://tvbox.example/appandroidtv/version?t=" + System.currentTimeMillis());
            OkHttpClient httpClient = apkInstaller.httpClient;
            httpClient.getClass();
            Response response = httpClient.newCall(httpRequestBuilder.build()).execute();
            JSONObject jSONObject;
            try {
                int code = response.code();
                // A non-2xx code or a body that is not JSON ends in the catch below.
                if (200 > code || code >= 300) {
                    throw new IOException("HTTP " + response.code());
                }
                ResponseBody responseBody = response.body();
                Intrinsics.checkNotNull(responseBody);
                jSONObject = new JSONObject(responseBody.string());
            } catch (Throwable t) {
                CloseableKt.closeFinally(response, t);
                throw t;
            }
            CloseableKt.closeFinally(response, null);
            // A missing or non-numeric build becomes 0. Only builds above 18 are stored in
            // latestInfo and announced as new.
            int optInt = jSONObject.optInt("build", 0);
            if (optInt > 18) {
                apkInstaller.latestInfo = jSONObject;
                apkInstaller.sendStatus("hay", new VersionInfoFiller(jSONObject, optInt));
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
