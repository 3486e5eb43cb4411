// Stand-in for media3's MediaSource, under the short name the app's build gave it (see README: stubs/).
// The stand-in player opens the item's URI through the data source factory's HTTP settings.
package v;

public abstract class a_2 {
	public final e.h0_2 a;
	public final j.l_2 b;

	protected a_2(e.h0_2 mediaItem, Object dataSourceFactory) {
		this.a = mediaItem;
		this.b = (j.l_2) dataSourceFactory;
	}
}
