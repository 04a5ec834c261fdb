/*
 * Wires eight views of a grid item into the matching ViewHolder fields with ButterKnife, finding
 * each by its layout id in source. unbind sets the same eight fields back to null so the holder no
 * longer refers to the item's views.
 */
package com.raltanex.xinxinapp.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

public class GridviewClassesAdapter$ViewHolder$$ViewBinder<T extends GridviewClassesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.iv_classes = finder.castView((View) finder.findRequiredView(source, R.id.iv_classes, "field 'iv_classes'"), R.id.iv_classes, "field 'iv_classes'");
        target.tv_state_classes = finder.castView((View) finder.findRequiredView(source, R.id.tv_state_classes, "field 'tv_state_classes'"), R.id.tv_state_classes, "field 'tv_state_classes'");
        target.tv_time_classes = finder.castView((View) finder.findRequiredView(source, R.id.tv_time_classes, "field 'tv_time_classes'"), R.id.tv_time_classes, "field 'tv_time_classes'");
        target.tv_num_classes = finder.castView((View) finder.findRequiredView(source, R.id.tv_num_classes, "field 'tv_num_classes'"), R.id.tv_num_classes, "field 'tv_num_classes'");
        target.tv_title_classes = finder.castView((View) finder.findRequiredView(source, R.id.tv_title_classes, "field 'tv_title_classes'"), R.id.tv_title_classes, "field 'tv_title_classes'");
        target.tv_type_classes = finder.castView((View) finder.findRequiredView(source, R.id.tv_type_classes, "field 'tv_type_classes'"), R.id.tv_type_classes, "field 'tv_type_classes'");
        // Each lookup stands alone, so the order of these assignments does not matter; adding a
        // view needs a line here and a matching line in unbind.
        target.ll_container_classes = finder.castView((View) finder.findRequiredView(source, R.id.ll_container_classes, "field 'll_container_classes'"), R.id.ll_container_classes, "field 'll_container_classes'");
        target.rl_content_classes = finder.castView((View) finder.findRequiredView(source, R.id.rl_content_classes, "field 'rl_content_classes'"), R.id.rl_content_classes, "field 'rl_content_classes'");
    }

    @Override
    public void unbind(T target) {
        target.iv_classes = null;
        target.tv_state_classes = null;
        target.tv_time_classes = null;
        target.tv_num_classes = null;
        target.tv_title_classes = null;
        target.tv_type_classes = null;
        target.ll_container_classes = null;
        target.rl_content_classes = null;
    }
}
