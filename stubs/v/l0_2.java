// Stand-in for media3's ProgressiveMediaSource, under the short name the app's build gave it (see README: stubs/).
package v;

public final class l0_2 extends a_2 {
	public final d0.t_2 c;

	public l0_2(e.h0_2 mediaItem, Object dataSourceFactory, d0.t_2 extractorsFactory, Object drmSessionManager,
			Object loadErrorPolicy, int continueLoadingCheckIntervalBytes) {
		super(mediaItem, dataSourceFactory);
		this.c = extractorsFactory;
	}
}
