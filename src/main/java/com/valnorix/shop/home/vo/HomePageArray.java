/*
 * Pairs the two home-page row lists, Table of HomePageTable sections and Table1 of HomePageTable1
 * items, as plain get/set holders with no checks.
 */
package com.valnorix.shop.home.vo;

import java.util.List;

public class HomePageArray {

	private List<HomePageTable> Table;
	private List<HomePageTable1> Table1;

	public List<HomePageTable> getTable() {
		return Table;
	}
	public void setTable(List<HomePageTable> table) {
		Table = table;
	}
	public List<HomePageTable1> getTable1() {
		return Table1;
	}
	public void setTable1(List<HomePageTable1> table1) {
		Table1 = table1;
	}

}
