/*
 * Lists BeanInfo items as title-and-time rows using item_home_xxdt, with a single view type and no
 * images. setData swaps in a copy of the list and redraws every row. Taps go through a listener on
 * each holder to the listener set with setOnItemClickListener.
 */
package com.melnelix.xxhn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnelix.xxhn.R;
import com.melnelix.xxhn.bean.BeanInfo;

import java.util.ArrayList;
import java.util.List;

public class XxdtAdapter extends RecyclerView.Adapter<XxdtAdapter.VH> {

    private List<BeanInfo> mItems = new ArrayList<>();

    private Context mContext;

    private LayoutInflater mInflater;

    public XxdtAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<BeanInfo> newsList) {
        // newsList must be non-null, since ArrayList.addAll throws NullPointerException on null.
        mItems.clear();
        mItems.addAll(newsList);
        notifyDataSetChanged();
    }

    private OnItemClickListener mClickListener;

    @Override
    public XxdtAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.item_home_xxdt, parent, false);
            final VH holder = new VH(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    // The position is read at tap time and can be RecyclerView.NO_POSITION (-1)
                    // while rows are changing.
                    mClickListener.onItemClick(holder.getAdapterPosition(), v, holder);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
            BeanInfo item = mItems.get(position);
            holder.title.setText(item.getTitle());
            // addtime is shown whole rather than cut to its first 10 characters, so any length
            // works here.
            holder.time.setText(item.getAddtime());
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

        private TextView title;
        private TextView time;
        public VH(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title_home_xxdt_item);
            time = itemView.findViewById(R.id.tv_time_home_xxdt_item);
        }
    }
}
