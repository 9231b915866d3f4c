/*
 * Part of the stand-in for AMap's search SDK (POI search and reverse geocoding). The SDK is served,
 * but its searches need AMap's servers (they answer error 1804, unknown host, here). The stand-in
 * answers from this small list of places in one city (Beijing, around Xidan, where the app's own
 * default point 39.908168,116.37526 lies, and one place far from the centre). Not an AMap class.
 */
package com.amap.api.services.core;

import android.location.Location;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class StandInPlaces {

    /**
     * One place: AMap type description and code, street address, administrative area, the
     * neighbourhood and the crossroad (two road names, or none) nearest to it.
     */
    public static final class Place {
        public final String id;
        public final String name;
        public final String typeDes;
        public final String typeCode;
        public final String street;
        public final String number;
        public final String province;
        public final String city;
        public final String cityCode;
        public final String district;
        public final String adCode;
        public final String neighborhood;
        public final String[] crossroad;
        public final LatLonPoint point;

        Place(String id, String name, String typeDes, String typeCode, String street, String number,
              String district, String adCode, String neighborhood, String[] crossroad,
              double latitude, double longitude) {
            this.id = id;
            this.name = name;
            this.typeDes = typeDes;
            this.typeCode = typeCode;
            this.street = street;
            this.number = number;
            this.province = CITY;
            this.city = CITY;
            this.cityCode = CITY_CODE;
            this.district = district;
            this.adCode = adCode;
            this.neighborhood = neighborhood;
            this.crossroad = crossroad;
            this.point = new LatLonPoint(latitude, longitude);
        }

        /** The street address shown as a POI's snippet. */
        public String address() {
            return street + number;
        }

        public PoiItem toPoiItem() {
            return new PoiItem(id, new LatLonPoint(point.getLatitude(), point.getLongitude()), name, address(),
                    typeDes, city, district, adCode);
        }
    }

    private static final String CITY = "北京市";
    private static final String CITY_CODE = "010";
    private static final String XICHENG = "西城区";
    private static final String XICHENG_CODE = "110102";
    private static final String DONGCHENG = "东城区";
    private static final String DONGCHENG_CODE = "110101";
    private static final String HAIDIAN = "海淀区";
    private static final String HAIDIAN_CODE = "110108";

    /** The city's own entry comes first, so a search for the city name finds it first. */
    private static final List<Place> PLACES = Collections.unmodifiableList(Arrays.asList(
            new Place("SP0001", "北京市", "地名地址信息;普通地名;地市级地名", "190104", "", "",
                    DONGCHENG, DONGCHENG_CODE, "", null, 39.904179, 116.407387),
            new Place("SP0002", "西单", "地名地址信息;热点地名;热点地名", "190700", "西单北大街", "",
                    XICHENG, XICHENG_CODE, "西单", new String[]{"西单北大街", "西长安街"}, 39.907580, 116.374172),
            new Place("SP0003", "西单(地铁站)", "交通设施服务;地铁站;地铁站", "150500", "1号线;4号线大兴线", "",
                    XICHENG, XICHENG_CODE, "西单", new String[]{"西单北大街", "西长安街"}, 39.907359, 116.374116),
            new Place("SP0004", "西单大悦城", "购物服务;商场;购物中心", "060101", "西单北大街", "131号",
                    XICHENG, XICHENG_CODE, "西单", new String[]{"西单北大街", "灵境胡同"}, 39.910856, 116.373508),
            new Place("SP0005", "民族饭店", "住宿服务;宾馆酒店;四星级宾馆", "100103", "复兴门内大街", "51号",
                    XICHENG, XICHENG_CODE, "民族宫", new String[]{"复兴门内大街", "闹市口南街"}, 39.907470, 116.361493),
            new Place("SP0006", "金融街中心", "商务住宅;楼宇;商务写字楼", "120201", "金融大街", "9号",
                    XICHENG, XICHENG_CODE, "金融街", new String[]{"金融大街", "武定侯街"}, 39.915010, 116.360072),
            new Place("SP0007", "金融街购物中心", "购物服务;商场;购物中心", "060101", "金城坊街", "2号",
                    XICHENG, XICHENG_CODE, "金融街", new String[]{"金城坊街", "金融大街"}, 39.916011, 116.357982),
            new Place("SP0008", "全聚德(和平门店)", "餐饮服务;中餐厅;特色/地方风味餐厅", "050118", "前门西大街", "14号楼",
                    XICHENG, XICHENG_CODE, "和平门", new String[]{"前门西大街", "南新华街"}, 39.899433, 116.384203),
            new Place("SP0009", "天安门", "风景名胜;风景名胜;国家级景点", "110202", "东长安街", "",
                    DONGCHENG, DONGCHENG_CODE, "天安门", new String[]{"东长安街", "南池子大街"}, 39.908722, 116.397496),
            new Place("SP0010", "北京站", "交通设施服务;火车站;火车站", "150200", "毛家湾胡同", "甲13号",
                    DONGCHENG, DONGCHENG_CODE, "北京站", new String[]{"北京站街", "北京站东街"}, 39.902955, 116.427079),
            // far from the centre (about 14 km north-west of Xidan)
            new Place("SP0011", "颐和园", "风景名胜;风景名胜;国家级景点", "110202", "新建宫门路", "19号",
                    HAIDIAN, HAIDIAN_CODE, "颐和园", new String[]{"新建宫门路", "颐和园路"}, 39.999912, 116.275475)
    ));

    private StandInPlaces() {
    }

    public static List<Place> all() {
        return PLACES;
    }

    /** Straight-line distance in metres. */
    public static float distance(LatLonPoint a, LatLonPoint b) {
        float[] result = new float[1];
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), result);
        return result[0];
    }
}
