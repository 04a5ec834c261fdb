/*
 * Shows one scene type with its background picture and title, and lists its child scenes; tapping
 * a child opens that child's sentence list. onCreateView reads the type bean and the download path
 * parts from the arguments, fills the header and keeps the fragment manager. onActivityCreated
 * builds sceneKindList from the child scenes for the inner adapter. A tap replaces the
 * two_scene_layout container with a ThreeSceneSpeakPracticeFragment for that child, passing the
 * same path parts, and adds the change to the back stack so Back returns here.
 */
package vallatix.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import vallatix.bean.SceneKindInfo;
import vallatix.bean.TrainingInfo;
import vallatix.utils.MyUtils;
import vallatix.view.MyListView;

public class TwoSceneSpeakPracticeFragment extends Fragment {
    private TwoSceneKindListAdapter sceneKindAdapter;
    List<SceneKindInfo> sceneKindList=new ArrayList<SceneKindInfo>();
    @Bind(R.id.kind_scene_listview)
    MyListView mKindSceneListview;
    @Bind(R.id.scene_kind_back)
    ImageView mSceneKindBack;
    @Bind(R.id.two_scene_kind_text)
    TextView mTwoSceneKindText;
    private TrainingInfo.TopicListBean.TypeListBean mTypeList;
    /**
     * Set in onCreateView and used by the click handler to swap in the sentence-list fragment.
     */
    private FragmentManager manager;
    private String filePath;
    private String publishPicPath;
    private String publishAudioPath;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_two_scene_speak_practice,null);
        ButterKnife.bind(this,view);
        Bundle bundle = this.getArguments();
        mTypeList= (TrainingInfo.TopicListBean.TypeListBean) bundle.getSerializable("twoSceneDta");
        filePath=bundle.getString("download_file_path");
        publishPicPath=bundle.getString("download_pic_path");
        publishAudioPath=bundle.getString("download_audio_path");
        // The background is set only when the picture is already saved locally under
        // filePath/publishPicPath; otherwise the image view is left unchanged.
        if(MyUtils.fileExist(getPath(mTypeList.getBackPicUrl(),filePath,publishPicPath))){
            Bitmap bitmap= BitmapFactory.decodeFile(getPath(mTypeList.getBackPicUrl(),filePath,publishPicPath));
            BitmapDrawable bitmapDrawable=new  BitmapDrawable(bitmap);
            mSceneKindBack.setBackgroundDrawable(bitmapDrawable);
        }
        mTwoSceneKindText.setText(getShowText(mTypeList.getSceneTypeTitle()));
        manager=getFragmentManager();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cleared so that a repeated onActivityCreated, as when this fragment's view is recreated
        // after returning from the back stack, does not duplicate rows.
        sceneKindList.clear();
        for(int i=0;i<mTypeList.getSceneChildsList().size();i++){
            // Stores the raw title and content; unlike in the sentence list, decoding with
            // getShowText happens later, in getView.
            sceneKindList.add(new SceneKindInfo("","",mTypeList.getSceneChildsList().get(i).getSceneTypeTitle(),mTypeList.getSceneChildsList().get(i).getSceneTypeComtent()));
        }
        sceneKindAdapter= new TwoSceneKindListAdapter(getActivity(), R.layout.two_scene_kind_practice_list);
        mKindSceneListview.setAdapter(sceneKindAdapter);

        mKindSceneListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                ThreeSceneSpeakPracticeFragment threeScenePracticeFragment = new ThreeSceneSpeakPracticeFragment();
                Bundle bundle = new Bundle();
                // The whole child bean is cast to Serializable for the bundle, and the next
                // fragment reads it back under this same key.
                bundle.putSerializable("threeSceneDta", (Serializable) mTypeList.getSceneChildsList().get(position));//3级的数据

                bundle.putString("download_file_path", filePath);//文件的存储路径
                bundle.putString("download_audio_path", publishAudioPath);
                bundle.putString("download_pic_path",publishPicPath);
                threeScenePracticeFragment.setArguments(bundle);
                // replace takes this fragment's view out of two_scene_layout, and
                // addToBackStack(null) lets Back pop the transaction and restore this list.
                manager.beginTransaction().replace(R.id.two_scene_layout,threeScenePracticeFragment).addToBackStack(null).commit();
            }
        });
    }
    /**
     * Uses the same path rule as the sentence list: for url p/q/bg.png, filePath /data/x and
     * publishPath pic, it yields /data/x/pic/bg.png.
     */
    private String getPath(String url,String filePath,String publishPath){
        String s=url.substring(url.lastIndexOf("/")+1);
        return filePath+"/"+publishPath+"/"+s;

    }
    /**
     * Replaces each #auto with ' and each &auto with "; it is used here for the title and in
     * getView for both row texts.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views when the view is destroyed, as happens on replace, so this
        // back-stacked fragment does not keep them; onCreateView binds them again.
        ButterKnife.unbind(this);
    }


    /**
     * 子场景列表的适配器
     */
    private class TwoSceneKindListAdapter extends ArrayAdapter {
        private int resource;
        /**
         * Holds no items itself; getCount, getItem and getView all read sceneKindList, so that
         * list must be filled before the list view asks for rows.
         */
        public TwoSceneKindListAdapter(Context context, int resource) {
            super(context, resource);
            this.resource = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodler viewHodler=null;
            View view=null;
            // A new row is inflated and its TextViews are cached in a ViewHodler tag; a recycled
            // row reuses that holder instead of calling findViewById again.
            if(convertView==null){
                viewHodler=new ViewHodler();
                view= LayoutInflater.from(getActivity()).inflate(resource,null);
                viewHodler.scene_kind_text= (TextView) view.findViewById(R.id.scene_kind_text);
                viewHodler.scene_kind_text_en= (TextView) view.findViewById(R.id.scene_kind_text_en);
                view.setTag(viewHodler);
            }else{
                viewHodler= (ViewHodler) convertView.getTag();
                view=convertView;
            }
            SceneKindInfo sceneKindInfo=sceneKindList.get(position);
            viewHodler.scene_kind_text.setText(getShowText(sceneKindInfo.getContentZH()));
            viewHodler.scene_kind_text_en.setText(getShowText(sceneKindInfo.getContentEN()));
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
        TextView scene_kind_text;
        TextView scene_kind_text_en;
    }
}
