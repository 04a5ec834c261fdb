/*
 * Connects the views of the dictation screen's layout to the activity's fields and routes three
 * clicks to its methods. bind finds each view by id under the given source and casts it into the
 * matching target field. For the back icon, settings icon and next layout it also attaches a
 * debouncing listener that calls goBack, goSetting or go2Next. unbind clears the same nine fields,
 * and bind must run before the activity reads any of them.
 */
package vallatix.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.rocky.R;

import vallatix.view.NoSlideViewpager;

public class DictationAndEraseActivity$$ViewBinder<T extends DictationAndEraseActivity> implements ButterKnife.ViewBinder<T>
{
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    // findRequiredView throws when the id is absent from the layout, so every id looked up here
    // must exist in the inflated layout; the string only names the field and method in that error
    // message.
    view = finder.findRequiredView(source, R.id.titlebar_back_iv, "field 'mTitlebarBackIv' and method 'goBack'");
    target.mTitlebarBackIv = finder.castView(view, R.id.titlebar_back_iv, "field 'mTitlebarBackIv'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on the back icon does
    // not call goBack twice.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_title_tv, "field 'titlebarTitleTv'");
    target.titlebarTitleTv = finder.castView(view, R.id.titlebar_title_tv, "field 'titlebarTitleTv'");
    view = finder.findRequiredView(source, R.id.titlebar_right_iv, "field 'mTitlebarRightIv' and method 'goSetting'");
    target.mTitlebarRightIv = finder.castView(view, R.id.titlebar_right_iv, "field 'mTitlebarRightIv'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.goSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_right_tv, "field 'mTitlebarRightTv'");
    target.mTitlebarRightTv = finder.castView(view, R.id.titlebar_right_tv, "field 'mTitlebarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.next_tv, "field 'mNextTv'");
    target.mNextTv = finder.castView(view, R.id.next_tv, "field 'mNextTv'");
    view = finder.findRequiredView(source, R.id.next_layout, "field 'mNextLayout' and method 'go2Next'");
    target.mNextLayout = finder.castView(view, R.id.next_layout, "field 'mNextLayout'");
    // go2Next either advances the pager or opens the finished dialog, so debouncing keeps one
    // quick double tap from skipping two pages or showing the dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.go2Next();
      }
    });
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.mContentLayout = finder.castView(view, R.id.content_layout, "field 'mContentLayout'");
  }

  /**
   * Nulls every field that bind assigned; the click listeners set on the views themselves stay
   * attached to those views.
   */
  @Override public void unbind(T target)
  {
    target.mTitlebarBackIv = null;
    target.titlebarTitleTv = null;
    target.mTitlebarRightIv = null;
    target.mTitlebarRightTv = null;
    target.mToolbar = null;
    target.mNextTv = null;
    target.mNextLayout = null;
    target.viewpager = null;
    target.mContentLayout = null;
  }
}
