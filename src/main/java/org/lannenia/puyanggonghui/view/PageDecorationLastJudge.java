/*
 * Position queries telling a paged layout whether an item ends its row, column or page.
 */
package org.lannenia.puyanggonghui.view;

/**
 * 用来判断item是否在最后一行最后一列
 */
public interface PageDecorationLastJudge {

    boolean isLastColumn(int position);

    boolean isLastRow(int position);

    boolean isPageLast(int position);
}
