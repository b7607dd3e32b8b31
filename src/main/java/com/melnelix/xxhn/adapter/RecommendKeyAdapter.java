/*
 * Shows a list of plain strings, one item_search_key row for each string, and reports taps with
 * the tapped row's position. setData copies the keys and refreshes all rows, and onBindViewHolder
 * puts each string into the row's single TextView.
 */
package com.melnelix.xxhn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnelix.xxhn.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendKeyAdapter extends RecyclerView.Adapter<RecommendKeyAdapter.VH> {

    private List<String> mItems = new ArrayList<>();

    private LayoutInflater mInflater;

    public RecommendKeyAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<String> keyList) {
        // keyList must be non-null, since ArrayList.addAll throws NullPointerException on null;
        // duplicates are kept as separate rows.
        mItems.clear();
        mItems.addAll(keyList);
        notifyDataSetChanged();
    }

    private OnItemClickListener mClickListener;

    @Override
    public RecommendKeyAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_search_key, parent, false);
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
        String item = mItems.get(position);
        holder.key.setText(item);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    public interface OnItemClickListener {

        /**
         * Only the position is passed, so the listener finds the tapped string from its own copy
         * of the list.
         */
        void onItemClick(int position, View view, RecyclerView.ViewHolder holder);

    }

    class VH extends RecyclerView.ViewHolder {

        private TextView key;

        public VH(View itemView) {
            super(itemView);
            key = itemView.findViewById(R.id.tv_key_search_key_item);
        }
    }
}
