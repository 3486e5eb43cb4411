// Stand-in for media3's PlayerId, under the short name the app's build gave it (see README: stubs/).
package m;

public final class i0_2 {
}
