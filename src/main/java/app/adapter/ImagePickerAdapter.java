/*
 * Shows a grid of picked images followed by an add tile, capped at three cells. Positions below
 * paths.size() load the gallery image whose display name matches the path's last segment and show
 * a delete button. The position after the last path shows a bundled add icon and hides the delete
 * button. Taps on a tile go to itemClickListener and taps on delete go to deleteListener, both
 * with the bound position; an image tap also records that position in clickedPosition.
 */
package app.adapter;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.zendelia.boyindai.R;

import java.util.List;

public class ImagePickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Position of the last tapped image tile; stays 0 until the first tap.
     */
    public int clickedPosition = 0;

    public Context context;
    /**
     * Null means nothing has been picked yet; getItemCount then reports a single add tile.
     */
    public List<String> paths;
    public ItemClickListener itemClickListener;
    public DeleteClickListener deleteListener;

    public ImagePickerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_feedback_img, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ImageViewHolder viewHolder = (ImageViewHolder) holder;

        RequestBuilder imageTransition;
        // Positions at or beyond paths.size() are the trailing add tile.
        if (paths != null && paths.size() > position) {
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
            RequestManager requestManager = Glide.with(context);

            // Look up the gallery content URI by the file's display name
            String name = paths.get(position);
            ContentResolver resolver = context.getContentResolver();
            // Only the part after the last slash is matched, e.g. "/a/b/img1.jpg" queries
            // DISPLAY_NAME = "img1.jpg"; if several gallery rows share that name, only the first
            // row's id is used.
            Cursor imageCursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media.DISPLAY_NAME + "= ?", new String[] {name.substring(name.lastIndexOf("/")+1)}, null);
            Uri uri = null;
            // With no matching row, uri stays null and that null is what Glide is given to load.
            if (imageCursor.moveToFirst()) {
                int idColumn = imageCursor.getColumnIndex(MediaStore.Images.Media._ID);
                long id = imageCursor.getLong(idColumn);
                uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            }
            // Only the id is needed, so the cursor is closed before the image load starts.
            imageCursor.close();
            imageTransition = requestManager.load(uri).optionalFitCenter();
        } else {
            viewHolder.deleteButton.setVisibility(View.GONE);
            imageTransition = Glide.with(context).load(R.mipmap.tsfk_tjtp_icon);
        }
        imageTransition.into(viewHolder.addButton);
        // The lambdas capture the position at bind time, so listeners receive the position the
        // holder was bound to.
        viewHolder.addButton.setOnClickListener(v -> {
            clickedPosition = position;
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position);
            }
        });
        viewHolder.deleteButton.setOnClickListener(v -> {
            if (deleteListener != null) {
                deleteListener.onDeleteClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Examples: null paths gives 1 cell (add tile only); 0 paths gives 1; 2 paths gives 3 (two
        // images plus add); 3 or more paths give 3, so no add tile appears and only the first
        // three images are shown.
        return paths == null ? 1 : paths.size() < 3 ? paths.size() + 1 : 3;
    }

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface DeleteClickListener {
        void onDeleteClick(View v, int position);
    }

    /**
     * addButton shows either a picked image or the add icon; deleteButton is visible only on image
     * tiles.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        public final ImageView addButton;
        public final ImageView deleteButton;

        public ImageViewHolder(View itemView) {
            super(itemView);
            addButton = itemView.findViewById(R.id.ivAdd);
            deleteButton = itemView.findViewById(R.id.ivDel);
        }
    }
}
