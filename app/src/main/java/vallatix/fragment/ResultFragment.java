/*
 * Shows a practice result. When its view is created, it binds the widgets, reads the correct,
 * incorrect and time strings from the hosting activity's launch intent, and writes them into three
 * text views. The return and again images post a FirstEvent on the default EventBus carrying one
 * of two string constants, and whichever subscriber handles that event type does the navigation.
 * Bindings are set in onCreateView and cleared in onDestroyView, so the view fields can only be
 * used between those two calls.
 */
package vallatix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.rocky.R;

import de.greenrobot.event.EventBus;

public class ResultFragment extends Fragment {


    public ResultFragment() {
        // Required empty public constructor
    }

    @Bind(R.id.return_iv)
    ImageView returnIv;
    @Bind(R.id.again_iv)
    ImageView againIv;
    @Bind(R.id.level_iv)
    ImageView levelIv;
    @Bind(R.id.correct_tv)
    TextView correctTv;
    @Bind(R.id.incorrect_tv)
    TextView incorrectTv;
    @Bind(R.id.cost_time_tv)
    TextView costTimeTv;
    /**
     * These are the message types FirstEvent carries; subscribers compare getMsgYype against these
     * values.
     */
    public static final String RETURN_TO_MAIN_PAGER = "RETURN_TO_MAIN_PAGER";
    public static final String RETURN_TO_PRACTICE_AGAIN = "RETURN_TO_PRACTICE_AGAIN";


    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root of fragment_result does not get its layout parameters
        // resolved against container.
        View view = inflater.inflate(R.layout.fragment_result, null);
        ButterKnife.bind(this, view);
        // These placeholders are kept only when there is no intent or no extras. Once extras
        // exist, each value is taken from them as is, and a missing key yields null.
        String correctCount = "-1";
        String incorrectCount = "-1";
        String costTime = "-1s";

        // The fragment must be attached here, since getActivity supplies the intent.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                correctCount = extras.getString("correct");
                incorrectCount = extras.getString("inCorrect");
                costTime = extras.getString("time");
            }

        }

        correctTv.setText(correctCount + "题");
        incorrectTv.setText(incorrectCount + "题");
        costTimeTv.setText(costTime + "s");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.return_iv)
    public void onReturn()
    {
        EventBus.getDefault().post(new FirstEvent(RETURN_TO_MAIN_PAGER));
    }

    @OnClick(R.id.again_iv)
    public void onAgain()
    {
        EventBus.getDefault().post(new FirstEvent(RETURN_TO_PRACTICE_AGAIN));
    }


    /**
     * FirstEvent is a non-static inner class, so each event posted keeps a reference to the
     * fragment that created it.
     */
    public class FirstEvent {
        private String msgYype;

        public FirstEvent(String msgYype) {
            this.msgYype = msgYype;
        }

        public String getMsgYype() {
            return msgYype;
        }
    }

}
