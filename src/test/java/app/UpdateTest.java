/*
 * Runs the app's update checks and downloads against the mock server and reads back the apk events
 * they send the page. apk builds a real APK with aapt so the downloaded package name and version
 * code can be judged, and apkFile serves it slowly enough for progress reports. Calls must come in
 * order: announce runs a check that offers a newer build, and only then does apkInstall, wrapped
 * by download, have something to fetch. announce takes its own request off the server so the next
 * takeRequest sees the download.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;


import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

import org.junit.Test;

public class UpdateTest extends AppHost {
	/** An APK of a package and version, made by the build's aapt. */
	static byte[] apk(String pkg, int versionCode) throws Exception {
		File dir = Files.createTempDirectory("apk").toFile();
		File manifest = new File(dir, "AndroidManifest.xml");
		Files.writeString(manifest.toPath(), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"" + pkg
				+ "\" android:versionCode=\"" + versionCode + "\" android:versionName=\"x\"><application/></manifest>");
		File assets = new File(dir, "assets");
		assets.mkdir();
		byte[] filler = new byte[100000];
		// Seeding with the version code makes the filler repeatable, and 100000 bytes give the
		// download many progress steps.
		new java.util.Random(versionCode).nextBytes(filler);
		Files.write(new File(assets, "filler").toPath(), filler);
		File out = new File(dir, "out.apk");
		// -0 with an empty extension stores every file uncompressed. aapt and the framework
		// resources must exist at these paths.
		Process aapt = new ProcessBuilder("aapt", "package", "-f", "-0", "", "-A", assets.getPath(), "-M", manifest.getPath(), "-I",
				"/usr/share/android-framework-res/framework-res.apk", "-F", out.getPath()).inheritIO().start();
		assertEquals(0, aapt.waitFor());
		return Files.readAllBytes(out.toPath());
	}

	/** The apk events since the last look, as their JSON. */
	List<String> apkEvents() throws Exception {
		settle();
		List<String> events = new ArrayList<>();
		for (String script : scripts()) {
			// The checked prefix is 40 characters, so substring(40) starts at the JSON and length
			// - 1 drops the closing parenthesis.
			if (script.startsWith("window.__mastvEvent&&__mastvEvent('apk',")) events.add(script.substring(40, script.length() - 1));
		}
		return events;
	}

	/**
	 * Queues an announcement, runs an unforced check and takes its events and request, so the next
	 * apkInstall starts clear.
	 */
	void announce(String json) throws Exception {
		server.enqueue(new MockResponse().setBody(json));
		call("apkCheck false");
		apkEvents();
		server.takeRequest();
	}

	@Test
	public void checkAnnouncesANewerBuild() throws Exception {
		server.enqueue(new MockResponse().setBody("{\"version\":\"1.0.19+7\",\"build\":19,\"notes\":\"Arreglos\"}"));
		call("apkCheck false");
		assertEquals(List.of("{\"estado\":\"hay\",\"version\":\"1.0.19\",\"build\":19,\"notas\":\"Arreglos\"}"), apkEvents());
		assertTrue(server.takeRequest().getPath().startsWith("/appandroidtv/version?t="));
	}

	/** Announces build 19 at url, serves the download and returns the events of apkInstall. */
	List<String> download(String url, MockResponse file) throws Exception {
		// A null url sends no url field, so the default download path is requested.
		announce("{\"build\":19" + (url == null ? "" : ",\"url\":\"" + url + "\"") + "}");
		server.enqueue(file);
		call("apkInstall");
		return apkEvents();
	}

	MockResponse apkFile(String pkg, int versionCode) throws Exception {
		// At 4096 bytes per millisecond, the roughly 100 KB body is spread over about 25 writes.
		return new MockResponse().setBody(new Buffer().write(apk(pkg, versionCode))).throttleBody(4096, 1, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	@Test
	public void checkTellsUpToDateAndFailuresOnlyWhenForced() throws Exception {
		String current = "{\"version\":\"1.0.17\",\"build\":18}";
		server.enqueue(new MockResponse().setBody(current));
		server.enqueue(new MockResponse().setBody(current));
		server.enqueue(new MockResponse().setResponseCode(500));
		server.enqueue(new MockResponse().setResponseCode(500));
		List<String> events = new ArrayList<>();
		// Each answer, first up to date and then HTTP 500, is checked unforced and then forced;
		// only the forced checks send an event.
		for (String forced : "false true false true".split(" ")) {
			call("apkCheck " + forced);
			events.addAll(apkEvents());
		}
		assertEquals(List.of("{\"estado\":\"al-dia\",\"version\":\"1.0.17\"}", "{\"estado\":\"error\",\"texto\":\"no se pudo consultar el servidor\"}"), events);
		assertNull(activity.actualizador.latestInfo);
	}

	@Test
	public void installWithoutAVersionOrTwiceStartsOneDownload() throws Exception {
		call("apkInstall");
		assertEquals(List.of("{\"estado\":\"error\",\"texto\":\"no hay una versión nueva\"}"), apkEvents());
		announce("{\"build\":19}");
		// The 300 ms delay keeps the first download waiting while the second apkInstall arrives,
		// and that second call must start no request of its own.
		server.enqueue(new MockResponse().setResponseCode(404).setHeadersDelay(300, java.util.concurrent.TimeUnit.MILLISECONDS));
		call("apkInstall");
		call("apkInstall");
		assertEquals(List.of("{\"estado\":\"error\",\"texto\":\"el servidor respondió HTTP 404\"}"), apkEvents());
		// One request is for the check and one for the single download.
		assertEquals(2, server.getRequestCount());
	}

	@Test
	public void downloadReportsEveryFivePercentIntoAnEmptiedFolder() throws Exception {
		File folder = new File(activity.getCacheDir(), "actualizacion");
		folder.mkdirs();
		Files.writeString(new File(folder, "vieja.apk").toPath(), "x");
		List<String> events = download(null, apkFile("com.mastv.androidtv", 20));
		assertEquals("/appandroidtv/descargar?v=19", server.takeRequest().getPath());
		// Starting at -5 lets the first event report 0; each later progress event must be at least
		// 5 points higher.
		int last = -5;
		for (String event : events.subList(0, events.size() - 1)) {
			int pct = new org.json.JSONObject(event).getInt("pct");
			assertTrue(event, pct >= last + 5);
			last = pct;
		}
		assertTrue(events.size() > 8);
		assertEquals(100, last);
		// Only the new file is left, named after the announced build 19, not the file's version
		// code 20.
		assertEquals(List.of("tvbox-androidtv-19.apk"), List.of(folder.list()));
	}

	@Test
	public void downloadsThatAreNoGoodEndInTheirError() throws Exception {
		// The four cases are an HTTP error, a body that is no APK, version code 18 below the
		// announced 19, and a body cut off mid-stream. Texts are matched as prefixes.
		MockResponse[] files = {new MockResponse().setResponseCode(403), new MockResponse().setBody("hola"),
				apkFile("com.mastv.androidtv", 18),
				new MockResponse().setBody(new Buffer().write(new byte[50000])).setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY)};
		String[] texts = {"el servidor respondió HTTP 403", "el archivo bajado no es un APK válido", "el APK bajado es una versión vieja (18)",
				"unexpected end of stream"};
		for (int i = 0; i < files.length; i++) {
			List<String> events = download("https://tvbox.example/a.apk", files[i]);
			assertTrue(events.get(events.size() - 1), events.get(events.size() - 1).startsWith("{\"estado\":\"error\",\"texto\":\"" + texts[i]));
		}
	}

	@Test
	public void anApkOfAnotherAppIsRefused() throws Exception {
		// Version code 19 is right, but the package name is not.
		List<String> events = download(null, apkFile("com.otra.app", 19));
		assertEquals("{\"estado\":\"error\",\"texto\":\"el APK bajado es de otra app\"}", events.get(events.size() - 1));
	}

	@Test
	public void installWaitsForThePermissionAndStartsOnResume() throws Exception {
		// Without install permission the download is kept as pendingApk and this package's
		// unknown-sources settings open. Once permission is granted, the resume starts the
		// install.
		shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false);
		download("/a.apk?k=1", apkFile("com.mastv.androidtv", 19));
		assertEquals("/a.apk?k=1&v=19", server.takeRequest().getPath());
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", settings.getAction());
		assertEquals("package:com.mastv.androidtv", settings.getDataString());
		assertTrue(activity.actualizador.pendingApk.exists());
		shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
		controller.pause().resume();
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("content://com.mastv.androidtv.fileprovider/actualizacion/tvbox-androidtv-19.apk", install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(List.of("{\"estado\":\"instalando\"}"), apkEvents());
	}

	@Test
	public void installWithoutAnInstallerSaysSo() throws Exception {
		shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
		// checkActivities(true) makes Robolectric throw for intents no activity resolves, so the
		// install finds no installer.
		shadowOf(activity.getApplication()).checkActivities(true);
		List<String> events = download(null, apkFile("com.mastv.androidtv", 19));
		assertEquals("{\"estado\":\"error\",\"texto\":\"este equipo no tiene instalador de paquetes\"}", events.get(events.size() - 1));
	}
}
