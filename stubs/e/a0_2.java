// Stand-in for media3's MediaItem.LiveConfiguration.Builder, under the short name the app's build gave it (see README: stubs/).
package e;

/**
 * No setters or build, unlike media3's builder.
 */
public final class a0_2 {
}
