/*
 * Two constants that pick whether a section lookup targets adverts or products.
 */
package com.valnorix.shop.common.vo;

public enum SectionSelectTypeEnum
{
	Adver,                      //sectionAdver
	Product                     //SectionProduct
}
