/*
 * Lists lessons from VideoInfoBean entries with title, duration, a lock icon and a status label,
 * styling one row as the current lesson. Which row is styled depends only on clickTemp, which is
 * set through setSeclection; taps never change it. A tap reports the row position to the
 * OnItemClickListener, so a caller that wants the highlight to move must call setSeclection and
 * then a notify method. updateData replaces and addData appends to the list passed to the
 * constructor.
 */
package com.meldadex.yigao.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldadex.yigao.R;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

public class WriteAdapter extends RecyclerView.Adapter<WriteAdapter.RecyclerViewHolder> {
    private Activity mActivity;
    private int currentPosition = 0;
    private OnItemClickListener onItemClickListener;
    /**
     * Index of the row shown as the current lesson; it is 0 by default, so the first row starts
     * styled.
     */
    private int clickTemp = 0;
    private List<VideoInfoBean> mList;

    public WriteAdapter(Activity c, List<VideoInfoBean> list) {
        Log.d("TAG--", "" + list.size());
        mActivity = c;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getClickTemp() {
        return clickTemp;
    }

    /**
     * Stores the index only; the rows change only after the caller triggers a rebind.
     */
    public void setSeclection(int position) {
        clickTemp = position;
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.writer_item, null);

        RecyclerViewHolder holder = new RecyclerViewHolder(view);

        try {
            // This listener lasts only until the first bind, which replaces it with one that
            // neither updates currentPosition nor rebinds.
            holder.itemContainer.setOnClickListener((v) -> {
                currentPosition = holder.getAdapterPosition();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(currentPosition);
                }
                notifyDataSetChanged();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        try {
            holder.titleView.setText(mList.get(position).getTitle());
            holder.timeView.setText("时间：" + mList.get(position).getDuration());

            // Replaces the listener set in onCreateViewHolder; it reports the position captured at
            // this bind rather than reading getAdapterPosition at tap time.
            holder.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });

            // The current lesson gets lock_s, the selected tab color and the label 学习中 on
            // studio_bg; every other row gets lock_n, color_A57855 and 去学习 on studio_bg_s. Both
            // branches set every attribute so a reused holder carries no styling over.
            if (position == getClickTemp()) {
                holder.imageView.setImageResource(R.mipmap.lock_s);
                holder.titleView.setTextColor(mActivity.getResources().getColor(R.color.color_tabTitle_selected));
                holder.timeView.setTextColor(mActivity.getResources().getColor(R.color.color_tabTitle_selected));

                holder.viewsView.setBackground(mActivity.getResources().getDrawable(R.drawable.studio_bg));
                holder.viewsView.setText("学习中");
            } else {
                holder.imageView.setImageResource(R.mipmap.lock_n);
                holder.titleView.setTextColor(mActivity.getResources().getColor(R.color.color_A57855));
                holder.timeView.setTextColor(mActivity.getResources().getColor(R.color.color_A57855));

                holder.viewsView.setBackground(mActivity.getResources().getDrawable(R.drawable.studio_bg_s));
                holder.viewsView.setText("去学习");
            }
        } catch (Exception e) {
            // Any failure, such as a null entry in the list, is only printed.
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView titleView;
        private TextView timeView;
        private TextView viewsView;
        private LinearLayout itemContainer;

        public RecyclerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.class_item_img);
            titleView = view.findViewById(R.id.class_item_title);
            timeView = view.findViewById(R.id.class_item_time);
            viewsView = view.findViewById(R.id.class_item_views);
            itemContainer = view.findViewById(R.id.class_item_container);

        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    public void updateData(List<VideoInfoBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * Appending leaves clickTemp on the same index, so the current lesson stays styled.
     */
    public void addData(List<VideoInfoBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

}
