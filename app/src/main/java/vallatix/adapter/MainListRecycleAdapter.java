/*
 * Shows a grid with two sections, each made of a run of full-width image headers followed by
 * course-title cells. The constructor turns the section sizes into four inclusive end indices and
 * pads an odd content run by inserting null into the caller's own list, so that list must be
 * mutable and its size then includes the padding. getItemViewType maps each position to header or
 * content using those indices. The span lookup installed on attach makes headers fill a whole row,
 * and onBindViewHolder dispatches by holder class. Tapping a non-null content cell passes its
 * topic and target class to the StartActivityInterFace listener.
 */
package vallatix.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import java.util.List;

import vallatix.bean.MainListInfo;
import vallatix.bean.TrainingInfo;

public class MainListRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<MainListInfo> results;
    /**
     * These are the only two view types that getItemViewType returns.
     */
    public final static int TYPE_TYPE_HEAD = 0xff01;
    public final static int TYPE_TYPE = 0xff04;
    private StartActivityInterFace startActivityListener;
    /**
     * Inclusive last index of each block in the padded list; a block's first index is one past the
     * previous one.
     */
    private int headPosition;
    private int headContentPosition;
    private int secondHeadPosition;
    private int secondHeadContentPosition;


    /**
     * For example, counts 1, 3, 1, 2 give headPosition 0; the 3 becomes 4 with a null at index 4,
     * so headContentPosition is 4, secondHeadPosition is 5 and secondHeadContentPosition is 7,
     * making the layout head 0, content 1 to 4, head 5, content 6 to 7.
     */
    public MainListRecycleAdapter(Context context, List<MainListInfo> results, int headCount, int handContentCount, int secondHeadCount, int secondHandContentCount) {
        this.context = context;
        this.results = results;
        headPosition = headCount - 1;
        // pad odd content counts with an empty cell so each section fills whole rows
        if (handContentCount % 2 != 0) {
            handContentCount++;
            results.add(headCount + handContentCount - 1, null);
        }
        headContentPosition = headCount + handContentCount - 1;
        secondHeadPosition = headCount + handContentCount + secondHeadCount - 1;
        if (secondHandContentCount % 2 != 0) {
            secondHandContentCount++;
            results.add(headCount + handContentCount + secondHeadCount + secondHandContentCount - 1, null);
        }
        secondHeadContentPosition = headCount + handContentCount + secondHeadCount + secondHandContentCount - 1;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case TYPE_TYPE_HEAD:
                holder = new HolderTypeHead(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.layout_main_list_head_image, parent, false));
                break;
            case TYPE_TYPE:
                holder = new HolderTypeContent(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.layout_main_list_content, parent, false));
                break;
            default:
                Log.d("error", "viewholder is null");
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HolderTypeHead) {
            bindTypeHead((HolderTypeHead) holder, position);
        } else if (holder instanceof HolderTypeContent) {
            bindTypeContent((HolderTypeContent) holder, position);
        }

    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any position after secondHeadPosition falls through to the content type.
        if (position >= 0 && position <= headPosition) {
            return TYPE_TYPE_HEAD;
        }
        if (headPosition < position && position <= headContentPosition) {
            return TYPE_TYPE;
        }
        if (headContentPosition < position && position <= secondHeadPosition) {
            return TYPE_TYPE_HEAD;
        } else {
            return TYPE_TYPE;
        }
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // 为GridLayoutManager布局设置setSpanSizeLookup
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The lookup is only installed when a GridLayoutManager is already set at attach time.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);

            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (getItemViewType(position)) {
                        case TYPE_TYPE_HEAD:
                            // A span equal to the span count puts each header on a row of its own,
                            // while each content cell takes one span.
                            return gridManager.getSpanCount();
                        case TYPE_TYPE:
                            return 1;
                        default:
                            return gridManager.getSpanCount();
                    }
                }
            });
        }
    }

    public void setStartActivityListener(StartActivityInterFace listener) {

        this.startActivityListener = listener;
    }

    public interface StartActivityInterFace {

        void startToActivity(TrainingInfo.TopicListBean info, Class classType);
    }

    private void bindTypeHead(HolderTypeHead holder, final int position) {
        // A null entry is skipped, and an image resource of 0 keeps the background from the
        // layout.
        if (results.get(position) != null && results.get(position).getImageRes() != 0) {
            holder.main_list_head_iv.setBackgroundResource(results.get(position).getImageRes());
        }
        // The shadow view is only hidden, and only when isShow is false.
        if (results.get(position) != null && !results.get(position).getIsShow()) {
            holder.show_shadow_iv.setVisibility(View.GONE);
        }
    }

    private void bindTypeContent(HolderTypeContent holder, final int position) {

        // Non-null entries must return a non-null getInfo, because the title is read from it.
        if (results.get(position) != null && results.get(position).getInfo().getTopicTitle() != null) {
            holder.choose_course_tv.setText(results.get(position).getInfo().getTopicTitle());
        }
        if (results.get(position) != null) {
            holder.choose_course_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list entry is read again at click time, and the listener must be set
                    // before the user taps.
                    startActivityListener.startToActivity(results.get(position).getInfo(), results.get(position).getClassType());
                }
            });
        } else {
            // Padding cells clear the text and the listener, so a recycled holder does not keep a
            // previous cell's title or click action.
            holder.choose_course_tv.setText("");
            holder.choose_course_tv.setOnClickListener(null);
        }
    }


    //有头的item的实现类
    public class HolderTypeHead extends RecyclerView.ViewHolder {

        public ImageView main_list_head_iv;
        public View show_shadow_iv;


        public HolderTypeHead(View itemView) {
            super(itemView);
            main_list_head_iv = ((ImageView) itemView.findViewById(R.id.main_list_head_iv));
            show_shadow_iv = itemView.findViewById(R.id.show_shadow_iv);
        }
    }

    //列表item的实现类
    public class HolderTypeContent extends RecyclerView.ViewHolder {
        public TextView choose_course_tv;

        public HolderTypeContent(View itemView) {
            super(itemView);
            choose_course_tv = ((TextView) itemView.findViewById(R.id.choose_course_tv));

        }
    }
}
