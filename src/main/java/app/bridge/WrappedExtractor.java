/*
 * Decorates a q_2 extractor and forwards its calls. b places a WrappingExtractorOutput keyed by
 * this wrapper instance in front of the output. g returns the wrapper itself, and k always returns
 * an empty list.
 */
package app.bridge;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import d0.q_2;
import d0.r_2;
import d0.s_2;
import d0.u_2;

import java.io.IOException;
import java.util.List;

/** Extractor que envuelve otro y pasa su salida por WrappingExtractorOutput. */
public final class WrappedExtractor implements q_2 {
	public final q_2 extractor;
	public final q_2 sourceExtractor;
	public final ClockRegistry clocks;

	public WrappedExtractor(q_2 sourceExtractor, ClockRegistry clocks) {
		this.sourceExtractor = sourceExtractor;
		this.clocks = clocks;
		this.extractor = sourceExtractor;
	}

	@Override
	public final void a() {
		this.extractor.a();
	}

	@Override
	public final void b(s_2 output) {
		Intrinsics.checkNotNullParameter(output, "output");
		// Each wrapper is its own key, so every wrapped extractor gets a separate TrackClock.
		// Because ClockRegistry's map holds weak keys, the entry can go once the wrapper is
		// unreachable.
		WrappingExtractorOutput wrappedOutput = new WrappingExtractorOutput(output, this.clocks, this);
		this.sourceExtractor.b(wrappedOutput);
	}

	@Override
	public final void e(long position, long timeUs) {
		this.extractor.e(position, timeUs);
	}

	@Override
	public final q_2 g() {
		// Returns this wrapper, not the inner extractor's g() result.
		return this;
	}

	@Override
	public final int j(r_2 input, u_2 seekPosition) throws IOException {
		Intrinsics.checkNotNullParameter(input, "p0");
		Intrinsics.checkNotNullParameter(seekPosition, "p1");
		return this.extractor.j(input, seekPosition);
	}

	@Override
	public final List k() {
		// Always empty, whatever the inner extractor would report.
		return CollectionsKt.emptyList();
	}

	@Override
	public final boolean l(r_2 input) {
		Intrinsics.checkNotNullParameter(input, "p0");
		return this.extractor.l(input);
	}
}
