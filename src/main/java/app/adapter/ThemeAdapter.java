/*
 * Shows a mixed list of Theme and HeaderItem entries: header rows inflate their own layout and
 * bind nothing; theme rows get a colour gradient, the title, a mark when their index equals
 * selectedIndex and, if mine, edit and delete controls. Taps report the row's current position and
 * the theme id to the PositionListener, with true only for delete; edit starts
 * MainJalneTorActivity instead. selectedIndex is an index, not an id, so it goes stale when themes
 * changes until setCurrentThemeId runs again.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gogone.edge.glow.R;
import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;

import java.util.List;

import app.model.HeaderItem;
import app.model.Theme;
import app.wallpaper.PositionListener;

/**
 * The theme grid of the Home and My Themes tabs: a cell per theme (view type 0) showing its
 * colours and title, with the applied one marked, and header rows (view type 1). In "mine" mode
 * each cell can also be edited or deleted.
 */
public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Entries must be Theme or HeaderItem; anything else counts as view type 0 and fails the Theme
     * cast when bound.
     */
    public List<Object> themes;
    public final Context context;
    public final PositionListener listener;
    public final boolean mine;
    public int selectedIndex = -1;

    public ThemeAdapter(List<Object> themes, Context context, PositionListener listener, boolean mine) {
        this.themes = themes;
        this.context = context;
        this.listener = listener;
        this.mine = mine;
    }

    /**
     * Marks the theme with this id as the applied one; -1, or an id not in the list, marks none.
     */
    public void setCurrentThemeId(int id) {
        // Reset first so an id that is absent leaves nothing marked.
        selectedIndex = -1;
        // The loop does not stop at a match, so with duplicate ids the last one wins: for entries
        // [header, id 3, id 5, id 3] and id 3 the result is index 3.
        for (int i = 0; i < themes.size(); i++) {
            if (themes.get(i) instanceof Theme && ((Theme) themes.get(i)).id == id) {
                selectedIndex = i;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return themes.get(position) instanceof HeaderItem ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(viewType == 1 ? R.layout.item_theme_header : R.layout.item_theme, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            return;
        }
        final Theme theme = (Theme) themes.get(position);
        View view = holder.itemView;
        view.findViewById(R.id.viewColors).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, theme.colors));
        ((TextView) view.findViewById(R.id.txtTitle)).setText(theme.title);
        // Both visibilities are set on every bind because a recycled row keeps whatever the
        // previous theme left.
        view.findViewById(R.id.imgSelected).setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.lnMine).setVisibility(mine ? View.VISIBLE : View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind, so it follows
                // later inserts and removals; during a removal it can be RecyclerView.NO_POSITION.
                listener.onPositionChanged(holder.getAdapterPosition(), theme.id, false);
            }
        });
        view.findViewById(R.id.txtDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPositionChanged(holder.getAdapterPosition(), theme.id, true);
            }
        });
        view.findViewById(R.id.txtEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor gets the serialized theme under "theme" inside the "bundle" extra,
                // with "active" set to "update".
                Intent intent = new Intent(context, MainJalneTorActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("theme", theme);
                intent.putExtra("bundle", bundle);
                intent.putExtra("active", "update");
                context.startActivity(intent);
            }
        });
    }
}
