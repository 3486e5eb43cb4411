/*
 * Holds the update state shared by the check and download tasks and turns each step into "apk"
 * events for the page. Its HTTP client comes from CertificateTrustHelper, which must be
 * initialised before construction. installApk first makes sure the app may install packages on API
 * 26+. If it may not, it parks the file in pendingApk and opens the settings screen. Otherwise it
 * builds a content URI for the file, the way FileProvider does, and starts the system package
 * installer.
 */
package app.bridge;

import kotlin.jvm.internal.Intrinsics;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.mastv.androidtv.MainActivity;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import functions.JsonAction;
import paths.FileRootsConfig;

// Estado del instalador de actualizaciones y envío de sus avisos a la página
public final class ApkInstaller {
    public final MainActivity activity;
    /**
     * Shares the base client's settings but allows 60 s between reads and sets no overall call
     * limit (0 means none in OkHttp), so a long download isn't cut off by its total length.
     */
    public final OkHttpClient httpClient;
    /**
     * Volatile because background tasks write it and other threads read it; ApkDownloadTask resets
     * it to false when it finishes.
     */
    public volatile boolean installing;
    /**
     * Set by UpdateCheckTask to the server JSON whenever a newer build is found.
     */
    public volatile JSONObject latestInfo;
    /**
     * The file held while install permission is pending; cleared once installation proceeds.
     */
    public File pendingApk;

    public ApkInstaller(MainActivity mainActivity) {
        Intrinsics.checkNotNullParameter(mainActivity, "act");
        this.activity = mainActivity;
        OkHttpClient httpClient = CertificateTrustHelper.httpClient;
        // Throws UninitializedPropertyAccessException if the shared client hasn't been created
        // yet.
        if (httpClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cliente");
            throw null;
        }
        OkHttpClient.Builder builder = httpClient.newBuilder();
        builder.readTimeout(60L, TimeUnit.SECONDS);
        builder.callTimeout(0L, TimeUnit.SECONDS);
        this.httpClient = builder.build();
    }

    /**
     * Builds {"estado": state}, lets fill add fields, then sends the object as an "apk" event; a
     * JSONException from fill is rethrown unchecked.
     */
    public final void sendStatus(String state, JsonAction fill) {
        try {
            JSONObject status = new JSONObject();
            Intrinsics.checkNotNull(status.put("estado", state));
            fill.invoke(status);
            this.activity.sendEvent("apk", status);
        } catch (Throwable t) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler.
            throw sneakyThrow(t);
        }
    }

    public final void installApk(File file) {
        Uri uri;
        // From API 26 the app needs permission to install packages; without it the file is kept in
        // pendingApk and the page gets "permiso", or "permiso-manual" when no settings screen
        // exists.
        if (Build.VERSION.SDK_INT >= 26 && !this.activity.getPackageManager().canRequestPackageInstalls()) {
            this.pendingApk = file;
            sendStatus("permiso", StatusMessage.NO_OP);
            try {
                this.activity.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + this.activity.getPackageName())));
            } catch (ActivityNotFoundException unused) {
                sendStatus("permiso-manual", StatusMessage.NO_OP);
            }
            return;
        }
        this.pendingApk = null;
        if (Build.VERSION.SDK_INT >= 24) {
            MainActivity mainActivity = this.activity;
            // Builds by hand the URI FileProvider.getUriForFile would give, using the roots
            // configured for the "<package>.fileprovider" authority.
            FileRootsConfig rootsConfig = FileProvider.getPathStrategy(mainActivity, mainActivity.getPackageName() + ".fileprovider");
            String canonicalPath;
            try {
                canonicalPath = file.getCanonicalPath();
            } catch (IOException unused) {
                throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
            }
            // la raíz configurada más larga que contiene el archivo
            Map.Entry entry = null;
            for (Map.Entry candidate : (Set<Map.Entry>) rootsConfig.roots.entrySet()) {
                String path = ((File) candidate.getValue()).getPath();
                // Plain string prefix match; the longest root wins, so a file in a nested root
                // maps to the deeper entry.
                if (canonicalPath.startsWith(path) && (entry == null || path.length() > ((File) entry.getValue()).getPath().length())) {
                    entry = candidate;
                }
            }
            if (entry == null) {
                throw new IllegalArgumentException("Failed to find configured root that contains " + canonicalPath);
            }
            String rootPath = ((File) entry.getValue()).getPath();
            // Drops the root and its separator, e.g. root "/d/cache" and file
            // "/d/cache/actualizacion/a.apk" give "actualizacion/a.apk".
            String relativePath = rootPath.endsWith("/") ? canonicalPath.substring(rootPath.length()) : canonicalPath.substring(rootPath.length() + 1);
            String encodedPath = Uri.encode((String) entry.getKey()) + '/' + Uri.encode(relativePath, "/");
            uri = new Uri.Builder().scheme("content").authority(rootsConfig.authority).encodedPath(encodedPath).build();
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent("android.intent.action.VIEW").setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intrinsics.checkNotNullExpressionValue(intent, "addFlags(...)");
        try {
            this.activity.startActivity(intent);
            sendStatus("instalando", StatusMessage.NO_OP);
        } catch (ActivityNotFoundException unused) {
            // No activity handles the package type, so the page gets an error with the "no
            // installer" text.
            sendStatus("error", StatusMessage.NO_INSTALLER);
        }
    }

    // relanza la excepción sin declararla
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
