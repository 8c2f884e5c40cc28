/*
 * Binds a list of material beans to grid cells showing cover, title, duration and view count, and
 * reports taps by row position to one optional listener. The adapter keeps the caller's list
 * object itself. updateData empties and refills that same object and then redraws every row, so
 * the caller's reference sees each change too.
 */
package com.meldadex.yigao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.meldadex.yigao.R;
import com.zsxf.framework.bean.AdMaterialBean;

import java.util.List;

/**
 * 课程详情页的资料网格：封面、标题、时长和观看次数。
 */
public class ClassDetailDataAdapter extends RecyclerView.Adapter<ClassDetailDataAdapter.RecyclerViewHolder> {
    private Activity mActivity;
    private OnItemClickListener onItemClickListener;

    /**
     * The caller's list instance itself; getItemCount and binding read it directly, so it must not
     * change without a notify.
     */
    private List<AdMaterialBean> mList;

    public ClassDetailDataAdapter(Activity c, List<AdMaterialBean> list) {
        mActivity = c;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout parameters on the item layout's root are dropped
        // rather than applied against the RecyclerView.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.class_detail_item, null);

        RecyclerViewHolder holder = new RecyclerViewHolder(view);

        // Registered once per holder, and the listener field is read at tap time, so a listener
        // set after holders exist still receives taps.
        holder.itemContainer.setOnClickListener((v) -> {
            if (onItemClickListener != null) {
                // The position is looked up when the tap happens, so a recycled holder reports its
                // current row; it is -1 (NO_POSITION) while an update is pending, and that value
                // is passed on unchanged.
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Any exception while binding one row is printed and swallowed, leaving that row with
        // whatever fields were set before the failure.
        try {
            AdMaterialBean bean = mList.get(position);
            Glide.with(mActivity).load(bean.getCoverImage()).into(holder.image);
            holder.title.setText(bean.getTitle());
            holder.time.setText(bean.getDuration());
            // The count is shown with a fixed suffix, so a views value of 12 displays as "12次观看".
            holder.views.setText(bean.getViews() + "次观看");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView title, time, views;
        private LinearLayout itemContainer;

        public RecyclerViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.class_item_img);
            title = view.findViewById(R.id.class_item_title);
            time = view.findViewById(R.id.class_item_time);
            views = view.findViewById(R.id.class_item_views);
            itemContainer = view.findViewById(R.id.class_item_container);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    /**
     * 原地替换列表内容。
     */
    public void updateData(List<AdMaterialBean> list) {
        // notifyDataSetChanged redraws every row, because no per-item change is worked out.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
}
