/*
 * Hands the app's player bridge the callbacks its player would send (tracks, cues, errors and a
 * video size) and checks the JSON, events and layout that reach the page. start() opens one stream
 * and drains the start-up events, so each test's events() holds only what its own calls raised.
 * format and group build track inputs, while selection and surface read back what the bridge
 * chose. The qualifiers fix a 1920x1080 screen at mdpi, where a dp is a pixel, so the layout
 * numbers are exact.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import app.bridge.MastvPlayer;
import app.launcher.Launcher;

import e.f1_2;
import e.h1_2;
import e.i1_2;
import e.u_2;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import l.e0_2;
import l.q_2;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Tracks, cues, decoder fallbacks, errors and layout, given to MastvPlayer as the player would. */
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
public class TracksAndLayoutTest extends AppHost {
	MastvPlayer player;

	@Override
	public void start() throws Exception {
		super.start();
		player = activity.player;
		// Mixed case on purpose: the software decoder test expects this URL stored lowercased and
		// still matched when given in another casing.
		player.url = "HTTP://Canal/Uno.ts";
		player.startPlayback(0, false);
		events();
	}

	static u_2 format(String label, String language, String mime, int channels, int width, int height) {
		u_2 format = new u_2();
		format.b = label;
		format.d_3 = language;
		format.o = mime;
		format.D = channels;
		format.v = width;
		format.w = height;
		return format;
	}

	static h1_2 group(int type, int support, boolean selected, u_2 format) {
		return new h1_2(new f1_2(type, format), new int[] {support}, new boolean[] {selected});
	}

	y.k_2 selection() {
		return ((y.q_2) player.player.h_3).g();
	}

	@Test
	public void tracksAreListedAndSelected() throws Exception {
		h1_2 english = group(1, 4, true, format(null, "en", "audio/eac3", 6, -1, -1));
		h1_2 spanish = group(1, 4, false, format("Original", "es", "audio/mp4a-latm", 2, -1, -1));
		h1_2 subtitles = group(3, 4, false, format(null, "fr", "text/vtt", -1, -1, -1));
		player.c(new i1_2(Arrays.asList(english, spanish, subtitles, group(3, 0, false, format(null, "de", null, -1, -1, -1)))));
		// A label joins a name and a codec note: en becomes Inglés, and eac3 with 6 channels
		// becomes E-AC3 5.1. A given label, Original, replaces the Spanish name, and mp4a-latm
		// with 2 channels reads AAC estéreo.
		assertEquals("[{\"index\":0,\"label\":\"Inglés · E-AC3 5.1\",\"on\":true},{\"index\":1,\"label\":\"Original · AAC estéreo\",\"on\":false}]", call("audioTracks"));
		// The German group, with support 0 and no MIME type, is not listed, so French is text
		// index 0.
		assertEquals("[{\"index\":0,\"label\":\"Francés\",\"on\":false}]", call("textTracks"));
		call("setAudio 1");
		assertEquals(spanish.b, selection().overrides.get(1).a);
		call("setText 0");
		assertEquals(subtitles.b, selection().overrides.get(3).a);
		assertFalse(selection().textDisabled);
		events();
		// Index 5 is past the one text track, so text is turned off, its override is removed and
		// an empty cue is sent.
		call("setText 5");
		assertTrue(selection().textDisabled);
		assertNull(selection().overrides.get(3));
		assertEquals(List.of("cues \"\""), events());
	}

	@Test
	public void cuesReachThePageTrimmedAndJoined() {
		// Cues are trimmed, blank ones are dropped and the rest are joined by a newline: ' Hola ',
		// '  ' and 'mundo' become Hola, newline, mundo.
		player.J(new g.c_2(Arrays.asList(new g.b_2(" Hola "), new g.b_2("  "), new g.b_2("mundo"))));
		assertEquals(List.of("cues \"Hola\\nmundo\""), events());
	}

	@Test
	public void undecodableVideoRetriesOnceInSoftwareAndIsRemembered() throws Exception {
		e0_2 hardware = player.player;
		List<h1_2> video = List.of(group(2, 3, false, format(null, null, "video/hevc", -1, 1920, 1080)));
		player.c(new i1_2(video));
		// Support 3, below the handled value 4, swaps the player, turns software decoding on and
		// stores the lowercased URL. A second failure then reports the codec instead of retrying.
		assertNotSame(hardware, player.player);
		assertTrue(player.getSoftwareDecoder());
		assertTrue(player.prefs.getStringSet("software", null).contains("http://canal/uno.ts"));
		assertEquals(List.of("cues \"\"", "buffering null"), events());
		player.c(new i1_2(video));
		assertEquals(List.of("error \"Este equipo no puede decodificar el video (HEVC)\""), events());
		call("play 8 HTTP://CANAL/uno.ts false 0");
		assertTrue(player.getSoftwareDecoder());
	}

	@Test
	public void fourKVideoGetsItsOwnMessageWithoutARetry() {
		player.c(new i1_2(List.of(group(2, 3, false, format(null, null, "video/hevc", -1, 3840, 2160)))));
		assertFalse(player.getSoftwareDecoder());
		assertEquals(List.of("error \"Este video es 4K y el chip de video de este equipo no lo puede reproducir\""), events());
	}

	@Test
	public void decoderErrorsRetryInSoftwareThenReport() {
		// A first 4003 moves to software and a second reports the generic text. A 4K format on the
		// inner player makes 4001 give the 4K text.
		player.t(new q_2(4003, null));
		assertTrue(player.getSoftwareDecoder());
		assertEquals(List.of("cues \"\"", "buffering null"), events());
		player.t(new q_2(4003, null));
		assertEquals(List.of("error \"Este equipo no puede decodificar el video\""), events());
		player.player.J = format(null, null, "video/hevc", -1, 3840, 2160);
		player.t(new q_2(4001, null));
		assertEquals(List.of("error \"Este video es 4K y el chip de video de este equipo no lo puede reproducir\""), events());
	}

	@Test
	public void errorsGetTheirSpanishMessages() {
		int[] codes = {2001, 2002, 2004, 2005, 3003, 5000};
		// 5000 has no text of its own and gets the generic one. A 2004 whose cause wraps
		// j.w_2(503) reports that status instead of the refusal.
		for (int code : codes) player.t(new q_2(code, null));
		player.t(new q_2(2004, new IOException(new j.w_2(503))));
		assertEquals(Arrays.asList("error \"Sin conexión con el canal\"", "error \"El canal tardó demasiado en responder\"",
				"error \"El servidor rechazó el pedido\"", "error \"No existe en el servidor\"",
				"error \"Formato no válido o no soportado\"", "error \"No se pudo reproducir (invalid error code)\"",
				"error \"El servidor respondió HTTP 503\""), events());
	}

	@Test
	public void namesOfCodecsAndLanguages() {
		assertEquals("H.264", MastvPlayer.codecName("video/avc"));
		assertEquals("MP2T", MastvPlayer.codecName("video/mp2t"));
		assertEquals("", MastvPlayer.codecName(null));
		assertEquals("Inglés", MastvPlayer.languageName("en"));
		assertEquals("qqq", MastvPlayer.languageName("qqq"));
		assertNull(MastvPlayer.languageName("und"));
		assertNull(MastvPlayer.languageName(" "));
	}

	@Test
	public void channelLabelsAndFallbackNames() throws Exception {
		int[] channels = {1, 8, 3, 0};
		h1_2[] groups = new h1_2[channels.length];
		// 1, 8, 3 and 0 channels read mono, 7.1, 3 canales and nothing. Without a label or
		// language, a track is named Audio plus its number counted from 1.
		for (int i = 0; i < channels.length; i++) groups[i] = group(1, 4, false, format(null, null, "audio/opus", channels[i], -1, -1));
		player.c(new i1_2(Arrays.asList(groups)));
		assertEquals("[\"Audio 1 · Opus mono\",\"Audio 2 · Opus 7.1\",\"Audio 3 · Opus 3 canales\",\"Audio 4 · Opus\"]",
				new org.json.JSONArray(call("audioTracks").toString()).toString().replaceAll("\\{\"index\":\\d,\"label\":(\"[^\"]*\"),\"on\":false\\}", "$1"));
	}

	FrameLayout.LayoutParams surface() {
		return (FrameLayout.LayoutParams) player.getSurfaceView().getLayoutParams();
	}

	@Test
	public void rectAndAspectSizeTheVideo() throws Exception {
		player.k(new e.l1_2(640, 480, 1f));
		// rect takes x, y, width and height as screen fractions, so 0.5 0 0.5 0.5 gives a 960x540
		// box at left 960. The 4:3 video fills the box width: 960 by 960*3/4 = 720.
		call("rect 0.5 0 0.5 0.5");
		FrameLayout.LayoutParams box = (FrameLayout.LayoutParams) player.container.getLayoutParams();
		assertEquals(Arrays.asList(960, 540, 960, 0), Arrays.asList(box.width, box.height, box.leftMargin, box.topMargin));
		assertEquals(Arrays.asList(960, 720), Arrays.asList(surface().width, surface().height));
		call("rect 0 0 1 1");
		// Mode 1 fits the height, 1080*4/3 = 1440 wide. Mode 2 fills the box. Mode 0 follows the
		// width, 1920*3/4 = 1440 tall.
		call("setAspect 1");
		assertEquals(Arrays.asList(1440, 1080), Arrays.asList(surface().width, surface().height));
		call("setAspect 2");
		assertEquals(Arrays.asList(1920, 1080), Arrays.asList(surface().width, surface().height));
		call("setAspect 0");
		assertEquals(Arrays.asList(1920, 1440), Arrays.asList(surface().width, surface().height));
	}

	@Test
	public void anEmptyViewIsLaidOutOnceItHasASize() throws Exception {
		activity.mainView().layout(0, 0, 0, 0);
		// While the main view measures 0x0 the rect is not yet applied, and the box keeps its full
		// width.
		bridge.rect(0, 0, 0.5, 0.5);
		assertEquals(1920, player.container.getLayoutParams().width);
		Launcher.runFor(20);
		// Once the view has a size the half-width rect applies, 960 of 1920, and a relayout to
		// 1000 wide gives 500.
		assertEquals(960, player.container.getLayoutParams().width);
		activity.mainView().layout(0, 0, 1000, 600);
		assertEquals(500, player.container.getLayoutParams().width);
	}
}
