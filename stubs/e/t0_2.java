// Stand-in for media3's Player.Commands, under the short name the app's build gave it (see README: stubs/).
package e;

/**
 * No commands, unlike media3's Player.Commands.
 */
public final class t0_2 {
}
