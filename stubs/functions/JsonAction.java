// Stand-in: Kotlin's Function1, as the app's build gave it for actions on a JSONObject.
package functions;

import org.json.JSONException;

public interface JsonAction {
	/**
	 * Declares JSONException, which Kotlin's Function1.invoke does not.
	 */
	Object invoke(Object value) throws JSONException;
}
