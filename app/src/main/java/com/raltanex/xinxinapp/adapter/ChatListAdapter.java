/*
 * Feeds chat messages to a list view for the activity passed in. setData keeps the message list
 * and gives each sender not yet seen a random avatar drawable in the activity's shared logoMap,
 * then asks the view to refresh; getView then binds one row. Each row shows the sender name in
 * blue before the text, a clock time, and an avatar. The avatar comes from a head image URL inside
 * the message's rich text when there is one, and otherwise from logoMap. setData must have run for
 * a sender before getView can show that sender's drawable avatar.
 */
package com.raltanex.xinxinapp.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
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
import com.raltanex.xinxinapp.activities.GSPlayerActivity;
import com.raltanex.xinxinapp.bean.ChatItemInfo;
import com.raltanex.xinxinapp.util.GlideCircleTransform;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class ChatListAdapter extends BaseAdapter {
    private List<ChatItemInfo> mList;
    private GSPlayerActivity mActivity;
    private SimpleDateFormat sdf;
    /**
     * Avatar drawables picked at random per sender: teacherIcon holds 8 entries and studentIcon
     * 10, and the nextInt bounds in setData must match these lengths.
     */
    private int[] teacherIcon;
    private int[] studentIcon;
    private Random rand;
    private UserInfo mySelf;

    public ChatListAdapter(GSPlayerActivity activity, UserInfo mySelf) {
        this.mList = new ArrayList<ChatItemInfo>();
        this.teacherIcon = new int[]{R.mipmap.tea_0, R.mipmap.tea_1, R.mipmap.tea_2, R.mipmap.tea_3, R.mipmap.tea_4, R.mipmap.tea_5, R.mipmap.tea_6, R.mipmap.tea_7};
        this.studentIcon = new int[]{R.mipmap.st_0, R.mipmap.st_1, R.mipmap.st_2, R.mipmap.st_3, R.mipmap.st_4, R.mipmap.st_5, R.mipmap.st_6, R.mipmap.st_7, R.mipmap.st_8, R.mipmap.st_9};
        this.rand = new Random();
        this.mActivity = activity;
        this.mySelf = mySelf;
        this.sdf = new SimpleDateFormat("HH:mm:ss");
    }

    public void setData(ArrayList<ChatItemInfo> arrayList, UserInfo myInfo) {
        // The caller's list is kept by reference, not copied; a null list becomes an empty one, so
        // getCount never sees null.
        this.mList = arrayList != null ? arrayList : new ArrayList<ChatItemInfo>();
        this.mySelf = myInfo;
        if (arrayList != null) {
            if (!arrayList.isEmpty()) {
                // Walks a shallow copy, so the loop reads the list as it stood at this call.
                Iterator<ChatItemInfo> it = ((ArrayList<ChatItemInfo>) arrayList.clone()).iterator();
                while (it.hasNext()) {
                    ChatItemInfo item = (ChatItemInfo) it.next();
                    // Each user ID gets a drawable only once, and later messages from the same
                    // user reuse it; the map lives in the activity, so every user of that map sees
                    // the same choice.
                    if (!this.mActivity.logoMap.containsKey(Long.valueOf(item.getUserID()))) {
                        // Role 7 draws uniformly from the 8 teacher drawables (index 0..7), and
                        // any other role from the 10 student drawables (index 0..9).
                        if (item.getSenderRole() == 7) {
                            int i = this.rand.nextInt(8);
                            this.mActivity.logoMap.put(Long.valueOf(item.getUserID()), Integer.valueOf(this.teacherIcon[i]));
                        } else {
                            int j = this.rand.nextInt(10);
                            this.mActivity.logoMap.put(Long.valueOf(item.getUserID()), Integer.valueOf(this.studentIcon[j]));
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
            // The blue span covers the name plus " :", so "Ann : hi" colours the range 0..5, which
            // is "Ann :".
            String name = m.getUserName() + " : " + m.getText();
            SpannableStringBuilder sb = new SpannableStringBuilder(name);
            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.BLUE);
            sb.setSpan(fcs, 0, m.getUserName().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.chatContext.setText(sb);
            // With no current user set, only the text is bound, and the icon and time views keep
            // whatever they showed before.
            if (this.mySelf == null) {
                Log.e("888","还是空");
            } else {
                String time = "";
                String icon = "";
                String rich = m.getRich();
                // A time in the rich text takes precedence over the item timestamp. The +6 skips
                // the five characters of time= and one more, and then 8 characters are taken, so
                // time="09:15:30" yields 09:15:30.
                if (rich.contains("time=")) {
                    int t = rich.indexOf("time=") + 6;
                    time = rich.substring(t, t + 8);
                } else {
                    // Otherwise the item's timestamp is read as epoch milliseconds and shown as
                    // HH:mm:ss in the default time zone.
                    time = this.sdf.format(Long.valueOf(m.getTimeStamp()));
                }
                if (rich.contains("headImg=")) {
                    int n = rich.indexOf("headImg=") + 9;
                    int m2 = rich.indexOf("\">");
                    try {
                        icon = "http://" + rich.substring(n, m2);
                    } catch (Exception e) {
                        Log.e("888","rich" + rich +"---" + (n - 9) + "---" + m2);
                    }

                    // The avatar is cropped to a circle, and header_default is set as the error
                    // image.
                    Glide.with(this.mActivity)
                            .load(icon)
                            .error(R.mipmap.header_default)
                            .bitmapTransform(new GlideCircleTransform(this.mActivity))
                            .into(viewHolder.iconIv);
                } else {
                    if (!(this.mActivity.logoMap == null || TextUtils.isEmpty(m.getUserID() + ""))) {
                        // Only senders registered by setData have an entry; without one, the image
                        // view is not touched.
                        if (this.mActivity.logoMap.containsKey(Long.valueOf(m.getUserID()))) {
                            viewHolder.iconIv.setImageResource(this.mActivity.logoMap.get(m.getUserID()));
                        }
                    }
                }
                viewHolder.timeTv.setText(time);
            }
        }
        return convertView;
    }

    /**
     * Holds the row's four views, bound once per inflated row and reused each time that row is
     * recycled.
     */
    static class ViewHolder {
        @Bind({R.id.chat_context})
        MyTextViewEx chatContext;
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
