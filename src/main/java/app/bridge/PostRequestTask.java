package app.bridge;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.util.Log;

import com.mastv.androidtv.MainActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/** Envía un POST de formulario y devuelve a la web el código y el cuerpo de la respuesta. */
public final class PostRequestTask extends Lambda<Unit> implements Function0<Unit> {
	public final int timeoutMs;
	public final String url;
	public final String body;

	public final JsBridge host;
	public final int callbackId;

	public PostRequestTask(int timeoutMs, String url, String body, JsBridge jsBridge, int callbackId) {
		super(0);
		this.timeoutMs = timeoutMs;
		this.url = url;
		this.body = body;
		this.host = jsBridge;
		this.callbackId = callbackId;
	}

	@Override
	public final Unit invoke() {
		String responseText = "";
		int statusCode = 0;
		try {
			OkHttpClient baseClient = CertificateTrustHelper.httpClient;
			// If the shared client is missing, throw null raises a NullPointerException. The catch
			// below then reports status 0 and an empty body.
			if (baseClient == null) {
				Intrinsics.throwUninitializedPropertyAccessException("cliente");
				throw null;
			}
			OkHttpClient.Builder builder = baseClient.newBuilder();
			// El tiempo límite queda entre 1 y 60 segundos.
			long timeout = this.timeoutMs;
			// For example, 500 becomes 1000 and 90000 becomes 60000.
			if (timeout < 1000L) {
				timeout = 1000L;
			} else if (timeout > 60000L) {
				timeout = 60000L;
			}
			builder.callTimeout(timeout, TimeUnit.MILLISECONDS);
			// A per-call client built from the shared one; only the call timeout is changed.
			OkHttpClient client = builder.build();
			Request.Builder requestBuilder = new Request.Builder();
			requestBuilder.url(this.url);
			requestBuilder.method("POST", RequestBody.create(this.body, MediaType.get("application/x-www-form-urlencoded")));
			Request request = requestBuilder.build();
			Response response = client.newCall(request).execute();
			try {
				ResponseBody responseBody = response.body();
				if (responseBody != null) {
					String text = responseBody.string();
					if (text != null) {
						responseText = text;
					}
				}
				// Set only once the body has arrived, so a body that breaks off reports 0.
				statusCode = response.code();
			} catch (Throwable e) {
				CloseableKt.closeFinally(response, e);
				throw e;
			}
			CloseableKt.closeFinally(response, null);
		} catch (Exception e) {
			// Failures are only logged. The callback below always runs, with 0 and "" if the reply
			// did not arrive whole.
			Log.w("MASTV", "post " + this.url + ": " + e.getMessage());
		}
		MainActivity activity = this.host.activity;
		// quote turns the body into a JS string literal so it can be spliced into the script.
		String quoted = JSONObject.quote(responseText);
		activity.evaluateScript("window.__mastvPost&&__mastvPost(" + this.callbackId + "," + statusCode + "," + quoted + ")");
		return Unit.INSTANCE;
	}
}
