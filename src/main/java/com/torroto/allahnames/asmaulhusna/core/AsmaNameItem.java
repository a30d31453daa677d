/*
 * Holds one name as four strings that are set once in the constructor, filled by NameXmlParser
 * from an item element's ar, en, meaning and desc attributes and read by the list adapter.
 */
package com.torroto.allahnames.asmaulhusna.core;

/**
 * One name: its Arabic text, transliteration, meaning and description.
 */
public class AsmaNameItem {

    /**
     * Any of these may be null, since the parser passes attribute values straight through and a
     * missing attribute gives null.
     */
    private final String arabicText;
    private final String englishText;
    private final String englishTranslation;
    private final String description;

    public AsmaNameItem(String arabicText, String englishText, String englishTranslation, String description) {
        this.arabicText = arabicText;
        this.englishText = englishText;
        this.englishTranslation = englishTranslation;
        this.description = description;
    }

    public String getArabicText() {
        return arabicText;
    }

    public String getEnglishText() {
        return englishText;
    }

    public String getEnglishTranslation() {
        return englishTranslation;
    }

    public String getDescription() {
        return description;
    }
}
