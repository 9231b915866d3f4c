/*
 * Filters a product's promotions against the logged-in user's identity tags and a reference time,
 * and keeps the order of the input. getNewList calls check for daily time intervals. It reads the
 * current user from AppStatic and relies on DateUtil for parsing and formatting.
 */
package com.valnorix.shop.common;

import com.valnorix.shop.product.vo.ProductPromotionsVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PromotionCheckForTags {

	/**
	 * 根据标签过滤出新的促销集合
	 * 
	 * @param listResult
	 *            原始集合
	 * @param promotionStartDate
	 *            指定时间
	 */
	public static List<ProductPromotionsVO> getNewList(
			List<ProductPromotionsVO> listResult, String promotionStartDate) {
		// When no user is logged in the tags stay empty, so any promotion that requires tags is
		// dropped.
		String tags = "";
		if (AppStatic.isLogined()) {
			tags = AppStatic.getUser().getCustomerIdentityTags();
		}
		List<ProductPromotionsVO> list = new ArrayList<>();

		ProductPromotionsVO singlePP = null;
		Date date;

		boolean isZJan_TJan = false;// 规定:规则1:当有其它促销和赠礼、特价存在时,不显示会员价
		for (ProductPromotionsVO obj : listResult) {
			// Promotions with an ID of 0 or less skip every filter and are always kept.
			if (obj.getPromotionID() > 0) {
				if (!StringUtils.isEmpty(obj.getCustomerIdentityTags())) {
					if (StringUtils.isEmpty(tags)) {
						continue;
					} else if (!obj.getCustomerIdentityTags().contains(tags)) {
						continue;
					}
				}

				if (StringUtils.isEmpty(promotionStartDate)) {
					date = new Date();
				} else {
					date = DateUtil.parseFromWhenDate(promotionStartDate);
				}
				// The date window applies only when both ends are present, and both bounds are
				// inclusive.
				if (!StringUtils.isEmpty(obj.getEffectiveStartDate())
						&& !StringUtils.isEmpty(obj.getEffectiveEndDate())) {
					Date timeStart = DateUtil.parseFromWhenDate(obj
							.getEffectiveStartDate());
					Date timeEnd = DateUtil.parseFromWhenDate(obj
							.getEffectiveEndDate());

					long date2 = date.getTime();
					long startTime = timeStart.getTime();
					long endTime = timeEnd.getTime();
					if (!(date2 >= startTime && date2 <= endTime)) {// 没有落在有效时间内
						continue;
					}

				}
				if (!StringUtils.isEmpty(obj.getPromotionTimeInterval())) {
					if (check(obj.getPromotionTimeInterval(), date)) {// 不在指定的时间内
						continue;
					}
				}
			}


			// 这里判断是否要再加以处理
			if ((
					"买赠".equals(obj.getTips())
					|| "特价".equals(obj.getTips())
					)) {
				isZJan_TJan = true;
			}
			// If several entries have the member-price flag, the last kept one wins.
			if(obj.getIsMemberPrice() == 1){
				singlePP = obj;
			}
			list.add(obj);
		}
		
		// The member-price entry is renamed only when a gift or special-price tip was seen and at
		// least two promotions survived.
		if (isZJan_TJan && list.size() > 1 && singlePP!=null) {
			singlePP.setPromotionName("不参与促销");
		}
		return list;
	}

	/**
	 * Returns true when date falls outside every "start,end" pair in the "|"-separated zone.
	 * Colons are stripped and the parts are compared as integers. For example, "08:00:00,12:00:00"
	 * gives 80000..120000, so a formatted time of 09:30:00 (93000) returns false. Pairs with fewer
	 * than two parts are ignored. A part that is not numeric throws NumberFormatException.
	 */
	public static boolean check(String zone, Date date) {
		String[] str = zone.split("\\|");
		for (String time : str) {
			String[] stime = time.split(",");
			if (stime.length >= 2) {
				int start = Integer.valueOf(stime[0].replace(":", ""));
				int end = Integer.valueOf(stime[1].replace(":", ""));
				int curtime = Integer.valueOf(DateUtil.parseToHHmmss(date).replace(":", ""));

				if (!(curtime < start || curtime > end)) {// 在时间范围内
					return false;
				}

			}
		}
		return true;
	}		
}
