/*
 * Shows a word-matching exercise: a flow of tag chips holds the keywords still to be matched, and
 * a list pairs those keywords with sentences, both read from the fragment's arguments. The list
 * adapter reports back over EventBus: a matched word removes its chip, a request opens a dialog
 * for a word, and a position request scrolls the list. EventBus delivers each event to every
 * registered instance, so only the page the user currently sees reacts. When the last keyword is
 * matched, the chips give way to a completion image and a completion event is posted.
 */
package vallatix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import vallatix.adapter.MatchWordListAdapter;
import vallatix.adapter.TagAdapter;
import vallatix.view.FlowTagLayout;

public class MatchTheWordFragment extends Fragment {

    @Bind(R.id.flow_tag_layout)
    FlowTagLayout flowTagLayout;
    @Bind(R.id.match_lv)
    ListView matchLv;
    private TagAdapter mTagAdapter;
    @Bind(R.id.temp_scroll)
    ScrollView mTempScroll;
    @Bind(R.id.complete_image)
    ImageView mCompleteImage;
    private ArrayList<String> mKeys;
    /**
     * Mirrors setUserVisibleHint so the handlers ignore events meant for a sibling page; it stays
     * false until the first hint arrives.
     */
    private boolean isGiving2Me = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_the_word, null);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so the subscription lasts as long as
        // the bound views that the handlers touch.
        EventBus.getDefault().register(this);

        mTagAdapter = new TagAdapter(getActivity());
        flowTagLayout.setAdapter(mTagAdapter);
        // The arguments are expected to carry a "keys" string list; with no keys, neither the
        // chips nor the list adapter are set up.
        mKeys = getArguments().getStringArrayList("keys");
        if (mKeys != null && !mKeys.isEmpty()) {
            mTagAdapter.onlyAddAll(mKeys);
            MatchWordListAdapter adapter = new MatchWordListAdapter(getActivity());
            matchLv.setAdapter(adapter);
            ArrayList<String> sen = getArguments().getStringArrayList("sentences");
            if (sen != null && !sen.isEmpty()) {
                // An empty or missing sentence list leaves the adapter without data.
                adapter.setData(sen, mKeys);
            }
        }

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isGiving2Me = true;
        } else {
            isGiving2Me = false;
        }
    }

    /**
     * Runs on the main thread under EventBus's method-name convention. The message is the matched
     * word, and remove drops only its first occurrence: with keys [a, b, a] and message a, the
     * chips become [b, a]. A word not in the list changes nothing.
     */
    public void onEventMainThread(MatchWordListAdapter.FirstEvent event) {
        if (isGiving2Me) {
            if (mKeys != null && !mKeys.isEmpty()) {

                String addWord = event.getMsg();
                if (mKeys.contains(addWord)) {
                    mKeys.remove(addWord);
                    mTagAdapter.clearAndAddAll(mKeys);
                }

                // Reached only when the list was non-empty on entry, so the switch to the
                // completion image and the post happen once, on the removal that empties it.
                if (mKeys.isEmpty()) {
                    mTempScroll.setVisibility(View.GONE);
                    mCompleteImage.setVisibility(View.VISIBLE);

                    // Posts this fragment's own FirstEvent, not the adapter's, so the event does
                    // not re-enter the handler above.
                    EventBus.getDefault().post(new FirstEvent(true));
                }
            }

        }

    }


    /**
     * Opens the dialog fragment, passing the event's message as its "key" argument.
     */
    public void onEventMainThread(MatchWordListAdapter.SecondEvent event) {
        if (isGiving2Me) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            IFlyTestDialogFragment bottomSheetDialog = new IFlyTestDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key", event.getMsg());
            bottomSheetDialog.setArguments(bundle);
            bottomSheetDialog.show(fm, "fragment_bottom_dialog");
        }
    }

    /**
     * The message is a list position; the null check guards against matchLv having been cleared by
     * unbind.
     */
    public void onEventMainThread(MatchWordListAdapter.ThirdEvent event) {
        if (isGiving2Me) {
            if(matchLv != null) {
                matchLv.smoothScrollToPosition(event.getMsg());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Non-static inner event type carrying a flag; this fragment posts it with true once every
     * keyword is matched.
     */
    public class FirstEvent {
        private boolean mMsg;

        public FirstEvent(boolean msg) {
            mMsg = msg;
        }

        public boolean getMsg() {
            return mMsg;
        }
    }

}
