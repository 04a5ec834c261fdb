/*
 * Callback receiving the FlowTagLayout parent and the current list of Integer selections.
 */
package vallatix.imp;

import java.util.List;

import vallatix.view.FlowTagLayout;

@Deprecated
public interface OnTagSelectListener {

    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
