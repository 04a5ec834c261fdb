/*
 * Builds ready-to-show exercise fragments. Each setData overload takes one kind of fragment plus
 * that exercise's content, packs the content into a new Bundle, installs it with setArguments and
 * returns the same fragment, so a caller can create and fill it in one expression. Most overloads
 * wrap the content in a bean stored under the key "option", and the receiving fragment reads it
 * back by that key. Two overloads use separate plain keys instead. The overload is chosen by the
 * fragment's static type at compile time.
 */
package vallatix.utils;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import vallatix.bean.AnswerQuestionByListeningInfo;
import vallatix.bean.ExplainWordsInfo;
import vallatix.bean.ListeningTestInfo;
import vallatix.bean.SceneReadInfo;
import vallatix.bean.SelectWordInfo;
import vallatix.bean.SelectWordSubInfo;
import vallatix.bean.TranslationInfo;
import vallatix.bean.WordExpandInfo;
import vallatix.bean.WordExpandSubInfo;
import vallatix.bean.WordToSentencesInfo;
import vallatix.fragment.AnswerQuestionByListeningFragment;
import vallatix.fragment.DictationAndEraseFragment;
import vallatix.fragment.ListeningTestFragment;
import vallatix.fragment.MatchTheWordFragment;
import vallatix.fragment.PracticeFocusOfSentenceFragment;
import vallatix.fragment.SceneReadFragment;
import vallatix.fragment.SelectWordByListeningFragment;
import vallatix.fragment.SelectWordByPictureFragment;
import vallatix.fragment.TranslationFragment;
import vallatix.fragment.WordExpandFragment;
import vallatix.fragment.WordToSentencesFragment;
import vallatix.fragment.WriteAnswerByListeningFragment;
import vallatix.fragment.WriteWordInSentenceFragment;

public class TestDataUtil {
    /**
     * Wraps the answer options and a path in a SelectWordInfo. The by-listening overload below
     * builds the identical bean under the same key, so both fragments receive the same shape.
     */
    public static SelectWordByPictureFragment setData(SelectWordByPictureFragment wordByPictureFragment, ArrayList<SelectWordSubInfo> options, String path) {
        SelectWordInfo info = new SelectWordInfo();
        info.setData(options);
        info.setPath(path);
        Bundle bundle = new Bundle();
        bundle.putSerializable("option", info);
        // setArguments replaces any arguments set earlier, and a Fragment rejects it once its
        // state has been saved, so this must run before the fragment is added.
        wordByPictureFragment.setArguments(bundle);
        return wordByPictureFragment;
    }

    public static SelectWordByListeningFragment setData(SelectWordByListeningFragment byListeningFragment, ArrayList<SelectWordSubInfo> options, String path) {
        SelectWordInfo info = new SelectWordInfo();
        info.setData(options);
        info.setPath(path);
        Bundle bundle = new Bundle();
        bundle.putSerializable("option", info);
        byListeningFragment.setArguments(bundle);
        return byListeningFragment;
    }

    /**
     * Stores the two string lists directly under "keys" and "sentences", with no bean, so the
     * fragment has to read those exact keys.
     */
    public static MatchTheWordFragment setData(MatchTheWordFragment matchTheWordFragment, ArrayList<String> keys, ArrayList<String> sentences) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("keys", keys);
        bundle.putStringArrayList("sentences", sentences);
        matchTheWordFragment.setArguments(bundle);
        return matchTheWordFragment;
    }

    /**
     * Bundles the options, the question text and a path into an AnswerQuestionByListeningInfo
     * under "option".
     */
    public static AnswerQuestionByListeningFragment setData(AnswerQuestionByListeningFragment fragment, ArrayList<SelectWordSubInfo> data, String text, String path) {
        AnswerQuestionByListeningInfo info = new AnswerQuestionByListeningInfo();
        info.setData(data);
        info.setQuestion(text);
        info.setPath(path);
        Bundle bundle = new Bundle();
        bundle.putSerializable("option", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The argument named text is stored as the bean's question path and imagePath as its image id,
     * while question becomes the question itself.
     */
    public static SceneReadFragment setData(SceneReadFragment fragment, ArrayList<SelectWordSubInfo> data, String question, String text, String imagePath) {
        SceneReadInfo info = new SceneReadInfo();
        info.setData(data);
        info.setQuestion(question);
        info.setQuestionPath(text);
        info.setImageId(imagePath);
        Bundle bundle = new Bundle();
        bundle.putSerializable("option", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Hands the list, the question and the text to the WordToSentencesInfo constructor in that
     * order.
     */
    public static WordToSentencesFragment setData(WordToSentencesFragment fragment, ArrayList<String> data, String question, String text) {
        WordToSentencesInfo info = new WordToSentencesInfo(data, question, text);
        Bundle bundle = new Bundle();
        bundle.putSerializable("option", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static WordExpandFragment setData(WordExpandFragment fragment, ArrayList<String> matchData, List<WordExpandSubInfo> data) {
        WordExpandInfo info = new WordExpandInfo(matchData, data);
        Bundle bundle = new Bundle();
        bundle.putSerializable("option", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * PracticeFocusOfSentence and WriteWordInSentence both use ExplainWordsInfo; here the map is
     * passed through, while the later overload passes null in its place.
     */
    public static PracticeFocusOfSentenceFragment setData(PracticeFocusOfSentenceFragment fragment, String text, String path, Map<String, String> data) {
        ExplainWordsInfo info = new ExplainWordsInfo(text, path, data);
        Bundle bundle = new Bundle();
        bundle.putSerializable("option", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores the single SelectWordSubInfo itself under "option" rather than inside a wrapping
     * bean.
     */
    public static DictationAndEraseFragment setData(DictationAndEraseFragment fragment, SelectWordSubInfo info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("option", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a ListeningTestInfo in which path is kept as the question path next to the options
     * and the question.
     */
    public static ListeningTestFragment setData(ListeningTestFragment fragment, ArrayList<SelectWordSubInfo> data, String question, String path) {
        ListeningTestInfo info = new ListeningTestInfo();
        info.setData(data);
        info.setQuestion(question);
        info.setQuestionPath(path);
        Bundle bundle = new Bundle();
        bundle.putSerializable("option", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static WriteWordInSentenceFragment setData(WriteWordInSentenceFragment fragment, String text, String path) {
        // Only text and path are supplied, so the bean's map slot is null for this exercise.
        ExplainWordsInfo info = new ExplainWordsInfo(text, path, null);
        Bundle bundle = new Bundle();
        bundle.putSerializable("option", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Uses three separate string keys instead of "option"; a null value is kept in the Bundle as a
     * null entry under its key.
     */
    public static WriteAnswerByListeningFragment setData(WriteAnswerByListeningFragment fragment, String showText, String correctStr, String audioUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("showText", showText);
        bundle.putString("correctStr", correctStr);
        bundle.putString("audioUrl", audioUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Passes the KeyVideoInfo list, the question and the path to TranslationInfo's constructor;
     * serializing the bundle needs every list entry to be Serializable as well.
     */
    public static TranslationFragment setData(TranslationFragment fragment, ArrayList<TranslationInfo.KeyVideoInfo> data, String question, String path) {
        TranslationInfo info = new TranslationInfo(data, question, path);
        Bundle bundle = new Bundle();
        bundle.putSerializable("option", info);
        fragment.setArguments(bundle);
        return fragment;
    }

}
