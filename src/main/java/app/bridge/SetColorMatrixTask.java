package app.bridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Fija los cuatro bordes del video y actualiza su disposición. */
public final class SetColorMatrixTask extends Lambda<Unit> implements Function0<Unit> {
	public final JsBridge host;
	public final double left;
	public final double top;
	public final double right;
	public final double bottom;

	public SetColorMatrixTask(JsBridge jsBridge, double left, double top, double right, double bottom) {
		super(0);
		this.host = jsBridge;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	@Override
	public final Unit invoke() {
		MastvPlayer mastvPlayer = this.host.activity.getPlayer();
		// The order is left, top, right, bottom. Values are narrowed to float with no range check.
		mastvPlayer.cropBounds = new float[]{
				(float) this.left,
				(float) this.top,
				(float) this.right,
				(float) this.bottom
		};
		mastvPlayer.updateVideoLayout();
		return Unit.INSTANCE;
	}
}
