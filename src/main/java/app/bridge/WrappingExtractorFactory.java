/*
 * Delegates extractor creation to the given factory and wraps each result in an ExtractorWrapper
 * that shares this factory's ClockRegistry. a returns the format unchanged, and b ignores its flag
 * and returns this same factory.
 */
package app.bridge;

import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import e.u_2;

import h.e0_2;

import java.util.List;
import java.util.Map;

import m.i0_2;

import p.k_2;

/** Fábrica de extractores HLS que envuelve cada extractor creado en un ExtractorWrapper. */
public final class WrappingExtractorFactory implements k_2 {
	public final k_2 extractorFactory;
	public final ClockRegistry clocks;

	public WrappingExtractorFactory(p.d_2 extractorFactory, ClockRegistry clocks) {
		this.extractorFactory = extractorFactory;
		this.clocks = clocks;
	}

	@Override
	public final u_2 a(u_2 format) {
		// The format is returned as is and is not passed to the inner factory.
		return format;
	}

	@Override
	public final k_2 b(boolean value) {
		// The flag is never passed on, so the inner factory's behaviour is fixed when this one is
		// built.
		return this;
	}

	@Override
	public final p.m_2 c(Uri uri, u_2 format, List list, e0_2 timestampAdjuster, Map responseHeaders,
			d0.m_2 sniffingInput, i0_2 playerId) {
		Intrinsics.checkNotNullParameter(uri, "uri");
		Intrinsics.checkNotNullParameter(format, "format");
		Intrinsics.checkNotNullParameter(timestampAdjuster, "timestampAdjuster");
		Intrinsics.checkNotNullParameter(responseHeaders, "responseHeaders");
		Intrinsics.checkNotNullParameter(playerId, "playerId");
		p.m_2 extractor = this.extractorFactory.c(uri, format, list, timestampAdjuster, responseHeaders, sniffingInput, playerId);
		Intrinsics.checkNotNullExpressionValue(extractor, "createExtractor(...)");
		// The timestampAdjuster becomes the clock key inside ExtractorWrapper, so extractors
		// created with the same adjuster share one clock.
		return new ExtractorWrapper(timestampAdjuster, extractor, this.clocks);
	}
}
