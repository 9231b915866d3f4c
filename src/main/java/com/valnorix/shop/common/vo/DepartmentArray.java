/*
 * Wraps a list of Department records under the field Table; the setter keeps the given list
 * reference.
 */
package com.valnorix.shop.common.vo;

import java.util.List;

public class DepartmentArray {

    public List<Department> Table;

    public List<Department> getTable() {
        return Table;
    }

    public void setTable(List<Department> table) {
        Table = table;
    }
}
