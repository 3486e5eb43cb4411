// Stand-in: Kotlin's IntRange as the app's build named it for text ranges.
package ranges;

public final class TextRange {
	public final int first;
	public final int last;

	public TextRange(int first, int last) {
		this.first = first;
		this.last = last;
	}
}
