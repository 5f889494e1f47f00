/*
 * Lists media items with a title, size text, type icon and thumbnail, and lets the user tick them
 * into the shared SelectedVideos selection. Video rows get a MediaStore mini thumbnail looked up
 * by the item's numeric id; other rows are loaded through Glide from the file path. Ticking,
 * unticking or tapping a row updates the item's flag, adds it to or removes it from SelectedVideos
 * and calls the SelectionListener, which setListener must supply first.
 */
package e.mirzashafique.lib.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import e.mirzashafique.lib.DrawableIds;
import e.mirzashafique.lib.Ids;
import e.mirzashafique.lib.LayoutIds;
import e.mirzashafique.lib.listener.SelectionListener;
import e.mirzashafique.lib.model.SelectedVideos;
import e.mirzashafique.lib.model.VideoItem;

import java.util.List;

public class MediaListAdapter extends RecyclerView.Adapter<MediaListAdapter.MediaViewHolder> {

    private Context context;
    private List<VideoItem> items;
    private LayoutInflater inflater;
    private String filterType;
    /**
     * maxSelection caps how many selected items may have a media type equal to filterType;
     * selectedCount is recounted from zero on every tick.
     */
    private int maxSelection, selectedCount;
    private SelectionListener listener;

    public MediaListAdapter(Context context, List<VideoItem> items, int maxSelection, String filterType) {
        this.context = context;
        this.items = items;
        this.maxSelection = maxSelection;
        this.filterType = filterType;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public MediaListAdapter.MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutIds.mediaItem, parent, false);
        return new MediaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {

        VideoItem item = items.get(position);

        holder.title.setText(item.getTitle());
        holder.subtitle.setText(item.getSize());
        if (item.getMediaType().equals("video")) {
            holder.typeIcon.setImageResource(DrawableIds.videoIcon);

            // Integer.valueOf throws NumberFormatException if the item's id is not an integer
            // string.
            ContentResolver crThumb = context.getContentResolver();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(
                    crThumb, Integer.valueOf(item.getId()), MediaStore.Video.Thumbnails.MINI_KIND, options);
            Glide.with(context).clear(holder.thumbnail);
            holder.thumbnail.setImageBitmap(bitmap);
        }else{
            Glide.with(context).load(item.getPath()).into(holder.thumbnail);
        }

        // Detaches the previous listener before setChecked, since a recycled holder still carries
        // the old row's listener and would otherwise treat this restore as a tick of the wrong
        // item.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(items.get(position).isSelected());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setSelected(isChecked);
                SelectedVideos selectedVideos = SelectedVideos.getInstance();

                if(isChecked){
                    selectedVideos.add(item);
                    listener.notifyChanged();
                    // Undo the selection when more than maxSelection items of this type are selected
                    selectedCount = 0;
                    for (int i = 0; i<SelectedVideos.getInstance().getItems().size(); i++){
                        if (SelectedVideos.getInstance().getItems().get(i).getMediaType().equals(filterType)) {
                            selectedCount++;
                            // Example with maxSelection 2 and two items of filterType already
                            // selected: adding this one makes the third match raise the count to
                            // 3, so the tick is undone, a toast shows and the count drops back to
                            // 2.
                            if (selectedCount > maxSelection) {
                                // setChecked(false) re-enters this listener with isChecked false,
                                // which clears the item's flag and removes it from the selection.
                                holder.checkBox.setChecked(false);
                                SelectedVideos.getInstance().remove(item);
                                listener.notifyChanged();
                                Toast.makeText(context, "Max Limit is " + maxSelection, Toast.LENGTH_SHORT).show();
                                selectedCount--;
                            }
                        }
                    }

                }else{
                    // Unticking only drops the item from the selection; the next tick recounts
                    // selectedCount from scratch.
                    selectedVideos.remove(item);
                    listener.notifyChanged();
                }

            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap flips the checkbox from the item's flag, so it goes through the same
                // listener and limit check as a direct tick.
                if (item.isSelected())
                    holder.checkBox.setChecked(false);
                else
                    holder.checkBox.setChecked(true);
                }
            });

         }
    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Holds the row's title, size, thumbnail, type icon and checkbox views, found once per
     * inflated row.
     */
    protected static class MediaViewHolder extends RecyclerView.ViewHolder {
        private TextView title, subtitle;
        private ImageView thumbnail;
        private ImageView typeIcon;
        private CheckBox checkBox;

        public MediaViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(Ids.mediaTitle);
            subtitle = (TextView) view.findViewById(Ids.mediaSubtitle);
            thumbnail = (ImageView) view.findViewById(Ids.mediaThumbnail);
            typeIcon = (ImageView) view.findViewById(Ids.typeIcon);
            checkBox = (CheckBox) view.findViewById(Ids.checkBox);
        }
    }

}
