// Stand-in: Kotlin's Pair under the name the app's build gave it, with the fields the app reads.
package values;

public final class HeaderPair {
	public final Object first;
	public final Object second;

	public HeaderPair(Object first, Object second) {
		this.first = first;
		this.second = second;
	}
}
