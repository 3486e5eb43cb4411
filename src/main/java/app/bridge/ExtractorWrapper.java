/*
 * Decorates a p.m_2 extractor and forwards most calls unchanged. b places a
 * WrappingExtractorOutput between the extractor and the real output, keyed by the timestamp
 * adjuster. e wraps the recreated extractor again, so the correction survives recreation.
 */
package app.bridge;

import kotlin.jvm.internal.Intrinsics;

import h.e0_2;

import java.io.IOException;

/** Envuelve [sourceExtractor]. */
public final class ExtractorWrapper implements p.m_2 {
	public final p.m_2 extractor;
	public final p.m_2 sourceExtractor;
	public final ClockRegistry clocks;
	public final e0_2 timestampAdjuster;

	public ExtractorWrapper(e0_2 timestampAdjuster, p.m_2 sourceExtractor, ClockRegistry clocks) {
		this.timestampAdjuster = timestampAdjuster;
		this.sourceExtractor = sourceExtractor;
		this.clocks = clocks;
		// extractor and sourceExtractor refer to the same object.
		this.extractor = sourceExtractor;
	}

	@Override
	public final boolean a() {
		return this.extractor.a();
	}

	@Override
	public final void b(d0.s_2 output) {
		Intrinsics.checkNotNullParameter(output, "output");
		// The adjuster is the ClockRegistry key, so all extractors created with the same adjuster
		// share one TrackClock.
		WrappingExtractorOutput wrappedOutput = new WrappingExtractorOutput(output, this.clocks, this.timestampAdjuster);
		this.sourceExtractor.b(wrappedOutput);
	}

	@Override
	public final boolean c(d0.m_2 input) throws IOException {
		return this.extractor.c(input);
	}

	@Override
	public final boolean d() {
		return this.extractor.d();
	}

	@Override
	public final p.m_2 e() {
		p.m_2 recreated = this.sourceExtractor.e();
		Intrinsics.checkNotNullExpressionValue(recreated, "recreate(...)");
		// The same adjuster and registry are passed on, so the recreated extractor keeps sharing
		// its clock.
		return new ExtractorWrapper(this.timestampAdjuster, recreated, this.clocks);
	}

	@Override
	public final void f() {
		this.extractor.f();
	}
}
