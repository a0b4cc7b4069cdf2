/*
 * Describes one selectable dialing-code entry and builds the fixed table of them. getCountryCodes
 * assembles a fresh list in one of two forms. Without headers it holds the 95 countries, ordered
 * by short code. With headers it holds 125 entries: a leading group header with eight countries
 * repeated from the main table, then one single-letter CATEGORY row before each letter group.
 * getCountryIndex maps a short code to its 1-based position in the header-free list, so both
 * methods must be edited together whenever a country is added, removed or reordered. No state is
 * shared between calls; each call rebuilds its data.
 */
package com.solnonia.login.constant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Instances are plain mutable beans with a setter for every field. A caller can change a list
 * returned by getCountryCodes without affecting later calls, because each call builds new objects.
 */
public class CountryCode implements Serializable{
	/**
	 * Fixed so that serialized instances stay readable across builds of this class; changing it
	 * makes previously serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = -7060210544600464481L;
	/**
	 * Starts with "+" for countries and is empty for headers. Several countries share one value,
	 * such as "+1" for CA and US and "+7" for KZ and RU, so it cannot identify an entry alone.
	 */
	private String dialCode;
	/**
	 * Key that getCountryIndex looks up; it is empty for every header row, so headers cannot be
	 * found through it.
	 */
	private String shortCode;
	private String name;
	/**
	 * Holds "09" for TW and "1" for CN in the table below; every other entry, including all
	 * headers, gets an empty string.
	 */
	private String prefix;
	/**
	 * CATEGORY marks a header row whose name is the label and whose codes are empty strings;
	 * COUNTRY marks a selectable entry.
	 */
	private Type type;
	/**
	 * Stays 0 unless the six-argument constructor sets it; in the table only TW (10), HK (8) and
	 * CN (11) set it.
	 */
	private int limitLength = 0;
	
	public enum Type {
		CATEGORY,
		COUNTRY
	}
	
	/**
	 * Used for the entries that carry a limitLength. The argument order puts shortCode and name
	 * before dialCode, unlike the field order, so positional mix-ups compile silently.
	 */
	public CountryCode(String shortCode,String name, String dialCode,String prefix,int limitLength,Type type){
		this.dialCode = dialCode;
		this.shortCode = shortCode;
		this.prefix=prefix;
		this.name = name;
		this.type = type;
		this.limitLength = limitLength;
	}
	
	/**
	 * Leaves limitLength at its field default of 0.
	 */
	public CountryCode(String shortCode,String name, String dialCode,String prefix,Type type){
		this.dialCode = dialCode;
		this.shortCode = shortCode;
		this.prefix=prefix;
		this.name = name;
		this.type = type;
	}

	
	public int getLimitLength() {
		return limitLength;
	}

	public void setLimitLength(int limitLength) {
		this.limitLength = limitLength;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	
	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getDialCode() {
		return dialCode;
	}
	public void setDialCode(String dialCode) {
		this.dialCode = dialCode;
	}
	public String getShortCode() {
		return shortCode;
	}
	public void setShortCode(String shortCode) {
		this.shortCode = shortCode;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	

	/**
	 * Builds a new ArrayList on each call. With withCategory false it holds 95 COUNTRY entries
	 * sorted by short code. With true it holds 125: the first header and its eight countries, then
	 * 21 letter headers, each placed before its group. Because the eight leading countries also
	 * appear in their letter groups, a search by shortCode on the true list finds two matches each
	 * for TW, HK, CN, SG, JP, US, ML and VU.
	 */
	public static List<CountryCode> getCountryCodes(boolean withCategory) {
		List<CountryCode> codes = new ArrayList<CountryCode>();
		
		// The leading group appears only in the header form. Each copy here must match its
		// duplicate further down, e.g. TW with prefix "09" and limit 10, or the two rows will
		// disagree.
		if(withCategory) {
			codes.add(new CountryCode("", "常用國家", "", "", Type.CATEGORY));
			codes.add(new CountryCode("TW", "台灣", "+886", "09", 10, Type.COUNTRY));
			codes.add(new CountryCode("HK", "香港", "+852", "", 8, Type.COUNTRY));
			codes.add(new CountryCode("CN", "中國", "+86", "1", 11, Type.COUNTRY));
			codes.add(new CountryCode("SG", "新加坡", "+65", "", Type.COUNTRY));
			codes.add(new CountryCode("JP", "日本", "+81", "", Type.COUNTRY));
			codes.add(new CountryCode("US", "美國", "+1", "", Type.COUNTRY));
			codes.add(new CountryCode("ML", "馬來西亞", "+60", "", Type.COUNTRY));
			codes.add(new CountryCode("VU", "越南", "+84", "", Type.COUNTRY));
		}
		// Each letter header is added only when withCategory is true, so the country rows keep the
		// same relative order in both list forms, which getCountryIndex relies on.
		if(withCategory) {
			codes.add(new CountryCode("", "A", "", "", Type.CATEGORY));
		}
		// From here on, each country's position in the header-free list is its getCountryIndex
		// value minus one: AE is element 0 and maps to 1.
		codes.add(new CountryCode("AE", "阿拉伯聯合大公國", "+971", "", Type.COUNTRY));
		codes.add(new CountryCode("AF", "阿富汗", "+93", "", Type.COUNTRY));
		codes.add(new CountryCode("AG", "安地瓜", "+1268", "", Type.COUNTRY));
		codes.add(new CountryCode("AI", "安圭拉", "+1264", "", Type.COUNTRY));
		codes.add(new CountryCode("AR", "阿根廷", "+54", "", Type.COUNTRY));
		codes.add(new CountryCode("AT", "奧地利", "+43", "", Type.COUNTRY));
		codes.add(new CountryCode("AU", "澳大利亞", "+61", "", Type.COUNTRY));
		codes.add(new CountryCode("AW", "阿魯巴", "+297", "", Type.COUNTRY));
		if(withCategory) {
			codes.add(new CountryCode("", "B", "", "", Type.CATEGORY));
		}
		codes.add(new CountryCode("BD", "孟加拉", "+880", "", Type.COUNTRY));
		codes.add(new CountryCode("BE", "比利時", "+32", "", Type.COUNTRY));
		codes.add(new CountryCode("BH", "巴林", "+973", "", Type.COUNTRY));
		codes.add(new CountryCode("BM", "百慕達", "+1441", "", Type.COUNTRY));
		codes.add(new CountryCode("BO", "玻利維亞", "+591", "", Type.COUNTRY));
		codes.add(new CountryCode("BR", "巴西", "+55", "", Type.COUNTRY));
		codes.add(new CountryCode("BT", "不丹", "+975", "", Type.COUNTRY));
		if(withCategory) {
			codes.add(new CountryCode("", "C", "", "", Type.CATEGORY));
		}
		codes.add(new CountryCode("CA", "加拿大", "+1", "", Type.COUNTRY));
		codes.add(new CountryCode("CG", "剛果共和國", "+242", "", Type.COUNTRY));
		codes.add(new CountryCode("CH", "瑞士", "+41", "", Type.COUNTRY));
		codes.add(new CountryCode("CM", "喀麥隆", "+237", "", Type.COUNTRY));
		codes.add(new CountryCode("CN", "中國", "+86", "1", 11, Type.COUNTRY));
		codes.add(new CountryCode("CO", "哥倫比亞", "+57", "", Type.COUNTRY));
		if(withCategory) {
			codes.add(new CountryCode("", "D", "", "", Type.CATEGORY));
		}
		codes.add(new CountryCode("DE", "德國", "+49", "", Type.COUNTRY));
		codes.add(new CountryCode("DK", "丹麥", "+45", "", Type.COUNTRY));
		codes.add(new CountryCode("DO", "多明尼加", "+1767", "", Type.COUNTRY));
		if(withCategory) {
			codes.add(new CountryCode("", "E", "", "", Type.CATEGORY));
		}
		codes.add(new CountryCode("EG", "埃及", "+20", "", Type.COUNTRY));
		codes.add(new CountryCode("ES", "西班牙", "+34", "", Type.COUNTRY));
		if(withCategory) {
			codes.add(new CountryCode("", "F", "", "", Type.CATEGORY));
		}
		codes.add(new CountryCode("FI", "芬蘭", "+358", "", Type.COUNTRY));
		codes.add(new CountryCode("FJ", "斐濟", "+679", "", Type.COUNTRY));
		codes.add(new CountryCode("FR", "法國", "+33", "", Type.COUNTRY));
		if(withCategory) {
			codes.add(new CountryCode("", "G", "", "", Type.CATEGORY));
		}
		codes.add(new CountryCode("GD", "格瑞那達", "+1473", "", Type.COUNTRY));
		codes.add(new CountryCode("GE", "喬治亞", "+995", "", Type.COUNTRY));
		codes.add(new CountryCode("GH", "迦納", "+233", "", Type.COUNTRY));
		codes.add(new CountryCode("GR", "希臘", "+30", "", Type.COUNTRY));
		codes.add(new CountryCode("GT", "瓜地馬拉", "+502", "", Type.COUNTRY));
		codes.add(new CountryCode("GY", "蓋亞那", "+592", "", Type.COUNTRY));
		if(withCategory) {
			codes.add(new CountryCode("", "H", "", "", Type.CATEGORY));
		}
		codes.add(new CountryCode("HK", "香港", "+852", "", 8, Type.COUNTRY));
		codes.add(new CountryCode("HN", "宏都拉斯", "+504", "", Type.COUNTRY));
		codes.add(new CountryCode("HT", "海地", "+509", "", Type.COUNTRY));
		if(withCategory) {
			codes.add(new CountryCode("", "I", "", "", Type.CATEGORY));
		}
		codes.add(new CountryCode("ID", "印尼", "+62", "", Type.COUNTRY));
		codes.add(new CountryCode("IE", "愛爾蘭", "+353", "", Type.COUNTRY));
		codes.add(new CountryCode("IN", "印度", "+91", "", Type.COUNTRY));
		codes.add(new CountryCode("IQ", "伊拉克", "+964", "", Type.COUNTRY));
		codes.add(new CountryCode("IS", "冰島", "+354", "", Type.COUNTRY));
		codes.add(new CountryCode("IT", "義大利", "+39", "", Type.COUNTRY));
		if(withCategory) {
			codes.add(new CountryCode("", "J", "", "", Type.CATEGORY));
		}
		codes.add(new CountryCode("JM", "牙買加", "+1876", "", Type.COUNTRY));
		codes.add(new CountryCode("JO", "約旦", "+962", "", Type.COUNTRY));
		codes.add(new CountryCode("JP", "日本", "+81", "", Type.COUNTRY));
		if(withCategory) {
			codes.add(new CountryCode("", "K", "", "", Type.CATEGORY));
		}
		codes.add(new CountryCode("KE", "肯亞", "+254", "", Type.COUNTRY));
		codes.add(new CountryCode("KH", "柬埔寨", "+855", "", Type.COUNTRY));
		codes.add(new CountryCode("KP", "韓國", "+82", "", Type.COUNTRY));
		codes.add(new CountryCode("KW", "科威特", "+965", "", Type.COUNTRY));
		codes.add(new CountryCode("KZ", "哈薩克", "+7", "", Type.COUNTRY));
		if(withCategory) {
			codes.add(new CountryCode("", "L", "", "", Type.CATEGORY));
		}
		codes.add(new CountryCode("LC", "聖盧西亞", "+1758", "", Type.COUNTRY));
		codes.add(new CountryCode("LK", "斯里蘭卡", "+94", "", Type.COUNTRY));
		codes.add(new CountryCode("LU", "盧森堡", "+352", "", Type.COUNTRY));
		if(withCategory) {
			codes.add(new CountryCode("", "M", "", "", Type.CATEGORY));
		}
		codes.add(new CountryCode("MA", "摩洛哥", "+212", "", Type.COUNTRY));
		codes.add(new CountryCode("MG", "馬達加斯加", "+261", "", Type.COUNTRY));
		codes.add(new CountryCode("MK", "馬其頓", "+389", "", Type.COUNTRY));
		codes.add(new CountryCode("ML", "馬來西亞", "+60", "", Type.COUNTRY));
		codes.add(new CountryCode("MO", "澳門", "+853", "", Type.COUNTRY));
		codes.add(new CountryCode("MV", "馬爾地夫", "+960", "", Type.COUNTRY));
		codes.add(new CountryCode("MX", "墨西哥", "+52", "", Type.COUNTRY));
		if(withCategory) {
			codes.add(new CountryCode("", "N", "", "", Type.CATEGORY));
		}
		codes.add(new CountryCode("NG", "奈及利亞", "+234", "", Type.COUNTRY));
		codes.add(new CountryCode("NI", "尼加拉瓜", "+505", "", Type.COUNTRY));
		codes.add(new CountryCode("NO", "挪威", "+47", "", Type.COUNTRY));
		codes.add(new CountryCode("NR", "諾魯", "+674", "", Type.COUNTRY));
		codes.add(new CountryCode("NZ", "紐西蘭", "+64", "", Type.COUNTRY));
		if(withCategory) {
			codes.add(new CountryCode("", "P", "", "", Type.CATEGORY));
		}
		codes.add(new CountryCode("PA", "巴拿馬", "+507", "", Type.COUNTRY));
		codes.add(new CountryCode("PG", "巴布亞紐幾內亞", "+675", "", Type.COUNTRY));
		codes.add(new CountryCode("PK", "巴基斯坦", "+92", "", Type.COUNTRY));
		codes.add(new CountryCode("PT", "葡萄牙", "+351", "", Type.COUNTRY));
		codes.add(new CountryCode("PY", "巴拉圭", "+595", "", Type.COUNTRY));
		if(withCategory) {
			codes.add(new CountryCode("", "R", "", "", Type.CATEGORY));
		}
		codes.add(new CountryCode("RO", "羅馬尼亞", "+40", "", Type.COUNTRY));
		codes.add(new CountryCode("RU", "俄羅斯", "+7", "", Type.COUNTRY));
		codes.add(new CountryCode("RW", "盧旺達", "+250", "", Type.COUNTRY));
		if(withCategory) {
			codes.add(new CountryCode("", "S", "", "", Type.CATEGORY));
		}
		codes.add(new CountryCode("SA", "沙烏地阿拉伯", "+966", "", Type.COUNTRY));
		codes.add(new CountryCode("SC", "塞席爾", "+248", "", Type.COUNTRY));
		codes.add(new CountryCode("SD", "蘇丹", "+249", "", Type.COUNTRY));
		codes.add(new CountryCode("SE", "瑞典", "+46", "", Type.COUNTRY));
		codes.add(new CountryCode("SG", "新加坡", "+65", "", Type.COUNTRY));
		codes.add(new CountryCode("SV", "薩爾瓦多", "+503", "", Type.COUNTRY));
		codes.add(new CountryCode("SY", "敘利亞", "+963", "", Type.COUNTRY));
		if(withCategory) {
			codes.add(new CountryCode("", "T", "", "", Type.CATEGORY));
		}
		codes.add(new CountryCode("TL", "泰國", "+66", "", Type.COUNTRY));
		codes.add(new CountryCode("TO", "湯加群島", "+676", "", Type.COUNTRY));
		codes.add(new CountryCode("TR", "土耳其", "+90", "", Type.COUNTRY));
		// Element 85 of getCountryCodes(false), matching the 86 that getCountryIndex returns for
		// "TW".
		codes.add(new CountryCode("TW", "台灣", "+886", "09", 10, Type.COUNTRY));
		if(withCategory) {
			codes.add(new CountryCode("", "U", "", "", Type.CATEGORY));
		}
		codes.add(new CountryCode("UA", "烏克蘭", "+380", "", Type.COUNTRY));
		codes.add(new CountryCode("UG", "烏干達", "+256", "", Type.COUNTRY));
		codes.add(new CountryCode("UK", "英國", "+44", "", Type.COUNTRY));
		codes.add(new CountryCode("US", "美國", "+1", "", Type.COUNTRY));
		codes.add(new CountryCode("UY", "烏拉圭", "+598", "", Type.COUNTRY));
		codes.add(new CountryCode("UZ", "烏茲別克", "+998", "", Type.COUNTRY));
		if(withCategory) {
			codes.add(new CountryCode("", "V", "", "", Type.CATEGORY));
		}
		codes.add(new CountryCode("VE", "委內瑞拉", "+58", "", Type.COUNTRY));
		codes.add(new CountryCode("VU", "越南", "+84", "", Type.COUNTRY));
		// There are no groups for O, Q, W, X or Z, so Y is the last header and the header count is
		// 21 rather than 26.
		if(withCategory) {
			codes.add(new CountryCode("", "Y", "", "", Type.CATEGORY));
		}
		codes.add(new CountryCode("YE", "葉門", "+967", "", Type.COUNTRY));
		// The returned list is a new mutable ArrayList owned by the caller.
		return codes;
	}
	
	/**
	 * Returns the 1-based position of code in getCountryCodes(false), or 0 when code is unknown or
	 * null. Matching is exact and case-sensitive, so "tw" yields 0. Example: "AW" is the eighth
	 * country and returns 8, and "BD" follows with 9.
	 */
	public static Integer getCountryIndex(String code){
		// The 95-entry map is rebuilt on every call. Its values run consecutively from 1 to 95
		// with no gaps, in the same order as the header-free list.
		Map<String, Integer> codeMap = new HashMap<String, Integer>();
		codeMap.put("AE", 1);
		codeMap.put("AF", 2);
		codeMap.put("AG", 3);
		codeMap.put("AI", 4);
		codeMap.put("AR", 5);
		codeMap.put("AT", 6);
		codeMap.put("AU", 7);
		codeMap.put("AW", 8); // A
		codeMap.put("BD", 9);
		codeMap.put("BE", 10);
		codeMap.put("BH", 11);
		codeMap.put("BM", 12);
		codeMap.put("BO", 13);
		codeMap.put("BR", 14);
		codeMap.put("BT", 15);//B
		codeMap.put("CA", 16);
		codeMap.put("CG", 17);
		codeMap.put("CH", 18);
		codeMap.put("CM", 19);
		codeMap.put("CN", 20);
		codeMap.put("CO", 21);//C
		codeMap.put("DE", 22);
		codeMap.put("DK", 23);
		codeMap.put("DO", 24);//D
		codeMap.put("EG", 25);
		codeMap.put("ES", 26);//E
		codeMap.put("FI", 27);
		codeMap.put("FJ", 28);
		codeMap.put("FR", 29);//F
		codeMap.put("GD", 30);
		codeMap.put("GE", 31);
		codeMap.put("GH", 32);
		codeMap.put("GR", 33);
		codeMap.put("GT", 34);
		codeMap.put("GY", 35);//G
		codeMap.put("HK", 36);
		codeMap.put("HN", 37);
		codeMap.put("HT", 38);//H
		codeMap.put("ID", 39);
		codeMap.put("IE", 40);
		codeMap.put("IN", 41);
		codeMap.put("IQ", 42);
		codeMap.put("IS", 43);
		codeMap.put("IT", 44);//I
		codeMap.put("JM", 45);
		codeMap.put("JO", 46);
		codeMap.put("JP", 47);//J
		codeMap.put("KE", 48);
		codeMap.put("KH", 49);
		codeMap.put("KP", 50);
		codeMap.put("KW", 51);
		codeMap.put("KZ", 52);//K 
		codeMap.put("LC", 53);
		codeMap.put("LK", 54);
		codeMap.put("LU", 55);//L 
		codeMap.put("MA", 56);
		codeMap.put("MG", 57);
		codeMap.put("MK", 58);
		codeMap.put("ML", 59);
		codeMap.put("MO", 60);
		codeMap.put("MV", 61);
		codeMap.put("MX", 62);//M 
		codeMap.put("NG", 63);
		codeMap.put("NI", 64);
		codeMap.put("NO", 65);
		codeMap.put("NR", 66);
		codeMap.put("NZ", 67);//N
		codeMap.put("PA", 68);
		codeMap.put("PG", 69);
		codeMap.put("PK", 70);
		codeMap.put("PT", 71);
		codeMap.put("PY", 72);//P 
		codeMap.put("RO", 73);
		codeMap.put("RU", 74);
		codeMap.put("RW", 75);//R
		codeMap.put("SA", 76);
		codeMap.put("SC", 77);
		codeMap.put("SD", 78);
		codeMap.put("SE", 79);
		codeMap.put("SG", 80);
		codeMap.put("SV", 81);
		codeMap.put("SY", 82);//S
		codeMap.put("TL", 83);
		codeMap.put("TO", 84);
		codeMap.put("TR", 85);
		codeMap.put("TW", 86);//T 
		codeMap.put("UA", 87);
		codeMap.put("UG", 88);
		codeMap.put("UK", 89);
		codeMap.put("US", 90);
		codeMap.put("UY", 91);
		codeMap.put("UZ", 92);//U 
		codeMap.put("VE", 93);
		codeMap.put("VU", 94);//V 
		codeMap.put("YE", 95);//Y 

		// get is called twice, once to test for a missing key and once to unbox the found value.
		// The fallback 0 never collides with a real position because positions start at 1.
		return codeMap.get(code)==null? 0 : codeMap.get(code); 
	}
}
