/*
 * Calls the player's updateVideoLayout only when the view's width or height changes, and ignores
 * moves that keep the same size.
 */
package app.bridge;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

// Avisa al reproductor cuando cambia el tamaño de la vista
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final MastvPlayer player;

    public LayoutChangeListener(MastvPlayer player) {
        this.player = player;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        MastvPlayer player = this.player;
        Intrinsics.checkNotNullParameter(player, "this$0");
        // A shift from left 0, right 100 to left 10, right 110 keeps width 100, so it is ignored.
        if (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) {
            return;
        }
        player.updateVideoLayout();
    }
}
