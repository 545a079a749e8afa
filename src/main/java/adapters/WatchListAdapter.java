/*
 * Binds a list of asset-folder paths to face tiles: setItems replaces the list and setSelectedUrl
 * the marked path, and each call redraws every row. Binding loads each folder's bg.png into its
 * tile, shows the lock from isPremium and words in the path, and sends a tap to listener with that
 * path.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.skull.actions.ActivityHolder;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullSelectWatchBGActivity;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.customviews.SkullWatchView;

/**
 * The select screen's face list: each face's background, the selected one marked, pro and new faces
 * locked for a free user. The "null" entry that ends the list is shown empty and takes no tap.
 */
public final class WatchListAdapter extends RecyclerView.Adapter<WatchListAdapter.FaceHolder> {
    public final SkullSelectWatchBGActivity activity;
    /**
     * Must be set before a face tile is tapped, since the click lambda calls it without a check.
     */
    public ActivityHolder listener;
    /**
     * Read only while binding, so a change shows after the next full redraw, such as setItems or
     * setSelectedUrl.
     */
    public boolean isPremium;
    public final List<String> items = new ArrayList<>();
    /**
     * Compared with equals against each item, so null marks no row.
     */
    private String selectedUrl;

    public WatchListAdapter(SkullSelectWatchBGActivity activity) {
        this.activity = activity;
    }

    /**
     * Copies into the adapter's own list, so later changes to urls leave the shown rows alone.
     */
    public void setItems(List<String> urls) {
        items.clear();
        items.addAll(urls);
        notifyDataSetChanged();
    }

    public void setSelectedUrl(String url) {
        selectedUrl = url;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public FaceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FaceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_watch_face, parent, false));
    }

    @Override
    public void onBindViewHolder(FaceHolder holder, int position) {
        String url = items.get(position);
        // The literal string "null" marks the placeholder row: no image, no lock and no click
        // listener.
        boolean face = !url.equals("null");
        holder.image.setImageBitmap(face ? SkullWatchView.Companion.loadBitmap(activity, url + "/bg.png") : null);
        holder.itemView.setSelected(url.equals(selectedUrl));
        // Substring match on the whole path: "Digital watch/pro/x" is locked for a free user and
        // unlocked for a premium one, and a placeholder is never locked.
        holder.lock.setVisibility(face && !isPremium && (url.contains("pro") || url.contains("new")) ? View.VISIBLE : View.GONE);
        // Null clears a listener left on a recycled view that last showed a face.
        holder.itemView.setOnClickListener(face ? view -> listener.onItemClick(url) : null);
    }

    /**
     * Keeps the tile's image and lock views so each bind skips the lookups.
     */
    public static final class FaceHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View lock;

        FaceHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.face_image);
            lock = itemView.findViewById(R.id.face_lock);
        }
    }
}
