/*
 * Shows recharge plans from a list of RechageBean in a RecyclerView and keeps one row highlighted
 * as selected. A tap on a row's container stores that row's adapter position in currentPosition,
 * reports it to the optional OnItemClickListener, and then rebinds every row, so onBindViewHolder
 * moves the selected icon and background to the tapped row. Each row's price label gets a period
 * suffix taken from the plan name. currentPosition starts at 0, so the first row is highlighted
 * before any tap, and updateData leaves it unchanged.
 */
package com.meldadex.yigao.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldadex.yigao.R;
import com.zsxf.framework.bean.RechageBean;

import java.util.List;

public class RechageProductDataAdapter extends RecyclerView.Adapter<RechageProductDataAdapter.RecyclerViewHolder> {
    private Activity mActivity;
    /**
     * Index of the highlighted row; binding compares each position against it.
     */
    private int currentPosition = 0;
    private OnItemClickListener onItemClickListener;

    private List<RechageBean> mList;

    public RechageProductDataAdapter(Activity c, List<RechageBean> list) {
        mActivity = c;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.rechage_item, null);

        RecyclerViewHolder holder = new RecyclerViewHolder(view);

        // The listener is attached once per holder and reads the position at tap time, so it
        // follows the row even after items shift without a rebind.
        holder.itemContainer.setOnClickListener((v) -> {
            // getAdapterPosition() returns NO_POSITION (-1) while an update is pending; such a tap
            // is ignored.
            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            currentPosition = holder.getAdapterPosition();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(currentPosition);
            }
            // Rebinding all rows is what clears the highlight from the previously selected row.
            notifyDataSetChanged();
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Marks this holder so RecyclerView does not put it back into its recycled pool.
        holder.setIsRecyclable(false);
        Log.d("TAG---", String.valueOf(position));
        try {
            // Unit rule: a name containing 永久 keeps 永久; otherwise the first match of 年, 季, 月 in
            // that order wins, else the unit is empty. For a name containing 季 and a price of 30
            // the label reads ¥30/季, and with no match it reads ¥30/.
            String unit = "永久";

            if (!mList.get(position).getName().contains("永久")) {
                if (mList.get(position).getName().contains("年")) {
                    unit = "年";
                } else if (mList.get(position).getName().contains("季")) {
                    unit = "季";
                } else if (mList.get(position).getName().contains("月")) {
                    unit = "月";
                } else {
                    unit = "";
                }
            }

            //选宰后的价格
            if (currentPosition == position) {
                holder.image.setImageResource(R.mipmap.vip_tittle_s);
                holder.priceView.setText("¥" + mList.get(position).getPrice() + "/" + unit);
                holder.salePriceView.setText("¥" + mList.get(position).getSalePrice());
                // setFlags replaces all paint flags with strike-through plus anti-aliasing, so the
                // list price appears crossed out beside the sale price.
                holder.priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                holder.itemContainer.setBackground(mActivity.getResources().getDrawable(R.drawable.background_rechage_circle_selected));
                holder.priceView.setTextColor(mActivity.getResources().getColor(R.color.color_rechage_price_def));
                holder.salePriceView.setTextColor(mActivity.getResources().getColor(R.color.color_rechage_text));

            } else {
                holder.image.setImageResource(R.mipmap.vip_tittl_n);
                holder.priceView.setText("¥" + mList.get(position).getPrice() + "/" + unit);
                holder.salePriceView.setText("¥" + mList.get(position).getSalePrice());
                holder.priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                holder.itemContainer.setBackground(mActivity.getResources().getDrawable(R.drawable.background_rechage_circle));
                holder.priceView.setTextColor(mActivity.getResources().getColor(R.color.color_rechage_price_def));
                holder.salePriceView.setTextColor(mActivity.getResources().getColor(R.color.color_rechage_text));

            }


        } catch (Exception e) {
            // Any failure, such as a null name reaching contains, is only printed, leaving this
            // row partly bound.
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private TextView priceView;
        private TextView salePriceView;
        private LinearLayout itemContainer;
        private ImageView image;


        public RecyclerViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            priceView = view.findViewById(R.id.rechage_item_price);
            salePriceView = view.findViewById(R.id.rechage_item_sale_price);
            itemContainer = view.findViewById(R.id.rechage_item_container);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    /**
     * Clears and refills the very list handed to the constructor, so the caller's list changes
     * too; passing that same list back would empty it before addAll copies anything.
     */
    public void updateData(List<RechageBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }


}
