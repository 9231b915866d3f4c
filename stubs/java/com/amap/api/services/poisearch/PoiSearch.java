/*
 * Stand-in for AMap's com.amap.api.services.poisearch.PoiSearch (search SDK). The SDK is served,
 * but POI search needs AMap's servers (it answers error 1804, unknown host, here), so this plain
 * stand-in answers from a small list of places in one city (StandInPlaces): filtered by keyword,
 * type, city and search bound, sorted by distance, paged by the query.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInPlaces;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    /** AMap's success code. */
    private static final int CODE_SUCCESS = 1000;
    /** AMap's code for invalid search parameters. */
    private static final int CODE_INVALID_PARAMS = 1901;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /**
     * What to look for: keyword (several may be joined by "|"), type (AMap type names or codes,
     * joined by "|"), and city (name, city code or adcode; empty for anywhere).
     */
    public static class Query {
        private final String keyword;
        private final String type;
        private final String city;
        private int pageSize = 20;
        private int pageNum;
        private boolean cityLimit;
        private boolean distanceSort = true;
        private boolean requireSubPois;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.type = type == null ? "" : type;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize < 1 ? 20 : pageSize;
        }

        /**
         * Page index, counted from 0.
         */
        public void setPageNum(int pageNum) {
            this.pageNum = Math.max(0, pageNum);
        }

        /**
         * With a limit only places in the query's city are returned.
         */
        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        /**
         * Within a search bound, sort the places by their distance from its centre.
         */
        public void setDistanceSort(boolean distanceSort) {
            this.distanceSort = distanceSort;
        }

        /**
         * Stored but never read in this stub; in AMap's SDK it makes each returned place carry its
         * sub-POIs.
         */
        public void requireSubPois(boolean requireSubPois) {
            this.requireSubPois = requireSubPois;
        }
    }

    /**
     * A circle around a point; only places inside it are returned.
     */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;
        private final boolean isDistanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this(center, radiusInMeters, true);
        }

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.isDistanceSort = isDistanceSort;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * A bound without a centre does not limit the search.
     */
    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * Runs the search; the result arrives on the main thread with code 1000, or with 1901 when
     * neither keyword, type nor a bound is given.
     */
    public void searchPOIAsyn() {
        final Query q = query;
        final SearchBound b = bound != null && bound.center != null ? bound : null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(q.keyword) && TextUtils.isEmpty(q.type) && b == null) {
                    if (listener != null) {
                        listener.onPoiSearched(null, CODE_INVALID_PARAMS);
                    }
                    return;
                }
                PoiResult result = search(q, b);
                if (listener != null) {
                    listener.onPoiSearched(result, CODE_SUCCESS);
                }
            }
        });
    }

    private static PoiResult search(Query q, final SearchBound b) {
        List<StandInPlaces.Place> found = new ArrayList<>();
        for (StandInPlaces.Place place : StandInPlaces.all()) {
            if (matchesKeyword(place, q.keyword) && matchesType(place, q.type)
                    && (!q.cityLimit || matchesCity(place, q.city))
                    && (b == null || StandInPlaces.distance(b.center, place.point) <= b.radiusInMeters)) {
                found.add(place);
            }
        }
        if (b != null && b.isDistanceSort && q.distanceSort) {
            found.sort(Comparator.comparingDouble(place -> StandInPlaces.distance(b.center, place.point)));
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = q.pageNum * q.pageSize;
        for (int i = from; i < found.size() && i < from + q.pageSize; i++) {
            page.add(found.get(i).toPoiItem());
        }
        // The suggestion cities are always an empty list in this stub, unlike AMap, which can name
        // other cities with matches.
        return new PoiResult(q, page, new ArrayList<SuggestionCity>());
    }

    /** Any of the "|"-joined keywords in the name, address or type. */
    private static boolean matchesKeyword(StandInPlaces.Place place, String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return true;
        }
        for (String word : keyword.split("\\|")) {
            word = word.trim();
            if (!word.isEmpty() && (place.name.contains(word) || place.address().contains(word)
                    || place.typeDes.contains(word))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any of the "|"-joined types: a name matches one level of the place's type description
     * ("餐饮服务" matches "餐饮服务;中餐厅;..."); a code matches the place's code, where trailing
     * "00" pairs stand for a whole class ("190100" matches "190104").
     */
    private static boolean matchesType(StandInPlaces.Place place, String type) {
        if (TextUtils.isEmpty(type)) {
            return true;
        }
        for (String one : type.split("\\|")) {
            one = one.trim();
            if (one.isEmpty()) {
                continue;
            }
            if (TextUtils.isDigitsOnly(one)) {
                String prefix = one;
                while (prefix.length() > 2 && prefix.endsWith("00")) {
                    prefix = prefix.substring(0, prefix.length() - 2);
                }
                if (place.typeCode.startsWith(prefix)) {
                    return true;
                }
            } else {
                for (String level : place.typeDes.split(";")) {
                    if (level.equals(one)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** City by name ("北京" or "北京市"), city code or adcode; an empty city matches all. */
    private static boolean matchesCity(StandInPlaces.Place place, String city) {
        if (TextUtils.isEmpty(city)) {
            return true;
        }
        return place.city.equals(city) || place.city.startsWith(city) || place.cityCode.equals(city)
                || place.adCode.equals(city) || place.district.equals(city);
    }
}
