/*
 * Shows VideoInfoBean entries as a cover image, fetched by Glide, with a title beneath. A tap on a
 * row's container records its adapter position in currentPosition, reports it to the
 * OnItemClickListener if one is set, and rebinds every row; binding itself does not depend on the
 * recorded position. updateData swaps the contents of the list passed to the constructor, and
 * addData appends to it.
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
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.RecyclerViewHolder> {
    private Activity mActivity;
    private int currentPosition = 0;
    private OnItemClickListener onItemClickListener;
    private OnItemClickListener_go onItemClickListenerGo;

    private List<VideoInfoBean> mList;

    public VideoAdapter(Activity c, List<VideoInfoBean> list) {
        mActivity = c;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemClickListener_go(OnItemClickListener_go onItemClickListenerGo) {
        this.onItemClickListenerGo = onItemClickListenerGo;
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.video_book_item, null);

        RecyclerViewHolder holder = new RecyclerViewHolder(view);

        try {
            holder.itemContainer.setOnClickListener((v) -> {
                // While an update is pending this is NO_POSITION (-1), and that value is passed on
                // to the listener as is.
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
            // Glide.with(Activity) ties the load to the activity's lifecycle, and loading into an
            // ImageView cancels any earlier request for it, so a rebound row ends up with its own
            // cover.
            Glide.with(mActivity).load(mList.get(position).getCoverImage()).into(holder.image);
            holder.title.setText(mList.get(position).getTitle());


        } catch (Exception e) {
            // A failure is only printed, so the row may keep the image and title it showed before.
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private ImageView image;
        private LinearLayout itemContainer;



        public RecyclerViewHolder(View view) {
            super(view);

            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
            itemContainer = view.findViewById(R.id.class_item_container);

        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    public interface OnItemClickListener_go {
        public void onItemClick(int position);
    }

    public void updateData(List<VideoInfoBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * Appends without clearing; notifyDataSetChanged rebinds every row, not only the new range.
     */
    public void addData(List<VideoInfoBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

}
