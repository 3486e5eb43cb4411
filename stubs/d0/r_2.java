// Stand-in for media3's ExtractorInput, under the short name the app's build gave it (see README: stubs/).
package d0;

/**
 * No methods, unlike media3's ExtractorInput with its read, peek and position calls.
 */
public interface r_2 {
}
