/*
 * Shows a detail page for one saved word, read from the arguments under "newWordsInfo".
 * onCreateView binds the views. onActivityCreated then fills in the word, each phonetic that is
 * present, and the basic explanations one per line. It also builds a web-explanation block and
 * shows that block only when some text was built.
 */
package vallatix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

import vallatix.litepal.NewWordsSqlInfo;
import vallatix.litepal.NewWordsWebExplain;

/**
 * 新单词解释
 */
public class NewWordsYouDaoExplainFragment extends Fragment {
    @Bind(R.id.new_words_en_tv)
    TextView mNewWordsEnTv;
    @Bind(R.id.new_words_voice_uk_tv)
    TextView mNewWordsVoiceUkTv;
    @Bind(R.id.new_words_voice_us_tv)
    TextView mNewWordsVoiceUsTv;
    @Bind(R.id.new_words_explain_tv)
    TextView mNewWordsExplainTv;
    @Bind(R.id.new_words_explain_web_tv)
    TextView mNewWordsExplainWebTv;
    /**
     * Overwritten in onActivityCreated by the object from the arguments.
     */
    NewWordsSqlInfo mSqlInfo=new NewWordsSqlInfo();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_new_english_words_youdao,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws if there are no arguments; the stored value must be a NewWordsSqlInfo.
        mSqlInfo=(NewWordsSqlInfo)getArguments().getSerializable("newWordsInfo");
        mNewWordsEnTv.setText(mSqlInfo.getQuery());
        String explain="";
        if(mSqlInfo.getExplains()!=null) {
            // Each explanation ends with a newline, so ["n. x","v. y"] gives "n. x\nv. y\n".
            for (int i = 0; i < mSqlInfo.getExplains().size(); i++) {
                explain+=mSqlInfo.getExplains().get(i)+"\n";
            }
        }
        mNewWordsExplainTv.setText(explain);

        // A null phonetic leaves this view with whatever text the layout gives it.
        if(mSqlInfo.getUkPhonetic()!=null){
            mNewWordsVoiceUkTv.setText("英 "+mSqlInfo.getUkPhonetic());
        }
        if (mSqlInfo.getUsPhonetic()!=null){
            mNewWordsVoiceUsTv.setText("美 "+mSqlInfo.getUsPhonetic());
        }
        
        String explainWeb="";
        if(mSqlInfo.getWebExplains()!=null){
            for (int i=0;i<mSqlInfo.getWebExplains().size();i++){
                explainWeb+=mSqlInfo.getWebExplains().get(i).getKey()+" ";
                if(mSqlInfo.getWebExplains().get(i).getMeans()!=null){
                    for (int j=0;j<mSqlInfo.getWebExplains().get(i).getMeans().size();j++){
                        // Meanings are joined with ";" and the last one ends with "\n", so key "k"
                        // with means ["x","y"] adds "k x;y\n". A null or empty means list adds
                        // only "k ", with no line break.
                        if(j<mSqlInfo.getWebExplains().get(i).getMeans().size()-1){
                            explainWeb+=mSqlInfo.getWebExplains().get(i).getMeans().get(j)+";";
                        }else {
                            explainWeb+=mSqlInfo.getWebExplains().get(i).getMeans().get(j)+"\n";
                        }
                    }
                }
            }
        }
        // explainWeb is still the interned "" literal only when nothing was appended, so the block
        // is shown exactly when web explanations produced text. Otherwise its visibility stays as
        // the layout sets it.
        if(explainWeb!=""){
            mNewWordsExplainWebTv.setVisibility(View.VISIBLE);
            explainWeb="拓展 \n"+explainWeb;
            mNewWordsExplainWebTv.setText(explainWeb);
        }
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
}
