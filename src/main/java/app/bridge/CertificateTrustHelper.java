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

    public static final boolean legacyTls = Build.VERSION.SDK_INT < 25;

    public static X509TrustManager createTrustManager(Context context) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // load(null) creates an empty store, which must happen before entries are added.
        keyStore.load(null);

        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Initialising with a null store gives the platform default trust managers; their accepted
        // issuers are copied into keyStore below.
        trustManagerFactory.init((KeyStore) null);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        Intrinsics.checkNotNullExpressionValue(trustManagers, "getTrustManagers(...)");
        ArrayList arrayList = new ArrayList();
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                arrayList.add(trustManager);
            }
        }
        X509Certificate[] acceptedIssuers = ((X509TrustManager) CollectionsKt.first(arrayList)).getAcceptedIssuers();
        Intrinsics.checkNotNullExpressionValue(acceptedIssuers, "getAcceptedIssuers(...)");
        int systemIndex = 0;
        for (X509Certificate x509Certificate : acceptedIssuers) {
            // The aliases sistema0, sistema1 and so on keep system entries apart from the isrg
            // ones, so none overwrite another.
            keyStore.setCertificateEntry("sistema" + systemIndex, x509Certificate);
            systemIndex++;
        }

        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        List rootIds = Arrays.asList(R.raw.isrg_root_x1, R.raw.isrg_root_x2);
        Intrinsics.checkNotNullExpressionValue(rootIds, "asList(...)");
        int rootIndex = 0;
        for (Object obj : rootIds) {
            int nextIndex = rootIndex + 1;
            // With only two resources, the index is 0 or 1, so this guard cannot fire.
            if (rootIndex < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }
            int resourceId = ((Number) obj).intValue();
            InputStream stream = context.getResources().openRawResource(resourceId);
            try {
                // The bundled roots are stored as isrg0 and isrg1.
                keyStore.setCertificateEntry("isrg" + rootIndex, certificateFactory.generateCertificate(stream));
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(stream, th);
                }
            }
            CloseableKt.closeFinally(stream, null);
            rootIndex = nextIndex;
        }
        TrustManagerFactory trustManagerFactory2 = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // This store replaces the platform default. Trust is the system issuers copied above plus
        // the two bundled roots.
        trustManagerFactory2.init(keyStore);
        TrustManager[] trustManagers2 = trustManagerFactory2.getTrustManagers();
        Intrinsics.checkNotNullExpressionValue(trustManagers2, "getTrustManagers(...)");
        ArrayList arrayList2 = new ArrayList();
        for (TrustManager trustManager2 : trustManagers2) {
            if (trustManager2 instanceof X509TrustManager) {
                arrayList2.add(trustManager2);
            }
        }
        return (X509TrustManager) CollectionsKt.first(arrayList2);
    }
}
