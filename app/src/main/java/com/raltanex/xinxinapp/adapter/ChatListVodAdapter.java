/*
 * Adapts chat messages whose timestamps are offsets from a base time. setData keeps the list and
 * gives each new sender a random avatar in this adapter's own logoMap, then refreshes the view;
 * getView binds one row. A row shows the sender name in blue before the text, a clock time made
 * from the base time plus the message offset, and an avatar. The avatar is taken from a head image
 * URL in the rich text, or else from logoMap. Rows can only be bound after setData has registered
 * their senders.
 */
package com.raltanex.xinxinapp.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

import com.bumptech.glide.Glide;
import com.gensee.routine.UserInfo;
import com.gensee.view.MyTextViewEx;
import com.raltanex.xinxinapp.bean.ChatItemInfo;
import com.raltanex.xinxinapp.bean.LiveBean;
import com.raltanex.xinxinapp.util.GlideCircleTransform;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class ChatListVodAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<ChatItemInfo> mList;
    private LiveBean mLiveBean;
    /**
     * Set at construction and never updated, so it gives a fixed fallback base time.
     */
    private GregorianCalendar mCalendar;
    private SimpleDateFormat sdf;
    /**
     * Avatar drawable per user ID, private to this adapter. setData adds entries and nothing
     * removes them, so a user keeps the same avatar across setData calls.
     */
    private HashMap<Long, Integer> logoMap;
    private int[] teacherIcon;
    private int[] studentIcon;
    private Random rand;

    public ChatListVodAdapter(Activity activity, LiveBean liveBean) {
        this.mList = new ArrayList();
        this.logoMap = new HashMap<Long, Integer>();
        this.teacherIcon = new int[]{R.mipmap.tea_0, R.mipmap.tea_1, R.mipmap.tea_2, R.mipmap.tea_3, R.mipmap.tea_4, R.mipmap.tea_5, R.mipmap.tea_6, R.mipmap.tea_7};
        this.studentIcon = new int[]{R.mipmap.st_0, R.mipmap.st_1, R.mipmap.st_2, R.mipmap.st_3, R.mipmap.st_4, R.mipmap.st_5, R.mipmap.st_6, R.mipmap.st_7, R.mipmap.st_8, R.mipmap.st_9};
        this.rand = new Random();
        this.mActivity = activity;
        this.mLiveBean = liveBean;
        this.mCalendar = new GregorianCalendar();
        this.sdf = new SimpleDateFormat("HH:mm:ss");
    }

    public void setData(List<ChatItemInfo> arrayList, UserInfo myInfo) {
        // The caller's list is held by reference; a null list becomes an empty one, so getCount
        // stays valid.
        this.mList = arrayList != null ? arrayList : new ArrayList<ChatItemInfo>();
        if (arrayList != null) {
            if (!arrayList.isEmpty()) {
                for (ChatItemInfo item : arrayList) {
                    // Senders with role 7 get one of 8 teacher drawables and all others one of 10
                    // student drawables; an ID already present keeps its drawable.
                    if (!this.logoMap.containsKey(Long.valueOf(item.getUserID()))) {
                        if (item.getSenderRole() == 7) {
                            int i = this.rand.nextInt(8);
                            this.logoMap.put(Long.valueOf(item.getUserID()), Integer.valueOf(this.teacherIcon[i]));
                        } else {
                            int j = this.rand.nextInt(10);
                            this.logoMap.put(Long.valueOf(item.getUserID()), Integer.valueOf(this.studentIcon[j]));
                        }

                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.mList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mActivity).inflate(R.layout.chat_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ChatItemInfo m = this.mList.get(position);
        if (m != null) {
            String name = m.getUserName() + " : " + m.getText();
            SpannableString sp = new SpannableString(name);
            // The span covers the name plus " :", so for "Bo : ok" the range 0..4 is blue.
            sp.setSpan(new ForegroundColorSpan(Color.BLUE), 0, m.getUserName().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.chatContext.setText(sp);
            String rich = m.getRich();

            // Base time in milliseconds: startTime as seconds times 1000, or the construction time
            // when startTime is empty, or 0 when there is no LiveBean. startTime must be numeric
            // text, because parseLong throws otherwise.
            long timeStamp = 0;
            if (mLiveBean != null) {
                if (!TextUtils.isEmpty(mLiveBean.getStartTime())) {
                    timeStamp = Long.parseLong(mLiveBean.getStartTime()) * 1000L;
                } else {
                    timeStamp = timeStamp + this.mCalendar.getTimeInMillis();
                }
            }

            // Example: startTime "1000" gives a base of 1,000,000 ms, and a message offset of
            // 65,000 ms places the message 1 min 5 s later, shown as HH:mm:ss in the default time
            // zone.
            long time = timeStamp + m.getTimeStamp();
            GregorianCalendar rowCalendar = new GregorianCalendar();
            rowCalendar.setTimeInMillis(time);
            String time1 = this.sdf.format(rowCalendar.getTime());

            // The user must already have an entry, which setData creates for every item it
            // received. Otherwise get returns null, and unboxing that for setImageResource throws.
            if (TextUtils.isEmpty(rich) || !rich.contains("headImg=")) {
                viewHolder.iconIv.setImageResource(this.logoMap.get(Long.valueOf(m.getUserID())));
            } else {
                String icon = "";
                // +9 skips headImg= and one more character, and the URL ends at the first "> in
                // the string. If substring throws, icon stays empty and Glide receives it with no
                // error image set.
                int n = rich.indexOf("headImg=") + 9;
                int m2 = rich.indexOf("\">");
                try {
                    icon = "http://" + rich.substring(n, m2);
                } catch (Exception e) {
                }

                Glide.with(this.mActivity)
                        .load(icon)
                        .bitmapTransform(new GlideCircleTransform(this.mActivity))
                        .into(viewHolder.iconIv);
            }

            viewHolder.timeTv.setText(time1);
            // The background is set on every bind, so recycled rows carry the same selector.
            viewHolder.iconAndTextLayout.setBackgroundResource(R.drawable.selector_common_btn);

        }
        return convertView;
    }

    /**
     * Holds the row's four views; ChatListVodAdapter$ViewHolder$$ViewBinder fills and clears them.
     */
    static class ViewHolder {
        @Bind({R.id.chat_context})
        com.gensee.view.MyTextViewEx chatContext;
        @Bind({R.id.iconAndTextLayout})
        LinearLayout iconAndTextLayout;
        @Bind({R.id.icon_iv})
        ImageView iconIv;
        @Bind({R.id.time_tv})
        TextView timeTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
