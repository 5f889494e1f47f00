/*
 * Lists files of mixed types with a title, size text and an icon chosen from the media type.
 * Document extensions and audio get fixed drawables, and video gets a MediaStore micro thumbnail.
 * Checkbox ticks and row taps mark items selected, add them to or remove them from the shared
 * SelectedVideos selection and notify the SelectionListener, which setListener must supply first.
 * When filterType contains a dot, every selected type containing a dot counts against one shared
 * limit; otherwise only types equal to filterType count. A tick that exceeds maxSelection is
 * reverted with a toast.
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

import e.mirzashafique.lib.DrawableIds;
import e.mirzashafique.lib.Ids;
import e.mirzashafique.lib.LayoutIds;
import e.mirzashafique.lib.listener.SelectionListener;
import e.mirzashafique.lib.model.SelectedVideos;
import e.mirzashafique.lib.model.VideoItem;

import java.util.List;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {

    private Context context;
    private List<VideoItem> items;
    private LayoutInflater inflater;
    private String filterType;
    /**
     * selectedCount is reset to zero at the start of each tick's count, so the value left between
     * ticks does not affect the limit check.
     */
    private int maxSelection, selectedCount;
    private SelectionListener listener;

    public FileListAdapter(Context context, List<VideoItem> items, int maxSelection, String filterType) {
        this.context = context;
        this.items = items;
        this.maxSelection = maxSelection;
        this.filterType = filterType;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public FileListAdapter.FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutIds.fileItem, parent, false);
        return new FileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {
        VideoItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.subtitle.setText(item.getSize());

        // Types are compared as exact, case-sensitive strings, and a type not listed here leaves
        // the icon view unchanged.
        if (item.getMediaType().equals(".xlsx")){
            holder.icon.setImageResource(DrawableIds.excelIcon);
        }else if (item.getMediaType().equals(".pdf")){
            holder.icon.setImageResource(DrawableIds.pdfIcon);
        }else if (item.getMediaType().equals(".zip")){
            holder.icon.setImageResource(DrawableIds.zipIcon);
        }else if (item.getMediaType().equals(".pptx")){
            holder.icon.setImageResource(DrawableIds.pptIcon);
        }else if (item.getMediaType().equals(".docx")){
            holder.icon.setImageResource(DrawableIds.wordIcon);
        }else if (item.getMediaType().equals(".txt")){
            holder.icon.setImageResource(DrawableIds.textIcon);
        }else if (item.getMediaType().equals("audio")){
            holder.icon.setImageResource(DrawableIds.audioIcon);
        }else if (item.getMediaType().equals("video")){

            // MICRO_KIND asks for a smaller thumbnail than the MINI_KIND used by the media list;
            // Integer.valueOf throws if the id is not an integer string.
            ContentResolver crThumb = context.getContentResolver();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(
                    crThumb, Integer.valueOf(item.getId()), MediaStore.Video.Thumbnails.MICRO_KIND, options);
            holder.icon.setImageBitmap(bitmap);
        }


        // Clearing the listener first stops a recycled holder's old listener from treating this
        // restored state as a user tick.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(items.get(position).isSelected());

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sets the flag through the list entry at the bound position, which is the same
                // object as item while the list is unchanged.
                items.get(position).setSelected(isChecked);
                SelectedVideos selectedVideos = SelectedVideos.getInstance();

                if(isChecked){
                    selectedVideos.add(item);
                    listener.notifyChanged();
                    selectedCount = 0;
                    // Document types (extensions starting with ".") share one selection limit
                    if (filterType.contains(".")){
                        for (int i = 0; i<SelectedVideos.getInstance().getItems().size(); i++){
                            if (SelectedVideos.getInstance().getItems().get(i).getMediaType().contains(".")) {
                                selectedCount++;
                                // Example with maxSelection 3, filterType ".pdf" and .pdf, .docx
                                // and .txt already selected: adding a .zip gives a fourth dotted
                                // match, so the count reaches 4, the tick is undone, a toast shows
                                // and the count steps back to 3.
                                if (selectedCount > maxSelection) {
                                    // setChecked(false) re-enters this listener with isChecked
                                    // false, which clears the flag, removes the item and lowers
                                    // selectedCount before the lines below run.
                                    holder.checkBox.setChecked(false);
                                    SelectedVideos.getInstance().remove(item);
                                    listener.notifyChanged();
                                    Toast.makeText(context, "Max Limit is " + maxSelection, Toast.LENGTH_SHORT).show();
                                    selectedCount--;
                                }
                            }
                        }
                    }else{
                        for (int i = 0; i<SelectedVideos.getInstance().getItems().size(); i++){
                            // Non-document filters such as "audio" or "video" count only selected
                            // items whose type equals filterType exactly.
                            if (SelectedVideos.getInstance().getItems().get(i).getMediaType().equals(filterType)) {
                                selectedCount++;
                                if (selectedCount > maxSelection) {
                                    holder.checkBox.setChecked(false);
                                    SelectedVideos.getInstance().remove(item);
                                    listener.notifyChanged();
                                    Toast.makeText(context, "Max Limit is " + maxSelection, Toast.LENGTH_SHORT).show();
                                    selectedCount--;
                                }
                            }
                        }
                    }

                }else{
                    // Unticking removes the item and lowers selectedCount, though the next tick
                    // resets the count to zero anyway.
                    selectedVideos.remove(item);
                    listener.notifyChanged();
                    selectedCount--;
                }

            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row flips the checkbox, so it takes the same listener and limit path
                // as a direct tick.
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
     * Holds one row's title, size, icon and checkbox views; the checkbox uses the same id as in
     * the media row layout.
     */
    protected static class FileViewHolder extends RecyclerView.ViewHolder {
        private TextView title, subtitle;
        private ImageView icon;
        private CheckBox checkBox;

        public FileViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(Ids.fileTitle);
            subtitle = (TextView) view.findViewById(Ids.fileSubtitle);
            icon = (ImageView) view.findViewById(Ids.fileIcon);
            checkBox = (CheckBox) view.findViewById(Ids.checkBox);
        }
    }


}
