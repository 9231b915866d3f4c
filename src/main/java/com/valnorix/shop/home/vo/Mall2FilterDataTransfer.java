/*
 * Builds a filter category tree from one flat list of FilterGridItemEntity. Entries are split by
 * level "1", "2" or "3". Each level-2 entry is copied into a FilterListItemEntity under its
 * level-1 parent, and each level-3 entry is attached to the copied level-2 entry whose id equals
 * its parent id. Example: A (id 10), B (level 2, parent 10, id 20) and C (level 3, parent 20) give
 * {A: [copy of B holding C]}.
 */
package com.valnorix.shop.home.vo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class Mall2FilterDataTransfer
{
	public static LinkedHashMap<FilterGridItemEntity,List<FilterListItemEntity>> transList(List<FilterGridItemEntity> filterGridItemEntity){

		LinkedHashMap<FilterGridItemEntity,List<FilterListItemEntity>> resultList = new LinkedHashMap<>();

		//一级分类的分类信息
		List<FilterGridItemEntity> allCategory = new ArrayList<>();
		for (FilterGridItemEntity entity : filterGridItemEntity) {
			// A switch on a null String throws NullPointerException, so every entry needs a
			// non-null level; any level other than "1", "2" or "3" is dropped.
			switch (entity.getLevel()) {
				case "1":
					allCategory.add(entity);
					break;
			}
		}

		//二级分类的分类信息
		List<FilterGridItemEntity> twoCategory = new ArrayList<>();
		for (FilterGridItemEntity entity : filterGridItemEntity) {
			switch (entity.getLevel()) {
				case "2":

					twoCategory.add(entity);
					break;
			}
		}

		//三级分类的分类信息
		List<FilterGridItemEntity> threeCategory = new ArrayList<>();
		for (FilterGridItemEntity entity : filterGridItemEntity) {
			switch (entity.getLevel()) {
				case "3":
					threeCategory.add(	entity);
					break;
			}
		}

		//每个一级分类对应其下的二级分类列表
		for (FilterGridItemEntity allCategoryEntity : allCategory) {
			//一级分类的SearchCategorySectionItemID等于二级分类的父分类ID时，归入该一级分类并设置父级分类名称
			List<FilterListItemEntity> twoCategoryEntityList = new ArrayList<>();
			for (FilterGridItemEntity twoCategoryEntity : twoCategory) {
				// The level-1 id must be non-null for equals; level-2 entries whose parent matches
				// no level-1 id never reach the result.
				if (allCategoryEntity.getSearchCategorySectionItemID().equals(twoCategoryEntity.getParentSectionItemID())) {
					//先转化为FilterListItemEntity
					FilterListItemEntity entity = transListEntity(twoCategoryEntity);
					//再设置父级分类名称
					entity.setParentLevelName(allCategoryEntity.getItemName());
					twoCategoryEntityList.add(entity);
				}
			}
			// A level-1 entry with no children still gets an empty list, and the LinkedHashMap
			// keeps level-1 entries in input order.
			resultList.put(allCategoryEntity, twoCategoryEntityList);
		}

		//遍历所有一级分类
		for (FilterGridItemEntity allCategoryEntity : allCategory) {
			//三级分类按父分类ID归入对应的二级分类
			for (FilterGridItemEntity threeCategoryEntity : threeCategory) {
				//该一级分类对应的所有二级分类信息
				List<FilterListItemEntity> twoCategoryEntityList = resultList.get(allCategoryEntity);
				for (FilterListItemEntity twoCategoryEntity : twoCategoryEntityList) {
					//判断二级分类中的CategorySectionItemID等于三级分类中的父分类ID
					if (twoCategoryEntity.getSearchCategorySectionItemID().equals(threeCategoryEntity.getParentSectionItemID())) {

						// This changes the caller's level-3 object itself rather than a copy. If
						// the object matches several level-2 entries, it is added to each of their
						// lists and keeps the type key of the last one matched.
						threeCategoryEntity.setParentLevelName(twoCategoryEntity.getSearchCategoryTypeKey());
						//装入二级分类内部的threeGridList<三级分类entity>
						List<FilterGridItemEntity> threeGridList = twoCategoryEntity.getFilterGridItemEntityList();
						threeGridList.add(threeCategoryEntity);
					}

				}
			}
		}

		return resultList ;
	}

	/**
	 * 把FilterGridItemEntity转化为FilterListItemEntity
	 * @param twoCategoryEntity 调用方传入的对应信息
	 * @return 转化后的FilterListItemEntity
	 */
	private static FilterListItemEntity transListEntity(FilterGridItemEntity twoCategoryEntity) {

		FilterListItemEntity entity = new FilterListItemEntity();
		entity.setDisplayOrder(twoCategoryEntity.getDisplayOrder());
		entity.setItemImagePath(twoCategoryEntity.getItemImagePath());
		entity.setItemName(twoCategoryEntity.getItemName());
		entity.setLevel(twoCategoryEntity.getLevel());
		entity.setMaxPrice(twoCategoryEntity.getMaxPrice());
		entity.setMinPrice(twoCategoryEntity.getMinPrice());
		entity.setParentSectionItemID(twoCategoryEntity.getParentSectionItemID());
		entity.setSearchCategorySectionItemID(twoCategoryEntity.getSearchCategorySectionItemID());
		entity.setSearchCategoryTypeKey(twoCategoryEntity.getSearchCategoryTypeKey());
		entity.setChecked(twoCategoryEntity.isChecked());
		// The fresh list gives each level-2 copy its own container for the level-3 adds in
		// transList.
		entity.setFilterGridItemEntityList(new ArrayList<FilterGridItemEntity>());
		return entity;
	}
}
