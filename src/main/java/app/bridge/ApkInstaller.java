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
    public final OkHttpClient httpClient;
    public volatile boolean installing;
    public volatile JSONObject latestInfo;
    public File pendingApk;

    /**
     * CertificateTrustHelper.httpClient must be set first, or this throws. It derives its own
     * client with a 60-second read timeout and a call timeout of 0.
     */
    public ApkInstaller(MainActivity mainActivity) {
        Intrinsics.checkNotNullParameter(mainActivity, "act");
        this.activity = mainActivity;
        OkHttpClient httpClient = CertificateTrustHelper.httpClient;
        if (httpClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cliente");
            throw null;
        }
        OkHttpClient.Builder builder = httpClient.newBuilder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        Intrinsics.checkNotNullParameter(timeUnit, "unit");
        builder.readTimeout(60L, timeUnit);
        builder.callTimeout(0L, timeUnit);
        this.httpClient = builder.build();
    }

    /**
     * "estado" is written before the action adds its fields. A checked exception from the action
     * is rethrown as-is, without being wrapped.
     */
    public final void sendStatus(String str, JsonAction jsonAction) {
        try {
            JSONObject jSONObject = new JSONObject();
            Intrinsics.checkNotNull(jSONObject.put("estado", str));
            jsonAction.invoke(jSONObject);
            this.activity.sendEvent("apk", jSONObject);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final void installApk(File file) {
        Uri uri;
        // From API 26, without install permission, the file is kept in pendingApk and the
        // unknown-sources settings for this package are opened. No install starts here.
        if (Build.VERSION.SDK_INT >= 26 && !this.activity.getPackageManager().canRequestPackageInstalls()) {
            this.pendingApk = file;
            sendStatus("permiso", StatusMessage.NO_OP);
            try {
                this.activity.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + this.activity.getPackageName())));
            } catch (ActivityNotFoundException unused) {
                // With no settings screen available, the page is asked to guide the user instead.
                sendStatus("permiso-manual", StatusMessage.NO_OP);
            }
            return;
        }
        this.pendingApk = null;
        // From API 24 a content URI is built under the "<package>.fileprovider" authority. A file
        // outside every configured root throws IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= 24) {
            MainActivity mainActivity = this.activity;
            FileRootsConfig rootsConfig = FileProvider.getPathStrategy(mainActivity, mainActivity.getPackageName() + ".fileprovider");
            String canonicalPath;
            try {
                canonicalPath = file.getCanonicalPath();
            } catch (IOException unused2) {
                throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
            }
            // la raíz configurada más larga que contiene el archivo
            Map.Entry entry = null;
            for (Map.Entry entry2 : (Set<Map.Entry>) rootsConfig.roots.entrySet()) {
                String path = ((File) entry2.getValue()).getPath();
                // Plain prefix match; the longest matching root wins, so nested roots map to the
                // most specific name.
                if (canonicalPath.startsWith(path) && (entry == null || path.length() > ((File) entry.getValue()).getPath().length())) {
                    entry = entry2;
                }
            }
            if (entry == null) {
                throw new IllegalArgumentException("Failed to find configured root that contains " + canonicalPath);
            }
            String path2 = ((File) entry.getValue()).getPath();
            // Removes the root and its separator. Root "/a/cache" with file
            // "/a/cache/actualizacion/x.apk" gives "actualizacion/x.apk". The result is encoded
            // with "/" kept.
            String substring = path2.endsWith("/") ? canonicalPath.substring(path2.length()) : canonicalPath.substring(path2.length() + 1);
            String encodedPath = Uri.encode((String) entry.getKey()) + '/' + Uri.encode(substring, "/");
            uri = new Uri.Builder().scheme("content").authority(rootsConfig.authority).encodedPath(encodedPath).build();
        } else {
            uri = Uri.fromFile(file);
        }
        Intent addFlags = new Intent("android.intent.action.VIEW").setDataAndType(uri, "application/vnd.android.package-archive").addFlags(268435457);
        Intrinsics.checkNotNullExpressionValue(addFlags, "addFlags(...)");
        try {
            this.activity.startActivity(addFlags);
            sendStatus("instalando", StatusMessage.NO_OP);
        } catch (ActivityNotFoundException unused3) {
            sendStatus("error", StatusMessage.NO_INSTALLER);
        }
    }

    // relanza la excepción sin declararla
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
