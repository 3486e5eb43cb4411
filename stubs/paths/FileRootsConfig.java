// Stand-in for androidx.core's FileProvider.SimplePathStrategy, under the name the app's build gave
// it (see README: stubs/): the provider's authority and its roots, name to folder (File).
package paths;

import java.util.HashMap;
import java.util.Map;

public final class FileRootsConfig {
	public final String authority;
	/**
	 * Filled directly, without the empty-name and canonical-path checks of
	 * SimplePathStrategy.addRoot.
	 */
	public final Map roots = new HashMap();

	public FileRootsConfig(String authority) {
		this.authority = authority;
	}
}
