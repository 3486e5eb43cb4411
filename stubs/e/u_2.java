// Stand-in for media3's Format, under the short name the app's build gave it (see README: stubs/).
package e;

/**
 * Mutable fields; media3's Format is immutable and made by its Builder.
 */
public final class u_2 {
	/** Label. */
	public String b;
	/** Language. */
	public String d_3;
	/** Sample MIME type. */
	public String o;
	/** Channel count, -1 when unknown. */
	public int D = -1;
	/** Width and height, -1 when unknown. */
	public int v = -1;
	public int w = -1;
}
