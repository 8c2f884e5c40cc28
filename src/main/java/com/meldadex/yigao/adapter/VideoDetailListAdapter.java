/*
 * Lists VideoInfoBean titles and colors the title of the most recently tapped row. Each tap with a
 * valid position stores that position in currentPosition, reports it to the optional listener, and
 * rebinds all rows so the previous highlight reverts to the page text color. currentPosition
 * starts at -1, which matches no position, so nothing is highlighted until the first tap.
 * updateData and addData keep it, so after a replace the highlight stays on the same index
 * whatever item now sits there.
 */
package com.meldadex.yigao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldadex.yigao.R;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

public class VideoDetailListAdapter extends RecyclerView.Adapter<VideoDetailListAdapter.RecyclerViewHolder> {
    private Activity mActivity;
    private int currentPosition = -1;
    private OnItemClickListener onItemClickListener;

    private List<VideoInfoBean> mList;

    public VideoDetailListAdapter(Activity c, List<VideoInfoBean> list) {
        mActivity = c;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.video_item, null);

        RecyclerViewHolder holder = new RecyclerViewHolder(view);

        try{
            holder.itemContainer.setOnClickListener((v) -> {
                // This can be NO_POSITION (-1) while an update is pending; such a tap is ignored.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                currentPosition = holder.getAdapterPosition();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(currentPosition);
                }
                notifyDataSetChanged();
            });
        }catch (Exception e) {
            e.printStackTrace();
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        try {
            holder.titleView.setText(mList.get(position).getTitle());
            // The color is set in both branches because a reused holder would otherwise keep the
            // selected color from a row it showed before.
            if (currentPosition == position) {
                holder.titleView.setTextColor(mActivity.getResources().getColor(R.color.color_video_select));
            } else {
                holder.titleView.setTextColor(mActivity.getResources().getColor(R.color.color_page_text));
            }

        } catch (Exception e) {
            // Errors are only printed, so the row may keep its previous title.
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private LinearLayout itemContainer;

        public RecyclerViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.class_item_title);
            itemContainer = view.findViewById(R.id.class_item_container);

        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    /**
     * Empties and refills the constructor's list in place, so the caller sees the new contents
     * too.
     */
    public void updateData(List<VideoInfoBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * Appending keeps the selected index pointing at the same row.
     */
    public void addData(List<VideoInfoBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

}
