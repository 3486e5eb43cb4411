// Stand-in for media3's ExtractorsFactory, under the short name the app's build gave it (see README: stubs/).
package d0;

import android.net.Uri;

import java.util.Map;

public interface t_2 {
	/** The extractors for a source. */
	q_2[] a(Uri uri, Map responseHeaders);
}
