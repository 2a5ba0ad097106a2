/*
 * Backs one photo grid of a document row: it tells the grid how many cells to show and fills each
 * with a photo or an add prompt. The cell count uses itemCount, a size cached from photos. So
 * updateCount has to run after every change to the list and before notifyDataSetChanged. Deletion
 * goes through a confirmation dialog to the DeleteListener, and removeItem edits the list for the
 * caller.
 */
package com.fenbelix.sdk.widget.doc;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbelix.sdk.R;
import com.fenbelix.sdk.widget.MessageDialog;
import com.fenbelix.sdk.widget.ProcessImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of photo cells with two modes. When fixedCount is -1 the grid is open-ended: below the
 * limit cell 0 adds a photo and the photos follow shifted by one, and at the limit the cells are
 * the photos alone. Otherwise the grid shows exactly fixedCount slots, one per photo entry.
 */
public class PhotoGridAdapter extends BaseAdapter {

    private int fixedCount = -1;
    /**
     * Cap on photos in an open-ended grid; -1 means no cap, so the add cell always stays.
     */
    private int limit = -1;
    /**
     * Photo count as of the last updateCount.
     */
    private int itemCount = 0;
    private List<DocumentItem.Photo> photos = new ArrayList<>();
    private boolean idCardMode = false;

    private Context context;
    private DeleteListener listener;
    private String folderPath;
    private String title;
    private String subtitle;

    public PhotoGridAdapter(Context context, String folderPath) {
        this.context = context;
        this.folderPath = folderPath;
    }

    @Override
    public int getCount() {
        // itemCount is refreshed only by updateCount. Examples: limit 3 with 2 photos gives 3
        // cells, and limit 3 with 3 photos also gives 3 cells (the photos, without the add cell).
        if (fixedCount == -1) {
            if (limit != -1 && itemCount == limit) {
                return limit;
            } else {
                return itemCount + 1;
            }
        } else {
            return fixedCount;
        }
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.document_grid_item, null);
            holder.imageView = (ProcessImageView) convertView.findViewById(R.id.camera_image);
            holder.addIcon = (ImageView) convertView.findViewById(R.id.camera_center_img);
            holder.promptText = (TextView) convertView.findViewById(R.id.camera_click_prompt);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // In ID-card mode slot 0 uses the idcard_add_default placeholder and other slots
        // idcardside_add_default.
        int defaultImg = R.drawable.image_add_default;
        if (idCardMode) {
            holder.addIcon.setImageResource(R.drawable.camera_add_img_white);
            if (position == 0) {
                defaultImg = R.drawable.idcard_add_default;
            } else {
                defaultImg = R.drawable.idcardside_add_default;
            }
        } else {
            holder.addIcon.setImageResource(R.drawable.camera_add_img);
        }

        DocumentItem.Photo albumItem;
        // With no photos every cell is blank. In an open-ended grid the add cell is blank and
        // later cells shift back by getAddCells. In a fixed grid, slots past the cached count are
        // blank; for example, fixedCount 2 with one photo leaves slot 1 blank.
        if (photos == null || photos.isEmpty()) {
            albumItem = new DocumentItem.Photo();
        } else if (fixedCount == -1) {
            if(position < getAddCells()) {
                albumItem = new DocumentItem.Photo();
            } else {
                albumItem = photos.get(position - getAddCells());
            }
        } else {
            if (itemCount > position) {
                albumItem = photos.get(position);
            } else {
                albumItem = new DocumentItem.Photo();
            }
        }

        // Here the caption, not url, is the image path; a non-empty caption hides the prompt and
        // the add icon.
        String url = albumItem.getCaption();
        if (!TextUtils.isEmpty(url)) {
            holder.promptText.setVisibility(View.INVISIBLE);
            holder.addIcon.setVisibility(View.GONE);
        } else {
            //没有图片时，重置显示状态
            holder.imageView.setProgress(100);
            holder.promptText.setVisibility(View.VISIBLE);
            holder.addIcon.setVisibility(View.VISIBLE);
        }

        // Called for every cell, blank ones included, with the placeholder chosen above.
        com.gbwl.imagepicker.loader.ImageLoaderManager.getInstance().loadImage(this.context, new com.gbwl.imagepicker.loader.ImageConfig(
                new com.gbwl.imagepicker.loader.ImageConfig.Builder()
                        .imageView(holder.imageView)
                        .placeholder(defaultImg)
                        .url("https://files.example/manager/freeVisit/files/" + url)
        ));

        return convertView;
    }

    /**
     * The dialog cannot be cancelled, and only the positive button is wired. Confirming calls the
     * listener, which has to be set first.
     */
    public void confirmDelete(final DocumentItem.Photo photo) {
        new MessageDialog.Builder(context)
                .setItems("您确定要删除图片吗？")
                .setTitle("删除")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchDelete(photo);
                    }
                })
                .setCancelable(false)
                .create();
    }

    /**
     * Open-ended grids remove by equals, which Photo does not override, so the argument must be
     * the same object. Fixed grids keep every slot and clear url and caption in each entry sharing
     * the photo's url, which must be non-null. Neither path calls updateCount or
     * notifyDataSetChanged.
     */
    public void removeItem(DocumentItem.Photo photo) {
        if (fixedCount == -1) {
            photos.remove(photo);
        } else {
            for (DocumentItem.Photo existsItem : photos) {
                if (photo.getUrl().equals(existsItem.getUrl())) {
                    existsItem.setUrl("");
                    existsItem.setCaption("");
                }
            }
        }
    }

    private void dispatchDelete(DocumentItem.Photo photo) {
        listener.onDelete(photo);
    }

    /**
     * 1 while cell 0 is the add cell (an open-ended grid below its limit), else 0: the first photo's
     * cell.
     */
    public int getAddCells() {
        // With limit 3 and 2 photos the grid has 3 cells for 2 photos, giving 1. With 3 photos
        // both counts are 3, giving 0. With no limit the count is always one more, giving 1.
        return fixedCount == -1 && getCount() > itemCount ? 1 : 0;
    }

    public void updateCount() {
        // A null list counts as zero.
        itemCount = photos != null ? photos.size() : 0;
    }

    class ViewHolder {
        ProcessImageView imageView;
        ImageView addIcon;
        TextView promptText;
    }

    public List<DocumentItem.Photo> getPhotos() {
        return photos;
    }

    /**
     * Stores the given list itself, so changes through getPhotos also change the row's
     * DocumentItem list.
     */
    public void setPhotos(List<DocumentItem.Photo> photos) {
        this.photos = photos;
    }

    public void setFixedCount(int pFixedCount) {
        this.fixedCount = pFixedCount;
    }

    public int getFixedCount() {
        return this.fixedCount;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setTitle(String aTitle) {
        this.title = aTitle;
    }

    public void setSubtitle(String aSubtitle) {
        this.subtitle = aSubtitle;
    }

    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }

    public void setIdCardMode(boolean idCardMode) {
        this.idCardMode = idCardMode;
    }

    public boolean isIdCardMode() {
        return idCardMode;
    }
}
