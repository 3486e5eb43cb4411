// Stand-in for media3's HttpDataSource.InvalidResponseCodeException, under the short name the app's build gave it (see README: stubs/).
package j;

import java.io.IOException;

public final class w_2 extends IOException {
	/** The HTTP status. */
	public final int j;

	public w_2(int responseCode) {
		super("Response code: " + responseCode);
		this.j = responseCode;
	}
}
