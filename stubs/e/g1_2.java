// Stand-in for media3's Timeline, under the short name the app's build gave it (see README: stubs/).
package e;

/**
 * Not abstract and without windows or periods, unlike media3's Timeline.
 */
public final class g1_2 {
}
