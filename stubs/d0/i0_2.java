// Stand-in for media3's TrackOutput.CryptoData, under the short name the app's build gave it (see README: stubs/).
package d0;

/**
 * No fields, unlike media3's CryptoData with its mode, key and block counts.
 */
public final class i0_2 {
}
