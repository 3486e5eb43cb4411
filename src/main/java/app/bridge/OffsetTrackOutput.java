/*
 * Decorates a track output and forwards every call to the wrapped one except f, which shifts each
 * sample time by a correction. The correction is worked out once per track type, using the
 * TrackClock that ClockRegistry holds for this key. It is then cached in lastOffset, so later
 * samples skip both locks.
 */
package app.bridge;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import d0.i0_2;
import d0.j0_2;

import e.l_2;
import e.u_2;

import h.y_2;

import j.d0_2;

import java.io.EOFException;
import java.util.Map;

import l.e0_2;

/** Corrige el instante de cada muestra de audio o video con el desfase de su pista respecto del
 *  reloj compartido de la fuente; los desfases de hasta 60 s no se corrigen. */
public final class OffsetTrackOutput implements j0_2 {
	public final j0_2 output;
	public final j0_2 delegate;

	public final ClockRegistry clocks;
	public final Object key;
	public final int trackId;
	public Long lastOffset;

	public OffsetTrackOutput(j0_2 output, ClockRegistry clocks, Object key, int trackId) {
		this.output = output;
		this.clocks = clocks;
		this.key = key;
		this.trackId = trackId;
		this.delegate = output;
	}

	@Override
	public final void a(u_2 format) {
		Intrinsics.checkNotNullParameter(format, "p0");
		this.delegate.a(format);
	}

	@Override
	public final int b(l_2 input, int length, boolean allowEndOfInput)
			throws j.a_2, d0_2, j.d_2, j.r_2, j.u_2, j.z_2, EOFException {
		// b is handled through d, so both read paths behave the same.
		return d(input, length, allowEndOfInput);
	}

	@Override
	public final void c(int length, int part, y_2 data) {
		Intrinsics.checkNotNullParameter(data, "p0");
		this.delegate.c(length, part, data);
	}

	@Override
	public final int d(l_2 input, int length, boolean allowEndOfInput)
			throws j.a_2, d0_2, j.d_2, j.r_2, j.u_2, j.z_2, EOFException {
		Intrinsics.checkNotNullParameter(input, "p0");
		return this.delegate.d(input, length, allowEndOfInput);
	}

	@Override
	public final void e(int length, y_2 data) {
		// e is handled through c with part 0.
		c(length, 0, data);
	}

	@Override
	public final void f(long timeUs, int flags, int size, int offset, i0_2 cryptoData) {
		long correction;

		// After the first sample, the cached value is reused without taking any lock.
		if (this.lastOffset != null) {
			correction = this.lastOffset.longValue();
		} else {
			Map clockMap = this.clocks.clocks;
			Intrinsics.checkNotNullExpressionValue(clockMap, "relojes");
			TrackClock clock;
			// Locking the map makes the get and put one step, so two outputs with the same key
			// cannot each create their own clock.
			synchronized (clockMap) {
				Object existing = clockMap.get(this.key);
				if (existing == null) {
					existing = new TrackClock();
					clockMap.put(this.key, existing);
				}
				clock = (TrackClock) existing;
			}
			// Holding the clock's lock lets only one track set baseTimestamp, and the other reads
			// the value that was set.
			synchronized (clock) {
				Long stored = (Long) clock.offsets.get(this.trackId);
				if (stored != null) {
					correction = stored.longValue();
				} else {
					// La primera muestra que llega fija el cero del reloj de la fuente.
					if (clock.baseTimestamp == e0_2.TIME_UNSET) {
						clock.baseTimestamp = timeUs;
					}
					// Example: if video arrives first at 10,000,000 µs, that becomes the base.
					// Audio first seen at 100,000,000 µs gets -90,000,000 and is shifted back 90
					// s. Audio first seen at 30,000,000 µs gives -20,000,000, which is zeroed
					// below.
					correction = clock.baseTimestamp - timeUs;
					// A gap of exactly 60 s is still zeroed. The track that set the base always
					// gets 0.
					if (Math.abs(correction) <= 60000000L) {
						correction = 0L;
					}
					// A zero is stored as well, so a track within range is never measured again
					// for this key.
					clock.offsets.put(this.trackId, correction);
					if (correction != 0) {
						StringBuilder sb = new StringBuilder("la pista de ");
						// trackId is the type passed from WrappingExtractorOutput. Only 1 is
						// printed as audio; any other value is printed as video.
						sb.append(this.trackId == 1 ? "audio" : "video");
						sb.append(" trae el reloj corrido ");
						// The sign is flipped, so the 90 s example logs "90000 ms".
						sb.append(-correction / 1000);
						sb.append(" ms del resto: se corrige");
						Log.i("MASTV", sb.toString());
					}
				}
			}
			this.lastOffset = correction;
		}
		this.output.f(timeUs + correction, flags, size, offset, cryptoData);
	}
}
