/*
 * RecyclerView adapter that shows activity entries, each with a title, a time and a cover image
 * loaded through Glide. Callers replace the whole list with setData and receive taps through an
 * OnItemClickListener set with setOnItemClickListener.
 */
package com.melnelix.xxhn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.melnelix.xxhn.GlideApp;
import com.melnelix.xxhn.R;
import com.melnelix.xxhn.bean.BeanActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.VH> {

    private Context mContext;
    private List<BeanActivity> mItems = new ArrayList<>();
    private OnItemClickListener mClickListener;
    private LayoutInflater mInflater;

    public ActivityAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not shown until setData runs again. A null argument throws after the old items have
     * already been cleared.
     */
    public void setData(List<BeanActivity> newsList) {
        mItems.clear();
        mItems.addAll(newsList);
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_activity_list, parent, false);
        final VH holder = new VH(view);
        // The listener is attached once per holder and reads the holder's current adapter position
        // at click time, so it still reports the right row after the view is recycled.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mClickListener is read on each click, so a listener set after holders exist is
                // still used by them.
                if (mClickListener != null)
                    mClickListener.onItemClick(holder.getAdapterPosition(), v, holder);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        BeanActivity item = mItems.get(position);
        holder.title.setText(item.getTitle());
        holder.time.setText(item.getHd_time());
        // Cancels the request a recycled view still holds before Glide loads into it.
        GlideApp.with(mContext).clear(holder.cover);
        // Loads at 80% of the target view's size and shows the default background until the image
        // arrives, then cross-fades it in.
        GlideApp.with(mContext).load(item.getImg()).sizeMultiplier(0.8f).placeholder(R.mipmap.default_background)
                .transition(DrawableTransitionOptions.withCrossFade()).into(holder.cover);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v, RecyclerView.ViewHolder holder);
    }

    public void setOnItemClickListener( OnItemClickListener listener) {
        mClickListener = listener;
    }


    class VH extends RecyclerView.ViewHolder{

        private ImageView cover;
        private TextView title,time;

        public VH(View itemView) {
            super(itemView);
            cover=itemView.findViewById(R.id.iv_cover_activity_item);
            title=itemView.findViewById(R.id.tv_title_activity_item);
            time=itemView.findViewById(R.id.tv_time_activity_fragment);
        }
    }
}
