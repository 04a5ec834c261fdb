/*
 * Holds a list of key strings alongside a list of WordExpandSubInfo entries, set through the
 * constructor or the setters.
 */
package vallatix.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of this object succeeds only if both stored lists and every WordExpandSubInfo
 * in temp1 are themselves serializable.
 */
public class WordExpandInfo implements Serializable {
    private ArrayList<String> keys;
    private List<WordExpandSubInfo> temp1;

    public WordExpandInfo() {
    }

    public WordExpandInfo(ArrayList<String> keys, List<WordExpandSubInfo> temp1) {
        this.keys = keys;
        this.temp1 = temp1;
    }

    public ArrayList<String> getKeys() {
        return keys;
    }

    public void setKeys(ArrayList<String> keys) {
        this.keys = keys;
    }

    public List<WordExpandSubInfo> getTemp1() {
        return temp1;
    }

    public void setTemp1(List<WordExpandSubInfo> temp1) {
        this.temp1 = temp1;
    }
}
