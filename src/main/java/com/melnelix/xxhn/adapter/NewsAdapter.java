/*
 * Feeds a RecyclerView with BeanInfo news items in five row layouts, chosen for each item by its
 * img_type. setData replaces the adapter's own copy of the items and refreshes the list.
 * getItemViewType turns each img_type into a view type, onCreateViewHolder inflates the matching
 * layout and wraps it in a holder, and onBindViewHolder picks its binding branch by holder class.
 * Row clicks go to the one listener set through setOnItemClickListener, which is looked up at
 * click time. Image sizes come from the screen width read once in the constructor, so the fragment
 * must be attached to an activity then.
 */
package com.melnelix.xxhn.adapter;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnelix.xxhn.GlideApp;
import com.melnelix.xxhn.R;
import com.melnelix.xxhn.bean.BeanInfo;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own list; setData copies into it, so edits to the caller's list show only
     * after the next setData.
     */
    private List<BeanInfo> mItems = new ArrayList<>();

    /**
     * Glide requests are made with this fragment, which ties them to the fragment's lifecycle.
     */
    private Fragment mFragment;

    private LayoutInflater mInflater;

    /**
     * Screen width in pixels, the base for the override sizes in onBindViewHolder; it is read
     * once, so it keeps the value from construction.
     */
    private int width = 0;

    public NewsAdapter(Fragment fragment) {
        mFragment = fragment;
        mInflater = LayoutInflater.from(fragment.getContext());
        DisplayMetrics dm = new DisplayMetrics();
        // getActivity() must be non-null here, so the adapter has to be built while the fragment
        // is attached.
        fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
    }

    public void setData(List<BeanInfo> newsList) {
        // A null list is ignored and the current rows stay; an empty list clears them.
        if (newsList != null) {
            mItems.clear();
            mItems.addAll(newsList);
            // Full refresh: every visible row is rebound, with no per-item change animation.
            notifyDataSetChanged();
        }
    }

    /**
     * Read on each click, so it can be set or replaced after rows exist; while it is null, clicks
     * do nothing.
     */
    private OnItemClickListener mClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // View types 2, 3, 4 and 11 have their own layouts; 1 and any other number fall through to
        // the single-image row.
        if (viewType == 2) {
            View view = mInflater.inflate(R.layout.item_home_news_two, parent, false);
            holder = new TwoVh(view);
        } else if (viewType == 3) {
            View view = mInflater.inflate(R.layout.item_home_news_three, parent, false);
            holder = new ThreeVh(view);
        } else if (viewType == 4) {
            View view = mInflater.inflate(R.layout.item_home_news_four, parent, false);
            holder = new FourVh(view);
        } else if (viewType == 11) {
            View view = mInflater.inflate(R.layout.item_home_adv_one, parent, false);
            holder = new AdvOneVh(view);
        } else {
            View view = mInflater.inflate(R.layout.item_home_news_one, parent, false);
            holder = new OneVH(view);
        }
        final RecyclerView.ViewHolder viewHolder = holder;
        // One listener per holder, made at creation and kept through recycling; it asks the holder
        // for its position at click time instead of capturing a bind position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is being
                    // removed or right after the data changed, and that value is passed on
                    // unchanged.
                    mClickListener.onItemClick(viewHolder.getAdapterPosition(), v, viewHolder);
                }
            }
        });
        return holder;
    }

    // The item's img_type selects the layout; items without one use the single-image layout.
    @Override
    public int getItemViewType(int position) {
        // TextUtils.isEmpty covers both null and "", which give 1; "3" gives the three-image row;
        // a non-numeric img_type makes Integer.valueOf throw NumberFormatException.
        return TextUtils.isEmpty(mItems.get(position).getImg_type()) ? 1 : Integer.valueOf(mItems.get(position).getImg_type());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches test the holder's class, so an unknown view type binds through the single-image
        // branch because it was given a OneVH.
        if (holder instanceof OneVH) {
            OneVH vh = (OneVH) holder;
            BeanInfo item = mItems.get(position);
            vh.title.setText(item.getTitle());
            // The meta line is the author, two spaces, then the first 10 characters of addtime;
            // addtime must have at least 10 characters or substring throws
            // StringIndexOutOfBoundsException.
            String des = item.getAuthor() + "  " + item.getAddtime().substring(0, 10);
            SpannableStringBuilder sb = new SpannableStringBuilder("");
            // When types_two is set, it goes in front as a colored tag followed by two spaces, so
            // the text reads tag, two spaces, author, two spaces, date part.
            if (!TextUtils.isEmpty(item.getTypes_two())) {
                SpannableString span = new SpannableString(item.getTypes_two());
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color off text appended after the tag, so
                // only the tag is colored.
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5949")), 0, item.getTypes_two().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append(span);
                sb.append("  ");
            }
            sb.append(des);
            vh.des.setText(sb);
            // Cancels the request a recycled ImageView still holds before Glide loads into it.
            GlideApp.with(mFragment).clear(vh.cover);
            // sizeMultiplier(0.8f) has Glide load at 80% of the ImageView's size; the placeholder
            // shows until the image arrives.
            GlideApp.with(mFragment).load(item.getImg()).sizeMultiplier(0.8f).placeholder(R.mipmap.default_background).into(vh.cover);
        } else if (holder instanceof TwoVh) {
            TwoVh vh = (TwoVh) holder;
            BeanInfo item = mItems.get(position);
            vh.title.setText(item.getTitle());
            // The meta line and tag coloring work as in the single-image row.
            String des = item.getAuthor() + "  " + item.getAddtime().substring(0, 10);
            SpannableStringBuilder sb = new SpannableStringBuilder("");
            if (!TextUtils.isEmpty(item.getTypes_two())) {
                SpannableString span = new SpannableString(item.getTypes_two());
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5949")), 0, item.getTypes_two().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append(span);
                sb.append("  ");
            }
            sb.append(des);
            vh.des.setText(sb);
            GlideApp.with(mFragment).clear(vh.cover);
            // The decoded size is the full screen width by 2/5 of it, and the integer division
            // runs first: width 1080 gives 1080 x 432 (1080/5 = 216, times 2).
            GlideApp.with(mFragment).load(item.getImg()).override(width, width / 5 * 2).placeholder(R.mipmap.default_background).into(vh.cover);
        } else if (holder instanceof ThreeVh) {
            ThreeVh vh = (ThreeVh) holder;
            BeanInfo item = mItems.get(position);
            vh.title.setText(item.getTitle());
            String des = item.getAuthor() + "  " + item.getAddtime().substring(0, 10);
            SpannableStringBuilder sb = new SpannableStringBuilder("");
            if (!TextUtils.isEmpty(item.getTypes_two())) {
                SpannableString span = new SpannableString(item.getTypes_two());
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5949")), 0, item.getTypes_two().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append(span);
                sb.append("  ");
            }
            sb.append(des);
            vh.des.setText(sb);
            GlideApp.with(mFragment).clear(vh.cover1);
            // Each of the three images is decoded at a third of the width, with a height of 4/5 of
            // that: width 1080 gives 360 x 288 (360/5 = 72, times 4).
            GlideApp.with(mFragment).load(item.getImg()).override(width / 3, (width / 3) / 5 * 4).placeholder(R.mipmap.default_background).into(vh.cover1);
            GlideApp.with(mFragment).clear(vh.cover2);
            // img_two and img_three fill the second and third slots at the same size as the first.
            GlideApp.with(mFragment).load(item.getImg_two()).override(width / 3, (width / 3) / 5 * 4).placeholder(R.mipmap.default_background).into(vh.cover2);
            GlideApp.with(mFragment).clear(vh.cover3);
            GlideApp.with(mFragment).load(item.getImg_three()).override(width / 3, (width / 3) / 5 * 4).placeholder(R.mipmap.default_background).into(vh.cover3);
        } else if (holder instanceof FourVh) {
            // This row has no image, so only the title and meta line are bound and no Glide
            // request is made.
            FourVh vh = (FourVh) holder;
            BeanInfo item = mItems.get(position);
            vh.title.setText(item.getTitle());
            String des = item.getAuthor() + "  " + item.getAddtime().substring(0, 10);
            SpannableStringBuilder sb = new SpannableStringBuilder("");
            if (!TextUtils.isEmpty(item.getTypes_two())) {
                SpannableString span = new SpannableString(item.getTypes_two());
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5949")), 0, item.getTypes_two().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append(span);
                sb.append("  ");
            }
            sb.append(des);
            vh.des.setText(sb);
        } else if (holder instanceof AdvOneVh) {
            AdvOneVh vh = (AdvOneVh) holder;
            BeanInfo item = mItems.get(position);
            vh.title.setText(item.getTitle());
            String des = item.getAuthor() + "  " + item.getAddtime().substring(0, 10);
            // Plain text here: this row never shows the types_two tag.
            vh.des.setText(des);
            GlideApp.with(mFragment).clear(vh.cover);
            // Same size rule as the two-image row, full width by 2/5 of it.
            GlideApp.with(mFragment).load(item.getImg()).override(width, width / 5 * 2).placeholder(R.mipmap.default_background).into(vh.cover);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Receives the adapter position (possibly -1), the clicked row view and its holder.
     */
    public interface OnItemClickListener {

        void onItemClick(int position, View view, RecyclerView.ViewHolder holder);

    }

    /**
     * Each holder looks up its views once from its own layout's ids, so binding does not call
     * findViewById again.
     */
    class OneVH extends RecyclerView.ViewHolder {

        private ImageView cover;
        private TextView title;
        private TextView des;

        public OneVH(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_img_home_news_item_one);
            title = itemView.findViewById(R.id.tv_title_home_news_item_one);
            des = itemView.findViewById(R.id.tv_des_home_news_item_one);
        }
    }

    class TwoVh extends RecyclerView.ViewHolder {

        private ImageView cover;
        private TextView title;
        private TextView des;

        public TwoVh(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_img_home_news_item_two);
            title = itemView.findViewById(R.id.tv_title_home_news_item_two);
            des = itemView.findViewById(R.id.tv_des_home_news_item_two);
        }
    }

    /**
     * Three image slots, filled from img, img_two and img_three in that order.
     */
    class ThreeVh extends RecyclerView.ViewHolder {

        private ImageView cover1;
        private ImageView cover2;
        private ImageView cover3;
        private TextView title;
        private TextView des;

        public ThreeVh(View itemView) {
            super(itemView);
            cover1 = itemView.findViewById(R.id.iv_img_one_home_news_item_three);
            cover2 = itemView.findViewById(R.id.iv_img_two_home_news_item_three);
            cover3 = itemView.findViewById(R.id.iv_img_three_home_news_item_three);
            title = itemView.findViewById(R.id.tv_title_home_news_item_three);
            des = itemView.findViewById(R.id.tv_des_home_news_item_three);
        }
    }

    /**
     * Text only; no image view is looked up for this layout.
     */
    class FourVh extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView des;

        public FourVh(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title_home_news_item_four);
            des = itemView.findViewById(R.id.tv_des_home_news_item_four);
        }
    }

    class AdvOneVh extends RecyclerView.ViewHolder {

        private ImageView cover;
        private TextView title;
        private TextView des;

        public AdvOneVh(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_img_home_adv_item_one);
            title = itemView.findViewById(R.id.tv_title_home_adv_item_one);
            des = itemView.findViewById(R.id.tv_des_home_adv_item_one);
        }
    }
}
