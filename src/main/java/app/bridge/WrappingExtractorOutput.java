/*
 * Forwards the k and o calls to the wrapped output. From p it returns an OffsetTrackOutput for
 * tracks of type 1 or 2 while correction is enabled, and the original track otherwise.
 */
package app.bridge;

import kotlin.jvm.internal.Intrinsics;

import d0.d0_2;
import d0.j0_2;
import d0.s_2;

/** Salida de extractor que envuelve las pistas de audio y video en OffsetTrackOutput cuando la corrección está activa. */
public final class WrappingExtractorOutput implements s_2 {
	public final s_2 output;
	public final s_2 delegate;

	public final ClockRegistry clocks;
	public final Object key;

	public WrappingExtractorOutput(s_2 output, ClockRegistry clocks, Object key) {
		this.output = output;
		this.clocks = clocks;
		this.key = key;
		// output and delegate refer to the same object.
		this.delegate = output;
	}

	@Override
	public final void k() {
		this.delegate.k();
	}

	@Override
	public final void o(d0_2 seekMap) {
		Intrinsics.checkNotNullParameter(seekMap, "p0");
		this.delegate.o(seekMap);
	}

	@Override
	public final j0_2 p(int id, int type) {
		j0_2 track = this.output.p(id, type);
		Intrinsics.checkNotNullExpressionValue(track, "track(...)");
		// enabled is read on each p call, so changing it affects only tracks created later. Other
		// types, such as 3, always pass through.
		if (this.clocks.enabled && (type == 1 || type == 2)) {
			return new OffsetTrackOutput(track, this.clocks, this.key, type);
		}
		return track;
	}
}
