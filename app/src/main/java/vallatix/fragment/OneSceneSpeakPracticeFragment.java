/*
 * Shows the first level of a speaking-practice screen: a list of scene kinds read from a
 * downloaded topic passed in the hosting activity's intent. onActivityCreated turns each type of
 * the topic into a SceneKindInfo with local image paths and restored punctuation and stores it in
 * sceneKindList. The inner adapter draws that shared list. A tap opens
 * TwoSceneSpeakPracticeFragment with the chosen type and the same three path strings.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import vallatix.bean.SceneKindInfo;
import vallatix.bean.TrainingInfo;
import vallatix.utils.MyUtils;

public class OneSceneSpeakPracticeFragment extends Fragment {
    @Bind(R.id.kind_scene_listview)
    ListView mKindSceneListview;
    /**
     * Filled in onActivityCreated in the same order as the topic's type list, so a list position
     * also indexes that type list in the click handler.
     */
    List<SceneKindInfo> sceneKindList = new ArrayList<SceneKindInfo>();
    private OneSceneKindListAdapter sceneKindAdapter;
    private TrainingInfo.TopicListBean mTopicListInfo;
    private FragmentManager manager;
    private String filePath;
    private String publishPicPath;
    private String publishAudioPath;

    /**
     * Decodes the file at the given local path into a Bitmap, and returns null if the file cannot
     * be opened.
     */
    public static Bitmap getLoacalBitmap(String url) {
        try {
            FileInputStream fis = new FileInputStream(url);
            return BitmapFactory.decodeStream(fis);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one_scene_speak_practice, null);
        ButterKnife.bind(this, view);
        // Kept so the click handler can run fragment transactions later.
        manager = getFragmentManager();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The intent must carry extras with this topic, or the loop below cannot run.
        mTopicListInfo = (TrainingInfo.TopicListBean) getActivity().getIntent().getExtras().getSerializable("download_file_info");
        filePath = getActivity().getIntent().getExtras().getString("download_file_path");
        publishPicPath = getActivity().getIntent().getExtras().getString("download_pic_path");
        publishAudioPath = getActivity().getIntent().getExtras().getString("download_audio_path");

        // Cleared first so a second call does not append duplicate rows.
        sceneKindList.clear();
        for (int i = 0; i < mTopicListInfo.getTypeList().size(); i++) {
            TrainingInfo.TopicListBean.TypeListBean listBean = mTopicListInfo.getTypeList().get(i);
            // Background and icon URLs become local file paths; the titles go through getShowText.
            SceneKindInfo sceneKindInfo = new SceneKindInfo(getPath(listBean.getBackPicUrl(), filePath, publishPicPath), getPath(listBean.getIconPicUrl(), filePath, publishPicPath), getShowText(listBean.getSceneTypeTitle()), getShowText(listBean.getSceneTypeComtent()));
            sceneKindList.add(sceneKindInfo);
        }

        sceneKindAdapter = new OneSceneKindListAdapter(getActivity(), R.layout.one_scene_kind_practice_list);
        mKindSceneListview.setAdapter(sceneKindAdapter);
        mKindSceneListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TwoSceneSpeakPracticeFragment twoSceneSpeakPracticeFragment = new TwoSceneSpeakPracticeFragment();
                Bundle bundle = new Bundle();
                // The tapped position indexes the topic's type list directly, which matches the
                // row only because sceneKindList was built from that list in order.
                bundle.putSerializable("twoSceneDta", (Serializable) mTopicListInfo.getTypeList().get(position));
                bundle.putString("download_file_path", filePath);
                bundle.putString("download_audio_path", publishAudioPath);
                bundle.putString("download_pic_path", publishPicPath);
                twoSceneSpeakPracticeFragment.setArguments(bundle);
                // Added to the back stack so pressing back returns to this list.
                manager.beginTransaction().replace(R.id.one_scene_layout, twoSceneSpeakPracticeFragment).addToBackStack(null).commit();
            }
        });

    }

    //把字符串中的标点占位符换回标点符号
    private String getShowText(String str) {
        // Downloaded text stores quote marks as placeholders, so "it#autos" becomes "it's" and
        // "&autohi&auto" becomes "hi" in double quotes.
        if (str.contains("#auto")) {
            str = str.replace("#auto", "\'");
        }
        if (str.contains("&auto")) {
            str = str.replace("&auto", "\"");
        }
        return str;
    }

    /**
     * 获取图片的本地路径
     */
    private String getPath(String url, String fileName, String path) {
        // Keeps only the file name after the last slash, so "img/scene/bg.png" with fileName
        // "root" and path "pic" gives "root/pic/bg.png"; a URL without a slash is kept whole,
        // since lastIndexOf returns -1.
        url = url.substring(url.lastIndexOf("/") + 1);
        return fileName + "/" + path + "/" + url;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views once the fragment's view is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Caches the row's child views so findViewById runs only when a row view is first inflated.
     */
    class ViewHodler {
        LinearLayout scene_kind_back;
        ImageView scene_kind_image;
        TextView scene_kind_text;
        TextView scene_kind_text_en;
    }

    private class OneSceneKindListAdapter extends ArrayAdapter {
        private int resource;

        public OneSceneKindListAdapter(Context context, int resource) {
            super(context, resource);
            this.resource = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodler hodler = null;
            // A new row view is inflated and its children are looked up once, then the holder is
            // stored as its tag for reuse.
            if (convertView == null) {
                hodler = new ViewHodler();
                convertView = LayoutInflater.from(getActivity()).inflate(resource, null);
                hodler.scene_kind_back = (LinearLayout) convertView.findViewById(R.id.scene_kind_back);
                hodler.scene_kind_image = (ImageView) convertView.findViewById(R.id.scene_kind_image);
                hodler.scene_kind_text = (TextView) convertView.findViewById(R.id.scene_kind_text);
                hodler.scene_kind_text_en = (TextView) convertView.findViewById(R.id.scene_kind_text_en);
                convertView.setTag(hodler);
            } else {
                hodler = (ViewHodler) convertView.getTag();
            }
            SceneKindInfo sceneKindInfo = sceneKindList.get(position);
            // Each image is set only when its file exists on disk.
            if (MyUtils.fileExist(sceneKindInfo.getBackImageId())) {
                Bitmap bitmap = BitmapFactory.decodeFile(sceneKindInfo.getBackImageId());
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                hodler.scene_kind_back.setBackgroundDrawable(drawable);
            }
            if (MyUtils.fileExist(sceneKindInfo.getCenterImageId())) {
                hodler.scene_kind_image.setImageBitmap(getLoacalBitmap(sceneKindInfo.getCenterImageId()));
            }
            hodler.scene_kind_text.setText(sceneKindInfo.getContentZH());
            hodler.scene_kind_text_en.setText(sceneKindInfo.getContentEN());
            return convertView;
        }

        @Override
        public int getCount() {
            // The count comes from sceneKindList, not from ArrayAdapter's own storage, which stays
            // empty because no items are passed to it.
            return sceneKindList != null ? sceneKindList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return sceneKindList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the position itself.
            return position;
        }
    }
}
