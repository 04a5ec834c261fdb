package com.gensee.card;

/** Stand-in for Gensee's com.gensee.card.Card: an answer card a host publishes (type 1 one choice, 2 several). */
public class Card {
    private final int type;
    private final String[] itemTexts;

    public Card(int type, String[] itemTexts) {
        this.type = type;
        this.itemTexts = itemTexts;
    }

    public int getType() {
        return type;
    }

    public String[] getItemTexts() {
        return itemTexts;
    }
}
