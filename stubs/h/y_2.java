// Stand-in for media3's ParsableByteArray, under the short name the app's build gave it (see README: stubs/).
package h;

public final class y_2 {
}
