/*
 * Callback for a touched index letter; LetterChangeListener uses only its first char.
 */
package com.velnelia.haidibao.citylist;

/**
 * 字母变化的监听接口
 */
public interface OnLetterChangedListener {
    
    public void onLetterChanged(String letter);
}
