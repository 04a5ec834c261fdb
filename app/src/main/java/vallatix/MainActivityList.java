/*
 * Shows a course chooser built from a downloaded TrainingInfo and file path read from the
 * launching intent. The topics are split by previewType into a normal group and a preview group.
 * They are shown in a two-column grid, with a banner entry before each non-empty group. Each topic
 * title is looked up in a fixed table to find the practice activity it opens. A tap launches that
 * activity with the topic and the file, audio and picture paths, or shows a toast when no activity
 * matches.
 */
package vallatix;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.rocky.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import vallatix.activity.AnswerQuestionByListeningActivity;
import vallatix.activity.DictationAndEraseActivity;
import vallatix.activity.ListeningTestActivity;
import vallatix.activity.MatchTheWordActivity;
import vallatix.activity.MovieMixingActivity;
import vallatix.activity.NewEnglishWordsActivity;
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
import vallatix.adapter.MainListRecycleAdapter;
import vallatix.bean.MainListInfo;
import vallatix.bean.TrainingInfo;

public class MainActivityList extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, so none of these fields may be used before that
     * call.
     */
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
    @Bind(R.id.main_layout_list)
    RecyclerView mMainLayoutList;

    /**
     * Set in onStart from the intent and read again in initBase for the audio and picture names.
     */
    TrainingInfo practiceBean;
    /**
     * Download path from the intent, forwarded unchanged to every activity the grid launches.
     */
    private String filePath;
    private MainListRecycleAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_list);
        // Must follow setContentView so the binder finds the title bar views in the inflated
        // layout.
        ButterKnife.bind(this);
        mTitlebarTitleTv.setText("选择课程");
        mTitlebarTitleTv.setTextColor(Color.parseColor("#3E3E3E"));
        mToolbar.setBackgroundColor(Color.WHITE);
        mTitlebarBackIv.setImageResource(R.mipmap.icon_navbar_left_black_lg);


    }

    /**
     * Runs on every start, including a return from a practice screen, so the groups and the
     * adapter are rebuilt from the intent each time.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //得到课程相关信息和文件路径
        practiceBean= (TrainingInfo) getIntent().getExtras().getSerializable("download_file_info");
        filePath=getIntent().getExtras().getString("download_file_path");
        ArrayList<TrainingInfo.TopicListBean> normalx = new ArrayList<>();
        ArrayList<TrainingInfo.TopicListBean> previewx= new ArrayList<>();
        // With an empty topic list nothing is installed and the grid keeps no adapter.
        if(practiceBean.getTopicList().size()>0){
            for(int x=0;x<practiceBean.getTopicList().size();x++){
                TrainingInfo.TopicListBean bean = (TrainingInfo.TopicListBean) practiceBean.getTopicList().get(x);
                // previewType 0 means a normal topic; any other value counts as preview. Example:
                // types [0,1,0] give two normal topics and one preview topic, each group keeping
                // the intent's order.
                if(bean.getPreviewType()==0){
                    normalx.add(bean);
                }else{
                    previewx.add(bean);
                }
            }
            initBase(normalx,previewx);

        }
    }

    //添加内容列表
    private void initBase(ArrayList<TrainingInfo.TopicListBean> normal, ArrayList<TrainingInfo.TopicListBean> preview) {
        //适配和设置布局管理
        mMainLayoutList.setLayoutManager(new GridLayoutManager(this,2));
        // Kept in finals so the click listener below can forward them to the launched activity.
        final String audioUrlName = practiceBean.getAudioUrlName();
        final String picUrlName = practiceBean.getPicUrlName();
        // Each group gets at most one banner entry, and only when that group has topics.
        List<MainListInfo> normalHearder = new ArrayList<>();
        if(normal.size()!=0)
            normalHearder.add(new MainListInfo(R.mipmap.img_choose_course_banner1,null,false,null));

        List<MainListInfo> normalAll = new ArrayList<>();
        if(normal.size()!=0){
            for(int f=0;f<normal.size();f++){
                TrainingInfo.TopicListBean bean = normal.get(f);
                // Topic entries carry 0 in place of a banner image plus the class resolved from
                // their title, which may be null.
                normalAll.add(new MainListInfo(0, bean,false,getClassType(bean.getTopicTitle())));
            }
        }

        List<MainListInfo> previewHearder = new ArrayList<>();
        if(preview.size()!=0){
            // The third argument is true only for the preview banner when a normal group precedes
            // it; if preview is the only group, its banner gets false like the normal banner.
            if(normal.size()!=0){
                previewHearder.add(new MainListInfo(R.mipmap.img_choose_course_banner2,null,true,null));
            }else{
                previewHearder.add(new MainListInfo(R.mipmap.img_choose_course_banner2,null,false,null));
            }

        }

        List<MainListInfo> previewAll = new ArrayList<>();
        if(preview.size()!=0){
            for(int p=0;p<preview.size();p++){
                TrainingInfo.TopicListBean bean = preview.get(p);
                previewAll.add(new MainListInfo(0, bean,false,getClassType(bean.getTopicTitle())));
            }
        }
        // Final order is normal banner, normal topics, preview banner, preview topics. Example: 3
        // normal and 2 preview topics give 7 entries, with banners at positions 0 and 4.
        List<MainListInfo> totalAll = new ArrayList<>();
        totalAll.addAll(normalHearder);
        totalAll.addAll(normalAll);
        totalAll.addAll(previewHearder);
        totalAll.addAll(previewAll);


        // The four section sizes passed with the flattened list always add up to its length; in
        // the 3+2 example they are 1, 3, 1 and 2.
        adapter=new MainListRecycleAdapter(this,
                totalAll,normalHearder.size(),normalAll.size(),previewHearder.size(),previewAll.size());
        mMainLayoutList.setAdapter(adapter);
        //条目点击监听
        adapter.setStartActivityListener(new MainListRecycleAdapter.StartActivityInterFace() {
            @Override
            public void startToActivity(TrainingInfo.TopicListBean bean, Class activity) {
                // A null class means getClassType found no entry for the title, so a "still in
                // development" toast replaces the launch.
                if(activity!=null){
                    Intent i_content = new Intent(MainActivityList.this,activity);
                    Bundle bundle = new Bundle();
                    // The tapped topic goes under the key that held the whole TrainingInfo in this
                    // screen's own intent, alongside the shared file, audio and picture paths.
                    bundle.putSerializable("download_file_info",bean);
                    bundle.putString("download_file_path",filePath);
                    bundle.putString("download_audio_path",audioUrlName);
                    bundle.putString("download_pic_path",picUrlName);
                    i_content.putExtras(bundle);
                    startActivity(i_content);
                }else{
                    Toast.makeText(MainActivityList.this,"正在开发中，敬请期待",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }



    /**
     * Maps a topic title to its practice activity by exact string match, rebuilding the
     * seventeen-entry table on every call. Titles must match character for character, including
     * full-width punctuation; any unlisted title yields null.
     */
    private Class getClassType(String topicTitle) {
        Map<String,Class> map = new ArrayMap<String,Class>();

        map.put("听单词发音，选择对应单词", SelectWordByListeningActivity.class);
        map.put("单词搭配连线",MatchTheWordActivity.class);
        map.put("文本听力对照",TextAndListeningActivity.class);
        map.put("看图片选择单词",SelectWordByPictureActivity.class);
        map.put("单词造句练习",WordToSentencesActivity.class);
        map.put("拓展单词练习",WordExpandActivity.class);
        map.put("重点句练习",PracticeFocusOfSentenceActivity.class);
        map.put("跟读情景问答",SceneReadActivity.class);
        map.put("听力测试一",ListeningTestActivity.class);
        map.put("听力测试二",WriteWordInSentenceActivity.class);
        map.put("电影配音",MovieMixingActivity.class);
        map.put("场景口语练习",SceneSpeakPracticeActivity.class);
        map.put("语音答题",AnswerQuestionByListeningActivity.class);
        map.put("听发音，写出正确单词及句子",WriteAnswerByListeningActivity.class);
        map.put("翻译",TranslationActivity.class);
        map.put("听写",DictationAndEraseActivity.class);
        map.put("生词本",NewEnglishWordsActivity.class);
        // Returns the same value a plain map.get would; a title absent from the table falls
        // through to null.
        if(map.get(topicTitle)!=null){
            return map.get(topicTitle);
        }else{
            return null;
        }

    }


    /**
     * Reached through the binder's debounced listener on the back icon; finishing returns to the
     * screen that opened this list.
     */
    @OnClick(R.id.titlebar_back_iv)
    public void goBack(){
        finish();

    }


}
