// Stand-in for media3's FFmpeg extension (see README: stubs/): available only where its native
// library loads, which no machine here has.
package androidx.media3.decoder.ffmpeg;

public final class FfmpegLibrary {
	private static Boolean loaded;

	private FfmpegLibrary() {}

	public static synchronized boolean isAvailable() {
		if (loaded == null) {
			try {
				System.loadLibrary("ffmpegJNI");
				loaded = true;
			} catch (UnsatisfiedLinkError e) {
				loaded = false;
			}
		}
		return loaded;
	}

	/** The FFmpeg version, null when the library is not available. */
	public static String getVersion() {
		return isAvailable() ? ffmpegGetVersion() : null;
	}

	private static native String ffmpegGetVersion();
}
