/*
 * Applies one index-based setting to the activity's MastvPlayer. Action 0 sets scaleMode and
 * redoes the layout. Action 1 picks an entry from audioGroups. Any other action picks an entry
 * from subtitleGroups, or turns text tracks off when the index matches none. Selections are made
 * by copying the current parameters into a j_2 builder and passing the rebuilt k_2 to C.
 */
package app.bridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;

import e.d1_2;
import e.h1_2;

import java.util.List;

import l.e0_2;

import y.j_2;
import y.k_2;
import y.q_2;

/** Escala del video, pista de audio o subtítulos, según la acción. */
public final class SubtitleTask extends Lambda<Unit> implements Function0<Unit> {
	public final int action;

	public final JsBridge host;
	public final int index;

	public SubtitleTask(JsBridge jsBridge, int index, int action) {
		super(0);
		this.action = action;
		this.host = jsBridge;
		this.index = index;
	}

	@Override
	public final Unit invoke() {
		apply();
		return Unit.INSTANCE;
	}

	public final void apply() {
		MastvPlayer mastvPlayer;
		int index = this.index;
		h1_2 group = null;
		switch (this.action) {
			case 0:
				mastvPlayer = this.host.activity.getPlayer();
				// Only the top of the range is capped, so 5 becomes 2 while -1 stays -1.
				mastvPlayer.scaleMode = RangesKt.coerceAtMost(index, 2);
				mastvPlayer.updateVideoLayout();
				break;
			case 1: {
				mastvPlayer = this.host.activity.getPlayer();
				e0_2 exoPlayer = mastvPlayer.player;
				if (exoPlayer != null) {
					List<h1_2> list = mastvPlayer.audioGroups;
					Intrinsics.checkNotNullParameter(list, "<this>");
					// An index outside the list leaves group null. For audio, nothing changes in
					// that case.
					if (index >= 0 && index <= list.size() - 1) {
						group = list.get(index);
					}
					if (group != null) {
						exoPlayer.K();
						k_2 parameters = ((q_2) exoPlayer.h_3).g();
						// The builder starts from the current parameters, so selections not
						// touched here are kept.
						j_2 builder = new j_2(parameters);
						builder.f(new d1_2(group.b));
						exoPlayer.C(new k_2(builder));
						break;
					}
				}
				break;
			}
			default: {
				mastvPlayer = this.host.activity.getPlayer();
				e0_2 exoPlayer = mastvPlayer.player;
				if (exoPlayer != null) {
					List<h1_2> list = mastvPlayer.subtitleGroups;
					Intrinsics.checkNotNullParameter(list, "<this>");
					// Any invalid index, including -1, counts as "no subtitles".
					if (index >= 0 && index <= list.size() - 1) {
						group = list.get(index);
					}
					exoPlayer.K();
					k_2 parameters = ((q_2) exoPlayer.h_3).g();
					j_2 builder = new j_2(parameters);
					builder.a(3);
					// Without a group, c(true) is applied and no group override is added. With a
					// group, c(false) is applied together with an override for that group.
					if (group == null) {
						builder.c(true);
					} else {
						builder.c(false);
						builder.f(new d1_2(group.b));
					}
					exoPlayer.C(new k_2(builder));
					if (group == null) {
						// When subtitles are turned off, an empty "cues" message is sent to the
						// web page as well.
						mastvPlayer.sendToWebView("cues", "", null);
						break;
					}
				}
				break;
			}
		}
	}
}
