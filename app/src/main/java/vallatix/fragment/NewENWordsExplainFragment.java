/*
 * Shows one saved word: its text, an explanation block toggled by an eye icon, and a link that
 * opens a fuller explanation activity. The word arrives as a serializable NewWordsSqlInfo in the
 * "newWordsInfo" argument. It is read in onActivityCreated, after onCreateView has bound the
 * views, and the same object is passed on to the activity under the same key.
 */
package vallatix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.rocky.R;

import vallatix.activity.NewEnglishWordsExplainActivity;
import vallatix.litepal.NewWordsSqlInfo;

public class NewENWordsExplainFragment extends Fragment {
    @Bind(R.id.new_words_en_tv)
    TextView mNewWordsEnTv;
    @Bind(R.id.show_new_words_explain_iv)
    ImageView mShowNewWordsExplainIv;
    @Bind(R.id.show_new_words_explain_layout)
    LinearLayout mShowNewWordsExplainLayout;
    @Bind(R.id.new_words_explain_tv)
    TextView mNewWordsExplainTv;
    @Bind(R.id.show_youdao_layout)
    LinearLayout mShowYoudaoLayout;
    @Bind(R.id.new_words_explain_layout)
    RelativeLayout mNewWordsExplainLayout;
    //是否显示解释内容
    private boolean isShowExplainLayout = false;

    /**
     * Placeholder that onActivityCreated replaces with the argument; goYoudaoLayout forwards
     * whatever this field holds.
     */
    NewWordsSqlInfo mSqlInfo = new NewWordsSqlInfo();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_english_explain_words, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires the arguments to hold "newWordsInfo"; the views are already bound because
        // onCreateView runs first.
        mSqlInfo = (NewWordsSqlInfo) getArguments().getSerializable("newWordsInfo");
        mNewWordsEnTv.setText(mSqlInfo.getQuery());

        // Each explanation is followed by a newline, so [a, b] gives "a\nb\n"; a null list leaves
        // the text empty.
        String ex = "";
        if (mSqlInfo.getExplains() != null) {
            for (int i = 0; i < mSqlInfo.getExplains().size(); i++) {
                ex += mSqlInfo.getExplains().get(i) + "\n";
            }
        }
        mNewWordsExplainTv.setText(ex);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.show_new_words_explain_layout)
    public void showNewWordsExplain() {
        // The flag starts false, so the first click shows the layout with the open-eye icon and
        // the next click hides it again.
        if (isShowExplainLayout) {
            mNewWordsExplainLayout.setVisibility(View.GONE);
            mShowNewWordsExplainIv.setImageResource(R.mipmap.icon_eye_hide);
        } else {
            mNewWordsExplainLayout.setVisibility(View.VISIBLE);
            mShowNewWordsExplainIv.setImageResource(R.mipmap.icon_eye_show);
        }
        isShowExplainLayout = !isShowExplainLayout;

    }

    @OnClick(R.id.show_youdao_layout)
    public void goYoudaoLayout() {
        // Passes on the same info object under the key this fragment read it from.
        Intent intent = new Intent(getActivity(), NewEnglishWordsExplainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("newWordsInfo", mSqlInfo);
        intent.putExtras(bundle);
        startActivity(intent);

    }
}
