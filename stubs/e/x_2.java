// Stand-in for media3's MediaItem.ClippingConfiguration.Builder, under the short name the app's build gave it (see README: stubs/).
package e;

/**
 * No setters or build, unlike media3's builder.
 */
public final class x_2 {
}
