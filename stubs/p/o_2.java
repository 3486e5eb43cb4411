// Stand-in for media3's HlsMediaSource, under the short name the app's build gave it (see README: stubs/).
package p;

public final class o_2 extends v.a_2 {
	public final k_2 c;

	public o_2(e.h0_2 mediaItem, Object dataSourceFactory, k_2 extractorFactory, Object compositeSequenceableLoaderFactory,
			Object drmSessionManager, Object loadErrorPolicy, q.c_2 playlistTracker, long elapsedRealTimeOffsetMs,
			boolean allowChunklessPreparation, int metadataType) {
		super(mediaItem, dataSourceFactory);
		// The other arguments are dropped here.
		this.c = extractorFactory;
	}
}
