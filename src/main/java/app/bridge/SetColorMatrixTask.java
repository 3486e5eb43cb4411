package app.bridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Fija la posición y el tamaño del video y actualiza su disposición. */
public final class SetColorMatrixTask extends Lambda<Unit> implements Function0<Unit> {
	public final JsBridge host;
	public final double left;
	public final double top;
	public final double width;
	public final double height;

	public SetColorMatrixTask(JsBridge jsBridge, double left, double top, double width, double height) {
		super(0);
		this.host = jsBridge;
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}

	@Override
	public final Unit invoke() {
		MastvPlayer mastvPlayer = this.host.activity.getPlayer();
		// The order is left, top, width, height. Values are narrowed to float with no range check.
		mastvPlayer.cropBounds = new float[]{
				(float) this.left,
				(float) this.top,
				(float) this.width,
				(float) this.height
		};
		mastvPlayer.updateVideoLayout();
		return Unit.INSTANCE;
	}
}
