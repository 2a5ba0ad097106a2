/*
 * Shows picked images plus an add tile, capped by maxCount. The constructor appends an "add"
 * placeholder to the caller's list while the count is below maxCount. convert draws placeholders
 * from their mimeType and real images from their file path.
 */
package calsalin.dfjk.laoshe.webapp.adapter;

import android.content.Context;
import android.text.TextUtils;

import calsalin.dfjk.laoshe.webapp.R;

import com.gbwl.imagepicker.bean.ImageItem;
import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.recyclerView.BaseViewHolder;

import java.util.List;

/**
 * 图片选择列表
 */
public class ImageAdp extends BaseQuickAdapter<ImageItem> {
    private Context context;
    private int maxCount;

    public ImageAdp(Context context, List<ImageItem> datas, int maxCount) {
        super(context, R.layout.image_add_item, datas);
        this.context = context;
        this.maxCount = maxCount;
        addAddButton(datas);
    }

    @Override protected void convert(BaseViewHolder holder, ImageItem item) {
        // The first position also turns on the add icon overlay.
        if (holder.getPosition() == 0)
            holder.setVisible(R.id.add_icon, true);
        // A placeholder has a mimeType and no path. "add" and "default" both show
        // image_add_default, and any other mimeType sets no image.
        if (!TextUtils.isEmpty(item.mimeType) && TextUtils.isEmpty(item.path)) {
            if ("add".equals(item.mimeType)) {
                holder.setImageResource(R.id.iv_img, R.drawable.image_add_default);
            } else if ("default".equals(item.mimeType)) {
                holder.setImageResource(R.id.iv_img, R.drawable.image_add_default);
            }
        } else
            holder.loadImage(R.id.iv_img, "file://" + item.path, R.drawable.image_empty, R.drawable.image_empty);

    }

    private void addAddButton(List<ImageItem> list) {
        if (getItemCount() < maxCount)
            list.add(new ImageItem("add"));
        notifyDataSetChanged();
    }
}
