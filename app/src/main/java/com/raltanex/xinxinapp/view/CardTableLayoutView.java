/*
 * Builds a two-column grid of selectable choice items from a Card's item texts and records which
 * positions the user picks. Callers pass a card with setData and then call init, which inflates
 * one item view per text in rows of two, with a shorter last row when the count is odd. Type 1
 * cards act as single choice with radio images, and type 2 cards act as multiple choice with
 * checkboxes. Both kinds store the chosen zero-based positions as strings in a shared list, which
 * getIdsLocationList returns sorted by number.
 */
package com.raltanex.xinxinapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import com.gensee.card.Card;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CardTableLayoutView extends TableLayout {

    private static final int ROW_NUM = 2;
    private Card card;
    private List<ImageView> chooseIvList;
    private List<String> chooseIdsLocationList;

    public CardTableLayoutView(Context context) {
        super(context);
    }

    public CardTableLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void setData(Card card) {
        this.card = card;
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        chooseIvList = new ArrayList<ImageView>();
        chooseIdsLocationList = new ArrayList<String>();

        // The row count rounds up, so 5 texts give 2 full rows plus a third row holding the last 1
        // item.
        int count = card.getItemTexts().length / ROW_NUM;
        int last = card.getItemTexts().length % ROW_NUM;
        if (last != 0) {
            count = count + 1;
        }
        // k keeps counting across rows, so each item gets its zero-based position in itemTexts.
        int k = 0;
        for (int i = 1; i <= count; i++) {
            TableRow tableRow = new TableRow(getContext());
            int len = 2;
            if (i == count && last != 0) {
                len = last;
            }
            for (int j = 0; j < len; j++) {
                View view = inflater.inflate(R.layout.card_choose_item, null);
                final LinearLayout itemView = (LinearLayout) view.findViewById(R.id.card_item_view);
                final ImageView imageView = (ImageView) view.findViewById(R.id.card_choose_iv);
                TextView textView = (TextView) view.findViewById(R.id.card_choose_tv);
                chooseIvList.add(imageView);

                // Each listener captures its own copy of the position, so it records that item's
                // position and not the loop's final value.
                final int finalLocation = k;
                int type = card.getType();
                String[] itemTexts = card.getItemTexts();
                // A two-item type 1 card shows a check mark and an X in place of its texts, and
                // the positions stay 0 and 1.
                if (itemTexts.length==2&&type==1){
                    itemTexts=new String[]{String.valueOf('\u221A'),String.valueOf('X')};
                }
                textView.setText(itemTexts[k]);
                if (type == 1) {
                    imageView.setImageResource(R.mipmap.radio_white);
                    itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Resetting every image before marking the tapped one, and clearing
                            // the list, keeps at most one position chosen.
                            for (int z = 0; z < chooseIvList.size(); z++) {
                                chooseIvList.get(z).setImageResource(R.mipmap.radio_white);
                            }
                            imageView.setImageResource(R.mipmap.radio_red);
                            chooseIdsLocationList.clear();
                            chooseIdsLocationList.add(finalLocation + "");
                        }
                    });
                } else if (type == 2) {
                    imageView.setImageResource(R.mipmap.checkbox_wihte);
                    itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag holds the item's checked state, and a missing tag counts as
                            // unchecked, so the first tap checks the item.
                            if (itemView.getTag(R.id.tag_first) != null && (boolean) itemView.getTag(R.id.tag_first)) {
                                itemView.setTag(R.id.tag_first, false);
                                imageView.setImageResource(R.mipmap.checkbox_wihte);
                                // This is remove(Object), so it drops the string equal to this
                                // position rather than removing by index.
                                chooseIdsLocationList.remove(finalLocation + "");
                            } else {
                                itemView.setTag(R.id.tag_first, true);
                                imageView.setImageResource(R.mipmap.checkbox_red);
                                chooseIdsLocationList.add(finalLocation + "");
                            }
                        }
                    });
                }

                tableRow.addView(view);
                k++;
            }
            this.addView(tableRow);
        }
    }

    /**
     * initView reads card, so setData must come first; a second call appends another full set of
     * rows and replaces both lists.
     */
    public void init() {
        initView();
    }


    /**
     * Returns the live list rather than a copy, and it is null before init. It is sorted
     * numerically, so "10" comes after "2", unlike string order.
     */
    public List<String> getIdsLocationList() {
        if (chooseIdsLocationList != null && chooseIdsLocationList.size() > 1) {
            Collections.sort(chooseIdsLocationList, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    if (Integer.valueOf(o2) < Integer.valueOf(o1))
                        return 1;
                    else
                        return -1;
                }
            });
        }
        return chooseIdsLocationList;
    }
}
