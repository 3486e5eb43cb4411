// Stand-in: Kotlin's Unit under the name the app's build gave it (kotlin-stdlib's own instance).
package values;

import kotlin.Unit;

public final class UnitValue {
	private UnitValue() {}

	public static final Object INSTANCE = Unit.INSTANCE;
}
