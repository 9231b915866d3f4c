/*
 * Declares three lookups: one by key and GPS coordinates, one by key, road name and page index,
 * and one by key, road id and a flag. It also declares two setters for the listener types that
 * receive their results.
 */
package com.valnorix.shop.common.service;

public interface IntersectionService {

	public void getInterSectionFromGPS(String key, double lat, double lon);

	public void setInterSectionFromGPSCallBackListener(
			IntersectionServiceGetListFromGPSCallBackListener intersectionServiceGetListFromGPSCallBackListener);

	public void getFirstIntersection(final String key,
			final String roadname, final int pageIndex);

	public void getSecondIntersection(final String key,
			final long roadid, final boolean IsIntersection);

	public void setIntersectionCallBackListener(
			IntersectionServiceGetListCallBackListener intersectionServiceGetListCallBackListener);
}
