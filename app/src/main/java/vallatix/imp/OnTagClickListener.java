/*
 * Callback receiving the FlowTagLayout parent, clicked view and its position.
 */
package vallatix.imp;

import android.view.View;

import vallatix.view.FlowTagLayout;

@Deprecated
public interface OnTagClickListener {

    void onItemClick(FlowTagLayout parent, View view, int position);
}
