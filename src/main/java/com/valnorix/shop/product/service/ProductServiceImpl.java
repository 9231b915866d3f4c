/*
 * Sends product-related requests to the shop server and turns the JSON replies into value objects
 * for the app. Each request method builds a list of name/value form fields, creates a fresh
 * AjaxUtilImpl, attaches an anonymous AjaxUtilCallBackListener and posts to one fixed endpoint
 * built from AppConstant.SERVIC_URL. The anonymous callback reads the reply's data object and maps
 * named tables such as Table, DataSet or dt1 into VOs with AppConstant.GSON. It then hands a
 * ResultBusinessVO or a VO to a listener. Most listeners live in fields that are set through
 * setters and read only when the reply arrives, so a setter must run before the reply, and a null
 * field silently drops it; the stock query takes its listener as an argument instead.
 */
package com.valnorix.shop.product.service;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.service.AjaxUtil;
import com.valnorix.shop.common.service.AjaxUtilCallBackListener;
import com.valnorix.shop.common.service.AjaxUtilImpl;
import com.valnorix.shop.common.service.BasicNameValuePair;
import com.valnorix.shop.common.service.NameValuePair;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.service.vo.ErrorVO;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.common.vo.ResultVO;
import com.valnorix.shop.newclub.vo.ProdeDetailsClubDetails;
import com.valnorix.shop.newclub.vo.ProdeDetailsClubWelfare;
import com.valnorix.shop.product.handler.ProductInfoWebHtmlVO;
import com.valnorix.shop.product.vo.CategoryVO;
import com.valnorix.shop.product.vo.CommentVO;
import com.valnorix.shop.product.vo.CouponType;
import com.valnorix.shop.product.vo.CustomerDiscountRate;
import com.valnorix.shop.product.vo.ProductCouponVO;
import com.valnorix.shop.product.vo.ProductDetailVO;
import com.valnorix.shop.product.vo.ProductGiftItemVO;
import com.valnorix.shop.product.vo.ProductImageVO;
import com.valnorix.shop.product.vo.ProductInfoCustomerID_VO;
import com.valnorix.shop.product.vo.ProductInfoItemVO;
import com.valnorix.shop.product.vo.ProductInfoSelectDT1_VO;
import com.valnorix.shop.product.vo.ProductInfoSelectDT7_VO;
import com.valnorix.shop.product.vo.ProductInfoVO;
import com.valnorix.shop.product.vo.ProductListPagerVO;
import com.valnorix.shop.product.vo.ProductListUUStockVO;
import com.valnorix.shop.product.vo.ProductPromotionsVO;
import com.valnorix.shop.product.vo.ProductSearchParameter;
import com.valnorix.shop.product.vo.ProductVO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no request state between calls: its only fields are listener references. Several request
 * methods share one listener field, so overlapping requests of kinds that share a listener all
 * report to whichever instance is set when each reply comes in.
 */
public class ProductServiceImpl implements ProductService {

    /**
     * Each endpoint constant appends a relative path to AppConstant.SERVIC_URL once, when the
     * class loads, so a change to the base URL moves every endpoint together. This one is the
     * target of getProductListStockData and, unlike most of the others, is public.
     */
    public static final String urlProductStock = AppConstant.SERVIC_URL
            + "product/ProductSearch_2_V1.ashx";
    /**
     * Target of getList, which sends the full field-based filter set including IsSelectCategory.
     */
    private static final String urlGetList = AppConstant.SERVIC_URL
            + "product/productsearch.ashx";
    /**
     * Target of getProductList_v1, which sends the same filters as getList except
     * IsSelectCategory.
     */
    private static final String urlProductList = AppConstant.SERVIC_URL
            + "product/ProductSearch_1_V1.ashx";
    /**
     * Target of productSearch_v1, whose field-based mode sends only category, keyword, paging and
     * image size.
     */
    private static final String urlProductSearch = AppConstant.SERVIC_URL
            + "product/ProductSearch_3_V1.ashx";
    /**
     * Target of getListForCouponCode; its replies hold coupon data in Table and products in
     * Table1, the reverse of the other list endpoints.
     */
    private static final String urlGetListForCouponCode = AppConstant.SERVIC_URL
            + "product/ProductSearchByCouponCode.ashx";

    /**
     * Used by getDetail when no positive promotion id is given.
     */
    private static final String urlGetProductDetail = AppConstant.SERVIC_URL
            + "product/ProductDetails_New_WithInPromo.ashx";

    /**
     * Used by getDetail instead of urlGetProductDetail whenever the promotion id is greater than
     * zero; in that case the PromotionID field is posted as well.
     */
    private static final String urlGetPromotionsDetail = AppConstant.SERVIC_URL
            + "promotion/PromotionDetails_ForSingle.ashx";

    /**
     * Posted to by getProductVariantDetails_Select_V1, whose reply uses dt-prefixed table names
     * rather than Table, Table1 and so on.
     */
    private static final String urlProductVariantDetails_Select_V1 = AppConstant.SERVIC_URL + "product/ProductVariantDetails_Select_V1.ashx";

    /**
     * Posted to by getProductVariantDetails_CustomerID_V1 with the same single ProductVariantID
     * field as the other detail calls.
     */
    private static final String urlProductVariantDetails_CustomerID_V1 = AppConstant.SERVIC_URL + "product/ProductVariantDetails_CustomerID_V1.ashx";

    /**
     * Posted to by getHtml; the reply is expected to carry the markup as a string under Html.
     */
    private static final String urlGetHtml = AppConstant.SERVIC_URL
            + "product/producthtmlinfo.ashx";
    /**
     * Posted to by getInterestedProds; the product list is read from the reply's Table.
     */
    private static final String urlGetInterest = AppConstant.SERVIC_URL
            + "Product/InterestProduct.ashx";

    private static final String urlGetPromotionsList = AppConstant.SERVIC_URL
            + "Promotion/GetPromotionsByProductVarriantID.ashx";

    /**
     * Posted to by getPromotionList, which sends the id under productVariantID with a lowercase
     * first letter, unlike the other detail calls.
     */
    public static final String urlGetPromotionsPop_v1  = AppConstant.SERVIC_URL
            + "Promotion/GetPromotionsPop_V1.ashx";

    /**
     * Receives the results of getList, getProductList_v1, productSearch_v1 and
     * getListForCouponCode alike, so the listener cannot tell from the call alone which of these
     * requests produced a given page.
     */
    ProductServiceGetListCallBackListener getListCallBackListener;
    /**
     * Shared by getDetail and getProductVariantDetails_Select_V1; both deliver a ResultBusinessVO
     * of ProductDetailVO, but they fill it from differently named tables.
     */
    ProductServiceGetDetailCallBackListener getDetailCallBackListener;

    /**
     * Used only by getProductVariantDetails_CustomerID_V1, which passes a bare
     * ProductInfoCustomerID_VO, or null, rather than a ResultBusinessVO.
     */
    ProductServiceGetProductDetailCustomerIDCallback productServiceGetProductDetailCustomerIDCallback;

    /**
     * Used only by getHtml; it receives the page markup wrapped in a ResultBusinessVO of String.
     */
    ProductServiceGetHtmlCallBackListener getHtmlCallBackListener;

    /**
     * Used only by getPromotionList.
     */
    PromotionListServiceCallBacklisten promotionListServiceCallBacklisten;

    /**
     * Only stores the reference. The callback reads the field when the reply arrives, so setting a
     * new listener while a request is in flight sends that reply to the new listener.
     */
    public void setProductServiceGetProductDetailCustomerIDCallback(ProductServiceGetProductDetailCustomerIDCallback productServiceGetProductDetailCustomerIDCallback){
        this.productServiceGetProductDetailCustomerIDCallback=productServiceGetProductDetailCustomerIDCallback;
    }

    /**
     * Installs the listener shared by all four list queries; passing null makes those queries
     * discard their replies without any notice.
     */
    @Override
    public void setServiceGetListCallBackListener(
            ProductServiceGetListCallBackListener getListCallBackListener) {
        this.getListCallBackListener = getListCallBackListener;
    }

    /**
     * Installs the listener for getPromotionList; when it is null the promotion reply, success or
     * failure, is ignored.
     */
    public void setPromotionListServiceCallBacklisten(PromotionListServiceCallBacklisten promotionListServiceCallBacklisten) {
        this.promotionListServiceCallBacklisten = promotionListServiceCallBacklisten;
    }

    /**
     * Installs the detail listener used by both getDetail and getProductVariantDetails_Select_V1.
     */
    @Override
    public void setServiceDetailServiceGetDetailCallBackListener(
            ProductServiceGetDetailCallBackListener getDetailCallBackListener) {
        this.getDetailCallBackListener = getDetailCallBackListener;
    }

    /**
     * Installs the listener for getHtml; as with the others, it is read when the reply arrives,
     * not when the request is posted.
     */
    @Override
    public void setServiceGetHtmlCallBackListener(
            ProductServiceGetHtmlCallBackListener getHtmlCallBackListener) {
        this.getHtmlCallBackListener = getHtmlCallBackListener;
    }

    /**
     * Requests the promotions of one product variant and delivers them as a list. A null id is
     * posted as the text null, because string concatenation renders a null Long that way.
     */
    public void getPromotionList(Long id){
        AjaxUtil service = new AjaxUtilImpl();
        service
                .setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
                    @Override
                    public void onSuccess(ResultVO data) {
                        // With no listener set, the reply is dropped and nothing is parsed.
                        if (promotionListServiceCallBacklisten != null) {
                            // A reply without a data object is turned into a failure carrying a
                            // fixed server-error message and the CommonException type, rather than
                            // into a success with empty data.
                            if (data.getData() != null) {
                                JsonObject json = data.getData();
                                ResultBusinessVO<List<ProductPromotionsVO>> result = new ResultBusinessVO<List<ProductPromotionsVO>>();
                                List<ProductPromotionsVO> listProductPromotionsVO = null;
                                // The anonymous TypeToken subclass keeps the generic element type
                                // at runtime, so that Gson can build ProductPromotionsVO items
                                // instead of plain maps.
                                Type type = new TypeToken<List<ProductPromotionsVO>>() {
                                }.getType();
                                // When the reply has no Table member, Gson receives null and
                                // returns null, so the listener then gets a null list. This
                                // callback has no try/catch, so a Gson parse error leaves
                                // onSuccess and reaches AjaxUtil instead of this listener's
                                // onFailure.
                                listProductPromotionsVO = AppConstant.GSON
                                        .fromJson(json.get("Table"), type);
                                // The server's code and message are copied as they are, so the
                                // listener must still inspect the code even though onSuccess was
                                // called.
                                result.setCode(data.getCode());
                                result.setData(listProductPromotionsVO);
                                result.setMsg(data.getMessage());
                                promotionListServiceCallBacklisten.onSuccess(result);
                            } else {
                                ErrorVO errorVO = new ErrorVO();
                                errorVO.setErrormessage("服务端错误");
                                errorVO.setExceptiontype("CommonException");
                                promotionListServiceCallBacklisten
                                        .onFailure(new ServiceException(errorVO));
                            }
                        }
                    }

                    // Transport or server failures that AjaxUtil reports are passed on unchanged.
                    @Override
                    public void onFailure(ServiceException e) {
                        if (promotionListServiceCallBacklisten != null) {
                            promotionListServiceCallBacklisten.onFailure(e);
                        }
                    }
                });
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("productVariantID", id + ""));
        // The request goes out only after the callback is attached, so the reply always has a
        // callback to reach.
        service.post(urlGetPromotionsPop_v1, nvps);
    }

    /**
     * Runs a paged product search and delivers a ProductListPagerVO with the products and, on the
     * first page, the category list. The fields are either taken verbatim from a prebuilt list in
     * the parameter or derived from its filter fields.
     */
    @Override
    public void getList(final ProductSearchParameter parameter) {
        AjaxUtil service = new AjaxUtilImpl();
        service
                .setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
                    @Override
                    public void onSuccess(ResultVO data) {
                        // Skips all parsing when no list listener is set.
                        if (getListCallBackListener != null) {
                            // Any exception while reading the reply, such as a missing DataSet or
                            // a non-numeric paging field, is caught below and reported through
                            // onFailure with the exception's message.
                            try {
                                // Code and message are set before the data check, but this result
                                // is delivered only on the success path; the null-data branch
                                // sends a separate error instead.
                                ResultBusinessVO<ProductListPagerVO> result = new ResultBusinessVO<ProductListPagerVO>();
                                result.setCode(data.getCode());
                                result.setMsg(data.getMessage());
                                ProductListPagerVO listPagerVO = new ProductListPagerVO();
                                if (data.getData() != null) {
                                    JsonObject json = data.getData();
                                    if (json.has("RecordCount")) {
                                        listPagerVO.setPageCount(json.get(
                                                "RecordCount").getAsInt());
                                    }
                                    if (json.has("PageCount")) {
                                        listPagerVO.setPageCount(json.get(
                                                "PageCount").getAsInt());
                                    }
                                    // The page index comes from the server's echo, not from the
                                    // request parameter, and it decides below whether categories
                                    // are read.
                                    if (json.has("PageIndex")) {
                                        listPagerVO.setPageIndex(json.get(
                                                "PageIndex").getAsInt());
                                    }
                                    // Each paging member is optional; when it is missing, the VO
                                    // keeps whatever default ProductListPagerVO gives it.
                                    if (json.has("PageSize")) {
                                        listPagerVO.setPageSize(json.get(
                                                "PageSize").getAsInt());
                                    }
                                    // DataSet is required: if it is absent, json.get returns null,
                                    // getAsJsonObject throws a NullPointerException, and the catch
                                    // block turns that into onFailure.
                                    JsonObject dataSet = json.get("DataSet")
                                            .getAsJsonObject();
                                    List<ProductVO> listProduct = null;
                                    Type type = new TypeToken<List<ProductVO>>() {
                                    }.getType();
                                    // Products come from DataSet.Table; a missing Table gives a
                                    // null list rather than an empty one.
                                    listProduct = AppConstant.GSON
                                            .fromJson(dataSet.get("Table"),
                                                    type);
                                    listPagerVO.setListProduct(listProduct);
                                    // Categories are parsed only for page 1 and only when Table1
                                    // exists. For example, PageIndex 1 with a Table1 fills
                                    // listCategory, while PageIndex 2 leaves it unset even if
                                    // Table1 is sent.
                                    if (listPagerVO.getPageIndex() == 1
                                            && dataSet.has("Table1")) {
                                        List<CategoryVO> listCategory = null;
                                        Type type2 = new TypeToken<List<CategoryVO>>() {
                                        }.getType();
                                        listCategory = AppConstant.GSON
                                                .fromJson(
                                                        dataSet.get("Table1"),
                                                        type2);
                                        listPagerVO.setListCategory(listCategory);
                                    }
                                    result.setData(listPagerVO);
                                    getListCallBackListener.onSuccess(result);
                                } else {
                                    ErrorVO errorVO = new ErrorVO();
                                    errorVO.setErrormessage("服务端错误");
                                    errorVO.setExceptiontype("CommonException");
                                    getListCallBackListener
                                            .onFailure(new ServiceException(errorVO));
                                }
                            } catch (Exception e) {
                                // The stack trace is printed, and the exception message, which can
                                // be null for some exceptions, becomes the error text.
                                e.printStackTrace();
                                ErrorVO errorVO = new ErrorVO();
                                errorVO.setErrormessage(e.getMessage());
                                errorVO.setExceptiontype("CommonException");
                                getListCallBackListener
                                        .onFailure(new ServiceException(errorVO));
                            }
                        }
                    }

                    @Override
                    public void onFailure(ServiceException e) {
                        if (getListCallBackListener != null) {
                            getListCallBackListener.onFailure(e);
                        }
                    }
                });
        // There are two modes. When the parameter carries a non-empty prebuilt list, that list is
        // copied as it is and every filter field below is ignored. Otherwise the fields are built
        // from the individual getters.
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        if (parameter.getNvps() == null
                || parameter.getNvps().size() <= 0) {
            // TextUtils.isEmpty is true for both null and zero-length strings, so unset text
            // filters are left out of the request instead of being sent empty.
            if (!TextUtils.isEmpty(parameter.getProductCategory())) {
                nvps.add(new BasicNameValuePair("ProductCategory", parameter
                        .getProductCategory()));
            }
            if (!TextUtils.isEmpty(parameter.getBrand())) {
                nvps.add(new BasicNameValuePair("Brand", parameter.getBrand()));
            }
            if (!TextUtils.isEmpty(parameter.getPlaceOfOrigin())) {
                nvps.add(new BasicNameValuePair("PlaceOfOrigin", parameter
                        .getPlaceOfOrigin()));
            }
            if (!TextUtils.isEmpty(parameter.getTagSearchKey())) {
                nvps.add(new BasicNameValuePair("TagSearchKey", parameter
                        .getTagSearchKey()));
            }
            if (!TextUtils.isEmpty(parameter.getKeyword())) {
                nvps.add(new BasicNameValuePair("Keyword", parameter
                        .getKeyword()));
            }
            // The price range is sent only when MaxPrice is positive, and MinPrice then goes along
            // even when it is zero. For example, max 200 and min 0 send both; max 0 with min 50
            // sends neither.
            if (parameter.getMaxPrice() > 0) {
                nvps.add(new BasicNameValuePair("MaxPrice", String.valueOf(parameter
                        .getMaxPrice())));
                nvps.add(new BasicNameValuePair("MinPrice", String.valueOf(parameter
                        .getMinPrice())));
            }
            // The boolean flag is posted as 1 or 0 rather than as true or false.
            nvps.add(new BasicNameValuePair("IsSelectCategory", String.valueOf(parameter
                    .getIsSelectCategory()?1:0)));
            // PageSize, Width and Height are always sent in field mode, even when they are zero.
            nvps.add(new BasicNameValuePair("PageSize", String.valueOf(parameter
                    .getPageSize())));
            nvps.add(new BasicNameValuePair("Width", String.valueOf(parameter
                    .getWidth())));
            nvps.add(new BasicNameValuePair("Height", String.valueOf(parameter
                    .getHeight())));
        } else {
            // In prebuilt mode the caller's list is the whole filter set; only OrderBy, Sort and
            // PageIndex are added after it.
            nvps.addAll(parameter.getNvps());
        }
        // OrderBy and Sort are added in both modes, as the toString of whatever objects the
        // parameter holds, and only when they are non-null.
        if (parameter.getOrderBy() != null) {
            nvps.add(new BasicNameValuePair("OrderBy", parameter.getOrderBy()
                    .toString()));
        }
        if (parameter.getSort() != null) {
            nvps.add(new BasicNameValuePair("Sort", parameter.getSort()
                    .toString()));
        }
        // PageIndex is always appended last and taken from the parameter, so a caller pages by
        // changing that value and calling again.
        nvps.add(new BasicNameValuePair("PageIndex", String.valueOf(parameter.getPageIndex())));
        // The final list is replaced by the result of ToolsUtil.removeDuplicate before posting;
        // this matters in prebuilt mode, where the caller's list may already contain names such as
        // PageIndex or OrderBy that are appended above.
        nvps = ToolsUtil.removeDuplicate(nvps);
        service.post(urlGetList, nvps);
    }

    /**
     * Same request shape and reply parsing as getList, but it posts to urlProductList and does not
     * send IsSelectCategory in field mode. Replies go to the shared list listener.
     */
    public void getProductList_v1(final ProductSearchParameter parameter){
        AjaxUtil service = new AjaxUtilImpl();
        service
                .setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
                    @Override
                    public void onSuccess(ResultVO data) {
                        // As in getList, a missing listener means the reply is not parsed.
                        if (getListCallBackListener != null) {
                            // Failures while reading paging data, DataSet or the tables are turned
                            // into onFailure with the exception text.
                            try {
                                ResultBusinessVO<ProductListPagerVO> result = new ResultBusinessVO<ProductListPagerVO>();
                                result.setCode(data.getCode());
                                result.setMsg(data.getMessage());
                                ProductListPagerVO listPagerVO = new ProductListPagerVO();
                                if (data.getData() != null) {
                                    JsonObject json = data.getData();
                                    if (json.has("RecordCount")) {
                                        listPagerVO.setPageCount(json.get(
                                                "RecordCount").getAsInt());
                                    }
                                    if (json.has("PageCount")) {
                                        listPagerVO.setPageCount(json.get(
                                                "PageCount").getAsInt());
                                    }
                                    // The server's PageIndex, not the requested one, controls
                                    // whether the category table is read further down.
                                    if (json.has("PageIndex")) {
                                        listPagerVO.setPageIndex(json.get(
                                                "PageIndex").getAsInt());
                                    }
                                    if (json.has("PageSize")) {
                                        listPagerVO.setPageSize(json.get(
                                                "PageSize").getAsInt());
                                    }
                                    // Without DataSet this throws, and the catch below reports it
                                    // as a failure.
                                    JsonObject dataSet = json.get("DataSet")
                                            .getAsJsonObject();
                                    List<ProductVO> listProduct = null;
                                    Type type = new TypeToken<List<ProductVO>>() {
                                    }.getType();
                                    // DataSet.Table becomes the product list; if it is absent, the
                                    // list is null.
                                    listProduct = AppConstant.GSON
                                            .fromJson(dataSet.get("Table"),
                                                    type);
                                    listPagerVO.setListProduct(listProduct);
                                    // Category data is kept only for the first page; later pages
                                    // return products only.
                                    if (listPagerVO.getPageIndex() == 1
                                            && dataSet.has("Table1")) {
                                        List<CategoryVO> listCategory = null;
                                        Type type2 = new TypeToken<List<CategoryVO>>() {
                                        }.getType();
                                        listCategory = AppConstant.GSON
                                                .fromJson(
                                                        dataSet.get("Table1"),
                                                        type2);
                                        listPagerVO.setListCategory(listCategory);
                                    }
                                    result.setData(listPagerVO);
                                    getListCallBackListener.onSuccess(result);
                                } else {
                                    ErrorVO errorVO = new ErrorVO();
                                    errorVO.setErrormessage("服务端错误");
                                    errorVO.setExceptiontype("CommonException");
                                    getListCallBackListener
                                            .onFailure(new ServiceException(errorVO));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ErrorVO errorVO = new ErrorVO();
                                errorVO.setErrormessage(e.getMessage());
                                errorVO.setExceptiontype("CommonException");
                                getListCallBackListener
                                        .onFailure(new ServiceException(errorVO));
                            }
                        }
                    }

                    @Override
                    public void onFailure(ServiceException e) {
                        if (getListCallBackListener != null) {
                            getListCallBackListener.onFailure(e);
                        }
                    }
                });
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // A non-empty prebuilt list in the parameter replaces every filter field below.
        if (parameter.getNvps() == null
                || parameter.getNvps().size() <= 0) {
            if (!TextUtils.isEmpty(parameter.getProductCategory())) {
                nvps.add(new BasicNameValuePair("ProductCategory", parameter
                        .getProductCategory()));
            }
            if (!TextUtils.isEmpty(parameter.getBrand())) {
                nvps.add(new BasicNameValuePair("Brand", parameter.getBrand()));
            }
            if (!TextUtils.isEmpty(parameter.getPlaceOfOrigin())) {
                nvps.add(new BasicNameValuePair("PlaceOfOrigin", parameter
                        .getPlaceOfOrigin()));
            }
            if (!TextUtils.isEmpty(parameter.getTagSearchKey())) {
                nvps.add(new BasicNameValuePair("TagSearchKey", parameter
                        .getTagSearchKey()));
            }
            if (!TextUtils.isEmpty(parameter.getKeyword())) {
                nvps.add(new BasicNameValuePair("Keyword", parameter
                        .getKeyword()));
            }
            // MinPrice is sent only together with a positive MaxPrice; a minimum without a maximum
            // is never posted.
            if (parameter.getMaxPrice() > 0) {
                nvps.add(new BasicNameValuePair("MaxPrice", String.valueOf(parameter
                        .getMaxPrice())));
                nvps.add(new BasicNameValuePair("MinPrice", String.valueOf(parameter
                        .getMinPrice())));
            }
            // Unlike getList, field mode here sends no IsSelectCategory flag, only paging and
            // image size after the filters.
            nvps.add(new BasicNameValuePair("PageSize", String.valueOf(parameter
                    .getPageSize())));
            nvps.add(new BasicNameValuePair("Width", String.valueOf(parameter
                    .getWidth())));
            nvps.add(new BasicNameValuePair("Height", String.valueOf(parameter
                    .getHeight())));
        } else {
            nvps.addAll(parameter.getNvps());
        }
        // Sort fields and PageIndex are appended in either mode, after the filters.
        if (parameter.getOrderBy() != null) {
            nvps.add(new BasicNameValuePair("OrderBy", parameter.getOrderBy()
                    .toString()));
        }
        if (parameter.getSort() != null) {
            nvps.add(new BasicNameValuePair("Sort", parameter.getSort()
                    .toString()));
        }
        nvps.add(new BasicNameValuePair("PageIndex", String.valueOf(parameter.getPageIndex())));
        // The list then goes through ToolsUtil.removeDuplicate, exactly as in getList.
        nvps = ToolsUtil.removeDuplicate(nvps);
        service.post(urlProductList, nvps);
    }

    /**
     * Fetches stock rows and an optional customer discount rate for a set of variants. The ids
     * arrive as one caller-formatted string under ProductVariantIDList, and the result goes to the
     * listener passed in, not to a field.
     */
    public void getProductListStockData(String productVariantIDs, final ProductServiceProductStockCallBackListener callBackListener){
        AjaxUtil service = new AjaxUtilImpl();
        service
                .setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
                    @Override
                    public void onSuccess(ResultVO resultVO) {
                        // When the reply has no data object, neither onSuccess nor onFailure is
                        // called, so the caller receives no answer for that request.
                        JsonObject json = resultVO.getData();
                        if(json!=null){
                            if(callBackListener!=null){
                                // Stock rows come from Table; a missing Table gives a null list,
                                // which is still passed to onSuccess.
                                List<ProductListUUStockVO> productListUUStockVOs=AppConstant.GSON.fromJson(json.get("Table"), new TypeToken<List<ProductListUUStockVO>>() {
                                }.getType());

                                // The discount rate stays null unless Table1 has at least one row.
                                CustomerDiscountRate customerDiscountRate=null;
                                List<CustomerDiscountRate> customerDiscountRates=AppConstant.GSON.fromJson(json.get("Table1"),new TypeToken<List<CustomerDiscountRate>>() {
                                }.getType());
                                // Only the first Table1 row is used; for example, a Table1 with
                                // two rows gives the first row's rate, and an empty or missing
                                // Table1 gives null.
                                if(customerDiscountRates!=null && customerDiscountRates.size()>0){
                                    customerDiscountRate=customerDiscountRates.get(0);
                                }
                                callBackListener.onSuccess(productListUUStockVOs,customerDiscountRate);
                            }

                        }

                    }

                    // Failures reported by AjaxUtil are passed on unchanged.
                    @Override
                    public void onFailure(ServiceException e) {
                        callBackListener.onFailure(e);
                    }
                });
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("ProductVariantIDList", productVariantIDs));
        service.post(urlProductStock, nvps);
    }

    /**
     * A keyword or category search with the same paged reply handling as getList; it posts to
     * urlProductSearch and reports to the shared list listener.
     */
    public void productSearch_v1(final ProductSearchParameter parameter){
        AjaxUtil service = new AjaxUtilImpl();
        service
                .setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
                    @Override
                    public void onSuccess(ResultVO data) {
                        // The reply is ignored when no list listener is set.
                        if (getListCallBackListener != null) {
                            try {
                                ResultBusinessVO<ProductListPagerVO> result = new ResultBusinessVO<ProductListPagerVO>();
                                result.setCode(data.getCode());
                                result.setMsg(data.getMessage());
                                ProductListPagerVO listPagerVO = new ProductListPagerVO();
                                if (data.getData() != null) {
                                    JsonObject json = data.getData();
                                    if (json.has("RecordCount")) {
                                        listPagerVO.setPageCount(json.get(
                                                "RecordCount").getAsInt());
                                    }
                                    if (json.has("PageCount")) {
                                        listPagerVO.setPageCount(json.get(
                                                "PageCount").getAsInt());
                                    }
                                    if (json.has("PageIndex")) {
                                        listPagerVO.setPageIndex(json.get(
                                                "PageIndex").getAsInt());
                                    }
                                    if (json.has("PageSize")) {
                                        listPagerVO.setPageSize(json.get(
                                                "PageSize").getAsInt());
                                    }
                                    // DataSet is required here too; its absence ends in onFailure
                                    // through the catch block.
                                    JsonObject dataSet = json.get("DataSet")
                                            .getAsJsonObject();
                                    List<ProductVO> listProduct = null;
                                    Type type = new TypeToken<List<ProductVO>>() {
                                    }.getType();
                                    // Products are read from DataSet.Table, and a missing Table
                                    // leaves the list null.
                                    listProduct = AppConstant.GSON
                                            .fromJson(dataSet.get("Table"),
                                                    type);
                                    listPagerVO.setListProduct(listProduct);
                                    // Categories are filled only when the server reports page 1
                                    // and includes Table1.
                                    if (listPagerVO.getPageIndex() == 1
                                            && dataSet.has("Table1")) {
                                        List<CategoryVO> listCategory = null;
                                        Type type2 = new TypeToken<List<CategoryVO>>() {
                                        }.getType();
                                        listCategory = AppConstant.GSON
                                                .fromJson(
                                                        dataSet.get("Table1"),
                                                        type2);
                                        listPagerVO.setListCategory(listCategory);
                                    }
                                    result.setData(listPagerVO);
                                    getListCallBackListener.onSuccess(result);
                                } else {
                                    // A missing data object yields the fixed server-error failure.
                                    ErrorVO errorVO = new ErrorVO();
                                    errorVO.setErrormessage("服务端错误");
                                    errorVO.setExceptiontype("CommonException");
                                    getListCallBackListener
                                            .onFailure(new ServiceException(errorVO));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ErrorVO errorVO = new ErrorVO();
                                errorVO.setErrormessage(e.getMessage());
                                errorVO.setExceptiontype("CommonException");
                                getListCallBackListener
                                        .onFailure(new ServiceException(errorVO));
                            }
                        }
                    }

                    @Override
                    public void onFailure(ServiceException e) {
                        if (getListCallBackListener != null) {
                            getListCallBackListener.onFailure(e);
                        }
                    }
                });
        // Field mode here is narrower than in the other list queries: brand, origin, tag and price
        // filters are never sent, only category, keyword, paging and image size.
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        if (parameter.getNvps() == null
                || parameter.getNvps().size() <= 0) {
            if (!TextUtils.isEmpty(parameter.getProductCategory())) {
                nvps.add(new BasicNameValuePair("ProductCategory", parameter
                        .getProductCategory()));
            }
            if (!TextUtils.isEmpty(parameter.getKeyword())) {
                nvps.add(new BasicNameValuePair("Keyword", parameter
                        .getKeyword()));
            }
            nvps.add(new BasicNameValuePair("PageSize", String.valueOf(parameter
                    .getPageSize())));
            nvps.add(new BasicNameValuePair("Width", String.valueOf(parameter
                    .getWidth())));
            nvps.add(new BasicNameValuePair("Height", String.valueOf(parameter
                    .getHeight())));
        } else {
            nvps.addAll(parameter.getNvps());
        }

        // OrderBy and Sort are added in both modes, and only when they are set.
        if (parameter.getOrderBy() != null) {
            nvps.add(new BasicNameValuePair("OrderBy", parameter.getOrderBy()
                    .toString()));
        }
        if (parameter.getSort() != null) {
            nvps.add(new BasicNameValuePair("Sort", parameter.getSort()
                    .toString()));
        }
        // PageIndex is always appended, then the list goes through ToolsUtil.removeDuplicate
        // before posting.
        nvps.add(new BasicNameValuePair("PageIndex", String.valueOf(parameter.getPageIndex())));
        nvps = ToolsUtil.removeDuplicate(nvps);
        service.post(urlProductSearch, nvps);
    }

    /**
     * 得到商品详情 新版
     * @param productvariantid
     */
    public void getProductVariantDetails_Select_V1(long productvariantid){
        // A concrete AjaxUtilImpl is used directly here. The reply is parsed from dt-prefixed
        // tables into a ProductDetailVO and sent to the same detail listener as getDetail.
        AjaxUtilImpl ajaxUtilImpl=new AjaxUtilImpl();
        ajaxUtilImpl.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
            @Override
            public void onSuccess(ResultVO resultVO) {
                // Without a detail listener, the reply is discarded.
                if(getDetailCallBackListener!=null){
                    try {
                        ResultBusinessVO<ProductDetailVO> result = new ResultBusinessVO<ProductDetailVO>();
                        result.setCode(resultVO.getCode());

                        // The data object is read before the code check; if it is null and the
                        // code is not 2, data.has throws and the catch reports a failure.
                        JsonObject data = resultVO.getData();
                        result.setMsg(resultVO.getMessage());

                        // A result code of 2 is delivered as a success carrying only the code and
                        // message, with no ProductDetailVO, so the listener must check the code
                        // before reading data.
                        if(resultVO.getCode()== 2){
                            getDetailCallBackListener.onSuccess(result);
                            return;
                        }
                        ProductDetailVO vo = new ProductDetailVO();
                        // The server time from the envelope is stored on the VO alongside the
                        // product data.
                        vo.setServerTime(resultVO.getServerTime());
                        // The first row of dt1 is required. A missing or empty dt1 changes the
                        // code to 4000 and delivers a success with no data, so every table below
                        // is skipped.
                        if (data.has("dt1") && data.get("dt1").getAsJsonArray().size() > 0) {
                            vo.addProductInfo(AppConstant.GSON.fromJson(
                                    data.get("dt1").getAsJsonArray()
                                            .get(0),
                                    ProductInfoSelectDT1_VO.class));
                        } else {
                            result.setCode(4000);
                            getDetailCallBackListener.onSuccess(result);
                            return;
                        }


                        // dt7 is merged into the product info through addProductInfo, after dt1.
                        // An empty dt7 array makes get(0) throw, and the catch turns the whole
                        // reply into a failure.
                        if(data.has("dt7")){
                            // Gson builds an ArrayList for a List type token, which is why
                            // assigning the result to ArrayList works at runtime.
                            ArrayList<ProductInfoSelectDT7_VO> dt7= AppConstant.GSON.fromJson(
                                    data.get("dt7"),
                                    new TypeToken<List<ProductInfoSelectDT7_VO>>() {
                                    }.getType());

                            vo.addProductInfo(dt7.get(0));
                        }

                        // dt6 provides the web HTML sections of the product.
                        if(data.has("dt6")){
                            ArrayList<ProductInfoWebHtmlVO> list= AppConstant.GSON.fromJson(
                                    data.get("dt6"),
                                    new TypeToken<List<ProductInfoWebHtmlVO>>() {
                                    }.getType());
                            vo.setProductWebHtml(list);

                        }

                        // dt3 provides the product image list.
                        if(data.has("dt3")){
                            ArrayList<ProductImageVO> listProdImg = AppConstant.GSON.fromJson(
                                    data.get("dt3"),
                                    new TypeToken<List<ProductImageVO>>() {
                                    }.getType());
                            vo.setListImage(listProdImg);
                        }

                        // dt8 provides the promotions attached to this variant.
                        if(data.has("dt8")){
                            ArrayList<ProductPromotionsVO> listPromotion = AppConstant.GSON.fromJson(
                                    data.get("dt8"),
                                    new TypeToken<List<ProductPromotionsVO>>() {
                                    }.getType());
                            vo.setListPromotions(listPromotion);
                        }


                        // dt4 provides the product info items.
                        if(data.has("dt4")){
                            ArrayList<ProductInfoItemVO> listInfoitem = AppConstant.GSON.fromJson(
                                    data.get("dt4"),
                                    new TypeToken<List<ProductInfoItemVO>>() {
                                    }.getType());
                            vo.setListInfoItem(listInfoitem);
                        }

                        // dt5 holds comment counts per level. The totals are added onto the
                        // product info built from dt1 and dt7, so this step must come after those
                        // tables are merged.
                        if (data.has("dt5")) {
                            ArrayList<CommentVO> listComment = AppConstant.GSON.fromJson(
                                    data.get("dt5"),
                                    new TypeToken<List<CommentVO>>() {
                                    }.getType());
                            ProductInfoVO infoVO = vo.getProductInfo();
                            for (CommentVO comment : listComment) {

                                // Each row adds its count to the total count and count times level
                                // to the level total. For example, starting from 0, rows of level
                                // 5 with count 3 and level 4 with count 2 give a count of 5 and a
                                // level total of 23.
                                infoVO.setTotalCommentCount(infoVO
                                        .getTotalCommentCount()
                                        + comment.getCountLevel());
                                infoVO.setTotalCommentLevel(infoVO
                                        .getTotalCommentLevel()
                                        + comment.getCountLevel()
                                        * comment.getCommentLevel());
                            }
                            vo.setListComment(listComment);
                        }

                        // dt9 provides the gift items.
                        if(data.has("dt9")){
                            ArrayList<ProductGiftItemVO> giftItemVOList=AppConstant.GSON.fromJson(data.get("dt9"),new TypeToken<List<ProductGiftItemVO>>(){}.getType());
                            vo.setListGiftItem(giftItemVOList);
                        }

                        // Only the first dt10 row is used, and an empty dt10 is skipped instead of
                        // failing, unlike the handling of dt7.
                        if(data.has("dt10") && data.get("dt10").getAsJsonArray().size()>0){
                            ProdeDetailsClubDetails clubDetails=AppConstant.GSON.fromJson(
                                    data.get("dt10").getAsJsonArray()
                                            .get(0),
                                    ProdeDetailsClubDetails.class);
                            vo.setClubProdeDetails(clubDetails);
                        }


                        // dt11 provides the club welfare list.
                        if(data.has("dt11")){
                            ArrayList<ProdeDetailsClubWelfare> prodeDetailsClubWelfares=
                                    AppConstant.GSON.fromJson(data.get("dt11"),new TypeToken<List<ProdeDetailsClubWelfare>>(){}.getType());
                            vo.setListProdeDetailsClubWelfare(prodeDetailsClubWelfares);
                        }

                        // dt12 provides the coupons that apply to this product.
                        if(data.has("dt12")){
                            ArrayList<ProductCouponVO> productCouponVOs=AppConstant.GSON.fromJson(data.get("dt12"),new TypeToken<List<ProductCouponVO>>(){}.getType());

                            vo.setListCouponVO(productCouponVOs);
                        }
                        // dt2 provides the product intro list; all of these optional tables are
                        // read independently, so their order only matters for dt5.
                        if(data.has("dt2")){
                            ArrayList<ProductInfoVO.ProductIntros> productIntro = AppConstant.GSON.fromJson(
                                    data.get("dt2"),
                                    new TypeToken<List<ProductInfoVO.ProductIntros>>() {
                                    }.getType());
                            vo.setListProductIntros(productIntro);
                        }

                        // The VO is delivered only after every present table has parsed; one
                        // malformed table makes the whole reply a failure.
                        result.setData(vo);
                        getDetailCallBackListener.onSuccess(result);

                    } catch (Exception e) {
                        // The stack trace is printed, and the exception message becomes the error
                        // text of a CommonException-type ServiceException.
                        e.printStackTrace();
                        ErrorVO errorVO = new ErrorVO();
                        errorVO.setErrormessage(e.getMessage());
                        errorVO.setExceptiontype("CommonException");
                        getDetailCallBackListener
                                .onFailure(new ServiceException(errorVO));
                    }
                }

            }

            @Override
            public void onFailure(ServiceException e) {
                if (getDetailCallBackListener != null) {
                    getDetailCallBackListener.onFailure(e);
                }
            }
        });
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // The variant id is posted as its decimal text under ProductVariantID.
        nvps.add(new BasicNameValuePair("ProductVariantID", productvariantid +""));
        ajaxUtilImpl.post(urlProductVariantDetails_Select_V1, nvps);
    }



    /**
     * 得到商品详情 分客户ID
     * @param productvariantid
     */
    public void getProductVariantDetails_CustomerID_V1(long productvariantid){
        // Fetches the customer-specific part of a variant's details and delivers only the first
        // row of Table, mapped to ProductInfoCustomerID_VO.
        AjaxUtilImpl ajaxUtilImpl=new AjaxUtilImpl();
        ajaxUtilImpl.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
            @Override
            public void onSuccess(ResultVO resultVO) {
                // With no customer-ID callback set, the reply is not parsed at all.
                if(productServiceGetProductDetailCustomerIDCallback!=null){
                    try {
                        ResultBusinessVO   result = new ResultBusinessVO();
                        result.setCode(resultVO.getCode());

                        // A null data object makes data.has throw; the catch reports that as a
                        // failure.
                        JsonObject data = resultVO.getData();
                        result.setMsg(resultVO.getMessage());

                        ProductInfoCustomerID_VO infoCustomerID_vo=null;

                        // A missing or empty Table leaves the VO null, and that null is still
                        // passed to onSuccess, so the callback must handle it.
                        if (data.has("Table") && data.get("Table").getAsJsonArray().size() > 0) {
                            infoCustomerID_vo= AppConstant.GSON.fromJson(
                                    data.get("Table").getAsJsonArray()
                                            .get(0),
                                    ProductInfoCustomerID_VO.class);
                        }
                        productServiceGetProductDetailCustomerIDCallback.onSuccess(infoCustomerID_vo);

                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorVO errorVO = new ErrorVO();
                        errorVO.setErrormessage(e.getMessage());
                        errorVO.setExceptiontype("CommonException");
                        productServiceGetProductDetailCustomerIDCallback
                                .onFailure(new ServiceException(errorVO));
                    }
                }

            }

            // Failures reported by AjaxUtil are forwarded only when a callback is set.
            @Override
            public void onFailure(ServiceException e) {
                if (productServiceGetProductDetailCustomerIDCallback != null) {
                    productServiceGetProductDetailCustomerIDCallback.onFailure(e);
                }
            }
        });
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("ProductVariantID", productvariantid +""));
        ajaxUtilImpl.post(urlProductVariantDetails_CustomerID_V1, nvps);
    }


    /**
     * Loads full product details for a variant. The promotion id only decides which endpoint is
     * called, and the reply is parsed into a ProductDetailVO from Table through Table6.
     */
    @Override
    public void getDetail(final long productvariantid, long promotionid) {
        AjaxUtil service = new AjaxUtilImpl();
        service
                .setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
                    @Override
                    public void onSuccess(ResultVO resultVO) {
                        // With no detail listener set, the reply is dropped.
                        if (getDetailCallBackListener != null) {
                            try {
                                ResultBusinessVO<ProductDetailVO> result = new ResultBusinessVO<ProductDetailVO>();
                                result.setCode(resultVO.getCode());

                                JsonObject data = resultVO.getData();
                                result.setMsg(resultVO.getMessage());
                                // A code of 3000 is passed on at once as a success with code and
                                // message but no data.
                                if(resultVO.getCode()== 3000){
                                    getDetailCallBackListener.onSuccess(result);

                                    return;
                                }

                                ProductDetailVO vo = new ProductDetailVO();

                                ProductInfoVO productInfoVO;

                                // Table's first row is required as the product info; without it
                                // the code becomes 4000 and a data-less success is delivered,
                                // exactly as dt1 works in the Select_V1 call.
                                if (data.has("Table") &&
                                        data.get("Table").getAsJsonArray()
                                                .size() > 0) {
                                    productInfoVO = AppConstant.GSON.fromJson(
                                            data.get("Table").getAsJsonArray()
                                                    .get(0),
                                            ProductInfoVO.class);
                                    vo.setProductInfo(productInfoVO);

                                } else {
                                    result.setCode(4000);
                                    getDetailCallBackListener.onSuccess(result);
                                    return;
                                }

                                // Table1 provides images; each optional table is mapped only when
                                // its member is present.
                                if (data.has("Table1")) {
                                    ArrayList<ProductImageVO> listImage = AppConstant.GSON.fromJson(
                                            data.get("Table1"),
                                            new TypeToken<List<ProductImageVO>>() {
                                            }.getType());
                                    vo.setListImage(listImage);
                                }
                                // Table2 provides the promotions.
                                if (data.has("Table2")) {
                                    ArrayList<ProductPromotionsVO> listPromotion = AppConstant.GSON.fromJson(
                                            data.get("Table2"),
                                            new TypeToken<List<ProductPromotionsVO>>() {
                                            }.getType());
                                    vo.setListPromotions(listPromotion);
                                }

                                // Table3 provides the product info items.
                                if (data.has("Table3")) {
                                    ArrayList<ProductInfoItemVO> listInfoitem = AppConstant.GSON.fromJson(data.get(
                                            "Table3"),
                                            new TypeToken<List<ProductInfoItemVO>>() {
                                            }.getType());
                                    vo.setListInfoItem(listInfoitem);
                                }
                                // Table4 holds comment counts per level and adds to the totals of
                                // the product info taken from Table, using the same formula as dt5
                                // above.
                                if (data.has("Table4")) {
                                    ArrayList<CommentVO> listComment = AppConstant.GSON.fromJson(data.get(
                                            "Table4"),
                                            new TypeToken<List<CommentVO>>() {
                                            }.getType());
                                    ProductInfoVO infoVO = vo.getProductInfo();
                                    // With rows of level 5 and count 1, and level 3 and count 1,
                                    // the total count grows by 2 and the level total by 8.
                                    for (CommentVO comment : listComment) {

                                        infoVO.setTotalCommentCount(infoVO
                                                .getTotalCommentCount()
                                                + comment.getCountLevel());
                                        infoVO.setTotalCommentLevel(infoVO
                                                .getTotalCommentLevel()
                                                + comment.getCountLevel()
                                                * comment.getCommentLevel());
                                    }
                                    vo.setListComment(listComment);
                                }
                                // Table6 provides the gift items and Table5 the intro list; each
                                // is read on its own, so their order here has no effect.
                                if(data.has("Table6")){
                                    ArrayList<ProductGiftItemVO> giftItemVOList=AppConstant.GSON.fromJson(data.get("Table6"),new TypeToken<List<ProductGiftItemVO>>(){}.getType());
                                    vo.setListGiftItem(giftItemVOList);
                                }
                                if(data.has("Table5")){
                                    ArrayList<ProductInfoVO.ProductIntros> productIntro = AppConstant.GSON.fromJson(
                                            data.get("Table5"),
                                            new TypeToken<List<ProductInfoVO.ProductIntros>>() {
                                            }.getType());
                                    vo.setListProductIntros(productIntro);
                                }

                                // The finished VO is delivered only after every present table has
                                // parsed; any exception above ends in onFailure instead.
                                result.setData(vo);
                                getDetailCallBackListener.onSuccess(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ErrorVO errorVO = new ErrorVO();
                                errorVO.setErrormessage(e.getMessage());
                                errorVO.setExceptiontype("CommonException");
                                getDetailCallBackListener
                                        .onFailure(new ServiceException(errorVO));
                            }
                        }
                    }

                    @Override
                    public void onFailure(ServiceException e) {
                        if (getDetailCallBackListener != null) {
                            getDetailCallBackListener.onFailure(e);
                        }
                    }
                });
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("ProductVariantID", productvariantid +""));
        // The endpoint is chosen by the promotion id. For example, getDetail(123, 0) posts
        // ProductVariantID=123 to urlGetProductDetail, while getDetail(123, 9) also posts
        // PromotionID=9 and goes to urlGetPromotionsDetail.
        if (promotionid > 0) {
            nvps.add(new BasicNameValuePair("PromotionID", promotionid +""));
            service.post(urlGetPromotionsDetail, nvps);
        } else {
            service.post(urlGetProductDetail, nvps);
        }
    }


    /**
     * Fetches the product's HTML description for a variant and delivers it as the string data of a
     * ResultBusinessVO.
     */
    @Override
    public void getHtml(long productvariantid) {
        AjaxUtil service = new AjaxUtilImpl();
        service
                .setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
                    @Override
                    public void onSuccess(ResultVO resultVO) {
                        // With no HTML listener set, the reply is ignored.
                        if (getHtmlCallBackListener != null) {
                            try {
                                ResultBusinessVO<String> result = new ResultBusinessVO<String>();
                                result.setCode(resultVO.getCode());
                                String html ="";
                                JsonObject data = resultVO.getData();
                                // If the data object or its Html member is missing, a
                                // NullPointerException is thrown and reported through onFailure,
                                // so the empty default above never reaches the listener.
                                html=data
                                        .get("Html").getAsString();
                                result.setData(html);
                                // The server message is copied after the HTML, but the listener
                                // only sees the finished result, so this order has no effect.
                                result.setMsg(resultVO.getMessage());
                                getHtmlCallBackListener.onSuccess(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ErrorVO errorVO = new ErrorVO();
                                errorVO.setErrormessage(e.getMessage());
                                errorVO.setExceptiontype("CommonException");
                                getHtmlCallBackListener
                                        .onFailure(new ServiceException(errorVO));
                            }
                        }
                    }

                    // Failures reported by AjaxUtil are forwarded only when a listener is set.
                    @Override
                    public void onFailure(ServiceException e) {
                        if (getHtmlCallBackListener != null) {
                            getHtmlCallBackListener.onFailure(e);
                        }
                    }
                });
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("ProductVariantID", productvariantid
                + ""));
        service.post(urlGetHtml, nvps);
    }

    /**
     * Listener for getInterestedProds, installed through the setter below.
     */
    InterestedProdsCallBackListener interestedProdsCallBackListener;

    @Override
    public void setInterestedProdsCallBackListener(
            InterestedProdsCallBackListener interestedProdsCallBackListener) {
        this.interestedProdsCallBackListener = interestedProdsCallBackListener;
    }

    /**
     * Requests products related to a variant and delivers them as a list of ProductInfoVO.
     */
    @Override
    public void getInterestedProds(long pageIndex, long pageSize,
                                   long productVariantID) {
        AjaxUtil service = new AjaxUtilImpl();
        service
                .setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
                    @Override
                    public void onSuccess(ResultVO resultVO) {
                        // A reply whose isSuccess is false gets no callback at all: neither
                        // onSuccess nor onFailure is called for it.
                        if (resultVO.isSuccess()) {
                            if (interestedProdsCallBackListener != null) {
                                try {
                                    ResultBusinessVO<List<ProductInfoVO>> result = new ResultBusinessVO<List<ProductInfoVO>>();
                                    result.setCode(resultVO.getCode());

                                    JsonObject data = resultVO.getData();
                                    // The related products come from Table; a null data object
                                    // throws and is reported as a failure, and a missing Table
                                    // yields a null list.
                                    List<ProductInfoVO> lists = AppConstant.GSON
                                            .fromJson(data.get("Table"),
                                                    new TypeToken<List<ProductInfoVO>>() {
                                                    }.getType());

                                    result.setData(lists);
                                    result.setMsg(resultVO.getMessage());
                                    interestedProdsCallBackListener
                                            .onSuccess(result);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ErrorVO errorVO = new ErrorVO();
                                    errorVO.setErrormessage(e.getMessage());
                                    errorVO.setExceptiontype("CommonException");
                                    interestedProdsCallBackListener
                                            .onFailure(new ServiceException(
                                                    errorVO));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ServiceException e) {
                        if (interestedProdsCallBackListener != null) {
                            interestedProdsCallBackListener.onFailure(e);
                        }

                    }
                });
        // Only ProductVariantID is placed in the posted fields.
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("ProductVariantID", productVariantID
                + ""));

        service.post(urlGetInterest, nvps);
    }

    /**
     * Lists the products that a coupon code applies to, together with the coupon's type. Fields
     * are always built from the parameter's getters; no prebuilt list and no sort fields are used.
     */
    @Override
    public void getListForCouponCode(final ProductSearchParameter parameter) {
        AjaxUtil service = new AjaxUtilImpl();
        service
                .setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
                    @Override
                    public void onSuccess(ResultVO data) {
                        // Without a list listener set, the reply is ignored.
                        if (getListCallBackListener != null) {
                            try {
                                ResultBusinessVO<ProductListPagerVO> result = new ResultBusinessVO<ProductListPagerVO>();
                                result.setCode(data.getCode());
                                result.setMsg(data.getMessage());
                                ProductListPagerVO listPagerVO = new ProductListPagerVO();
                                // A missing data object gives the fixed server-error failure, as
                                // in the other list queries.
                                if (data.getData() != null) {
                                    JsonObject json = data.getData();
                                    // The paging members are optional and are copied in the same
                                    // way as in getList.
                                    if (json.has("RecordCount")) {
                                        listPagerVO.setPageCount(json.get(
                                                "RecordCount").getAsInt());
                                    }
                                    if (json.has("PageCount")) {
                                        listPagerVO.setPageCount(json.get(
                                                "PageCount").getAsInt());
                                    }
                                    if (json.has("PageIndex")) {
                                        listPagerVO.setPageIndex(json.get(
                                                "PageIndex").getAsInt());
                                    }
                                    if (json.has("PageSize")) {
                                        listPagerVO.setPageSize(json.get(
                                                "PageSize").getAsInt());
                                    }
                                    // DataSet is required; if it is missing, the call throws and
                                    // the catch reports a failure.
                                    JsonObject dataSet = json.get(
                                            "DataSet").getAsJsonObject();
                                    //产品
                                    List<ProductVO> listProduct = null;
                                    Type typeP = new TypeToken<List<ProductVO>>() {
                                    }.getType();
                                    // Products come from Table1 here, not from Table as in the
                                    // other list endpoints.
                                    listProduct = AppConstant.GSON.fromJson(
                                            dataSet.get("Table1"), typeP);
                                    listPagerVO.setListProduct(listProduct);
                                    //优惠券信息
                                    List<CouponType> couponTypes = null;
                                    Type typeC = new TypeToken<List<CouponType>>() {
                                    }.getType();
                                    // Coupon types come from Table, and only the first row is
                                    // kept. A missing Table gives null and an empty one gives an
                                    // index error; both end in onFailure, even when products are
                                    // present.
                                    couponTypes = AppConstant.GSON.fromJson(
                                            dataSet.get("Table"), typeC);
                                    listPagerVO.setCouponType(couponTypes.get(0));

                                    // No category list is set for this query, whatever page is
                                    // returned.
                                    result.setData(listPagerVO);
                                    getListCallBackListener.onSuccess(result);
                                } else {
                                    ErrorVO errorVO = new ErrorVO();
                                    errorVO.setErrormessage("服务端错误");
                                    errorVO.setExceptiontype("CommonException");
                                    getListCallBackListener
                                            .onFailure(new ServiceException(errorVO));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ErrorVO errorVO = new ErrorVO();
                                errorVO.setErrormessage(e.getMessage());
                                errorVO.setExceptiontype("CommonException");
                                getListCallBackListener
                                        .onFailure(new ServiceException(errorVO));
                            }
                        }
                    }

                    @Override
                    public void onFailure(ServiceException e) {
                        if (getListCallBackListener != null) {
                            getListCallBackListener.onFailure(e);
                        }
                    }
                });


        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // Paging and image size are always sent first; the numbers become text through
        // concatenation, which gives the same digits as String.valueOf.
        nvps.add(new BasicNameValuePair("PageIndex", parameter.getPageIndex()+""));
        nvps.add(new BasicNameValuePair("PageSize", parameter.getPageSize()+""));
        nvps.add(new BasicNameValuePair("Width", parameter.getWidth()+""));
        nvps.add(new BasicNameValuePair("Height", parameter.getHeight()+""));


        if (!TextUtils.isEmpty(parameter.getBrand())) {
            nvps.add(new BasicNameValuePair("Brand", parameter.getBrand()));
        }
        // The coupon code is posted under the name Promotioncouponcode and only when it is
        // non-empty; the other text filters follow the same non-empty rule.
        if (!TextUtils.isEmpty(parameter.getPromotionCouponCode())) {
            nvps.add(new BasicNameValuePair("Promotioncouponcode", parameter.getPromotionCouponCode()));
        }
        if (!TextUtils.isEmpty(parameter.getProductCategory())) {
            nvps.add(new BasicNameValuePair("ProductCategory", parameter
                    .getProductCategory()));
        }
        if (!TextUtils.isEmpty(parameter.getPlaceOfOrigin())) {
            nvps.add(new BasicNameValuePair("PlaceOfOrigin", parameter
                    .getPlaceOfOrigin()));
        }
        if (!TextUtils.isEmpty(parameter.getTagSearchKey())) {
            nvps.add(new BasicNameValuePair("TagSearchKey", parameter
                    .getTagSearchKey()));
        }
        if (!TextUtils.isEmpty(parameter.getKeyword())) {
            nvps.add(new BasicNameValuePair("Keyword", parameter
                    .getKeyword()));
        }
        // As in getList, MinPrice is sent only alongside a positive MaxPrice.
        if (parameter.getMaxPrice() > 0) {
            nvps.add(new BasicNameValuePair("MaxPrice", parameter
                    .getMaxPrice()+""));
            nvps.add(new BasicNameValuePair("MinPrice", parameter
                    .getMinPrice()+""));
        }
        // IsSelectCategory is always sent here, as 1 or 0.
        nvps.add(new BasicNameValuePair("IsSelectCategory", (parameter
                .getIsSelectCategory() ? 1 : 0) + ""));
        // The list is posted as built, without the ToolsUtil.removeDuplicate pass that the other
        // list queries apply.
        service.post(urlGetListForCouponCode, nvps);
    }


}
