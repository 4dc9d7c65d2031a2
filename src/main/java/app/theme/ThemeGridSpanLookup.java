/*
 * Gives each item of ThemeFragment's grid a span based on its adapter view type. Type 0 spans one
 * column, type 1 spans two, and any other type returns -1.
 */
package app.theme;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Lookup that determines the span of a grid recyclerview item.
 */
public final class ThemeGridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final ThemeFragment fragment;

    public ThemeGridSpanLookup(ThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getSpanSize(int position) {
        return switch (fragment.adapter.getItemViewType(position)) {
            case 0 -> 1;
            case 1 -> 2;
            default -> -1;
        };
    }
}
