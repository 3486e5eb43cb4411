// Stand-in: Kotlin's Function0 under the name the app's build gave it; it is kotlin-stdlib's own.
package functions;

import kotlin.jvm.functions.Function0;

public interface ThunkTask extends Function0<Object> {
	@Override
	Object invoke();
}
