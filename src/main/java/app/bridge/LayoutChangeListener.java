package app.bridge;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

// Avisa al reproductor cuando cambia el tamaño de la vista
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final MastvPlayer player;

    public LayoutChangeListener(MastvPlayer nativePlayer) {
        this.player = nativePlayer;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        MastvPlayer nativePlayer = this.player;
        Intrinsics.checkNotNullParameter(nativePlayer, "this$0");
        if (i3 - i == i7 - i5 && i4 - i2 == i8 - i6) {
            return;
        }
        nativePlayer.updateVideoLayout();
    }
}
