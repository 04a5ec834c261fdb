/*
 * Binds the fragment's four view fields by resource id through ButterKnife's Finder, and unbind
 * sets each of them back to null. bind has to run before the fragment touches these fields, and
 * after unbind any use of them finds null.
 */
package vallatix.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

import vallatix.view.ObservableScrollView;

public class WriteWordInSentenceFragment$$ViewBinder<T extends WriteWordInSentenceFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView looks the view up by id and carries the field description for its error
        // when the view is missing. castView then casts it to the field's declared type, using the
        // same id and description in its message.
        target.myTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.my_tv, "field 'myTv'"), R.id.my_tv, "field 'myTv'");
        target.myLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.my_layout, "field 'myLayout'"), R.id.my_layout, "field 'myLayout'");
        target.observableScrollView = (ObservableScrollView) finder.castView((View) finder.findRequiredView(source, R.id.observableScrollView_write_word_in_sentence, "field 'observableScrollView'"), R.id.observableScrollView_write_word_in_sentence, "field 'observableScrollView'");
        target.contentTextLayout_relLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.contentTextLayout_relLayout, "field 'contentTextLayout_relLayout'"), R.id.contentTextLayout_relLayout, "field 'contentTextLayout_relLayout'");
      }

    @Override
    public void unbind(T target) {
        target.myTv = null;
        target.myLayout = null;
        target.observableScrollView = null;
        target.contentTextLayout_relLayout = null;
    }
}
