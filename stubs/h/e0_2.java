// Stand-in for media3's TimestampAdjuster, under the short name the app's build gave it (see README: stubs/).
package h;

public final class e0_2 {
	public final long a;

	public e0_2(long firstSampleTimestampUs) {
		this.a = firstSampleTimestampUs;
	}
}
