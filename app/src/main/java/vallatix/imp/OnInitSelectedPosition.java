/*
 * Callback answering, for a position index, whether that position is selected.
 */
package vallatix.imp;

@Deprecated
public interface OnInitSelectedPosition {

    boolean isSelectedPosition(int position);
}
