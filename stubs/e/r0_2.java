// Stand-in for media3's PlaybackException, under the short name the app's build gave it (see README: stubs/).
package e;

/**
 * Not a Throwable, unlike media3's PlaybackException.
 */
public final class r0_2 {
}
