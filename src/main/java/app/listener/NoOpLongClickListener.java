/*
 * Consumes every long click without acting on it, so no further long-press handling runs for the
 * view; one shared INSTANCE serves all views.
 */
package app.listener;

import android.view.View;

public final class NoOpLongClickListener implements View.OnLongClickListener {
    public static final NoOpLongClickListener INSTANCE = new NoOpLongClickListener();

    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
