package app.click;

import android.view.View;

import app.plaza.adapter.PlazaAdapter;
import app.plaza.model.ItemGroup;

/**
 * A click listener that also carries the row position it was bound at; kind picks the handler
 * (3: a plaza planet, passed to the adapter's OnPlazaItemClickListener with its position).
 */
public final class IndexedClickDispatcher implements View.OnClickListener {
    public final int index;
    public final int kind;
    public final Object target;
    public final Object arg;

    public IndexedClickDispatcher(int index, int kind, Object target, Object arg) {
        this.index = index;
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 3:
                ((PlazaAdapter.OnPlazaItemClickListener) target).onItemClick((ItemGroup.Entry) arg, index);
                return;
            default:
                return;
        }
    }
}
