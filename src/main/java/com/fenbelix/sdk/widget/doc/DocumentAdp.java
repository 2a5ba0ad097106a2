/*
 * Shows dated sections of document rows, each row a grid of photos, and drives picking, saving,
 * watermarking and uploading images for those grids. loadGroups flattens sections into one row per
 * sub-group, and convert builds a PhotoGridAdapter for each bound row and wires its tap and
 * long-press handlers. A tap on an empty cell records the grid, cell and row in shared fields and
 * opens the image picker with request code 1007. The host Activity must pass the result to
 * onActivityResult, which runs SaveImagesTask to compress, maybe watermark, and upload each image.
 * When the uploader reports back through onUploaded, replacePhoto puts the photo into the grid it
 * names.
 */
package com.fenbelix.sdk.widget.doc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gbwl.imagepicker.bean.ImageItem;
import com.gbwl.imagepicker.loader.GlideImageLoader;
import com.gbwl.imagepicker.ui.ImageGridActivity;
import com.gbwl.imagepicker.ui.ImagePreviewDelActivity;
import com.fenbelix.sdk.R;
import com.fenbelix.sdk.common.storage.StoragePaths;
import com.fenbelix.sdk.utils.DateUtils;
import com.fenbelix.sdk.utils.compress.ImageCompressor;
import com.fenbelix.sdk.utils.task.BackgroundTask;
import com.fenbelix.sdk.widget.MGridView;
import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.recyclerView.BaseViewHolder;
import com.fenbelix.sdk.widget.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Sticky headers group rows by the section date each row carries in its url, so consecutive rows
 * from one section share a header.
 */
public class DocumentAdp extends BaseQuickAdapter<DocumentItem> implements DocumentUploader.UploadCallback,
        StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    /**
     * Handed to each grid as convert builds it, so it has to be set before rows bind for their
     * delete dialogs to reach it.
     */
    private DeleteListener listener;
    private Context                  context;
    private int                      headerPosition = 0;
    private DocumentUploader         uploader;
    /**
     * Receives every grid adapter convert creates; a row bound again adds another entry.
     */
    private List<PhotoGridAdapter>   gridAdapters   = new ArrayList<>();
    /**
     * currentAdapter, selectedIndex and selectedRow are shared by all rows. They record the last
     * tapped cell, and the save task made for the picker result keeps them, so the tap that opened
     * the picker decides where saved images go.
     */
    private PhotoGridAdapter         currentAdapter;
    private int                      selectedIndex;
    private int                      selectedRow;
    /**
     * Created on the first tap and started again on every tap; its locationInfo starts the
     * watermark text and, when empty, turns watermarking off.
     */
    private LocationHelper           saveHelper;

    /**
     * Sent with every upload; it stays null until setCategory is called.
     */
    private String category;

    /**
     * Sets the picker's shared image loader and creates the uploader with this adapter as both its
     * callback and its listener.
     */
    public DocumentAdp(Context context, List<DocumentItem> datas, String url) {
        super(context, R.layout.document_item, datas);
        this.context = context;
        com.gbwl.imagepicker.ImagePicker.getInstance().setImageLoader(new GlideImageLoader());
        uploader = new DocumentUploader(context, url, this);
        uploader.setListener(this);
    }

    /**
     * Keeps only sub-groups with children and takes the first child as the row. With two or more
     * children the row becomes a fixed grid of one slot per child. Its limit is the child count,
     * its tag is the second child's id, and each slot is that child's first photo or a new empty
     * Photo. Each slot is stamped with the child's id as groupId so replacePhoto can find it
     * later. For example, three children give limit 3 and three slots, and a single child stays an
     * open-ended grid.
     */
    public void loadGroups(List<DocumentSection> groups) {
        List<DocumentItem> formatGoups = new ArrayList<>();

        // Any exception ends the walk early, but the rows built so far are still passed to
        // setNewData.
        try {
            for (DocumentSection section : groups) {
                for (DocumentItem subGroup : section.getItems()) {
                    if (subGroup.getChildren() == null || subGroup.getChildren().isEmpty()) {
                        continue;
                    }

                    int size = subGroup.getChildren().size();
                    DocumentItem toAdd = subGroup.getChildren().get(0);
                    if (size > 1) {
                        List<DocumentItem.Photo> linkedPhotos = new ArrayList<>();

                        toAdd.setMultiple(true);
                        toAdd.setLimit(size);
                        toAdd.setTag(subGroup.getChildren().get(1).getId());

                        for (DocumentItem child : subGroup.getChildren()) {
                            DocumentItem.Photo albumItem;
                            if (child.getPhotos() == null || child.getPhotos().isEmpty()) {
                                albumItem = new DocumentItem.Photo();
                            } else {
                                albumItem = child.getPhotos().get(0);
                            }

                            albumItem.setGroupId(child.getId());
                            linkedPhotos.add(albumItem);
                        }
                        toAdd.setPhotos(linkedPhotos);
                    }

                    // The row title is the sub-group date, url holds the section date that
                    // getHeaderId parses, and name holds the section name shown in the header.
                    toAdd.setTitle(subGroup.getDate());
                    toAdd.setUrl(section.getDate());
                    toAdd.setName(section.getName());
                    formatGoups.add(toAdd);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        setNewData(formatGoups);
    }

    @Override
    protected void convert(final BaseViewHolder holder, DocumentItem item) {
        TextView txtTitle = (TextView) holder.getView(R.id.docu_tv);
        final MGridView gvItem = (MGridView) holder.getView(R.id.docu_gridview);

        txtTitle.setText(item.getTitle());
        // A new grid adapter is made on every bind, saving into a folder under the image directory
        // named after the row id.
        final PhotoGridAdapter adapter = new PhotoGridAdapter(context, StoragePaths.IMAGE_DIR + item.getId() +
                File.separator);
        // Multi-child rows get two columns and ID-card style cells; other rows get three columns.
        if (item.isMultiple()) {
            gvItem.setNumColumns(2);
        } else {
            gvItem.setNumColumns(3);
        }
        adapter.setIdCardMode(item.isMultiple());
        adapter.setSubtitle(item.getTag());
        adapter.setTitle(item.getId());
        // The row count caps an open-ended grid, and the row limit (-1 unless set, as loadGroups
        // does for multi-child rows) becomes the fixed slot count.
        adapter.setLimit(item.getCount());
        adapter.setFixedCount(item.getLimit());
        adapter.setListener(listener);
        adapter.setPhotos(item.getPhotos());
        // Must come after setPhotos, because getCount reads the cached count and not the list.
        adapter.updateCount();

        gvItem.setAdapter(adapter);
        gvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Runs on every tap, including taps that only open a preview.
                prepareSaveHelper();

                currentAdapter = (PhotoGridAdapter) parent.getAdapter();
                selectedIndex = position;
                // The row position is kept so saveImage can later read the row's id, tag and
                // remark through getItem for the upload.
                selectedRow = holder.getAdapterPosition();

                // In open-ended grids below their limit cell 0 is the add cell and opens the
                // picker, and the photo cells preview with the index shifted past it. In fixed
                // grids a slot with a url previews and an empty slot opens the picker.
                if (currentAdapter.getPhotos() != null && !currentAdapter.getPhotos().isEmpty()) {
                    if (currentAdapter.getFixedCount() == -1) {
                        if (position >= currentAdapter.getAddCells()) {
                            Intent intent = new Intent(context, ImagePreviewDelActivity.class);
                            ArrayList<ImageItem> images = new ArrayList<>();
                            for (DocumentItem.Photo photo : currentAdapter.getPhotos()) {
                                ImageItem item = new ImageItem();
                                item.path = "https://files.example/manager/freeVisit/files/" + photo.getUrl
                                        ();
                                images.add(item);
                            }
                            intent.putExtra("extra_image_items", images);
                            // The preview lists every photo in the grid, so the tapped position is
                            // shifted past the add cell. For example, position 2 with one add cell
                            // opens image 1.
                            intent.putExtra("selected_image_position", position - currentAdapter.getAddCells());
                            intent.putExtra("extra_image_isDelete", false);
                            context.startActivity(intent);
                            return;
                        }
                    } else {
                        // In a fixed grid the slot position indexes photos directly, since
                        // loadGroups sized the list to the slot count.
                        if (!TextUtils.isEmpty(currentAdapter.getPhotos().get(position).getUrl())) {
                            Intent intent = new Intent(context, ImagePreviewDelActivity.class);
                            ArrayList<ImageItem> images = new ArrayList<>();
                            for (DocumentItem.Photo photo : currentAdapter.getPhotos()) {
                                ImageItem item = new ImageItem();
                                item.path = "https://files.example/manager/freeVisit/files/" + photo.getUrl
                                        ();
                                images.add(item);
                            }
                            intent.putExtra("extra_image_items", images);
                            intent.putExtra("selected_image_position", position);
                            intent.putExtra("extra_image_isDelete", false);
                            context.startActivity(intent);
                            return;
                        }
                    }
                }

                // Reached for the add cell, for an empty fixed slot, or for any cell of a grid
                // with no photos. The picker is a shared instance, so every tap resets it: camera
                // shown, single selection, and cropping only outside ID-card mode.
                com.gbwl.imagepicker.ImagePicker imagePicker = com.gbwl.imagepicker.ImagePicker.getInstance();
                imagePicker.setImageLoader(new GlideImageLoader());
                imagePicker.setShowCamera(true);
                if (currentAdapter.isIdCardMode()) {
                    imagePicker.setCrop(false);
                } else {
                    imagePicker.setCrop(true);
                }
                imagePicker.setMultiMode(false);
                imagePicker.setStoragePath(StoragePaths.ASSETS_DIR);

                // The context must be an Activity, and that Activity must forward request 1007 to
                // this adapter's onActivityResult.
                Intent intent = new Intent(context, ImageGridActivity.class);
                ((Activity) context).startActivityForResult(intent, 1007);
            }
        });

        gvItem.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Long press also overwrites the shared currentAdapter and selectedIndex; here the
                // index is shifted past the add cell, while a tap stores the raw position.
                currentAdapter = (PhotoGridAdapter) parent.getAdapter();
                // Same shift as the tap handler: in open-ended grids position 0 is the add cell
                // while one is shown.
                if (currentAdapter.getFixedCount() == -1) {
                    selectedIndex = position - currentAdapter.getAddCells();
                } else {
                    selectedIndex = position;
                }
                // the add cell has no photo to delete
                if (selectedIndex < 0) {
                    return true;
                }
                // confirmDelete passes the photo to the DeleteListener after confirmation; it does
                // not remove the photo from the grid itself.
                currentAdapter.confirmDelete(currentAdapter.getPhotos().get(selectedIndex));
                return true;
            }
        });

        gridAdapters.add(adapter);
    }

    /**
     * Rows whose section date is the same get the same id and so one header. An empty data set
     * gives -1.
     */
    @Override
    public long getHeaderId(int position) {
        if (data.size() == 0 || (headerPosition != 0 && headerPosition == position)) {
            return -1;
        }

        // The url must be a decimal long, or Long.parseLong throws NumberFormatException.
        String url = data.get(position).getUrl();
        return Long.parseLong(url);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.document_head_item,
                parent, false);

        return new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * The header shows the section name, and its divider line is hidden only above row 0.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.header_title_text)).setText(data.get(position)
                .getName());
        if (position == 0) {
            holder.itemView.findViewById(R.id.header_title_line).setVisibility(View.GONE);
        } else {
            holder.itemView.findViewById(R.id.header_title_line).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Grid of the last tapped or long-pressed cell; it is null before any touch.
     */
    public PhotoGridAdapter getCurrentAdapter() {
        return currentAdapter;
    }

    /**
     * Forwards to replacePhoto with the grid and groupId the uploader passes back.
     */
    @Override
    public void onUploaded(PhotoGridAdapter adapter, String groupId, DocumentItem.Photo newItem) {
        replacePhoto(adapter, groupId, newItem);
    }

    /**
     * Only grids built by later binds receive this listener.
     */
    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }

    /**
     * Writes a compressed copy to the adapter's folder as index + ".jpg", for example index
     * 1002 gives "1002.jpg", and uploads it for the row and slot given. If the picked file does
     * not exist, nothing is written or uploaded.
     */
    private void saveImage(PhotoGridAdapter adapter, ImageItem imageItem, boolean withFlag, Long index, int row, int slot) {

        String fileURL = adapter.getFolderPath() + index + ".jpg";

        File file = new File(imageItem.path);
        // ImageCompressor writes a compressed copy of the picked file; its bytes are read back and
        // written under the grid's folder, replacing any file of that name.
        if (file.exists()) {
            byte[] sourceImage = FileUtils.readBytes(ImageCompressor.with(context).setLevel(4).setMaxSize(500)
                    .compress(file).getPath());
            FileUtils.writeBytes(fileURL, sourceImage, true);

            if (withFlag) {
                // The text is the location info followed by the current time, drawn onto the saved
                // file in place.
                drawWatermark(context, fileURL, saveHelper.locationInfo + DateUtils.now());
            }

            // id和tag需要供上传使用
            String parentId = getItem(row).getId();
            // In a multi-child row, slot 1 uploads under the second child's id stored in the tag;
            // every other slot uses the row's own id.
            String subTitle = parentId;
            if (slot == 1) {
                subTitle = getItem(row).getTag();
            }
            String title = getItem(row).getRemark();
            uploader.upload(adapter, fileURL, category, subTitle, title);
        }
    }

    /**
     * 给图片底部居中添加文字水印
     * 先载入图片，复制成可修改的图片，添加水印，覆盖保存到原路径
     */
    private void drawWatermark(Context context, String bitmapPath, String text) {
        // A file that does not decode is left as it is.
        Bitmap bitmap = BitmapFactory.decodeFile(bitmapPath);
        if (bitmap != null) {
            float scaleSize = context.getResources().getDisplayMetrics().density;
            // The original file is deleted before the marked bitmap is written back to the same
            // path.
            FileUtils.deleteFile(bitmapPath);
            Bitmap.Config bitmapConfig = bitmap.getConfig();
            // set default bitmap config if none
            if (bitmapConfig == null) {
                bitmapConfig = Bitmap.Config.RGB_565;
            }
            // mutable copy to draw the watermark on
            Bitmap source = bitmap;
            bitmap = bitmap.copy(bitmapConfig, true);
            source.recycle();
            Canvas canvas = new Canvas(bitmap);
            // new antialised Paint
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // text color to red
            paint.setColor(Color.RED);
            // semi-transparent
            paint.setAlpha(100);
            // text size
            paint.setTextSize((int) (12 * scaleSize));
            paint.setDither(true);
            paint.setFilterBitmap(true);
            // text shadow
            paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);

            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            int bitmapWidth = bitmap.getWidth();
            int x = (bitmapWidth - bounds.width()) / 2;
            // The text is centred horizontally, with its baseline at nine tenths of the bitmap
            // height plus the text height, using integer division. For example, height 1000 and
            // text height 30 give 1030 / 10 * 9 = 927.
            int y = (bitmap.getHeight() + bounds.height()) / 10 * 9;
            canvas.drawText(text, x, y, paint);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Always re-encoded as JPEG at quality 90, whatever the source format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);

            FileUtils.writeBytes(bitmapPath, baos.toByteArray(), true);
            try {
                baos.close();
                bitmap.recycle();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新界面状态
     */
    public void replacePhoto(PhotoGridAdapter adapter, String groupId, DocumentItem.Photo album) {
        // Open-ended grids append the uploaded photo. Fixed grids replace the first slot whose
        // groupId equals groupId, which must be non-null. With no match the list is unchanged, but
        // the grid still refreshes.
        if (adapter.getFixedCount() == -1) {
            adapter.getPhotos().add(album);
        } else {
            int position = 0;
            for (DocumentItem.Photo existsItem : adapter.getPhotos()) {
                if (groupId.equals(existsItem.getGroupId())) {
                    adapter.getPhotos().set(position, album);
                    break;
                }
                position++;
            }
        }
        // updateCount runs before notify so getCount already sees the new size.
        adapter.updateCount();
        adapter.notifyDataSetChanged();
    }

    /**
     * Handles only request 1007 with non-null data. The result code rides along as the id of a
     * placeholder item at index 0, because the task receives only images. The task reads the code
     * back from that item and skips it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null && requestCode == 1007) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra
                    ("extra_result_items");
            if (images != null) {
                ImageItem flagItem = new ImageItem();
                flagItem.id = "" + resultCode;
                images.add(0, flagItem);
                new SaveImagesTask().execute(images.toArray(new ImageItem[images.size()]));
            }
        }
    }

    /**
     * Creates the helper once, then starts it again on every call.
     */
    private void prepareSaveHelper() {
        if (saveHelper == null) {
            saveHelper = new LocationHelper();
        }
        saveHelper.start(this.context);
    }

    /**
     * 保存图片任务
     */
    private class SaveImagesTask extends BackgroundTask<ImageItem, Void, Boolean> {
        // The tapped cell, read as the task is made: taps while it saves change the shared fields.
        private final PhotoGridAdapter adapter = currentAdapter;
        private final int row = selectedRow, slot = selectedIndex;

        @Override
        protected Boolean doInBackground(ImageItem... images) {
            // Element 0 is the placeholder item carrying the picker's result code.
            int resultCode = Integer.parseInt(images[0].id);
            int index = -1;
            // All images in a batch share one timestamp plus their index, so their names differ
            // within the batch. For example, timestamp 5000 gives 5001.jpg and 5002.jpg.
            Long date = new Date().getTime();
            for (ImageItem image : images) {
                index++;
                if (index == 0) {
                    continue;
                }
                // Watermarks only when the result code is 1006 and location info is non-empty at
                // this moment; otherwise the image is saved plain.
                if (resultCode == 1006 && !TextUtils.isEmpty(saveHelper.locationInfo)) {
                    saveImage(adapter, image, true, date + index, row, slot);
                } else {
                    saveImage(adapter, image, false, date + index, row, slot);
                }
            }

            // saveImage reports nothing back, so the task always returns true.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

        }
    }

    /**
     * Must be set before images are saved, because saveImage reads category only at upload time.
     */
    public void setCategory(String category) {
        this.category = category;
    }
}
