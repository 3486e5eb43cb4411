// Stand-in for media3's PlaybackParameters, under the short name the app's build gave it (see README: stubs/).
package e;

/**
 * No speed or pitch, unlike media3's PlaybackParameters.
 */
public final class m0_2 {
}
