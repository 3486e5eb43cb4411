/*
 * Checks that the sample times extractors write reach the player's output shifted, or not,
 * according to whether the item is live. A live progressive stream whose audio lies far from its
 * video is moved onto the video's clock, and small gaps and non-live items pass unchanged. HLS
 * chunks that share one adjuster keep one offset. A dynamic proxy takes the place of the player's
 * output and records every time it is given, by type.
 */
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
				// args belongs to the outer p call, so its second argument picks the list, and
				// a[0], the first argument of f, is the time recorded. Only keys 1 and 2 exist;
				// any other would throw NullPointerException. All other calls on either proxy
				// return null.
				if (m.getName().equals("f")) received.get((Integer) args[1]).add((Long) a[0]);
				return null;
			}) : null);

	void play(String path, boolean live) throws Exception {
		// live goes in as the word true or false, which Launcher.call parses back to a boolean.
		call("play 3 " + server.url(path) + " " + live + " 0");
	}

	/** The TS extractor's output after init, as the player hands it one. */
	static s_2 initialised(q_2 extractor) {
		// Any extractor of another class throws ClassCastException here.
		return ((h1.f0_2) extractor).output;
	}

	/** Plays path, then feeds video at 10 s and audio at audioUs through the progressive extractor; the audio received. */
	List<Long> feed(String path, boolean live, long... audioUs) throws Exception {
		play(path, live);
		// Takes element 0 of the extractors the factory makes for a URI ending in path.
		WrappedExtractor wrapped = (WrappedExtractor) activity.player.getMediaSourceFactory().b.a(Uri.parse("http://x" + path), Map.of())[0];
		// Handing playerOutput to the wrapper is what routes later writes into received.
		wrapped.b(playerOutput);
		s_2 output = initialised(wrapped.sourceExtractor);
		// Video, under type 2, is written first at 10 s; the audio times, under type 1, follow.
		output.p(256, 2).f(10_000_000L, 1, 100, 0, null);
		j0_2 audio = output.p(257, 1);
		for (long us : audioUs) audio.f(us, 1, 100, 0, null);
		return received.get(1);
	}

	@Test
	public void liveProgressiveTracksMoveOntoTheSourceClock() throws Exception {
		// Audio at 100 s lies 90 s past the video's 10 s, beyond the sixty seconds the next test
		// leaves alone. Both audio times therefore move back 90 s: 100 000 000 becomes 10 000 000
		// and 100 040 000 becomes 10 040 000 µs, while the video stays at 10 s.
		assertEquals(List.of(10_000_000L, 10_040_000L), feed("/canal.ts", true, 100_000_000L, 100_040_000L));
		assertEquals(List.of(10_000_000L), received.get(2));
	}

	@Test
	public void aGapWithinSixtySecondsIsLeftAlone() throws Exception {
		// 70 s is exactly 60 s after the video and arrives unchanged.
		assertEquals(List.of(70_000_000L), feed("/canal.ts", true, 70_000_000L));
	}

	@Test
	public void tracksOfANonLiveItemAreNotWrapped() throws Exception {
		// The same 90 s gap as in the first test passes unchanged once live is false.
		assertEquals(List.of(100_000_000L), feed("/peli.ts", false, 100_000_000L));
	}

	@Test
	public void liveHlsChunksOfOneAdjusterShareOneClock() throws Exception {
		// The extractor from first.e() shares first's adjuster. Its audio at 100 s is received at
		// 10 s, so the 90 s offset fixed by the first chunk's video at 10 s carries over.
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
}
