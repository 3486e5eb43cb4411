// Stand-in for media3's DefaultExtractorInput, under the short name the app's build gave it (see README: stubs/).
package d0;

/**
 * Reads nothing, unlike media3's DefaultExtractorInput over a DataReader.
 */
public final class m_2 implements r_2 {
}
