/*
 * Bundles one promotion's NewPromotionsVO with the lists of product info, gift items and product
 * images that go with it, so a promotion detail can be passed around as a single object. Each
 * field is a plain reference, set and returned as is with no defaults, so every list stays null
 * until its setter is called.
 */
package com.valnorix.shop.promotions.vo;

import com.valnorix.shop.product.vo.ProductGiftItemVO;
import com.valnorix.shop.product.vo.ProductImageVO;
import com.valnorix.shop.product.vo.ProductInfoVO;

import java.util.List;

public class PromoDetailVO {

    private NewPromotionsVO newPromotionsVO;

    public NewPromotionsVO getNewPromotionsVO() {
        return newPromotionsVO;
    }

    public void setNewPromotionsVO(NewPromotionsVO newPromotionsVO) {
        this.newPromotionsVO = newPromotionsVO;
    }

    public List<ProductInfoVO> getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(List<ProductInfoVO> productInfo) {
        this.productInfo = productInfo;
    }

    private List<ProductInfoVO> productInfo;

    public List<ProductGiftItemVO> getListGiftItem() {
        return listGiftItem;
    }

    public void setListGiftItem(List<ProductGiftItemVO> listGiftItem) {
        this.listGiftItem = listGiftItem;
    }

    private List<ProductGiftItemVO> listGiftItem;

    public List<ProductImageVO> getListProductImg() {
        return listProductImg;
    }

    public void setListProductImg(List<ProductImageVO> listProductImg) {
        this.listProductImg = listProductImg;
    }

    private List<ProductImageVO> listProductImg;



}
