/*
 * Shows a list of saved new words passed in as a serialized list, and opens a detail fragment for
 * the tapped word. onCreateView inflates the layout, binds the views and reads the list from the
 * arguments. onActivityCreated then gives the RecyclerView a vertical layout and the inner
 * adapter, which reads that same list field. Tapping a row swaps the detail fragment into the list
 * container and pushes that change onto the back stack.
 */
package vallatix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import vallatix.litepal.NewWordsSqlInfo;

/**
 * 新单词
 */
public class NewEnglishWordsFragment extends Fragment {

    @Bind(R.id.new_english_words_list)
    RecyclerView mNewEnglishWordsList;
    @Bind(R.id.layout_new_words_list)
    RelativeLayout layout_new_words_list;
    private NewWordsRecylerListAdapter mRecylerListAdapter;
    /**
     * Replaced in onCreateView by the list from the arguments; the adapter reads this field
     * directly, so its size is the item count.
     */
    private List<NewWordsSqlInfo> newWordsInfolist = new ArrayList<>();
    private FragmentManager manager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_english_words, container, false);
        ButterKnife.bind(this, rootView);
        // Requires arguments that hold a serializable list under "sqlInfo". Without arguments,
        // getArguments returns null and this line throws.
        newWordsInfolist = (List<NewWordsSqlInfo>) getArguments().getSerializable("sqlInfo");
        manager = getFragmentManager();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so the bound views and the list are ready
        // here.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mNewEnglishWordsList.setLayoutManager(layoutManager);
        mNewEnglishWordsList.setHasFixedSize(true);
        mRecylerListAdapter = new NewWordsRecylerListAdapter();
        mNewEnglishWordsList.setAdapter(mRecylerListAdapter);
    }

    /**
     * Appends each translation followed by a space, so ["a","b"] gives "a b ". Null or empty input
     * returns the literal "" unchanged.
     */
    private String getTranslationStr(List<String> trans) {
        String str = "";
        if (trans != null) {
            for (int i = 0; i < trans.size(); i++) {
                str = str + trans.get(i) + " ";
            }
        }
        return str;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view is gone, since the fragment can outlive its view
        // on the back stack.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    class NewWordsRecylerListAdapter extends RecyclerView.Adapter<NewWordsRecylerListAdapter.ViewHolder> {

        public NewWordsRecylerListAdapter() {
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_new_english_words, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.mNewWordsEnTv.setText(newWordsInfolist.get(position).getQuery());
            String zh = getTranslationStr(newWordsInfolist.get(position).getTranslations());
            // The literal "" is interned, so this reference check is false only when
            // getTranslationStr returned its untouched "", that is, when there are no
            // translations; the row then hides the Chinese text.
            if (zh != null && zh != "") {
                holder.mNewWordsZhTv.setVisibility(View.VISIBLE);
                holder.mNewWordsZhTv.setText(zh);
            } else {
                holder.mNewWordsZhTv.setVisibility(View.GONE);
            }
            holder.mLayoutItemNewWords.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position was captured when the row was bound, and the entry is checked
                    // for null before the details open.
                    if (newWordsInfolist.get(position) != null) {
                        NewENWordsExplainFragment explainFragment = new NewENWordsExplainFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("newWordsInfo", (Serializable) newWordsInfolist.get(position));
                        explainFragment.setArguments(bundle);
                        // addToBackStack(null) lets Back restore the list after the detail
                        // fragment has replaced the container's content.
                        manager.beginTransaction().replace(R.id.layout_new_words_list, explainFragment).addToBackStack(null).commit();
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return newWordsInfolist.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.new_words_en_tv)
            TextView mNewWordsEnTv;
            @Bind(R.id.new_words_zh_tv)
            TextView mNewWordsZhTv;
            @Bind(R.id.layout_item_new_words)
            RelativeLayout mLayoutItemNewWords;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
