/*
 * Renders a sentence as word tags. Positions listed in positionHasMatchedList show their real word
 * and all others show a ten-underscore blank, with a full stop after the last tag and a space
 * after the rest. The constructor seeds that list with one position, 0 by default, which is shown
 * from the start and survives clearAndAddAll. getView attaches a drag listener that highlights on
 * enter and restores on exit. On an exact drop match it posts a MatchedSuccessEvent, shows the
 * word and adds the position to the list. mDataList is left unchanged, so later binds reveal the
 * word through getSpannableStringBuilder.
 */
package vallatix.adapter;

import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import com.raltanex.xinxinapp.util.DensityUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import vallatix.imp.OnInitSelectedPosition;
import vallatix.view.ColorBGTextView;

public class SentencesTagAdapterBack extends BaseAdapter  implements OnInitSelectedPosition {

	private final Context mContext;
	private final List<String> mDataList;
	/**
	 * Positions shown as real text: element 0 is the constructor's seed and later entries are
	 * correct drops; listed positions refuse new drags.
	 */
	List<Integer> positionHasMatchedList;
	private final int BLANK_SPACE_NUMBER =10;
	/**
	 * Overwritten by every getSpannableStringBuilder call, so it reflects only whether the latest
	 * call built the last word.
	 */
	boolean lastDataBoolean=false;
	private int DISPLAYDIRECTLY=0;
	public SentencesTagAdapterBack(Context context) {
		this.mContext = context;
		mDataList = new ArrayList<String>();
		positionHasMatchedList=new ArrayList<>();
		positionHasMatchedList.add(DISPLAYDIRECTLY);
	}

	/**
	 * Lets the caller choose the position revealed from the start instead of 0.
	 */
	public SentencesTagAdapterBack(Context context, int directlyDisplayMatchedPosition) {
		this.mContext = context;
		mDataList = new ArrayList<String>();
		positionHasMatchedList=new ArrayList<>();
		positionHasMatchedList.add(directlyDisplayMatchedPosition);
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses the holder kept in a recycled view's tag and resets layout, text and drag listener on
	 * every bind, so the listener's captured position always matches the current row.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
        final int finalPosition=position;
		if (convertView == null) {
			holder=new ViewHolder();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.sentences_tag_item, null);
			holder.container_layout_tag_item_linearLayout_WordToSentencesFragment= (LinearLayout) convertView.findViewById(R.id.container_layout_tag_item_linearLayout_WordToSentencesFragment);
			holder.flow_read_tv_WordToSentencesFragment= (TextView) convertView.findViewById(R.id.flow_read_tv_WordToSentencesFragment);
			holder.tv_tag_WordToSentencesFragment= (ColorBGTextView) convertView.findViewById(R.id.tv_tag_WordToSentencesFragment);

			convertView.setTag(holder);
		} else {
			holder= (ViewHolder) convertView.getTag();
		}
		
	    final String finalContent = mDataList.get(position);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DensityUtil.dip2px(mContext,20), 0, 0);
        holder.tv_tag_WordToSentencesFragment.setLayoutParams(params);
        holder.tv_tag_WordToSentencesFragment.setPadding(0,0,0,0);
        holder.tv_tag_WordToSentencesFragment.setGravity(Gravity.CENTER);//让文本居于中间
        holder.tv_tag_WordToSentencesFragment.setTextColor(Color.BLACK);
        // The listener keeps this builder; ACTION_DRAG_ENTERED adds spans to it and shows it
        // again.
        final SpannableStringBuilder finalSpannableStringBuilder_will_changed_later = getSpannableStringBuilder(position, finalContent);
        holder.tv_tag_WordToSentencesFragment.setText(finalSpannableStringBuilder_will_changed_later);


        holder.container_layout_tag_item_linearLayout_WordToSentencesFragment.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                switch (event.getAction()) {
                    case DragEvent.ACTION_DROP:
                        String dropedKey = (String) event.getLocalState();
                        //执行这个就相当于直接拖入容器中了
                        String oldTxt = mDataList.get(finalPosition);
                        String initialTxt;
                        String newTxt;
                        // The dropped local-state string must equal the stored word exactly; the
                        // stored word is not rewritten afterwards.
                        if ( mDataList.get(finalPosition).equals(dropedKey)) {
                            EventBus.getDefault().post(new MatchedSuccessEvent_WordToSentencesFragment( dropedKey));

                            newTxt = oldTxt.substring(0, 0) + "" + dropedKey + "";
                             // Example: key "fast" at the last of three positions shows "fast.";
                             // anywhere else it shows "fast ".
                             initialTxt = (mDataList.size() > 0 && finalPosition == (mDataList.size() - 1))? newTxt + "."
                                    : newTxt + " ";
                            holder.tv_tag_WordToSentencesFragment.setText(initialTxt);
                            // Once listed, the position refuses further drags, and
                            // getSpannableStringBuilder returns its real word on later binds.
                            positionHasMatchedList.add(finalPosition);
                        } else {
                            // A wrong drop redraws the blank from getSpannableStringBuilder,
                            // dropping the enter highlight, unless the follow-read text is
                            // visible.
                            if(holder.flow_read_tv_WordToSentencesFragment.getVisibility()==View.VISIBLE)
                                break;
                            holder.tv_tag_WordToSentencesFragment.setText(getSpannableStringBuilder(position, mDataList.get(position)));
                        }
                        break;

                    // There is no bracket check here; whenever the follow-read text is hidden,
                    // spans are set on characters 0 to 10, which hold the underscore blank of an
                    // unmatched position.
                    case DragEvent.ACTION_DRAG_ENTERED:
                        if(holder.flow_read_tv_WordToSentencesFragment.getVisibility()==View.VISIBLE)
                            return true;

                        finalSpannableStringBuilder_will_changed_later.setSpan(new UnderlineSpan(), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        finalSpannableStringBuilder_will_changed_later.setSpan(new ForegroundColorSpan(Color.RED), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.tv_tag_WordToSentencesFragment.setText(finalSpannableStringBuilder_will_changed_later);
                        return true;
                    // A fresh builder replaces the highlighted one, removing underline and colour.
                    case DragEvent.ACTION_DRAG_EXITED:
                        if(holder.flow_read_tv_WordToSentencesFragment.getVisibility()==View.VISIBLE)
                            return true;
                        holder.tv_tag_WordToSentencesFragment.setText(getSpannableStringBuilder(position, mDataList.get(position)));
                        return true;
                    case DragEvent.ACTION_DRAG_ENDED:
                        return true;

                    case DragEvent.ACTION_DRAG_LOCATION:

                        return true;
                    // Returning false stops Android from sending this view more events for this
                    // drag, so matched positions and non-text drags never reach ACTION_DROP.
                    case DragEvent.ACTION_DRAG_STARTED:
                        /**
                         * 只有判断粘贴板是文本才返回true
                         * 只有拖拽条目未被拖拽到的返回true
                         */
                        return event.getClipDescription().hasMimeType(
                                ClipDescription.MIMETYPE_TEXT_PLAIN)
                                && (!positionHasMatchedList.contains(finalPosition));

                    default:
                        Log.e("DragDrop Example", "Unknown action type received by OnDragListener.");
                        break;
                }

                // ACTION_DROP breaks to here, so the reported drop result is false in both of its
                // branches.
                return false;

            }
        });

		return convertView;
	}

	/**
	 * For ["He", "runs", "fast"] with only 0 listed, position 0 gives "He ", 1 gives "__________ "
	 * and 2 gives "__________.".
	 */
	@NonNull
	public SpannableStringBuilder getSpannableStringBuilder(int position,String originTxt) {

        SpannableStringBuilder sp = new SpannableStringBuilder(originTxt);

        if(positionHasMatchedList.contains(position))
            //真实字符
            sp=new SpannableStringBuilder(originTxt);
        else
            //假字符
        sp=new SpannableStringBuilder(getSignedNumBlankSpaces(BLANK_SPACE_NUMBER));

        // The last position ends with a full stop and every other position with a space; this
        // holds for both real words and blanks.
        if (mDataList.size() > 0 && position == (mDataList.size() - 1)) {
            lastDataBoolean = true;
            sp.append(".");
        } else {
            lastDataBoolean = false;
            sp.append(" ");
        }



        return sp;
	}

    public StringBuilder  getSignedNumBlankSpaces(int number){
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < number; i++) {
            stringBuilder.append('_');
        }
        return stringBuilder;
    }

	static class ViewHolder {

		TextView flow_read_tv_WordToSentencesFragment;
		ImageView sentences_correct_image;
		LinearLayout container_layout_tag_item_linearLayout_WordToSentencesFragment;
		ColorBGTextView tv_tag_WordToSentencesFragment;
	}

	public void onlyAddAll(List<String> dataList) {
		mDataList.addAll(dataList);
		notifyDataSetChanged();
	}

	public void clearAndAddAll(List<String> dataList) {
		mDataList.clear();
		// subList(1, size).clear() removes every drop match but keeps element 0, the directly
		// displayed seed position.
		positionHasMatchedList.subList(1, positionHasMatchedList.size()).clear();
		onlyAddAll(dataList);
	}

	@Override
	public boolean isSelectedPosition(int position) {
        // Even positions count as selected: 0 and 2 give true, 3 gives false.
        return position % 2 == 0 ? true : false;
    }

	/**
	 * Posted on the default EventBus after a correct drop, carrying the dropped word.
	 */
	public class MatchedSuccessEvent_WordToSentencesFragment {
		private String mMsg;

		public MatchedSuccessEvent_WordToSentencesFragment(String msg) {
			mMsg = msg;
		}

		public String getMsg() {
			return mMsg;
		}

	}

	public class FollowReadingEvent_WordToSentencesFragment {
		private String mMsg;
		public FollowReadingEvent_WordToSentencesFragment (String msg) {
			mMsg = msg;
		}
		public String getMsg() {
			return mMsg;
		}
	}

}
