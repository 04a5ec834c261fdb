/*
 * Binds views from the target's layout to fields of an AnswerQuestionByListeningActivity and
 * attaches two click handlers. bind looks up each view by resource id in the source, casts it to
 * the field's type and stores it on the target. The back icon and the next layout also get
 * debounced listeners that call the target's goBack and nextPager. unbind sets the same seventeen
 * fields back to null, so they must not be read once it has run.
 */
package vallatix.activity;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.rocky.R;

import vallatix.view.NoSlideViewpager;

/**
 * The type bound lets bind and unbind reach the activity's view fields and its goBack and
 * nextPager methods directly.
 */
public class AnswerQuestionByListeningActivity$$ViewBinder<T extends AnswerQuestionByListeningActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for the two views that need both a field and a click listener, so each of them is
        // looked up only once.
        View view;
        // findRequiredView fails at bind time if the id is absent from the source, and the
        // description string names the field and method in that error.
        view = (View) finder.findRequiredView(source, R.id.titlebar_back_iv, "field 'titlebarBackIv' and method 'goBack'");
        target.titlebarBackIv = (ImageView) finder.castView(view, R.id.titlebar_back_iv, "field 'titlebarBackIv'");
        // The debouncing listener ignores a click that arrives before the previous click has
        // settled, so a quick double tap on back calls goBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });

        // Views with no listener are looked up and cast in one expression, and castView fails if
        // the layout view is not of the field's declared type.
        target.titlebarTitleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titlebar_title_tv, "field 'titlebarTitleTv'"), R.id.titlebar_title_tv, "field 'titlebarTitleTv'");
        target.titlebarRightIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.titlebar_right_iv, "field 'titlebarRightIv'"), R.id.titlebar_right_iv, "field 'titlebarRightIv'");
        target.titlebarRightTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titlebar_right_tv, "field 'titlebarRightTv'"), R.id.titlebar_right_tv, "field 'titlebarRightTv'");
        target.toolbar = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.correctTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.correct_tv, "field 'correctTv'"), R.id.correct_tv, "field 'correctTv'");
        target.incorrectTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.incorrect_tv, "field 'incorrectTv'"), R.id.incorrect_tv, "field 'incorrectTv'");
        target.cost_time_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.cost_time_tv, "field 'cost_time_tv'"), R.id.cost_time_tv, "field 'cost_time_tv'");
        target.stateLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'"), R.id.state_layout, "field 'stateLayout'");
        target.talkTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.talk_tv, "field 'talkTv'"), R.id.talk_tv, "field 'talkTv'");
        target.recordLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.record_layout, "field 'recordLayout'"), R.id.record_layout, "field 'recordLayout'");
        target.bottomLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'"), R.id.bottom_layout, "field 'bottomLayout'");
        target.mNextTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.next_tv, "field 'mNextTv'"), R.id.next_tv, "field 'mNextTv'");
        // The next layout uses the same two-step pattern as the back icon, so its field and its
        // click handler refer to one view.
        view = (View) finder.findRequiredView(source, R.id.next_layout, "field 'mNextLayout' and method 'nextPager'");
        target.mNextLayout = (LinearLayout) finder.castView(view, R.id.next_layout, "field 'mNextLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nextPager();
            }
        });

        // The layout must declare this view as NoSlideViewpager or a subclass of it, or the cast
        // fails.
        target.viewpager = (NoSlideViewpager) finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
        target.mBottomImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.bottom_image, "field 'mBottomImage'"), R.id.bottom_image, "field 'mBottomImage'");
        target.mContainer = (CoordinatorLayout) finder.castView((View) finder.findRequiredView(source, R.id.container, "field 'mContainer'"), R.id.container, "field 'mContainer'");

    }

    @Override
    public void unbind(T target) {
        target.titlebarBackIv = null;
        target.titlebarTitleTv = null;
        target.titlebarRightIv = null;
        target.titlebarRightTv = null;
        target.toolbar = null;
        target.correctTv = null;
        target.incorrectTv = null;
        target.cost_time_tv = null;
        target.stateLayout = null;
        target.talkTv = null;
        target.recordLayout = null;
        target.bottomLayout = null;
        target.mNextTv = null;
        target.mNextLayout = null;
        target.viewpager = null;
        target.mBottomImage = null;
        target.mContainer = null;

    }
}
