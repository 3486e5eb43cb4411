package app.bridge;

import android.util.Log;

import c2.d0_2;
import c2.f0_2;

import com.mastv.androidtv.MainActivity;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/** Envía un POST de formulario y devuelve a la web el código y el cuerpo de la respuesta. */
public final class PostRequestTask extends y1.b_2 implements x1.a_2 {
	public final int timeoutMs;
	public final String url;
	public final String body;

	public final JsBridge host;
	public final int callbackId;

	public PostRequestTask(int timeoutMs, String url, String body, JsBridge jsBridge, int callbackId) {
		this.timeoutMs = timeoutMs;
		this.url = url;
		this.body = body;
		this.host = jsBridge;
		this.callbackId = callbackId;
	}

	@Override
	public final Object a() {
		String url = this.url;
		String responseText = "";
		int statusCode = 0;
		try {
			c2.y_2 baseClient = CertificateTrustHelper.httpClient;
			// If the shared client is missing, throw null raises a NullPointerException. The catch
			// below then reports status 0 and an empty body.
			if (baseClient == null) {
				s1.g_2.j1("cliente");
				throw null;
			}
			c2.x_2 builder = baseClient.a();
			// El tiempo límite queda entre 1 y 60 segundos.
			long timeout = this.timeoutMs;
			// For example, 500 becomes 1000 and 90000 becomes 60000.
			if (timeout < 1000L) {
				timeout = 1000L;
			} else if (timeout > 60000L) {
				timeout = 60000L;
			}
			TimeUnit unit = TimeUnit.MILLISECONDS;
			s1.g_2.K(unit, "unit");
			builder.w = d2.b_2.b(timeout, unit);
			// A per-call client built from the shared one; only field w is changed.
			c2.y_2 client = new c2.y_2(builder);
			c2.a0_2 requestBuilder = new c2.a0_2();
			requestBuilder.d(url);
			requestBuilder.c("POST", c2.v_2.c(this.body, c2.v_2.e("application/x-www-form-urlencoded")));
			o.d_2 request = requestBuilder.a();
			d0_2 response = new g2.i_2(client, request, false).c();
			try {
				statusCode = response.j;
				f0_2 responseBody = response.m;
				if (responseBody != null) {
					String text = responseBody.x();
					if (text != null) {
						responseText = text;
					}
				}
			} catch (Throwable e) {
				s1.g_2.X(response, e);
				throw e;
			}
			s1.g_2.X(response, null);
		} catch (Exception e) {
			// Failures are only logged. The callback below always runs with the status and text
			// set so far, 0 and "" if nothing arrived.
			Log.w("MASTV", "post " + url + ": " + e.getMessage());
		}
		MainActivity activity = this.host.activity;
		// quote turns the body into a JS string literal so it can be spliced into the script.
		String quoted = JSONObject.quote(responseText);
		activity.runScript("window.__mastvPost&&__mastvPost(" + this.callbackId + "," + statusCode + "," + quoted + ")");
		return r1.d_2.a;
	}
}
