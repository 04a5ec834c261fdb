/*
 * Turns an iFlytek speech-evaluation XML string into a Result tree with a pull parser. parse scans
 * the top level: a FinalResult element yields a FinalResult holding only ret and total_score,
 * while an xml_result element hands the same parser to parseResult. parseResult walks the read_*
 * elements, then sentences, words, syllables and phones, creating each node at its start tag and
 * attaching it to its parent at its end tag. Missing or empty numeric attributes become 0. Null is
 * returned for empty input, a parse or read error, or a document with neither element.
 */
package vallatix.result.xml;

import android.text.TextUtils;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import vallatix.result.FinalResult;
import vallatix.result.Result;
import vallatix.result.entity.Phone;
import vallatix.result.entity.Sentence;
import vallatix.result.entity.Syll;
import vallatix.result.entity.Word;

/**
 * 讯飞语音评测（ISE）xml结果解析
 */
public class XmlResultParser {

	public Result parse(String xml) {
		// Null or empty input returns null before any parser is created.
		if (TextUtils.isEmpty(xml)) {
			return null;
		}
		XmlPullParser pullParser = Xml.newPullParser();
		try {
			pullParser.setInput(new StringReader(xml));
			FinalResult finalResult = null;
			int eventType = pullParser.getEventType();
			// Besides reaching END_DOCUMENT, the loop exits only through the returns for a closing
			// FinalResult or an opening xml_result, whichever the document reaches first.
			while (XmlPullParser.END_DOCUMENT != eventType) {
				switch (eventType) {
					case XmlPullParser.START_TAG:
						if ("FinalResult".equals(pullParser.getName())) {
							// 只有总分的结果
							finalResult = new FinalResult();
						} else if ("ret".equals(pullParser.getName()) && finalResult != null) {
							// ret and total_score count only inside a FinalResult element, because
							// finalResult stays null until its start tag is seen.
							finalResult.ret = getInt(pullParser, "value");
						} else if ("total_score".equals(pullParser.getName()) && finalResult != null) {
							finalResult.total_score = getFloat(pullParser, "value");
						} else if ("xml_result".equals(pullParser.getName())) {
							// 详细结果
							return parseResult(pullParser);
						}
						break;
					case XmlPullParser.END_TAG:
						if ("FinalResult".equals(pullParser.getName())) {
							return finalResult;
						}
						break;
					default:
						break;
				}
				eventType = pullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached for a document with neither element, or after a parse or read error.
		return null;
	}

	/**
	 * Continues from the xml_result start tag. A read_* tag seen before rec_paper creates the
	 * Result and records its category and language, which defaults to cn when the lan attribute is
	 * missing. A read_* tag after rec_paper supplies the totals through readTotalResult. A closing
	 * read_syllable, read_word or read_sentence returns the result; read_chapter has no such exit,
	 * so for it the walk runs to the end of the document.
	 */
	private Result parseResult(XmlPullParser pullParser) throws XmlPullParserException, IOException {
		Result result = null;
		// <rec_paper>标签是否已扫描到
		boolean rec_paperPassed = false;
		// Each of these holds the most recently opened node at its level; a start tag replaces it
		// and the matching end tag adds it to its parent.
		Sentence sentence = null;
		Word word = null;
		Syll syll = null;
		Phone phone = null;

		int eventType = pullParser.getEventType();
		while (XmlPullParser.END_DOCUMENT != eventType) {
			// getName is null for text events, so every comparison puts the literal first.
			String name = pullParser.getName();
			switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("read_syllable".equals(name) || "read_word".equals(name)
							|| "read_sentence".equals(name) || "read_chapter".equals(name)) {
						if (!rec_paperPassed) {
							result = new Result();
							result.category = name;
							String lan = pullParser.getAttributeValue(null, "lan");
							result.language = (null == lan) ? "cn" : lan;
						} else if (result != null) {
							readTotalResult(result, pullParser);
						}
					} else if ("rec_paper".equals(name)) {
						// From here on, read_* tags carry totals and no longer create new results.
						rec_paperPassed = true;
					} else if ("sentence".equals(name) && result != null) {
						if (null == result.sentences) {
							// Child lists are created only when the first child appears, so a node
							// with no children keeps a null list.
							result.sentences = new ArrayList<Sentence>();
						}
						sentence = createSentence(pullParser);
					} else if ("word".equals(name)) {
						if (null != sentence && null == sentence.words) {
							sentence.words = new ArrayList<Word>();
						}
						// A word is created even with no open sentence, but it is then never
						// attached, because the end-tag branch needs a non-null sentence.
						word = createWord(pullParser);
					} else if ("syll".equals(name)) {
						if (null != word && null == word.sylls) {
							word.sylls = new ArrayList<Syll>();
						}
						syll = createSyll(pullParser);
					} else if ("phone".equals(name)) {
						if (null != syll && null == syll.phones) {
							syll.phones = new ArrayList<Phone>();
						}
						phone = createPhone(pullParser);
					}
					break;
				case XmlPullParser.END_TAG:
					// Correct attachment relies on properly nested tags: each end tag adds the
					// latest child of that kind to the current parent.
					if ("phone".equals(name) && syll != null) {
						syll.phones.add(phone);
					} else if ("syll".equals(name) && word != null) {
						word.sylls.add(syll);
					} else if ("word".equals(name) && sentence != null) {
						sentence.words.add(word);
					} else if ("sentence".equals(name) && result != null) {
						result.sentences.add(sentence);
						// Resetting sentence keeps words that come after this sentence from being
						// added to it.
						sentence = null;
					} else if ("read_syllable".equals(name) || "read_word".equals(name)
							|| "read_sentence".equals(name)) {
						return result;
					}
					break;
				default:
					break;
			}
			eventType = pullParser.next();
		}
		// Reached only when the document ends without a closing read_syllable, read_word or
		// read_sentence, for example under read_chapter.
		return result;
	}

	/**
	 * Copies the overall figures from the read_* element that follows rec_paper. is_rejected is
	 * true only when the attribute text is true in any letter case; a missing attribute gives
	 * false.
	 */
	private void readTotalResult(Result result, XmlPullParser pullParser) {
		result.beg_pos = getInt(pullParser, "beg_pos");
		result.end_pos = getInt(pullParser, "end_pos");
		result.content = pullParser.getAttributeValue(null, "content");
		result.total_score = getFloat(pullParser, "total_score");
		result.time_len = getInt(pullParser, "time_len");
		result.except_info = pullParser.getAttributeValue(null, "except_info");
		result.is_rejected = Boolean.parseBoolean(pullParser.getAttributeValue(null, "is_rejected"));
	}

	/**
	 * Reads only the attributes of the current start tag; its words are added later by
	 * parseResult.
	 */
	private Sentence createSentence(XmlPullParser pullParser) {
		Sentence sentence = new Sentence();
		sentence.beg_pos = getInt(pullParser, "beg_pos");
		sentence.end_pos = getInt(pullParser, "end_pos");
		sentence.content = pullParser.getAttributeValue(null, "content");
		sentence.time_len = getInt(pullParser, "time_len");
		sentence.index = getInt(pullParser, "index");
		sentence.word_count = getInt(pullParser, "word_count");
		sentence.total_score = getFloat(pullParser, "total_score");
		return sentence;
	}

	/**
	 * Same pattern for a word: attributes only, with sylls added later as syll end tags arrive.
	 */
	private Word createWord(XmlPullParser pullParser) {
		Word word = new Word();
		word.beg_pos = getInt(pullParser, "beg_pos");
		word.end_pos = getInt(pullParser, "end_pos");
		word.content = pullParser.getAttributeValue(null, "content");
		word.symbol = pullParser.getAttributeValue(null, "symbol");
		word.time_len = getInt(pullParser, "time_len");
		word.dp_message = getInt(pullParser, "dp_message");
		word.total_score = getFloat(pullParser, "total_score");
		word.global_index = getInt(pullParser, "global_index");
		word.index = getInt(pullParser, "index");
		return word;
	}

	private Syll createSyll(XmlPullParser pullParser) {
		Syll syll = new Syll();
		syll.beg_pos = getInt(pullParser, "beg_pos");
		syll.end_pos = getInt(pullParser, "end_pos");
		syll.content = pullParser.getAttributeValue(null, "content");
		syll.symbol = pullParser.getAttributeValue(null, "symbol");
		syll.dp_message = getInt(pullParser, "dp_message");
		syll.time_len = getInt(pullParser, "time_len");
		syll.rec_node_type = pullParser.getAttributeValue(null, "rec_node_type");
		syll.syll_score = getFloat(pullParser, "syll_score");
		return syll;
	}

	private Phone createPhone(XmlPullParser pullParser) {
		Phone phone = new Phone();
		phone.beg_pos = getInt(pullParser, "beg_pos");
		phone.end_pos = getInt(pullParser, "end_pos");
		phone.content = pullParser.getAttributeValue(null, "content");
		phone.dp_message = getInt(pullParser, "dp_message");
		phone.time_len = getInt(pullParser, "time_len");
		phone.perr_msg = getInt(pullParser, "perr_msg");
		phone.rec_node_type = pullParser.getAttributeValue(null, "rec_node_type");
		return phone;
	}

	/**
	 * Returns 0 for a missing or empty attribute, so an absent value cannot be told from a real 0.
	 * For example, time_len="" and no time_len attribute both give 0.
	 */
	private int getInt(XmlPullParser pullParser, String attrName) {
		String val = pullParser.getAttributeValue(null, attrName);
		if (TextUtils.isEmpty(val)) {
			return 0;
		}
		return Integer.parseInt(val);
	}

	/**
	 * Float counterpart of getInt with the same 0 default; for example, total_score="3.5" gives
	 * 3.5f.
	 */
	private float getFloat(XmlPullParser pullParser, String attrName) {
		String val = pullParser.getAttributeValue(null, attrName);
		if (TextUtils.isEmpty(val)) {
			return 0;
		}
		return Float.parseFloat(val);
	}
}
