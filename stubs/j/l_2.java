// Stand-in for media3's DefaultDataSource.Factory, under the short name the app's build gave it (see README: stubs/).
package j;

import android.content.Context;

public final class l_2 {
	public final n_2 a;

	public l_2(Context context, n_2 httpFactory) {
		// The context is not kept here, unlike media3's factory.
		this.a = httpFactory;
	}
}
