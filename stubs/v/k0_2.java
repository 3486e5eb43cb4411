// Stand-in for media3's ProgressiveMediaSource.Factory, under the short name the app's build gave it (see README: stubs/).
package v;

public final class k0_2 {
	/** Data source factory. */
	public final Object a;
	/** Extractors factory. */
	public final d0.t_2 b;
	/** DRM session manager provider. */
	public final n.c_2 c = new n.c_2();
	/** Load error policy. */
	public Object d;
	/** Continue-loading check interval in bytes. */
	public int e = 1048576;

	public k0_2(Object dataSourceFactory, d0.t_2 extractorsFactory) {
		this.a = dataSourceFactory;
		this.b = extractorsFactory;
	}
}
