/*
 * Shows the vocabulary book screen. onCreate loads every stored NewWordsSqlInfo record through
 * LitePal, hands the list to a NewEnglishWordsFragment through its arguments, and places that
 * fragment in the container layout. The toolbar back icon and the device back key both go through
 * goBack. goBack either pops the fragment stack or closes the activity.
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

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

import vallatix.fragment.NewEnglishWordsFragment;
import vallatix.litepal.NewWordsSqlInfo;

public class NewEnglishWordsActivity extends AppCompatActivity {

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_english_words);
        // Binding must come after setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        mTitlebarTitleTv.setText("生词本");

        // Passing true asks LitePal to load each record's associated rows eagerly, so they are
        // present before the list is serialized. An empty table gives an empty list, not null.
        List<NewWordsSqlInfo> sqlInfos = DataSupport.findAll(NewWordsSqlInfo.class, true);
        NewEnglishWordsFragment studyFragment = new NewEnglishWordsFragment();
        Bundle bundle = new Bundle();
        // Bundles only hold lists through putSerializable here, so the result is cast to
        // Serializable.
        bundle.putSerializable("sqlInfo", (Serializable) sqlInfos);
        studyFragment.setArguments(bundle);
        // Adding this first fragment to the back stack makes the entry count 1 from the start.
        // commitAllowingStateLoss lets the commit go through even after state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_layout, studyFragment).addToBackStack(null).commitAllowingStateLoss();
    }

    @OnClick(R.id.titlebar_back_iv)
    public void goBack() {
        // A count of 1 means only the initial fragment is showing, so the activity finishes rather
        // than popping to an empty container. A count of 2 pops back to the first fragment.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key here sends it through goBack. This skips the default handling,
        // which would first pop the last fragment and leave the container blank.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
