/*
 * Checks that XmlResultParser turns speech-evaluation XML into Result objects. A full
 * read_sentence document becomes a Result with its category, language, scores and a tree of
 * sentences, words, syllables and phones. A FinalResult document becomes a FinalResult, and empty
 * or truncated input gives null.
 */
package vallatix.result.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vallatix.result.FinalResult;
import vallatix.result.Result;
import vallatix.result.entity.Word;
import vallatix.utils.MyUtils;

@RunWith(RobolectricTestRunner.class)
public class XmlResultParserTest {

    // 讯飞 ISE 英文 read_sentence、result_level=complete 的结果
    private static final String ISE = "<?xml version=\"1.0\" ?><xml_result>"
            + "<read_sentence lan=\"en\" type=\"study\" version=\"7,0,0,1024\"><rec_paper>"
            + "<read_chapter accuracy_score=\"4.3\" beg_pos=\"0\" content=\"Good morning\" end_pos=\"120\" except_info=\"0\""
            + " fluency_score=\"4.1\" integrity_score=\"5.0\" is_rejected=\"false\" total_score=\"4.512\" time_len=\"120\" word_count=\"2\">"
            + "<sentence beg_pos=\"0\" content=\"good morning\" end_pos=\"120\" index=\"0\" time_len=\"120\" total_score=\"4.512\" word_count=\"2\">"
            + "<word beg_pos=\"10\" content=\"good\" dp_message=\"0\" end_pos=\"50\" global_index=\"0\" index=\"0\" total_score=\"4.8\">"
            + "<syll beg_pos=\"10\" content=\"g uh d\" dp_message=\"0\" end_pos=\"50\" serr_msg=\"0\" syll_accent=\"1\" syll_score=\"4.8\">"
            + "<phone beg_pos=\"10\" content=\"g\" dp_message=\"0\" end_pos=\"20\"/><phone beg_pos=\"20\" content=\"uh\" dp_message=\"0\" end_pos=\"40\"/>"
            + "<phone beg_pos=\"40\" content=\"d\" dp_message=\"0\" end_pos=\"50\"/></syll></word>"
            + "<word beg_pos=\"50\" content=\"morning\" dp_message=\"16\" end_pos=\"120\" global_index=\"1\" index=\"1\" total_score=\"0\"/>"
            + "</sentence></read_chapter></rec_paper></read_sentence></xml_result>";

    @Test
    public void iseSentenceResultGivesTheTotalScoreAndItsWords() {
        Result result = new XmlResultParser().parse(ISE);
        assertEquals("read_sentence", result.category);
        assertEquals("en", result.language);
        // The total score 4.512 comes from read_chapter, and MyUtils.getLevelByScore maps it to
        // level 1, matching the 4.5 case in MyUtilsTest.
        assertEquals(4.512f, result.total_score, 0.0001f);
        // The content is taken from read_chapter ("Good morning", capitalised), not from the
        // lowercase sentence element.
        assertEquals("Good morning", result.content);
        assertFalse(result.is_rejected);
        assertEquals(1, MyUtils.getLevelByScore(result.total_score));

        assertEquals(1, result.sentences.size());
        assertEquals(2, result.sentences.get(0).words.size());
        Word good = result.sentences.get(0).words.get(0);
        assertEquals("good", good.content);
        assertEquals(4.8f, good.total_score, 0.0001f);
        assertEquals(3, good.sylls.get(0).phones.size());
        assertEquals("uh", good.sylls.get(0).phones.get(1).content);
        // 漏读的词
        assertEquals(16, result.sentences.get(0).words.get(1).dp_message);
    }

    @Test
    public void plainScoreResultAndEmptyOrBrokenXml() {
        // In this form, values sit in the value attributes of child elements, and the parser
        // returns the FinalResult subclass.
        Result plain = new XmlResultParser().parse("<FinalResult><ret value=\"0\"/><total_score value=\"3.9\"/></FinalResult>");
        assertTrue(plain instanceof FinalResult);
        assertEquals(3.9f, ((FinalResult) plain).total_score, 0.0001f);

        // Both empty input and XML cut off in the middle of a tag give null rather than an
        // exception.
        assertNull(new XmlResultParser().parse(""));
        assertNull(new XmlResultParser().parse("<xml_resu"));
    }
}
