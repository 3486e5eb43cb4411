// Stand-in for media3's DataReader, under the short name the app's build gave it (see README: stubs/).
package e;

/**
 * No read method, unlike media3's DataReader.
 */
public interface l_2 {
}
