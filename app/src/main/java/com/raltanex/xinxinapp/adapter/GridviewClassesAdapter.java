/*
 * Shows class cards sized for two columns across the screen. setData swaps in a list of
 * MoreClassesBean and refreshes, and getView binds one card. Each bind registers listeners through
 * LayoutParamerUtils that size the card from the screen width. It then loads the cover image with
 * Glide and fills five text views from the bean.
 */
package com.raltanex.xinxinapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raltanex.xinxinapp.bean.MoreClassesBean;
import com.raltanex.xinxinapp.util.DensityUtil;
import com.raltanex.xinxinapp.util.GlideRoundTransform;
import com.raltanex.xinxinapp.util.LayoutParamerUtils;
import com.raltanex.xinxinapp.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class GridviewClassesAdapter extends BaseAdapter {
    Context context;
    private List<MoreClassesBean> mList;

    public GridviewClassesAdapter(Context context) {
        this.mList = new ArrayList();
        this.context = context;
    }

    public void setData(List<MoreClassesBean> data) {
        // A null list becomes an empty one; any other list, empty or not, is held by reference.
        this.mList = data != null ? data : new ArrayList<MoreClassesBean>();
        if (data != null) {
            if (!data.isEmpty()) {
                this.mList = data;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_more_classes, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // holder is assigned in two branches, so it is not effectively final, and the anonymous
        // listeners need this final copy.
        final ViewHolder finalHolder = holder;
        // Listeners are registered on every bind, including recycled rows. When called, this one
        // sets the card's width and a height of 0.56 times that width.
        LayoutParamerUtils.getViewObserver(holder.rl_content_classes, new LayoutParamerUtils.ViewObserverListener() {

            @Override
            public void onViewObserverResult() {
                ViewGroup.LayoutParams params = finalHolder.rl_content_classes.getLayoutParams();
                // two columns with three 8dp gaps
                params.width = (UIUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 8.0F) * 3) / 2;
                // Example: a 1080 px screen where 8 dp is 24 px gives width (1080 - 72) / 2 = 504
                // and height (int) 282.24 = 282.
                params.height = (int) (params.width * 0.56d);
                finalHolder.rl_content_classes.setLayoutParams(params);
            }
        });
        LayoutParamerUtils.getViewObserver(holder.ll_container_classes, new LayoutParamerUtils.ViewObserverListener() {

            @Override
            public void onViewObserverResult() {
                ViewGroup.LayoutParams params = finalHolder.ll_container_classes.getLayoutParams();
                // Matches the content card's width and leaves the container's height to its
                // layout.
                params.width = (UIUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 8.0F) * 3) / 2;
                finalHolder.ll_container_classes.setLayoutParams(params);
            }
        });
        MoreClassesBean findCls = (MoreClassesBean) this.mList.get(position);
        if (findCls != null) {
            // R.drawable.img shows while loading and on failure. The image is centre-cropped, then
            // given rounded corners with a radius argument of 2, and both the source and the
            // transformed image are cached on disk.
            Glide.with(this.context)
                    .load(findCls.getImgUrl())
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(R.drawable.img)
                    .error(R.drawable.img)
                    .transform(new GlideRoundTransform(this.context, 2))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.iv_classes);

            holder.tv_state_classes.setText(findCls.getPalyState());
            // A fixed suffix is appended after the time text.
            holder.tv_time_classes.setText(findCls.getTime() + "开始");
            holder.tv_num_classes.setText(findCls.getPeopleNum());
            holder.tv_title_classes.setText(findCls.getTitle());
            holder.tv_type_classes.setText(findCls.getType());
        }
        return convertView;
    }

    /**
     * Holds the card's views, bound once per inflated row by ButterKnife and reused when the row
     * is recycled.
     */
    static class ViewHolder {
        @Bind({R.id.iv_classes})
        ImageView iv_classes;
        @Bind({R.id.ll_container_classes})
        LinearLayout ll_container_classes;
        @Bind({R.id.rl_content_classes})
        RelativeLayout rl_content_classes;
        @Bind({R.id.tv_num_classes})
        TextView tv_num_classes;
        @Bind({R.id.tv_state_classes})
        TextView tv_state_classes;
        @Bind({R.id.tv_time_classes})
        TextView tv_time_classes;
        @Bind({R.id.tv_title_classes})
        TextView tv_title_classes;
        @Bind({R.id.tv_type_classes})
        TextView tv_type_classes;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
