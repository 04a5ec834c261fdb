/*
 * Shows the sentences of one child scene as a list and opens a practice dialog for the sentence
 * the user taps. onActivityCreated reads the scene bean and two path parts from the arguments and
 * turns each sentence into a row in sceneKindList, which the inner adapter reads for its count,
 * items and views. A tap passes the decoded sentence text and a local audio file path to
 * ScenePracticeDialogFragment. The isHasSelected flag blocks further dialogs until that dialog
 * reports it was cancelled.
 */
package vallatix.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

import java.util.ArrayList;
import java.util.List;

import vallatix.bean.SceneKindInfo;
import vallatix.bean.TrainingInfo;

public class ThreeSceneSpeakPracticeFragment extends Fragment {
    private TrainingInfo.TopicListBean.TypeListBean.SceneChildsListBean mSceneChildsList;
    private ThreeSceneKindListAdapter sceneKindAdapter;
    /**
     * Row data for the adapter, rebuilt in onActivityCreated; the adapter's getCount and getItem
     * read this list directly rather than ArrayAdapter's own storage.
     */
    List<SceneKindInfo> sceneKindList=new ArrayList<SceneKindInfo>();
    @Bind(R.id.kind_scene_listview)
    ListView mKindSceneListview;
    /**
     * True while a practice dialog opened from this list is showing, and reset only by the
     * dialog's cancel callback.
     */
    private boolean isHasSelected=false;
    private String filePath;
    private String publishAudioPath;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_one_scene_speak_practice,null);
        // Binding here fills mKindSceneListview, which onActivityCreated uses later, since
        // onCreateView runs first.
        ButterKnife.bind(this,view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = this.getArguments();
        mSceneChildsList= (TrainingInfo.TopicListBean.TypeListBean.SceneChildsListBean) bundle.getSerializable("threeSceneDta");
        filePath=bundle.getString("download_file_path");
        publishAudioPath=bundle.getString("download_audio_path");
        // Cleared first so that running onActivityCreated again on the same instance does not
        // append duplicate rows.
        sceneKindList.clear();
        for(int i=0;i<mSceneChildsList.getSentenceList().size();i++){
            // The two leading empty strings fill the first two fields; translation and content are
            // decoded by getShowText before they are stored, so getView shows them unchanged.
            sceneKindList.add(new SceneKindInfo("","",getShowText(mSceneChildsList.getSentenceList().get(i).getSentenceTranslation()),getShowText(mSceneChildsList.getSentenceList().get(i).getSentenceContent())));
        }
        sceneKindAdapter= new ThreeSceneKindListAdapter(getActivity(), R.layout.three_scene_kind_practice_list);
        mKindSceneListview.setAdapter(sceneKindAdapter);
        mKindSceneListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps while a dialog is already open, so quick repeated taps cannot stack
                // dialogs.
                if(!isHasSelected) {
                    isHasSelected=true;
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    ScenePracticeDialogFragment dialogFragment = new ScenePracticeDialogFragment();
                    Bundle bundle=new Bundle();
                    bundle.putString("key",getShowText(mSceneChildsList.getSentenceList().get(position).getSentenceContent()));

                    // Audio is looked up locally: only the file name from the sentence's URL is
                    // kept, and it is joined under the download paths.
                    bundle.putString("audioUrl",getPath(mSceneChildsList.getSentenceList().get(position).getSentenceAudioUrl(),filePath,publishAudioPath));
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(fm, "fragment_bottom_dialog");
                    dialogFragment.setIsCancledListener(new ScenePracticeDialogFragment.isCanceled() {
                        @Override
                        public void hasCancled() {
                            isHasSelected=false;
                        }
                    });
                }

            }
        });

    }
    /**
     * Builds filePath/publishPath/name, where name is the part of url after its last slash; for
     * url a/b/c.mp3, filePath /data/x and publishPath audio, the result is /data/x/audio/c.mp3. A
     * url with no slash gives lastIndexOf -1, so the whole url becomes the name.
     */
    private String getPath(String url,String filePath,String publishPath){
        String s=url.substring(url.lastIndexOf("/")+1);
        return filePath+"/"+publishPath+"/"+s;

    }
    /**
     * Turns each #auto marker into a single quote and each &auto marker into a double quote, so
     * don#autot becomes don't; the text must be non-null because contains is called on it.
     */
    private String getShowText(String courntText){
        if (courntText.contains("#auto")){
            courntText=courntText.replace("#auto","'");
        }
        if (courntText.contains("&auto")){
            courntText=courntText.replace("&auto","\"");
        }
        return courntText;
    }
    /**
     * 句子列表的适配器
     */
    private class ThreeSceneKindListAdapter extends ArrayAdapter{
        private int resource;
        /**
         * No items are handed to ArrayAdapter; the overrides below serve rows from sceneKindList
         * instead.
         */
        public ThreeSceneKindListAdapter(Context context, int resource) {
            super(context, resource);
            this.resource = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodler viewHodler=null;
            View view=null;
            // Only a new row is inflated and has its two TextViews cached in a ViewHodler tag; a
            // recycled row reuses the tagged holder.
            if(convertView==null){
                viewHodler=new ViewHodler();
                view= LayoutInflater.from(getActivity()).inflate(resource,null);
                viewHodler.scene_kind_question_zh= (TextView) view.findViewById(R.id.scene_kind_question_zh);
                viewHodler.scene_kind_question_en= (TextView) view.findViewById(R.id.scene_kind_question_en);
                view.setTag(viewHodler);
            }else{
                viewHodler= (ViewHodler) convertView.getTag();
                view=convertView;
            }
            SceneKindInfo sceneKindInfo=sceneKindList.get(position);
            viewHodler.scene_kind_question_zh.setText(sceneKindInfo.getContentZH());
            viewHodler.scene_kind_question_en.setText(sceneKindInfo.getContentEN());
            return view;
        }

        @Override
        public int getCount() {
            if(sceneKindList!=null){
                return sceneKindList.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return sceneKindList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }
    class ViewHodler{
        TextView scene_kind_question_zh;
        TextView scene_kind_question_en;
    }
}
