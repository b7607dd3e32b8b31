/*
 * Shows BeanOrder records in a RecyclerView, one item_order row each. setData replaces the
 * adapter's copied list and refreshes every row. onBindViewHolder fills the text fields, loads the
 * cover through Glide with a cross-fade, and turns the exchange field into a colored status label.
 * Clicks reach the listener set through setOnItemClickListener, which is read at click time.
 */
package com.melnelix.xxhn.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.melnelix.xxhn.GlideApp;
import com.melnelix.xxhn.R;
import com.melnelix.xxhn.bean.BeanOrder;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.VH> {

    private List<BeanOrder> mItems = new ArrayList<>();

    private Context mContext;

    private LayoutInflater mInflater;

    public OrderAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<BeanOrder> newsList) {
        // newsList must be non-null, since ArrayList.addAll throws NullPointerException on null.
        mItems.clear();
        mItems.addAll(newsList);
        notifyDataSetChanged();
    }

    private OnItemClickListener mClickListener;

    @Override
    public OrderAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.item_order, parent, false);
            final VH holder = new VH(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    // The position is read when the row is clicked and may be
                    // RecyclerView.NO_POSITION (-1) while rows are being removed.
                    mClickListener.onItemClick(holder.getAdapterPosition(), v, holder);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
            BeanOrder item = mItems.get(position);
            holder.id.setText(item.getId());
            holder.time.setText(item.getDhtime());
            holder.title.setText(item.getTitle());
            holder.num.setText(item.getNumber());
            holder.xxPoint.setText(item.getXxpoint());
            holder.xjPoint.setText(item.getXjpoint());
            // Clearing first stops a recycled row from showing the previous order's image when
            // that older request finishes.
            GlideApp.with(mContext).clear(holder.cover);
            // Loads at 80% of the view size, shows the placeholder meanwhile, and cross-fades into
            // the result.
            GlideApp.with(mContext).load(item.getImg()).sizeMultiplier(0.8f).placeholder(R.mipmap.default_background).transition(DrawableTransitionOptions.withCrossFade()).into(holder.cover);

        // exchange is parsed as an integer, so null or non-numeric text throws
        // NumberFormatException; 0, 1 and 2 get their own labels, and any other number gets the
        // same label as 1.
        switch (Integer.valueOf(item.getExchange())) {
            case 0:
                // Only status 0 uses this highlight color; the other statuses are set to black.
                holder.pay.setText("等待兑换");
                holder.pay.setTextColor(Color.parseColor("#ff5949"));
                break;
            case 1:
                holder.pay.setText("已兑换");
                holder.pay.setTextColor(Color.parseColor("#000000"));
                break;
            case 2:
                holder.pay.setText("已过期");
                holder.pay.setTextColor(Color.parseColor("#000000"));
                break;
            default:
                holder.pay.setText("已兑换");
                holder.pay.setTextColor(Color.parseColor("#000000"));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    public interface OnItemClickListener {

        void onItemClick(int position, View view, RecyclerView.ViewHolder holder);

    }

    class VH extends RecyclerView.ViewHolder {

        private ImageView cover;

        private TextView id;
        private TextView time;
        private TextView title;
        private TextView num;
        private TextView pay;
        private TextView xxPoint;
        private TextView xjPoint;

        /**
         * The lookups run in a different order from the field declarations; each id is still
         * resolved once per holder.
         */
        public VH(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_img_order_item);
            id = itemView.findViewById(R.id.tv_id_order_item);
            time = itemView.findViewById(R.id.tv_time_order_item);
            title = itemView.findViewById(R.id.tv_title_order_item);
            num = itemView.findViewById(R.id.tv_num_order_item);
            xjPoint = itemView.findViewById(R.id.tv_xj_point_order_item);
            xxPoint = itemView.findViewById(R.id.tv_xx_point_order_item);
            pay = itemView.findViewById(R.id.tv_pay_order_item);
        }
    }
}
