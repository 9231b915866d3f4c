/*
 * Wraps a list of ArticleCommentVO rows in a field named Table, which its getter returns and its
 * setter replaces as a whole.
 */
package com.valnorix.shop.club2.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 评论Vo
 */
public class ArticleCommentAnswerVO implements Serializable {

    private List<ArticleCommentVO> Table;


    public List<ArticleCommentVO> getTable() {
        return Table;
    }

    public void setTable(List<ArticleCommentVO> table) {
        Table = table;
    }
}
