// Stand-in for media3's ExtractorOutput, under the short name the app's build gave it (see README: stubs/).
package d0;

public interface s_2 {
	/** End of tracks. */
	void k();

	/** Seek map. */
	void o(d0_2 seekMap);

	/** The output of a track of a type (1 audio, 2 video, 3 text). */
	j0_2 p(int id, int type);
}
