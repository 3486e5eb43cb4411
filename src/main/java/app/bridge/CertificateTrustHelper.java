/*
 * Builds a single X509TrustManager that trusts every issuer the platform's default trust manager
 * accepts, plus two certificates read from raw resources. Both sets are loaded into a fresh
 * in-memory keystore, and a second factory is built from it. The class also holds the shared
 * OkHttpClient that PostRequestTask reads; that task fails if the field is still null.
 */
package app.bridge;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Build;

import com.mastv.androidtv.R;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * Confianza TLS: los certificados del sistema más las raíces ISRG incluidas en la app.
 */
public abstract class CertificateTrustHelper {
    public static OkHttpClient httpClient;

    /**
     * True only on devices below API level 25.
     */
    public static final boolean legacyTls = Build.VERSION.SDK_INT < 25;

    public static X509TrustManager createTrustManager(Context context) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null creates an empty keystore. Adding entries to a keystore that was never
        // loaded throws KeyStoreException.
        keyStore.load(null);

        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null keystore makes the factory use the platform's default trust store. Its issuers
        // are the source for the copy below.
        trustManagerFactory.init((KeyStore) null);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        Intrinsics.checkNotNullExpressionValue(trustManagers, "getTrustManagers(...)");
        ArrayList systemManagers = new ArrayList();
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                systemManagers.add(trustManager);
            }
        }
        // first throws NoSuchElementException if the factory returned no X509TrustManager.
        X509Certificate[] acceptedIssuers = ((X509TrustManager) CollectionsKt.first(systemManagers)).getAcceptedIssuers();
        Intrinsics.checkNotNullExpressionValue(acceptedIssuers, "getAcceptedIssuers(...)");
        int systemIndex = 0;
        for (X509Certificate x509Certificate : acceptedIssuers) {
            // Each alias gets its running index ("sistema0", "sistema1", ...). Reusing an alias
            // would replace the earlier entry.
            keyStore.setCertificateEntry("sistema" + systemIndex, x509Certificate);
            systemIndex++;
        }

        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        List<Integer> rootIds = Arrays.asList(R.raw.isrg_root_x1, R.raw.isrg_root_x2);
        Intrinsics.checkNotNullExpressionValue(rootIds, "asList(...)");
        int rootIndex = 0;
        // The "isrg" prefix keeps these aliases apart from the "sistema" ones, so the bundled
        // certificates never overwrite a copied system issuer.
        for (int resourceId : rootIds) {
            InputStream stream = context.getResources().openRawResource(resourceId);
            try {
                keyStore.setCertificateEntry("isrg" + rootIndex, certificateFactory.generateCertificate(stream));
            } catch (Throwable th) {
                // If parsing fails, the stream is still closed and the original throwable is
                // rethrown. Any error from close is attached to it as suppressed, so one bad
                // resource aborts the whole method.
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(stream, th);
                }
            }
            // On success the stream is closed before the next resource is opened.
            CloseableKt.closeFinally(stream, null);
            rootIndex++;
        }
        TrustManagerFactory combinedFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // This factory trusts exactly the keystore's contents: the copied system issuers plus the
        // bundled roots.
        combinedFactory.init(keyStore);
        TrustManager[] combinedManagers = combinedFactory.getTrustManagers();
        Intrinsics.checkNotNullExpressionValue(combinedManagers, "getTrustManagers(...)");
        ArrayList managers = new ArrayList();
        for (TrustManager trustManager : combinedManagers) {
            if (trustManager instanceof X509TrustManager) {
                managers.add(trustManager);
            }
        }
        return (X509TrustManager) CollectionsKt.first(managers);
    }
}
