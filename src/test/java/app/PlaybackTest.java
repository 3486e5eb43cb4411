/*
 * Exercises playback through bridge calls against a MockWebServer that serves a two-segment VOD
 * playlist, a live list, a short VOD and a 404. Each test plays a path, lets real time pass with
 * Launcher.runFor, then checks the player events the page received, the container, the speed, and
 * j() of the player. The tests also cover stop, exit, seeking and errors while live.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.bridge.MastvPlayer;
import app.launcher.Launcher;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import l.e0_2;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

public class PlaybackTest extends AppHost {
	/**
	 * Two 10 s segments and an end tag, so the duration reads 20 000 ms once known.
	 */
	static final String VOD = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\na.ts\n#EXTINF:10.0,\nb.ts\n#EXT-X-ENDLIST\n";
	MastvPlayer player;

	@Override
	protected void beforeStart() throws Exception {
		server.setDispatcher(new Dispatcher() {
			@Override
			public MockResponse dispatch(RecordedRequest request) {
				String path = request.getPath();
				// Requests are routed by path: /missing gets 404; /short gets the VOD with 0.2 s
				// segments, 0.4 s in all; paths containing live get a list with no end tag;
				// everything else gets the VOD.
				if (path.startsWith("/missing")) return new MockResponse().setResponseCode(404);
				if (path.startsWith("/short")) return new MockResponse().setBody(VOD.replace("10.0", "0.2"));
				return new MockResponse().setBody(path.contains("live") ? "#EXTM3U\n#EXTINF:6.0,\na.ts\n" : VOD);
			}
		});
	}

	String url(String path) {
		return server.url(path).toString();
	}

	/** Plays, then lets the stand-in open the URL. */
	void play(String path, boolean live, long resumeMs) throws Exception {
		call("play 7 " + url(path) + " " + live + " " + resumeMs);
		// 300 ms of real time lets the player fetch the playlist before the test asserts.
		Launcher.runFor(300);
		player = activity.player;
	}

	e0_2 exo() {
		return activity.player.player;
	}

	@Test
	public void playReportsBufferingThenPlayingAndShowsTheVideo() throws Exception {
		play("/a.m3u8", false, 0);
		// The order asserted is cues with an empty value, then buffering, then playing twice.
		assertEquals(Arrays.asList("cues \"\"", "buffering null", "playing null", "playing null"), events());
		assertEquals(View.VISIBLE, player.container.getVisibility());
		assertTrue(activity.mainView().getKeepScreenOn());
		assertTrue(exo().source instanceof p.o_2);
	}

	@Test
	public void playOfAMissingUrlReportsTheHttpStatus() throws Exception {
		play("/missing.mp4", false, 0);
		// A 404 ends in an error event carrying the server's status, after the same cues and
		// buffering.
		assertEquals(Arrays.asList("cues \"\"", "buffering null", "error \"El servidor respondió HTTP 404\""), events());
		assertTrue(exo().source instanceof v.l0_2);
	}

	@Test
	public void playResumesOnlyNonLiveItems() throws Exception {
		play("/a.m3u8", false, 5000);
		// Resuming at 5000 puts j() at 5000 or more for a VOD, while the same resume on a live
		// list is ignored.
		assertTrue(exo().j() >= 5000);
		play("/live.m3u8", true, 5000);
		assertTrue(exo().j() < 5000);
	}

	@Test
	public void pauseHoldsThePositionAndResumeGoesOn() throws Exception {
		play("/a.m3u8", false, 0);
		call("pause");
		assertEquals(true, call("paused"));
		// held is read right after pause, and 200 ms later j() must not have moved.
		long held = exo().j();
		Launcher.runFor(200);
		assertEquals(held, exo().j());
		call("resume");
		assertEquals(false, call("paused"));
		Launcher.runFor(200);
		assertTrue(exo().j() > held);
	}

	@Test
	public void resumeOfALiveItemJumpsToTheLiveEdge() throws Exception {
		play("/live.m3u8", true, 0);
		// 600 ms of play, then pause and resume: resuming a live item must bring j() back below
		// 100.
		Launcher.runFor(600);
		call("pause");
		call("resume");
		assertTrue(exo().j() < 100);
	}

	@Test
	public void stopHidesResetsAndReleasesLater() throws Exception {
		play("/a.m3u8", false, 0);
		Launcher.runFor(600);
		call("stop");
		assertEquals(View.GONE, player.container.getVisibility());
		// stop zeroes position and duration at once.
		assertEquals(0.0, call("position"));
		assertEquals(0.0, call("duration"));
		// The release comes later: the player still exists after 29 s of looper time and is gone
		// after 2 s more, so the delay lies between 29 and 31 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
		assertTrue(player.player != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(player.player);
	}

	@Test
	public void playAfterStopKeepsThePlayer() throws Exception {
		play("/a.m3u8", false, 0);
		call("stop");
		play("/a.m3u8", false, 0);
		// 31 s is past that delay, so playing after stop must cancel the pending release.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertTrue(player.player != null);
	}

	@Test
	public void seekMovesNonLiveItemsFromZeroUp() throws Exception {
		play("/a.m3u8", false, 0);
		// A seek to 12000 lands at 12000 or later, a negative seek is clamped to the start, and a
		// seek on a live item leaves j() under 1000.
		call("seek 12000");
		assertTrue(exo().j() >= 12000);
		call("seek -5");
		assertTrue(exo().j() < 1000);
		play("/live.m3u8", true, 0);
		call("seek 12000");
		assertTrue(exo().j() < 1000);
	}

	@Test
	public void speedIsKeptWithinLimitsAndAppliedToTheNextPlayer() throws Exception {
		play("/a.m3u8", false, 0);
		// 8 is clamped to the upper limit 4, and 0.1 to the lower limit 0.25.
		call("setSpeed 8");
		assertEquals(4f, player.speed, 0f);
		call("setSpeed 0.1");
		assertEquals(0.25f, player.speed, 0f);
		// The player made by retryWithSoftwareDecoder must keep 0.25. 400 ms of real time at 0.25
		// is about 100 ms of media, asserted under 200.
		player.retryWithSoftwareDecoder("test");
		long start = exo().j();
		Launcher.runFor(400);
		long moved = exo().j() - start;
		assertTrue("moved " + moved, moved < 200);
	}

	@Test
	public void positionAndDurationFollowThePlayerEveryHalfSecond() throws Exception {
		play("/a.m3u8", false, 0);
		// Duration stays 0 until the first 500 ms poll copies it. After 1100 ms it is 20000.0 from
		// the two 10 s segments, and position must lie within 500 to 1500 to allow for the poll's
		// lag.
		assertEquals(0.0, call("duration"));
		Launcher.runFor(1100);
		assertEquals(20000.0, call("duration"));
		double position = (Double) call("position");
		assertTrue("position " + position, position >= 500 && position <= 1500);
	}

	@Test
	public void endedIsReportedAtTheEnd() throws Exception {
		play("/short.m3u8", false, 0);
		// 300 ms in play plus 500 ms here is well past the 0.4 s of media.
		Launcher.runFor(500);
		List<String> events = events();
		assertEquals("ended null", events.get(events.size() - 1));
	}

	@Test
	public void exitReleasesThePlayerAndCloses() throws Exception {
		play("/a.m3u8", false, 0);
		call("exit");
		// exit releases at once, not after stop's delay, and finishes the activity.
		assertNull(player.player);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void liveBehindWindowRestartsWithoutTellingThePage() throws Exception {
		play("/live.m3u8", true, 0);
		// Discards the start-up scripts, so only those caused by t are checked.
		events();
		// t is called directly with an l.q_2 built from 1002. Afterwards no event may reach the
		// page, and n() must be true.
		player.t(new l.q_2(1002, null));
		assertEquals(List.of(), events());
		assertTrue(exo().n());
	}
}
