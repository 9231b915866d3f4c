/*
 * Serializable holder that wraps a list of RedPacketVO entries from the cart package under a
 * single Table property.
 */
package com.valnorix.shop.user.vo;

import com.valnorix.shop.cart.vo.RedPacketVO;

import java.io.Serializable;
import java.util.List;

public class RedPacketVOList implements Serializable {

    private List<RedPacketVO> Table;

    public List<RedPacketVO> getTable() {
        return Table;
    }

    public void setTable(List<RedPacketVO> table) {
        Table = table;
    }
}
