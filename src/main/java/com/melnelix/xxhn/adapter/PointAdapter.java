/*
 * Lists BeanPoint.BeanPointInner entries, one item_point_detail row each, showing a time and two
 * point values. setData copies the given list into the adapter's own list and redraws all rows.
 * onCreateViewHolder attaches a click listener that reports the current adapter position to
 * whatever listener is set at that moment.
 */
package com.melnelix.xxhn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnelix.xxhn.R;
import com.melnelix.xxhn.bean.BeanPoint;

import java.util.ArrayList;
import java.util.List;

public class PointAdapter extends RecyclerView.Adapter<PointAdapter.VH> {

    private List<BeanPoint.BeanPointInner> mItems = new ArrayList<>();

    private Context mContext;

    private LayoutInflater mInflater;

    public PointAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<BeanPoint.BeanPointInner> newsList) {
        // newsList must be non-null, since ArrayList.addAll throws NullPointerException on null;
        // an empty list clears the rows.
        mItems.clear();
        mItems.addAll(newsList);
        notifyDataSetChanged();
    }

    private OnItemClickListener mClickListener;

    @Override
    public PointAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.item_point_detail, parent, false);
            final VH holder = new VH(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    // The position is taken at click time and can be RecyclerView.NO_POSITION (-1)
                    // during removals.
                    mClickListener.onItemClick(holder.getAdapterPosition(), v, holder);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
            BeanPoint.BeanPointInner item = mItems.get(position);
        // The three values go straight to setText with no formatting, so they show exactly as the
        // bean holds them.
        holder.time.setText(item.getTime());
        holder.xxpoint.setText(item.getXxpoint());
        holder.xjpoint.setText(item.getXjpoint());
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

        private TextView time;
        private TextView xxpoint;
        private TextView xjpoint;

        public VH(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tv_time_point_detail_item);
            xxpoint = itemView.findViewById(R.id.tv_xx_point_detail_item);
            xjpoint = itemView.findViewById(R.id.tv_xj_point_detail_item);
        }
    }
}
