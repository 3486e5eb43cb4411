// Stand-in for media3's Player.PositionInfo, under the short name the app's build gave it (see README: stubs/).
package e;

/**
 * No position fields, unlike media3's Player.PositionInfo.
 */
public final class v0_2 {
}
