// Stand-in for media3's VideoSize, under the short name the app's build gave it (see README: stubs/).
package e;

public final class l1_2 {
	public final int a;
	public final int b;
	/** Pixel width to height ratio. */
	public final float c;

	public l1_2(int width, int height, float pixelRatio) {
		this.a = width;
		this.b = height;
		this.c = pixelRatio;
	}
}
