/*
 * Shows the details for one saved word. It reads a NewWordsSqlInfo from the launching intent's
 * extras under "newWordsInfo", forwards it under the same key to a NewWordsYouDaoExplainFragment,
 * and shows that fragment in the container. It reuses the vocabulary list layout with a different
 * title. Back navigation works as on the list screen: the activity finishes once only the initial
 * fragment remains on the stack.
 */
package vallatix.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.rocky.R;

import vallatix.fragment.NewWordsYouDaoExplainFragment;
import vallatix.litepal.NewWordsSqlInfo;

public class NewEnglishWordsExplainActivity extends AppCompatActivity {

    @Bind(R.id.titlebar_back_iv)
    ImageView mTitlebarBackIv;
    @Bind(R.id.titlebar_title_tv)
    TextView mTitlebarTitleTv;
    @Bind(R.id.titlebar_right_iv)
    ImageView mTitlebarRightIv;
    @Bind(R.id.titlebar_right_tv)
    TextView mTitlebarRightTv;
    @Bind(R.id.toolbar)
    RelativeLayout mToolbar;
    @Bind(R.id.container_layout)
    LinearLayout mContainerLayout;
    /**
     * This default instance is replaced in onCreate by the value from the intent. That value is
     * null if the extra is missing.
     */
    NewWordsSqlInfo mSqlInfo = new NewWordsSqlInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_english_words);
        ButterKnife.bind(this);
        mTitlebarTitleTv.setText("单词详解");

        // The starting intent must carry an extras Bundle, because getExtras() returns null
        // otherwise and this call would throw. A missing key only yields null.
        mSqlInfo = (NewWordsSqlInfo) getIntent().getExtras().getSerializable("newWordsInfo");
        //显示有道词典的内容
        NewWordsYouDaoExplainFragment youdaoExplainFrag = new NewWordsYouDaoExplainFragment();
        Bundle bundle_ = new Bundle();
        bundle_.putSerializable("newWordsInfo", mSqlInfo);
        youdaoExplainFrag.setArguments(bundle_);
        // Putting the first fragment on the back stack makes the entry count 1, the bottom case
        // that goBack checks for.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_layout, youdaoExplainFrag).addToBackStack(null).commitAllowingStateLoss();
    }

    @OnClick(R.id.titlebar_back_iv)
    public void goBack() {
        // Example: with only the explanation fragment shown, the count is 1 and the activity
        // finishes. With 2 entries, the top one is popped.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true stops the default back handling, so the key follows the same path as the
        // toolbar back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
