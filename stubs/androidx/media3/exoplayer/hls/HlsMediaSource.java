// Stand-in for media3's HlsMediaSource (its Factory), under the field names the app's build gave it (see README: stubs/).
package androidx.media3.exoplayer.hls;

public final class HlsMediaSource {
	private HlsMediaSource() {}

	public static final class Factory {
		/** HLS data source factory. */
		public final Object a;
		/** HLS extractor factory. */
		public p.k_2 b;
		/** Whether chunk extractors may be reused (handed to b). */
		public boolean c;
		/** Playlist parser factory. */
		public q.p_2 d = new q.a_2();
		/** Sequenceable loader factory. */
		public Object f;
		/** DRM session manager provider. */
		public n.c_2 g = new n.c_2();
		/** Load error policy. */
		public Object h;
		/** Allow chunkless preparation. */
		public boolean i;
		/** Metadata type. */
		public int j = 1;
		/** Elapsed real time offset in ms. */
		public long k = -9223372036854775807L;

		/**
		 * Only stores the factory; media3 also fills a default load error policy here.
		 */
		public Factory(Object dataSourceFactory) {
			this.a = dataSourceFactory;
		}
	}
}
