/*
 * RecyclerView adapter for goods items with an optional header view at position 0. When a header
 * is set, every later adapter position maps to data index position - 1. getItemViewType marks
 * position 0 as type 1, onCreateViewHolder wraps the header view for that type, and
 * onBindViewHolder skips it. Click callbacks report data indices rather than adapter positions.
 */
package com.melnelix.xxhn.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.melnelix.xxhn.GlideApp;
import com.melnelix.xxhn.R;
import com.melnelix.xxhn.bean.BeanGoods;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Fragment mFragment;
    private List<BeanGoods> mItems = new ArrayList<>();
    /**
     * Set only by setHeader and never cleared, so once a header is added it stays for the
     * adapter's life.
     */
    private boolean mHasHeader=false;
    private OnItemClickListener mClickListener;
    private LayoutInflater mInflater;
    private View mHeader;

    public GoodsAdapter(Fragment fragment) {
        mFragment = fragment;
        mInflater = LayoutInflater.from(fragment.getContext());
    }

    public void setData(List<BeanGoods> newsList) {
        mItems.clear();
        mItems.addAll(newsList);
        notifyDataSetChanged();
    }

    /**
     * Makes no notify call, so a RecyclerView already showing rows learns of the extra position
     * only at the next refresh, such as setData.
     */
    public void setHeader(View view){
        mHeader=view;
        mHasHeader=true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;
        if (viewType==1){
            // Wraps the single mHeader instance rather than inflating a new view.
            holder=new HeaderVH(mHeader);
        }else {
            View view = mInflater.inflate(R.layout.item_goods_list, parent, false);
            final VH itemHolder = new VH(view);
            holder=itemHolder;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null){
                        if (mHasHeader){
                            // Subtracts the header slot so the listener gets a data index. With a
                            // header, tapping adapter position 3 reports 2, which is
                            // mItems.get(2).
                            mClickListener.onItemClick(itemHolder.getAdapterPosition()-1, v, itemHolder);
                        }else {
                            mClickListener.onItemClick(itemHolder.getAdapterPosition(), v, itemHolder);
                        }
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the header and type 0 is a goods row. Without a header every position is type
        // 0.
        if (mHasHeader&&position==0){
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!mHasHeader){
            BeanGoods item = mItems.get(position);
            VH h = (VH) holder;
            h.title.setText(item.getName());
            h.xxpoint.setText(item.getXxpoint());
            h.xjpoint.setText(item.getXjpoint());
            GlideApp.with(mFragment).clear(h.img);
            // Glide requests are tied to the fragment's lifecycle. sizeMultiplier(0.8f) decodes at
            // 80% of the view size, and no placeholder is set, so a recycled image stays blank
            // after clear until the new image loads.
            GlideApp.with(mFragment).load(item.getImg()).sizeMultiplier(0.8f)
                    .transition(DrawableTransitionOptions.withCrossFade()).into(h.img);
        }
        else{
            // Position 0 is the header and is left as built. Position 5 binds mItems.get(4).
            if (position>0){
                BeanGoods item = mItems.get(position-1);
                VH h = (VH) holder;
                h.title.setText(item.getName());
                h.xxpoint.setText(item.getXxpoint());
                h.xjpoint.setText(item.getXjpoint());
                GlideApp.with(mFragment).clear(h.img);
                GlideApp.with(mFragment).load(item.getImg()).sizeMultiplier(0.8f)
                        .transition(DrawableTransitionOptions.withCrossFade()).into(h.img);
            }
        }
    }

    @Override
    public int getItemCount() {
        // the header takes one extra position
        return mHasHeader ? mItems.size() + 1 : mItems.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v, RecyclerView.ViewHolder holder);
    }

    public void setOnItemClickListener( OnItemClickListener listener) {
        mClickListener = listener;
    }

    class HeaderVH extends RecyclerView.ViewHolder{

        public HeaderVH(View itemView) {
            super(itemView);

        }
    }

    class VH extends RecyclerView.ViewHolder{

        private ImageView img;
        private TextView title,xxpoint,xjpoint;

        public VH(View itemView) {
            super(itemView);
            img=itemView.findViewById(R.id.iv_img_goods_item);
            title=itemView.findViewById(R.id.tv_title_goods_item);
            xxpoint=itemView.findViewById(R.id.tv_xx_point_goods_item);
            xjpoint=itemView.findViewById(R.id.tv_xj_point_goods_item);
        }
    }
}
