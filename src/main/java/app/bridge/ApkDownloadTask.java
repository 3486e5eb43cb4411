/*
 * Downloads the update package described by a version JSON, stores it in a cache folder, checks it
 * and passes it on to the UI thread. The URL is built from the JSON, the folder is emptied, and
 * the response is streamed to disk while progress goes to the page as "apk" events. Then the
 * length, package name and version code are verified. It reads the installer's activity and HTTP
 * client, reports any exception as an "error" status, and always clears the installer's installing
 * flag when done.
 */
package app.bridge;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import ui.UiRunnable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

// Baja el APK de la actualización, lo valida y lo pasa al instalador
public final class ApkDownloadTask extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Must hold an integer "build" and may hold a "url"; a missing or non-numeric build makes
     * getInt throw, which ends as an error status.
     */
    public final JSONObject versionInfo;
    public final ApkInstaller installer;

    public ApkDownloadTask(ApkInstaller installer, JSONObject versionInfo) {
        // Arity 0 for the Kotlin Lambda base, matching the no-argument invoke.
        super(0);
        this.versionInfo = versionInfo;
        this.installer = installer;
    }

    @Override
    public final Unit invoke() {
        ApkInstaller apkInstaller = this.installer;
        try {
            int build = this.versionInfo.getInt("build");
            String url = this.versionInfo.optString("url", "");
            // An absent or empty "url" falls back to the default download path.
            if (url.length() == 0) {
                url = "/appandroidtv/descargar";
            }
            // Relative paths get the server base prepared in front, so "/appandroidtv/descargar"
            // becomes an absolute https URL on that host.
            if (StringsKt.startsWith(url, "/", false)) {
                url = "https://tvbox.example".concat(url);
            }
            Intrinsics.checkNotNull(url);
            // Adds v=<build> with '?' or '&' depending on whether a query already exists, e.g.
            // ".../descargar" with build 19 gives ".../descargar?v=19" and ".../x?a=1" gives
            // ".../x?a=1&v=19".
            String downloadUrl = url + (StringsKt.contains(url, '?', false) ? "&" : "?") + "v=" + build;
            File cacheDir = Build.VERSION.SDK_INT >= 24 ? apkInstaller.activity.getCacheDir() : apkInstaller.activity.getExternalCacheDir();
            // getExternalCacheDir returns null when external storage is unavailable, so the
            // internal cache is the fallback.
            if (cacheDir == null) {
                cacheDir = apkInstaller.activity.getCacheDir();
            }
            File folder = new File(cacheDir, "actualizacion");
            // The result is ignored; if the folder can't be made, the FileOutputStream below
            // throws and the download ends as an error.
            folder.mkdirs();
            // Removes earlier downloads so the folder holds only this build's file; listFiles
            // gives null when the folder can't be listed.
            File[] oldFiles = folder.listFiles();
            if (oldFiles != null) {
                for (File oldFile : oldFiles) {
                    oldFile.delete();
                }
            }
            File apkFile = new File(folder, "tvbox-androidtv-" + build + ".apk");
            OkHttpClient httpClient = apkInstaller.httpClient;
            Request.Builder httpRequestBuilder = new Request.Builder();
            Intrinsics.checkNotNull(downloadUrl);
            httpRequestBuilder.url(downloadUrl);
            Response response = httpClient.newCall(httpRequestBuilder.build()).execute();
            try {
                int code = response.code();
                // Any status outside 200–299 aborts with an IOException carrying the code.
                if (200 > code || code >= 300) {
                    throw new IOException("el servidor respondió HTTP " + response.code());
                }
                ResponseBody body = response.body();
                if (body == null) {
                    throw new IOException("respuesta vacía");
                }
                // -1 when the server sends no length; then no progress events are sent and the
                // completeness check is skipped.
                long contentLength = body.contentLength();
                InputStream stream = body.byteStream();
                long written;
                try {
                    FileOutputStream out = new FileOutputStream(apkFile);
                    try {
                        byte[] buffer = new byte[65536];
                        int lastPct = -1;
                        written = 0L;
                        while (true) {
                            int read = stream.read(buffer);
                            if (read < 0) {
                                break;
                            }
                            out.write(buffer, 0, read);
                            written += read;
                            if (contentLength > 0L) {
                                // avisa el progreso cada 5 %
                                int pct = (int) (100 * written / contentLength);
                                if (pct >= lastPct + 5) {
                                    JSONObject progress = new JSONObject().put("estado", "bajando");
                                    Intrinsics.checkNotNull(progress);
                                    progress.put("pct", pct);
                                    apkInstaller.activity.sendEvent("apk", progress);
                                    lastPct = pct;
                                }
                            }
                        }
                    } catch (Throwable t) {
                        // closeFinally closes the file and attaches any close failure to t as
                        // suppressed before t is rethrown.
                        CloseableKt.closeFinally(out, t);
                        throw t;
                    }
                    CloseableKt.closeFinally(out, null);
                } catch (Throwable t) {
                    CloseableKt.closeFinally(stream, t);
                    throw t;
                }
                CloseableKt.closeFinally(stream, null);
                // A short or long body against a known length is rejected, so a cut-off download
                // is never installed.
                if (contentLength > 0L && written != contentLength) {
                    throw new IOException("la descarga llegó incompleta");
                }
            } catch (Throwable t) {
                CloseableKt.closeFinally(response, t);
                throw t;
            }
            CloseableKt.closeFinally(response, null);
            // Returns null when the file can't be parsed as a package.
            PackageInfo packageArchiveInfo = apkInstaller.activity.getPackageManager().getPackageArchiveInfo(apkFile.getPath(), 0);
            if (packageArchiveInfo == null) {
                throw new IOException("el archivo bajado no es un APK válido");
            }
            // Only a package with this app's own package name is accepted.
            if (!Intrinsics.areEqual(packageArchiveInfo.packageName, apkInstaller.activity.getPackageName())) {
                throw new IOException("el APK bajado es de otra app");
            }
            int sdk = Build.VERSION.SDK_INT;
            long longVersionCode;
            // getLongVersionCode exists from API 28; older versions only have the int versionCode.
            if (sdk >= 28) {
                longVersionCode = packageArchiveInfo.getLongVersionCode();
            } else {
                longVersionCode = packageArchiveInfo.versionCode;
            }
            // A version code equal to the advertised build is accepted; only lower ones are
            // rejected.
            if (longVersionCode < build) {
                throw new IOException("el APK bajado es una versión vieja (" + longVersionCode + ")");
            }
            if (sdk < 24) {
                // Below API 24 the file is opened through a file path, so it is made readable by
                // all users.
                apkFile.setReadable(true, false);
            }
            // The checked file is handed to a UiRunnable that runs on the UI thread.
            apkInstaller.activity.runOnUiThread(new UiRunnable(apkInstaller, apkFile, 12));
        } catch (Exception e) {
            Log.w("TVBOX", "apk: " + e.getMessage());
            // ValueMapper kind 0 puts the exception message, or its class name, into "texto".
            apkInstaller.sendStatus("error", new ValueMapper(0, e));
        } finally {
            // Runs on every path, including after a successful hand-off, so the flag is cleared
            // before the UI-thread step runs.
            apkInstaller.installing = false;
        }
        return Unit.INSTANCE;
    }
}
