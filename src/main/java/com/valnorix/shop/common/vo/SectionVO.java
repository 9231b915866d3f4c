/*
 * Wraps a section lookup result for one mall. It holds both an advert list and a product list,
 * plus a code for which one the result carries. Nothing here ties the lists to clientRequestCode,
 * so a reader should check the code, and check the chosen list for null, before using it.
 */
package com.valnorix.shop.common.vo;

import java.io.Serializable;
import java.util.List;

public class SectionVO implements Serializable
{
	private static final long serialVersionUID = 1L;
	private long mallId;
	private int clientRequestCode;                                   //ClientRequestCode 1为选择的是sectionAdver结果，2为选择sectionProductlist结果   状态为0为刚初始化
	/**
	 * Both lists start as null until set.
	 */
	private List<SectionAdverVO> listSectionAdver;
	private List<SectionProductVO> listSectionProduct;
	
	public long getMallId() {
		return mallId;
	}
	public void setMallId(long mallId) {
		this.mallId = mallId;
	}
	public int getClientRequestCode() {
		return clientRequestCode;
	}
	public void setClientRequestCode(int clientRequestCode) {
		this.clientRequestCode = clientRequestCode;
	}
	public List<SectionAdverVO> getListSectionAdver() {
		return listSectionAdver;
	}
	/**
	 * The setter stores the caller's list itself, not a copy, so later changes to that list show
	 * through this object.
	 */
	public void setListSectionAdver(List<SectionAdverVO> listSectionAdver) {
		this.listSectionAdver = listSectionAdver;
	}
	public List<SectionProductVO> getListSectionProduct() {
		return listSectionProduct;
	}
	public void setListSectionProduct(List<SectionProductVO> listSectionProduct) {
		this.listSectionProduct = listSectionProduct;
	}
	
	
	
	
}
