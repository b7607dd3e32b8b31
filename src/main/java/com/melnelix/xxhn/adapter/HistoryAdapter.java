/*
 * RecyclerView adapter for history entries, each shown as a title, an author-and-date line and a
 * cover image. setData replaces the whole list, and onBindViewHolder fills one row per item. Taps
 * report the holder's adapter position to the listener if one is set.
 */
package com.melnelix.xxhn.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnelix.xxhn.GlideApp;
import com.melnelix.xxhn.R;
import com.melnelix.xxhn.bean.BeanHistory;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.VH> {

    private Fragment mFragment;
    private List<BeanHistory> mItems = new ArrayList<>();
    private OnItemClickListener mClickListener;
    private LayoutInflater mInflater;

    public HistoryAdapter(Fragment fragment) {
        mFragment = fragment;
        // Inflates with the fragment's context, so the fragment must be attached when the adapter
        // is built. Later Glide requests use the fragment itself for lifecycle.
        mInflater = LayoutInflater.from(fragment.getContext());
    }

    /**
     * Copies into the adapter's own list. A null argument throws after the old items have already
     * been cleared.
     */
    public void setData(List<BeanHistory> newsList) {
        mItems.clear();
        mItems.addAll(newsList);
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_home_news_one, parent, false);
        final VH holder = new VH(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null)
                    mClickListener.onItemClick(holder.getAdapterPosition(), v, holder);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        BeanHistory item = mItems.get(position);
        holder.title.setText(item.getTitle());
        // Joins the author and the first ten characters of the time with two spaces. A time
        // shorter than ten characters throws StringIndexOutOfBoundsException, a null time throws
        // NullPointerException, and a null author prints as "null".
        String des=item.getAuthor()+"  "+item.getTime().substring(0,10);
        SpannableStringBuilder sb=new SpannableStringBuilder("");
        sb.append(des);
        holder.des.setText(sb);
        // Cancels the request a recycled view still holds before Glide reuses it.
        GlideApp.with(mFragment).clear(holder.cover);
        // Decodes at 80% of the view size and shows the default background until the image loads,
        // with no cross-fade.
        GlideApp.with(mFragment).load(item.getImg()).sizeMultiplier(0.8f).placeholder(R.mipmap.default_background)
                .into(holder.cover);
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
        private TextView title,des;

        public VH(View itemView) {
            super(itemView);
            title=itemView.findViewById(R.id.tv_title_home_news_item_one);
            des=itemView.findViewById(R.id.tv_des_home_news_item_one);
            cover=itemView.findViewById(R.id.iv_img_home_news_item_one);
        }
    }
}
