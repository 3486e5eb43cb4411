// Stand-in for media3's SeekMap, under the short name the app's build gave it (see README: stubs/).
package d0;

/**
 * No methods, unlike media3's SeekMap with isSeekable, getDurationUs and getSeekPoints.
 */
public interface d0_2 {
}
