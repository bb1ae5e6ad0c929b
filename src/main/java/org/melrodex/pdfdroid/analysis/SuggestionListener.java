/*
 * Callbacks the auto-complete text view uses: one when typing calls for new suggestions, and one
 * when a suggestion has been picked.
 */
package org.melrodex.pdfdroid.analysis;

public interface SuggestionListener {
    /** 输入变化时获取名称建议 */
    void requestSuggestions();

    /** 按搜索框内容刷新列表 */
    void search();
}
