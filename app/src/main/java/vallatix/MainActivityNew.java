/*
 * Presents a menu of buttons, each opening one practice activity or the download list through the
 * inherited enterActivity, with no extras attached. Views and click handlers are connected by
 * ButterKnife.bind right after the layout is set. On creation it also sends one Youdao dictionary
 * lookup and writes the returned explanations to the log. Nothing on the screen depends on that
 * lookup.
 */
package vallatix;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.rocky.R;

import com.youdao.sdk.app.Language;
import com.youdao.sdk.app.LanguageUtils;
import com.youdao.sdk.ydonlinetranslate.TranslateErrorCode;
import com.youdao.sdk.ydonlinetranslate.TranslateListener;
import com.youdao.sdk.ydonlinetranslate.TranslateParameters;
import com.youdao.sdk.ydonlinetranslate.Translator;
import com.youdao.sdk.ydtranslate.Translate;

import vallatix.activity.AnswerQuestionByListeningActivity;
import vallatix.activity.DictationAndEraseActivity;
import vallatix.activity.DownloadListActivity;
import vallatix.activity.ListeningTestActivity;
import vallatix.activity.MatchTheWordActivity;
import vallatix.activity.PracticeFocusOfSentenceActivity;
import vallatix.activity.SceneReadActivity;
import vallatix.activity.SceneSpeakPracticeActivity;
import vallatix.activity.SelectWordByListeningActivity;
import vallatix.activity.SelectWordByPictureActivity;
import vallatix.activity.TextAndListeningActivity;
import vallatix.activity.TranslationActivity;
import vallatix.activity.WordExpandActivity;
import vallatix.activity.WordToSentencesActivity;
import vallatix.activity.WriteAnswerByListeningActivity;
import vallatix.activity.WriteWordInSentenceActivity;

public class MainActivityNew extends BaseActivityNew {
    /**
     * Only these three buttons are kept as fields; the other handlers need no view reference.
     */
    @Bind(R.id.first_btn)
    Button firstBtn;
    @Bind(R.id.second_btn)
    Button secondBtn;
    @Bind(R.id.six_btn)
    Button sixBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate applies the translucent status bar before the layout is inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        // Must follow setContentView; the binder looks up all sixteen buttons in the inflated
        // layout and fails if one is missing.
        ButterKnife.bind(this);
        // Called after binding; its callback only logs, so the menu works whatever the lookup
        // returns.
        query();

    }

    /**
     * Each handler starts its screen with a bare intent, unlike MainActivityList, which passes
     * topic data and paths.
     */
    @OnClick(R.id.seven_btn)
    public void go2Seven() {
        enterActivity(TextAndListeningActivity.class);
    }

    @OnClick(R.id.first_btn)
    public void go2First() {
        enterActivity(SelectWordByPictureActivity.class);
    }

    @OnClick(R.id.second_btn)
    public void go2Second() {
        enterActivity(SelectWordByListeningActivity.class);
    }


    @OnClick(R.id.third_btn)
    public void go2Third() {
        enterActivity(MatchTheWordActivity.class);
    }

    @OnClick(R.id.fifth_btn)
    public void go2Fifth() {
        enterActivity(AnswerQuestionByListeningActivity.class);
    }

    @OnClick(R.id.six_btn)
    public void go2Six() {
        enterActivity(SceneReadActivity.class);
    }

    @OnClick(R.id.ninth_btn)
    public void go2Ninth() {
        enterActivity(WordExpandActivity.class);
    }

    @OnClick(R.id.eight_btn)
    public void go2Eighth() {
        enterActivity(WordToSentencesActivity.class);
    }

    @OnClick(R.id.eleven_btn)
    public void go2Eleven_btn() {
        enterActivity(ListeningTestActivity.class);
    }

    @OnClick(R.id.sixteen_btn)
    public void go216() {
        enterActivity(WriteAnswerByListeningActivity.class);
    }

    @OnClick(R.id.seventeen_btn)
    public void go217() {
        enterActivity(TranslationActivity.class);
    }

    /**
     * twelve_btn opens WriteWordInSentenceActivity, the same class MainActivityList uses for the
     * title 听力测试二.
     */
    @OnClick(R.id.twelve_btn)
    public void go212() {
        enterActivity(WriteWordInSentenceActivity.class);
    }

    @OnClick(R.id.fifteen_btn)
    public void go215() {
        enterActivity(SceneSpeakPracticeActivity.class);
    }

    @OnClick(R.id.eighteen_btn)
    public void go218() {
        enterActivity(DictationAndEraseActivity.class);
    }

    @OnClick(R.id.ten_btn)
    public void go210() {
        enterActivity(PracticeFocusOfSentenceActivity.class);
    }

    /**
     * Opens the download list, the only button not tied to a single practice screen.
     */
    @OnClick(R.id.download_btn)
    public void go2DownLoad() {
        enterActivity(DownloadListActivity.class);
    }


    //用有道翻译查询"hello"，并输出释义
    private void query() {

        // Languages are resolved by their Chinese display names, so the lookup goes from Chinese
        // to English.
        Language from = LanguageUtils.getLangByName("中文");
        Language to = LanguageUtils.getLangByName("英文");
        // Parameters select the youdao source and the language pair; lookup then reports through
        // the listener's onResult or onError.
        Translator tr = Translator.getInstance(new TranslateParameters.Builder()
                .source("youdao")
                .from(from)
                .to(to)
                .build());
        tr.lookup("hello",new TranslateListener() {
            @Override
            public void onResult(Translate translate, String s) {
                // Logs the explanation list at error level under tag 888.
                Log.e("888",translate.getExplains().toString() );

            }

            // Errors are dropped, so a failed lookup leaves nothing in the log.
            @Override
            public void onError(TranslateErrorCode translateErrorCode) {

            }
        });



    }

}
