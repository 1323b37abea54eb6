package com.velnelia.haidibao.citylist;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;

/**
 * 汉字转拼音：lowercase pinyin without tones or separators, e.g. "上海" gives "shanghai".
 */
public class PinyinHelper {
    private static PinyinHelper instance;

    private PinyinHelper() {
    }

    public static PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    /**
     * Characters without pinyin are kept as they are, lowercased.
     */
    public String toPinyin(String chinese) {
        try {
            return com.github.stuxuhai.jpinyin.PinyinHelper.convertToPinyinString(chinese, "", PinyinFormat.WITHOUT_TONE).toLowerCase();
        } catch (PinyinException e) {
            return chinese.toLowerCase();
        }
    }
}
