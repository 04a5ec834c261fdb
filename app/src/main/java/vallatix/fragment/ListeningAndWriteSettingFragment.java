/*
 * Lets the user pick playback speed, pause between items, repeat count and random order for the
 * listening-and-writing feature, storing them in the "listenAndWriteSetting" SharedPreferences
 * file. onCreateView binds the views, and init() loads the saved values into two parallel sets of
 * fields: the stored originals and the pending *Change copies. Click handlers and popup list
 * selections only touch the pending copies and the labels. onStop writes any pending value that
 * differs from its original, and onDestroy compares the same pairs to post one FirstEvent on the
 * default EventBus telling listeners whether to restart, refresh the current page, or do nothing.
 */
package vallatix.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.rocky.R;

import com.kyleduo.switchbutton.SwitchButton;
import com.raltanex.xinxinapp.util.DensityUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import vallatix.adapter.GroupAdapter;

public class ListeningAndWriteSettingFragment extends Fragment {


    @Bind(R.id.set_speed_tv)
    TextView mSetSpeedTv;
    @Bind(R.id.set_time_tv)
    TextView mSetTimeTv;
    @Bind(R.id.set_play_mode_bt)
    SwitchButton mSetPlayModeBt;
    @Bind(R.id.set_number_tv)
    TextView mSetNumberTv;
    /**
     * Both are set in onCreateView and used by init() and onStop; one editor is kept for the
     * fragment's lifetime and committed on each stop.
     */
    private SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * Event types carried by FirstEvent and posted from onDestroy; listeners compare the string
     * returned by getType against these.
     */
    public static final String NO_CHANGE = "NO_CHANGE";
    public static final String RESTART_ACTIVITY = "RESTART_ACTIVITY";
    public static final String ONLY_CHANGE_THE_CURRENT_PAGE = "ONLY_CHANGE_THE_CURRENT_PAGE";


    private PopupWindow popupWindow;

    /**
     * Values as read from preferences in init(); they are not updated afterwards, so they remain
     * the baseline for the change checks in onStop and onDestroy.
     */
    private boolean isRandom;
    private float playSpeed;
    private int intervalTme;
    private int playNumber;

    /**
     * Pending values chosen on this screen; they start equal to the originals and are changed only
     * by the switch and the three popup lists.
     */
    private boolean isRandomChange;
    private float playSpeedChange;
    private int intervalTmeChange;
    private int playNumberChange;


    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedState) {
        // Inflated without a parent, so the layout params of the XML root are not applied; the
        // explicit MATCH_PARENT params set next take their place.
        View view = inflater.inflate(R.layout.fragment_listening_and_write_setting,
                null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        ButterKnife.bind(this, view);
        // Preferences must be opened before init(), which reads them, and the editor is created
        // once here for the later writes in onStop.
        sharedPreferences = getActivity().getSharedPreferences("listenAndWriteSetting", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        init();
        return view;
    }

    /**
     * Reads each setting with its default (not random, speed 1.0, interval 10, repeat 1) and
     * rewrites a label only for non-default values; for default values the label keeps the text
     * the layout gives it.
     */
    private void init() {
        isRandom = sharedPreferences.getBoolean("RANDOMPLAY", false);
        mSetPlayModeBt.setChecked(isRandom);
        playSpeed = sharedPreferences.getFloat("PLAYSPEED", 1.0f);
        // Both literals are exact in binary, so comparing the stored float with these doubles
        // matches the 0.5f and 1.5f written by the speed popup.
        if (playSpeed == 0.5) {
            mSetSpeedTv.setText("1X 慢速");
        }
        if (playSpeed == 1.5) {
            mSetSpeedTv.setText("3X 快速");
        }
        // Only 0, 5 and 15 change the label; 10, the default, and any other stored value leave the
        // layout text.
        intervalTme = sharedPreferences.getInt("INTERVALTIME", 10);
        if (intervalTme == 0) {
            mSetTimeTv.setText("无间隔");
        }
        if (intervalTme == 5) {
            mSetTimeTv.setText("5s");
        }
        if (intervalTme == 15) {
            mSetTimeTv.setText("15s");
        }
        // Repeat counts 2 to 4 get a label; 1 and any other value leave the layout text.
        playNumber = sharedPreferences.getInt("REPEATCOUNT", 1);
        if (playNumber == 2) {
            mSetNumberTv.setText("2次");
        }
        if (playNumber == 3) {
            mSetNumberTv.setText("3次");
        }
        if (playNumber == 4) {
            mSetNumberTv.setText("4次");
        }

        // Copies the loaded values into the pending fields so that, with no user action, every
        // change check in onStop and onDestroy finds them equal.
        isRandomChange = isRandom;
        playSpeedChange = playSpeed;
        intervalTmeChange = intervalTme;
        playNumberChange = playNumber;

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @OnClick(R.id.set_speed_tv)
    public void setSpeedTvClicked() {
        showWindowSpeed(mSetSpeedTv);
    }

    @OnClick(R.id.set_time_tv)
    public void setTimeTvClicked() {
        showWindowTime(mSetTimeTv);
    }

    /**
     * Reads the switch state at click time rather than flipping a flag, so the pending value
     * follows what the switch shows.
     */
    @OnClick(R.id.set_play_mode_bt)
    public void setPlayModeBtClicked() {
        isRandomChange = mSetPlayModeBt.isChecked();
    }

    @OnClick(R.id.set_number_tv)
    public void setNumberTvClicked() {
        showWindowNumber(mSetNumberTv);
    }


    /**
     * 显示PopupWindow弹出窗口
     */
    private void showWindowSpeed(View view) {

        // Each showWindow* call builds a new list and PopupWindow and stores it in the shared
        // popupWindow field, replacing any earlier reference.
        View convertView = getActivity().getLayoutInflater().inflate(R.layout.group_list_common, null);
        ListView groupListView = (ListView) convertView.findViewById(R.id.lvGroup);
        final List<String> groups = new ArrayList<String>();
        groups.add("1X 慢速");
        groups.add("2X 常速");
        groups.add("3X 快速");
        GroupAdapter groupAdapter = new GroupAdapter(getActivity(), groups);
        groupAdapter.setTextColor(Color.parseColor("#6D6D6D"));
        groupListView.setAdapter(groupAdapter);
        // Fixed 100 by 140 dip size converted through DensityUtil; the two longer lists use a
        // height of 180 dip.
        popupWindow = new PopupWindow(convertView, DensityUtil.dip2px(getActivity(), 100), DensityUtil.dip2px(getActivity(), 140));
        popupWindow.setFocusable(true);// 取得焦点
        popupWindow.setOutsideTouchable(true);
        // Focusable and outside-touchable with a non-null background, so a touch outside closes
        // the popup without a selection, and the pending value then stays as it was.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //计算mPopupWindow在屏幕中的左右偏移
        int offsetX = view.getWidth() / 2 - popupWindow.getWidth() / 2;

        // offsetX centres the popup under the anchor: for a 300 px wide label and a 200 px popup,
        // 300/2 - 200/2 = 50 px to the right.
        popupWindow.showAsDropDown(view,offsetX,0);

        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int groupPos, long l) {
                // List position maps to speed: 0 gives 0.5f, 1 gives 1.0f, and 2 gives 1.5f; the
                // default branch falls back to normal speed.
                switch (groupPos) {
                    case 0:
                        playSpeedChange = 0.5f;
                        break;
                    case 1:
                        playSpeedChange = 1.0f;
                        break;
                    case 2:
                        playSpeedChange = 1.5f;
                        break;
                    default:
                        playSpeedChange = 1.0f;
                        break;
                }
                // The label takes the tapped entry's text, which matches the labels init() shows
                // for the same value when the screen opens again.
                mSetSpeedTv.setText(groups.get(groupPos));
                //dismiss the popupwindow 隐藏
                if (popupWindow != null) {
                    // Dismissed and cleared here so the field does not keep a closed window.
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
    }


    /**
     * 显示PopupWindow弹出窗口
     */
    private void showWindowTime(View view) {

        View convertView = getActivity().getLayoutInflater().inflate(R.layout.group_list_common, null);
        ListView groupListView = (ListView) convertView.findViewById(R.id.lvGroup);
        final List<String> groups = new ArrayList<String>();
        groups.add("无间隔");
        groups.add("5s");
        groups.add("10s");
        groups.add("15s");
        GroupAdapter groupAdapter = new GroupAdapter(getActivity(), groups);
        groupAdapter.setTextColor(Color.parseColor("#6D6D6D"));
        groupListView.setAdapter(groupAdapter);

        popupWindow = new PopupWindow(convertView, DensityUtil.dip2px(getActivity(), 100), DensityUtil.dip2px(getActivity(), 180));
        //设置能够相应外部的touch、focus事件
        popupWindow.setFocusable(true);// 取得焦点
        // 失去焦点就关闭
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        //计算mPopupWindow在屏幕中的左右偏移
        int offsetX = view.getWidth() / 2 - popupWindow.getWidth() / 2;
        popupWindow.showAsDropDown(view,offsetX,0);

        /**
         * 监听弹出框内容
         */
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int groupPos, long l) {
                // Positions 0 to 3 map to 0, 5, 10 and 15, matching the labels; any other position
                // gives 10, the same as the stored default.
                switch (groupPos) {
                    case 0:
                        intervalTmeChange = 0;
                        break;
                    case 1:
                        intervalTmeChange = 5;
                        break;
                    case 2:
                        intervalTmeChange = 10;
                        break;
                    case 3:
                        intervalTmeChange = 15;
                        break;
                    default:
                        intervalTmeChange = 10;
                        break;
                }
                mSetTimeTv.setText(groups.get(groupPos));
                //dismiss the popupwindow 隐藏
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
    }


    /**
     * 显示PopupWindow弹出窗口
     */
    private void showWindowNumber(View view) {

        View convertView = getActivity().getLayoutInflater().inflate(R.layout.group_list_common, null);
        ListView groupListView = (ListView) convertView.findViewById(R.id.lvGroup);
        final List<String> groups = new ArrayList<String>();
        groups.add("1次");
        groups.add("2次");
        groups.add("3次");
        groups.add("4次");
        GroupAdapter groupAdapter = new GroupAdapter(getActivity(), groups);
        groupAdapter.setTextColor(Color.parseColor("#6D6D6D"));
        groupListView.setAdapter(groupAdapter);

        popupWindow = new PopupWindow(convertView, DensityUtil.dip2px(getActivity(), 100), DensityUtil.dip2px(getActivity(), 180));
        //设置能够相应外部的touch、focus事件
        popupWindow.setFocusable(true);// 取得焦点
        // 失去焦点就关闭
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        int offsetX = view.getWidth() / 2 - popupWindow.getWidth() / 2;
        popupWindow.showAsDropDown(view,offsetX,0);

        /**
         * 监听弹出框内容
         */
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int groupPos, long l) {
                // Positions 0 to 2 give counts 1 to 3; position 3 reaches the default branch and
                // gives 4.
                switch (groupPos) {
                    case 0:
                        playNumberChange = 1;
                        break;
                    case 1:
                        playNumberChange = 2;
                        break;
                    case 2:
                        playNumberChange = 3;
                        break;
                    default:
                        playNumberChange = 4;
                        break;
                }
                mSetNumberTv.setText(groups.get(groupPos));
                //dismiss the popupwindow 隐藏
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
    }


    /**
     * Writes only the values that differ from those loaded in init(); unchanged keys are left as
     * they are in the file.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (playSpeedChange != playSpeed) {
            editor.putFloat("PLAYSPEED", playSpeedChange);
        }
        if (isRandomChange != isRandom) {
            editor.putBoolean("RANDOMPLAY", isRandomChange);
        }
        if (intervalTmeChange != intervalTme) {
            editor.putInt("INTERVALTIME", intervalTmeChange);
        }
        if (playNumberChange != playNumber) {
            editor.putInt("REPEATCOUNT", playNumberChange);
        }
        // commit() writes synchronously on the calling thread and runs even when nothing was put.
        editor.commit();
    }

    /**
     * Posts exactly one FirstEvent. A change in random order takes priority and asks for
     * RESTART_ACTIVITY even if other settings changed too. Otherwise any change in speed, interval
     * or repeat count gives ONLY_CHANGE_THE_CURRENT_PAGE, and no change gives NO_CHANGE.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //如果随机播放模式改变，重启本页面
        if (isRandomChange != isRandom) {
            EventBus.getDefault().post(new FirstEvent(RESTART_ACTIVITY));
        } else {
            // The non-short-circuit | evaluates all three comparisons; they have no side effects,
            // so the result is the same as with ||.
            if ((playSpeedChange != playSpeed) | (intervalTmeChange != intervalTme) | (playNumberChange != playNumber)) {
                EventBus.getDefault().post(new FirstEvent(ONLY_CHANGE_THE_CURRENT_PAGE));
            } else {
                EventBus.getDefault().post(new FirstEvent(NO_CHANGE));
            }
        }
    }


    /**
     * A non-static inner class, so each event also holds a reference to this fragment; the type
     * string is one of the three constants above.
     */
    public class FirstEvent {
        private String type;

        public FirstEvent(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
