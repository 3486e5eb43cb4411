/*
 * Gets the extractors from the wrapped factory and wraps in a WrappedExtractor each one whose g()
 * result is an f0_2. The others are kept as they are, and both count and order are preserved.
 */
package app.bridge;

import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import d0.q_2;
import d0.t_2;

import h1.f0_2;

import java.util.ArrayList;
import java.util.Map;

/** Envuelve en WrappedExtractor los extractores de tipo h1.f0_2; el resto pasa tal cual. */
public final class WrappingExtractorsFactory implements t_2 {
	public final t_2 extractorsFactory;
	public final ClockRegistry clocks;

	public WrappingExtractorsFactory(d0.o_2 extractorsFactory, ClockRegistry clocks) {
		this.extractorsFactory = extractorsFactory;
		this.clocks = clocks;
	}

	@Override
	public final q_2[] a(Uri uri, Map responseHeaders) {
		Intrinsics.checkNotNullParameter(uri, "uri");
		Intrinsics.checkNotNullParameter(responseHeaders, "responseHeaders");
		q_2[] created = this.extractorsFactory.a(uri, responseHeaders);
		Intrinsics.checkNotNullExpressionValue(created, "createExtractors(...)");
		ArrayList<q_2> wrapped = new ArrayList<>(created.length);
		for (q_2 extractor : created) {
			// The test looks at the candidate's g() result, not at the candidate itself.
			if (extractor.g() instanceof f0_2) {
				extractor = new WrappedExtractor(extractor, this.clocks);
			}
			wrapped.add(extractor);
		}
		// The returned array has the same length and order as created.
		return wrapped.toArray(new q_2[0]);
	}
}
