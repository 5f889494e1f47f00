/*
 * Shows image thumbnails, which Glide loads from each item's file path, and gives each one a
 * delete button. Pressing delete does four things: it removes the entry with the same path from
 * the shared SelectedVideos selection, calls the SelectionListener, drops the item from the
 * adapter's list and deletes the file from storage if it exists. setListener must be called before
 * any delete is pressed, because the click handler calls the listener directly.
 */
package e.mirzashafique.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import e.mirzashafique.lib.Ids;
import e.mirzashafique.lib.LayoutIds;
import e.mirzashafique.lib.listener.SelectionListener;
import e.mirzashafique.lib.model.SelectedVideos;
import e.mirzashafique.lib.model.VideoItem;

import java.io.File;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder>{
    private Context context;
    private List<VideoItem> items;
    private LayoutInflater inflater;
    private SelectionListener listener;

    /**
     * Keeps the caller's list reference rather than a copy, so a deletion below also removes the
     * item from the caller's list; the inflater is taken from the given context.
     */
    public ImageAdapter(Context context, List<VideoItem> items, int maxSelection, String filterType) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public ImageAdapter.ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutIds.imageItem, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        VideoItem item = items.get(position);
        Glide.with(context).load(item.getPath()).into(holder.thumbnail);
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remove the image from the selection and delete its file
                for (int i = 0; i < SelectedVideos.getInstance().getItems().size(); i++){
                    // Matching is by path string, so the entry is found even when the selection
                    // holds a different VideoItem object for the same file.
                    if (item.getPath().equals(SelectedVideos.getInstance().getItems().get(i).getPath())){
                    SelectedVideos.getInstance().getItems().remove(i);
                    listener.notifyChanged();
                    Toast.makeText(context, "Image deleted", Toast.LENGTH_SHORT).show();
                    // The position is read at click time, as earlier deletions move the rows.
                    int at = holder.getAdapterPosition();
                    items.remove(at);
                    notifyItemRemoved(at);
                    File file = new File(item.getPath());
                    if (file.exists()){
                        file.delete();
                    }
                }
            }
        }});
    }
    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Caches the thumbnail and delete-button views, found once per inflated row, so binding does
     * not search the view tree again.
     */
    protected static class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private ImageView deleteButton;
        public ImageViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(Ids.imageThumbnail);
            deleteButton = (ImageView) view.findViewById(Ids.deleteButton);
        }
    }
}
