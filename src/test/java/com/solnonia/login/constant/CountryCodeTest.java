package com.solnonia.login.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class CountryCodeTest {

    @Test
    public void plainListHoldsEachCountryAtItsIndex() {
        List<CountryCode> codes = CountryCode.getCountryCodes(false);
        assertEquals(95, codes.size());
        for (int i = 0; i < codes.size(); i++) {
            assertEquals(CountryCode.Type.COUNTRY, codes.get(i).getType());
            assertEquals(i + 1, (int) CountryCode.getCountryIndex(codes.get(i).getShortCode()));
        }
        assertEquals(86, (int) CountryCode.getCountryIndex("TW"));
        assertEquals(0, (int) CountryCode.getCountryIndex("XX"));
    }

    @Test
    public void countriesCarryTheirOwnDialCodes() {
        List<CountryCode> codes = CountryCode.getCountryCodes(false);
        String[][] expected = {{"GY", "+592"}, {"SY", "+963"}, {"CG", "+242"}};
        for (String[] country : expected) {
            assertEquals(country[0], country[1],
                    codes.get(CountryCode.getCountryIndex(country[0]) - 1).getDialCode());
        }
    }

    @Test
    public void listWithCategoriesHasFrequentBlockThenLetterHeaders() {
        List<CountryCode> codes = CountryCode.getCountryCodes(true);
        assertEquals(CountryCode.Type.CATEGORY, codes.get(0).getType());
        assertEquals("常用國家", codes.get(0).getName());
        assertEquals("TW", codes.get(1).getShortCode());
        assertEquals("A", codes.get(9).getName());
        String letter = null;
        int countries = 0;
        for (CountryCode code : codes.subList(9, codes.size())) {
            if (code.getType() == CountryCode.Type.CATEGORY) {
                letter = code.getName();
            } else {
                assertTrue(code.getShortCode(), code.getShortCode().startsWith(letter));
                countries++;
            }
        }
        assertEquals(95, countries);
    }
}
