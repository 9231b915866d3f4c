/*
 * Builds the two title rows of a cart check view, each pairing a count with a fixed label. The
 * constructor takes the regular-goods count first but adds the presale row first, so the presale
 * row sits at index 0 and the regular row at index 1.
 */
package com.valnorix.shop.cart.vo;

import java.util.ArrayList;
import java.util.List;

public class MyCartCheckVO {
    public class MyCartCheckItemVo{
        public MyCartCheckItemVo(int num,String title){
            this.num=num;
            this.title=title;
        }
        public int num;
        public String title;
    }

    public List<MyCartCheckVO.MyCartCheckItemVo> listTitle;

    public MyCartCheckVO(int numCommons, int numPutOns) {
        listTitle=new ArrayList<>();
        listTitle.add(new MyCartCheckItemVo(numPutOns,"预售商品"));
        listTitle.add(new MyCartCheckItemVo(numCommons,"普通商品"));
    }
}
