/*
 * Abstract holder base that carries one flag, needInflate, which marks whether its views still
 * need to be inflated; it starts false and is read and changed only through its accessor pair.
 */
package com.valnorix.shop.user.fragment;

/**
 * The base view holder.
 */
public abstract class BaseViewHolder {

    /**
     * 标识是否还需要视图加载
     */
    protected boolean needInflate = false;

    public boolean isNeedInflate() {
        return needInflate;
    }

    public void setNeedInflate(boolean needInflate) {
        this.needInflate = needInflate;
    }
}
