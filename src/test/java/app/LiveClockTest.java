package app;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import app.bridge.ExtractorWrapper;
import app.bridge.WrappedExtractor;

import d0.j0_2;
import d0.q_2;
import d0.s_2;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Sample times fed to the extractors' outputs, as an extractor would, read where the player gets them. */
public class LiveClockTest extends AppHost {
	/** The times each track's inner output received, by type. */
	final Map<Integer, List<Long>> received = Map.of(1, new ArrayList<>(), 2, new ArrayList<>());

	/** The player's own output: tracks that record their sample times. */
	final s_2 playerOutput = (s_2) Proxy.newProxyInstance(s_2.class.getClassLoader(), new Class<?>[] {s_2.class}, (proxy, method, args) ->
			method.getName().equals("p") ? Proxy.newProxyInstance(j0_2.class.getClassLoader(), new Class<?>[] {j0_2.class}, (track, m, a) -> {
				if (m.getName().equals("f")) received.get((Integer) args[1]).add((Long) a[0]);
				return null;
			}) : null);

	void play(String path, boolean live) throws Exception {
		call("play 3 " + server.url(path) + " " + live + " 0");
	}

	/** The TS extractor's output after init, as the player hands it one. */
	static s_2 initialised(q_2 extractor) {
		return ((h1.f0_2) extractor).output;
	}

	@Test
	public void liveProgressiveTracksMoveOntoTheSourceClock() throws Exception {
		play("/canal.ts", true);
		q_2[] extractors = activity.player.getMediaSourceFactory().b.a(Uri.parse("http://x/canal.ts"), Map.of());
		WrappedExtractor wrapped = (WrappedExtractor) extractors[0];
		wrapped.b(playerOutput);
		s_2 output = initialised(wrapped.sourceExtractor);
		j0_2 video = output.p(256, 2);
		j0_2 audio = output.p(257, 1);
		video.f(10_000_000L, 1, 100, 0, null);
		audio.f(100_000_000L, 1, 100, 0, null);
		audio.f(100_040_000L, 1, 100, 0, null);
		assertEquals(List.of(10_000_000L, 10_040_000L), received.get(1));
		assertEquals(List.of(10_000_000L), received.get(2));
	}

	@Test
	public void aGapWithinSixtySecondsIsLeftAlone() throws Exception {
		play("/canal.ts", true);
		WrappedExtractor wrapped = (WrappedExtractor) activity.player.getMediaSourceFactory().b.a(Uri.parse("http://x/canal.ts"), Map.of())[0];
		wrapped.b(playerOutput);
		s_2 output = initialised(wrapped.sourceExtractor);
		output.p(256, 2).f(10_000_000L, 1, 100, 0, null);
		output.p(257, 1).f(70_000_000L, 1, 100, 0, null);
		assertEquals(List.of(70_000_000L), received.get(1));
	}

	@Test
	public void liveHlsChunksOfOneAdjusterShareOneClock() throws Exception {
		play("/canal.m3u8", true);
		p.k_2 factory = activity.player.getHlsFactory().b;
		h.e0_2 adjuster = new h.e0_2(0);
		ExtractorWrapper first = (ExtractorWrapper) factory.c(Uri.parse("http://x/1.ts"), new e.u_2(), List.of(), adjuster, Map.of(), null, new m.i0_2());
		first.b(playerOutput);
		initialised(((p.b_2) first.sourceExtractor).a).p(256, 2).f(10_000_000L, 1, 100, 0, null);
		ExtractorWrapper again = (ExtractorWrapper) first.e();
		again.b(playerOutput);
		initialised(((p.b_2) again.sourceExtractor).a).p(257, 1).f(100_000_000L, 1, 100, 0, null);
		assertEquals(List.of(10_000_000L), received.get(1));
	}

	@Test
	public void tracksOfANonLiveItemAreNotWrapped() throws Exception {
		play("/peli.ts", false);
		WrappedExtractor wrapped = (WrappedExtractor) activity.player.getMediaSourceFactory().b.a(Uri.parse("http://x/peli.ts"), Map.of())[0];
		wrapped.b(playerOutput);
		s_2 output = initialised(wrapped.sourceExtractor);
		output.p(256, 2).f(10_000_000L, 1, 100, 0, null);
		output.p(257, 1).f(100_000_000L, 1, 100, 0, null);
		assertEquals(List.of(100_000_000L), received.get(1));
	}
}
