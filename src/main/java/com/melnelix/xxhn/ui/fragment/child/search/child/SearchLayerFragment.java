package com.melnelix.xxhn.ui.fragment.child.search.child;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melnelix.xxhn.R;
import com.melnelix.xxhn.db.DBManager;
import com.melnelix.xxhn.ui.fragment.child.search.child.custom.IOnItemClickListener;
import com.melnelix.xxhn.ui.fragment.child.search.child.custom.IOnSearchClickListener;
import com.melnelix.xxhn.ui.view.LineDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Search box over the search screen with the saved searches below it. A search with text is saved,
 * handed to the listener and the layer closes; an empty one does nothing.
 */
public class SearchLayerFragment extends DialogFragment implements IOnItemClickListener {
    @BindView(R.id.et_search_layer_fragment)
    EditText mSearch;
    @BindView(R.id.rv_history_search_layer_fragment)
    RecyclerView mHistoryRecycler;

    private Unbinder unbinder;
    private HistoryAdapter adapter;
    private IOnSearchClickListener mListener;

    public static SearchLayerFragment newInstance() {
        Bundle args = new Bundle();
        SearchLayerFragment fragment = new SearchLayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnSearchClickListener(IOnSearchClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_layer, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void initView() {
        mHistoryRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mHistoryRecycler.setHasFixedSize(false);
        mHistoryRecycler.addItemDecoration(new LineDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        adapter = new HistoryAdapter(getActivity(), this);
        mHistoryRecycler.setAdapter(adapter);
        loadHistory();
    }

    private void loadHistory() {
        adapter.setData(DBManager.getInstance(getActivity()).getSearchHistories());
    }

    @OnClick(R.id.tv_search_search_layer_fragment)
    void search() {
        String key = mSearch.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        searchKey(key);
    }

    @OnClick(R.id.tv_clear_search_layer_fragment)
    void clear() {
        DBManager.getInstance(getActivity()).deleteSearchHistories();
        loadHistory();
    }

    @Override
    public void onItemClick(String history) {
        searchKey(history);
    }

    @Override
    public void onItemDeleteClick(String history) {
        DBManager.getInstance(getActivity()).deleteSearchHistory(history);
        loadHistory();
    }

    private void searchKey(String key) {
        DBManager.getInstance(getActivity()).addSearchHistory(key);
        if (mListener != null) {
            mListener.OnSearchClick(key);
        }
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * One saved search per row: tapping the text searches it, the icon deletes it.
     */
    static class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.VH> {

        private List<String> mItems = new ArrayList<>();
        private LayoutInflater mInflater;
        private IOnItemClickListener mListener;

        HistoryAdapter(Context context, IOnItemClickListener listener) {
            mInflater = LayoutInflater.from(context);
            mListener = listener;
        }

        void setData(List<String> histories) {
            mItems.clear();
            mItems.addAll(histories);
            notifyDataSetChanged();
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.item_search_history, parent, false);
            final VH holder = new VH(view);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        mListener.onItemClick(mItems.get(position));
                    }
                }
            });
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        mListener.onItemDeleteClick(mItems.get(position));
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            holder.history.setText(mItems.get(position));
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        class VH extends RecyclerView.ViewHolder {

            private TextView history;
            private ImageView delete;

            VH(View itemView) {
                super(itemView);
                history = itemView.findViewById(R.id.tv_history_search_history_item);
                delete = itemView.findViewById(R.id.iv_delete_search_history_item);
            }
        }
    }
}
