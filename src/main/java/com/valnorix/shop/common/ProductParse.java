/*
 * Static converters that copy fields from promotion, product-detail, product, section, favorite
 * and order view objects into new cart entries (LocalCartItemProduct) or ProductVO objects. No
 * state is shared, and every call builds fresh objects. Most methods return null for a null input,
 * but PreaseLocalCartItemProductList returns an empty cart entry instead. Every cart entry is
 * created checked, with its promotion status set to true. Fields a method does not copy keep
 * whatever defaults the target class gives them.
 */
package com.valnorix.shop.common;

import com.valnorix.shop.common.vo.SectionProductVO;
import com.valnorix.shop.greendao.LocalCartItemGift;
import com.valnorix.shop.greendao.LocalCartItemProduct;
import com.valnorix.shop.product.vo.ProductDetailVO;
import com.valnorix.shop.product.vo.ProductGiftItemVO;
import com.valnorix.shop.product.vo.ProductImageVO;
import com.valnorix.shop.product.vo.ProductInfoVO;
import com.valnorix.shop.product.vo.ProductPromotionsVO;
import com.valnorix.shop.product.vo.ProductVO;
import com.valnorix.shop.promotions.vo.NewPromotionsVO;
import com.valnorix.shop.promotions.vo.PromoDetailVO;
import com.valnorix.shop.user.vo.MyFavoriteVO;
import com.valnorix.shop.user.vo.OrdersDetailProductVO;
import com.valnorix.shop.user.vo.OrdersProductVO;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ProductParse {
    /**
     * Builds a bundle entry. The parent entry comes from the NewPromotionsVO with variant ID and
     * promotion item ID fixed at 0, there is one child entry per ProductInfoVO, and gifts are
     * added as well. A null vo yields an empty entry, never null. A non-null vo needs a non-null
     * promotion and product-info list, because both are read without checks.
     */
    public static LocalCartItemProduct PreaseLocalCartItemProductList(final PromoDetailVO vo){
    	LocalCartItemProduct lc = new LocalCartItemProduct();
        if(vo != null){
        	List<ProductInfoVO> listInfo = vo.getProductInfo();
        	NewPromotionsVO npvo = vo.getNewPromotionsVO();
        	// A "0" pattern has no grouping separator, so the output is plain digits that parseInt
        	// accepts. DecimalFormat rounds half-even by default, so a count of 2.5 becomes "2"
        	// and 3.5 becomes "4".
        	DecimalFormat decimaFormat = new DecimalFormat("0");//创建一个格式化类型变量，还可以选择现实格式如"#.##"
            String decimalStock = decimaFormat.format(npvo.getItemsCount());
            int intStock = Integer.parseInt(decimalStock);
            
			lc.setProductVariantID(0L);
			lc.setVariantName(npvo.getPromotionName());
			lc.setQty(npvo.getQty());
			lc.setStepQty(1);
			lc.setPromotionID(npvo.getPromotionID());
			lc.setPromotionName(npvo.getPromotionName());
			lc.setPromotModeKey(npvo.getPromotModeKey());
			lc.setPromotGiftModeKey(npvo.getGiftModeKey());
			lc.setPromotionItemID(0L);
			// The same rounded count feeds both the stock quantity and the item count.
			lc.setUUStockQty(intStock);					
			lc.setItemCount(intStock);
			lc.setMaxQtyPerOrder(npvo.getMaxQtyPerOrder());
			lc.setPromotionStatus(true);
			lc.setRetailUnitPrice(npvo.getRetailUnitPrice());
			// The promotion price fills both the member price and the unit price, while the retail
			// unit price stays separate.
			lc.setRetailMemberPrice(npvo.getPrice());
			lc.setUnitPrice(npvo.getPrice());
			lc.setItemImagePath(npvo.getItemImagePath());
			lc.setIsPreDel(npvo.getIsPreDel());
			lc.setCheck(true);
			
        	// Children copy their own IDs, quantities and prices. Their mode keys come from the
        	// parent promotion, and their per-order maximum is fixed at 0.
        	List<LocalCartItemProduct> listProduct = new ArrayList<LocalCartItemProduct>();
        	for(ProductInfoVO pif : listInfo){
        		LocalCartItemProduct cartItem = new LocalCartItemProduct();
        		cartItem.setProductVariantID(pif.getProductVariantID());
        		cartItem.setVariantName(pif.getVariantName());
        		cartItem.setQty(pif.getQty());
        		cartItem.setStepQty(pif.getStepQty());
        		cartItem.setPromotionID(pif.getPromotionID());
        		cartItem.setPromotionName(pif.getPromotionName());
        		cartItem.setPromotionItemID(pif.getPromotionItemID());
        		cartItem.setPromotModeKey(npvo.getPromotModeKey());
        		cartItem.setPromotGiftModeKey(npvo.getGiftModeKey());
        		cartItem.setUUStockQty(pif.getUUStockQty());
        		cartItem.setItemCount(pif.getItemCount());
        		cartItem.setMaxQtyPerOrder(0);
        		cartItem.setPromotionStatus(true);
        		cartItem.setRetailUnitPrice(pif.getRetailUnitPrice());
        		cartItem.setRetailMemberPrice(pif.getRetailMemberPrice());
        		cartItem.setUnitPrice(pif.getUnitPrice());
        		cartItem.setItemImagePath(pif.getItemImagePath());
        		cartItem.setIsPreDel(pif.getIsPreDel());
        		cartItem.setCheck(true);
        		listProduct.add(cartItem);
        	}
        	lc.setLocalCartItemProduct(listProduct);
        	
        	List<ProductGiftItemVO> listGift = vo.getListGiftItem();
        	List<LocalCartItemGift> listLocalGift = new ArrayList<LocalCartItemGift>();
        	// The gift list is attached only when it has at least one element, so an empty or null
        	// source leaves the parent's gift list unset. PreaseLocalCartItemProduct instead
        	// always attaches a list, even an empty one.
        	if(listGift != null && listGift.size() > 0){
        		for(ProductGiftItemVO gift : listGift){
            		LocalCartItemGift cartItemGift = new LocalCartItemGift();            			
            		cartItemGift.setProductVariantID(gift.getProductVariantID());
            		cartItemGift.setVariantName(gift.getVariantName());
            		cartItemGift.setCheck(gift.getCheck());
					cartItemGift.setQty(gift.getQty());
					cartItemGift.setStepQty(gift.getStepQty());
					cartItemGift.setPromotionID(gift.getPromotionID());
					cartItemGift.setPromotionGiftItemID(gift.getPromotionGiftItemID());
					cartItemGift.setUUStockQty(gift.getUUStockQty());
					cartItemGift.setRetailUnitPrice(gift.getRetailUnitPrice());
					cartItemGift.setPrice(gift.getPrice());
					cartItemGift.setCheck(gift.getCheck());
					cartItemGift.setIsPreDel(gift.getIsPreDel());
					listLocalGift.add(cartItemGift);
            	}
            	lc.setListGift(listLocalGift);
        	}        	  			
        }    	
        return lc;
    }
    
    /**
     * Converts a product detail into a single cart entry. The quantity comes from getPlus and the
     * step is 1. The image path is the first image's file name, and it stays unset when there are
     * no images. productInfo must be non-null.
     */
    public static LocalCartItemProduct PreaseLocalCartItemProduct(final ProductDetailVO vo){
    	LocalCartItemProduct lc = null;
        if(vo != null){
        	lc = new LocalCartItemProduct();
	        ProductInfoVO productInfo = vo.getProductInfo();
	
	
			lc.setProductVariantID(productInfo.getProductVariantID());
			lc.setVariantName(productInfo.getVariantName());
			lc.setQty(productInfo.getPlus());
			lc.setStepQty(1);
	
			lc.setPromotionID(productInfo.getPromotionID());
			lc.setPromotionName(productInfo.getPromotionName());
			lc.setPromotionItemID(productInfo.getPromotionItemID());
			lc.setUUStockQty(productInfo.getUUStockQty());
			lc.setItemCount(productInfo.getItemCount());
			lc.setPromotionStatus(true);
			lc.setRetailUnitPrice(productInfo.getRetailUnitPrice());
			lc.setRetailMemberPrice(productInfo.getRetailMemberPrice());
			lc.setUnitPrice(productInfo.getUnitPrice());
			lc.setIsPreDel(productInfo.getIsPreDel());
			lc.setCheck(true);
			List<ProductImageVO> listImage =  vo.getListImage();
			if(listImage != null && listImage.size()>0){
				lc.setItemImagePath(listImage.get(0).getFileName());
			}

			List<ProductGiftItemVO> listGift = vo.getListGiftItem();
        	List<LocalCartItemGift> listLocalGift = new ArrayList<LocalCartItemGift>();
        	if(listGift != null && listGift.size() > 0){
        		for(ProductGiftItemVO gift : listGift){
            		LocalCartItemGift cartItemGift = new LocalCartItemGift();            			
            		cartItemGift.setProductVariantID(gift.getProductVariantID());
            		cartItemGift.setVariantName(gift.getVariantName());
            		// Only checked gifts carry their quantity. For example, an unchecked gift with
            		// quantity 2 gets qty 0 but stepQty 2, because the step below always takes the
            		// source quantity.
            		if(gift.getCheck()){
            			cartItemGift.setQty(gift.getQty());
            		}else{
            			cartItemGift.setQty(0);//由于这里只有check了才取货，所以设置的是0
            		}
					cartItemGift.setStepQty(gift.getQty());
					cartItemGift.setPromotionID(gift.getPromotionID());
					// The promotion item ID is always 0 for gifts here, and the real link is the
					// promotion gift item ID.
					cartItemGift.setPromotionItemID(0L);
					cartItemGift.setPromotionGiftItemID(gift.getPromotionGiftItemID());
					cartItemGift.setUUStockQty(gift.getUUStockQty());
					cartItemGift.setRetailUnitPrice(gift.getRetailUnitPrice());
					cartItemGift.setPrice(gift.getPrice());
					cartItemGift.setCheck(gift.getCheck());
					cartItemGift.setIsPreDel(gift.getIsPreDel());
					listLocalGift.add(cartItemGift);
            	}        		
        	}        	
            lc.setListGift(listLocalGift);
        }
        return lc;
    }
    
    /**
     * Converts a product detail into a ProductVO for display. The unit price is taken from the
     * retail unit price, not from productInfo's own unit price.
     */
    public static ProductVO parseProductVOFromProductDetailVO(final ProductDetailVO vo){
    	ProductVO pvo = null;
    	if(vo != null){
    		ProductInfoVO productInfo = vo.getProductInfo();
    		pvo = new ProductVO();
    		pvo.setProductVariantID(productInfo.getProductVariantID());
    		pvo.setVariantName(productInfo.getVariantName());
    		pvo.setPromotionID(productInfo.getPromotionID());
    		pvo.setPromotionItemID(productInfo.getPromotionItemID());
    		// An empty or null image list throws inside the try, so the stack trace is printed,
    		// the image path stays unset, and conversion continues.
    		try{
    			pvo.setItemImagePath(vo.getListImage().get(0).getFileName());
    		}catch(Exception e){
    			e.printStackTrace();
    		}
    		pvo.setNowPrice(productInfo.getNowPrice());
    		pvo.setOldPrice(productInfo.getOldPrice());
    		pvo.setIsMemberPrice(productInfo.getIsMemberPrice());
    		pvo.setRetailUnitPrice(productInfo.getRetailUnitPrice());
    		pvo.setRetailMemberPrice(productInfo.getRetailMemberPrice());
    		pvo.setUnitPrice(productInfo.getRetailUnitPrice());//单价
    		pvo.setUUStockQty(productInfo.getUUStockQty());
    		pvo.setIsPreDel(productInfo.getIsPreDel());
    		pvo.setProductTypeKey(productInfo.getProductTypeKey());
    	}    	
    	return pvo;
    }
    
    /**
     * The product fields come from vo, while the promotion ID, promotion item ID and unit price
     * (the promotion's now-price) come from promo. The quantity starts at 1. promo must be
     * non-null whenever vo is. No promotion name or image is set.
     */
    public static LocalCartItemProduct promotion(final ProductVO vo, final ProductPromotionsVO promo){
    	LocalCartItemProduct lc = null;
        if(vo != null){
        	lc = new LocalCartItemProduct();
			lc.setProductVariantID(vo.getProductVariantID());
			lc.setVariantName(vo.getVariantName());
			lc.setQty(1);
			lc.setStepQty(1);
			lc.setPromotionID(promo.getPromotionID());
			lc.setPromotionItemID(promo.getPromotionItemID());
			lc.setUUStockQty(vo.getUUStockQty());
			lc.setPromotionStatus(true);
			lc.setRetailUnitPrice(vo.getRetailUnitPrice());
			lc.setRetailMemberPrice(vo.getRetailMemberPrice());
			lc.setUnitPrice(promo.getNowPrice());
			lc.setProductTypeKey(vo.getProductTypeKey());
			lc.setIsPreDel(vo.getIsPreDel());
			lc.setCheck(true);
        }    	
        return lc;
    }
    
    /**
     * Like promotion(), but every promotion field and the unit price come from the ProductVO
     * itself, and the promotion name is copied too.
     */
    public static LocalCartItemProduct preaseLocalCartItemProduct(final ProductVO vo){
    	LocalCartItemProduct lc = null;
        if(vo != null){
        	lc = new LocalCartItemProduct();
			lc.setProductVariantID(vo.getProductVariantID());
			lc.setVariantName(vo.getVariantName());
			lc.setQty(1);
			lc.setStepQty(1);
			lc.setPromotionID(vo.getPromotionID());
			lc.setPromotionItemID(vo.getPromotionItemID());
			lc.setPromotionName(vo.getPromotionName());
			lc.setUUStockQty(vo.getUUStockQty());
			lc.setPromotionStatus(true);
			lc.setRetailUnitPrice(vo.getRetailUnitPrice());
			lc.setRetailMemberPrice(vo.getRetailMemberPrice());
			lc.setUnitPrice(vo.getUnitPrice());
			lc.setProductTypeKey(vo.getProductTypeKey());
			lc.setIsPreDel(vo.getIsPreDel());
			lc.setCheck(true);
        }    	
        return lc;
    }
    
    /**
     * The unit price is set to the retail unit price. Stock quantity, image and product type are
     * not copied.
     */
    public static LocalCartItemProduct praseLocalCartItemSectionProduct(final SectionProductVO vo){
    	LocalCartItemProduct lc = null;
        if(vo != null){
        	lc = new LocalCartItemProduct();
			lc.setProductVariantID(vo.getProductVariantID());
			lc.setVariantName(vo.getVariantName());
			lc.setQty(1);
			lc.setStepQty(1);
			lc.setPromotionID(vo.getPromotionID());
			lc.setPromotionItemID(vo.getPromotionItemID());
			lc.setPromotionStatus(true);
			lc.setRetailUnitPrice(vo.getRetailUnitPrice());
			lc.setRetailMemberPrice(vo.getRetailMemberPrice());
			lc.setUnitPrice(vo.getRetailUnitPrice());
			lc.setIsPreDel(vo.getIsPreDel());
			lc.setCheck(true);
        }    	
        return lc;
    }
    
    /**
     * Same mapping as the section-product variant, but read from a favorite entry.
     */
    public static LocalCartItemProduct praseLocalCartItemFavoriteProduct(final MyFavoriteVO vo){
    	LocalCartItemProduct lc = null;
        if(vo != null){
        	lc = new LocalCartItemProduct();
			lc.setProductVariantID(vo.getProductVariantID());
			lc.setVariantName(vo.getVariantName());
			lc.setQty(1);
			lc.setStepQty(1);
			lc.setPromotionID(vo.getPromotionID());
			lc.setPromotionItemID(vo.getPromotionItemID());
			lc.setPromotionStatus(true);
			lc.setRetailUnitPrice(vo.getRetailUnitPrice());
			lc.setRetailMemberPrice(vo.getRetailMemberPrice());
			lc.setUnitPrice(vo.getRetailUnitPrice());
			lc.setIsPreDel(vo.getIsPreDel());
			lc.setCheck(true);
        }    	
        return lc;
    }
    
    /**
     * Converts a section product into a ProductVO. The unit price is again the retail unit price,
     * and stock and image are copied.
     */
    public static ProductVO praseLocalCartItemProductVO(final SectionProductVO vo){
    	ProductVO pvo = null;
        if(vo != null){
        	pvo = new ProductVO();
			pvo.setProductVariantID(vo.getProductVariantID());
			pvo.setVariantName(vo.getVariantName());
			pvo.setPromotionID(vo.getPromotionID());
			pvo.setPromotionItemID(vo.getPromotionItemID());
			pvo.setRetailUnitPrice(vo.getRetailUnitPrice());
			pvo.setRetailMemberPrice(vo.getRetailMemberPrice());
			pvo.setUnitPrice(vo.getRetailUnitPrice());
			pvo.setUUStockQty(vo.getUUStockQty());
			pvo.setItemImagePath(vo.getItemImagePath());
			pvo.setIsPreDel(vo.getIsPreDel());
        }    	
        return pvo;
    }
    
    /**
     * Copies only the variant ID, name, promotion ID and image path, and leaves prices and stock
     * unset.
     */
    public static ProductVO praseOrdersProductItemProductVO(final OrdersProductVO vo){
    	ProductVO pvo = null;
        if(vo != null){
        	pvo = new ProductVO();
    		pvo.setProductVariantID(vo.getProductVariantID());
    		pvo.setVariantName(vo.getVariantName());
    		pvo.setPromotionID(vo.getPromotionID());
    	    pvo.setItemImagePath(vo.getItemImagePath());
        }    	
        return pvo;
    }
    
    /**
     * Same four-field copy as the OrdersProductVO overload, taken from an order-detail line.
     */
    public static ProductVO praseOrdersProductItemProductVO(final OrdersDetailProductVO vo){
    	ProductVO pvo = null;
        if(vo != null){
        	pvo = new ProductVO();
    		pvo.setProductVariantID(vo.getProductVariantID());
    		pvo.setVariantName(vo.getVariantName());
    		pvo.setPromotionID(vo.getPromotionID());
    	    pvo.setItemImagePath(vo.getItemImagePath());
        }    	
        return pvo;
    }
    
    /**
     * Converts a favorite entry into a ProductVO, carrying the display prices (now, old, member
     * flag). The unit price is the retail unit price.
     */
    public static ProductVO parseLocalCartItemFavoriteVO(final MyFavoriteVO vo){
    	ProductVO pvo = null;
        if(vo != null){
        	pvo = new ProductVO();
        	pvo.setItemImagePath(vo.getItemImagePath());
    		pvo.setProductVariantID(vo.getProductVariantID());
    		pvo.setVariantName(vo.getVariantName());
    		pvo.setPromotionID(vo.getPromotionID());
    		pvo.setPromotionItemID(vo.getPromotionItemID());
    		pvo.setNowPrice(vo.getNowPrice());
    		pvo.setOldPrice(vo.getOldPrice());
    		pvo.setIsMemberPrice(vo.getIsMemberPrice());
    		pvo.setRetailUnitPrice(vo.getRetailUnitPrice());
    		pvo.setRetailMemberPrice(vo.getRetailMemberPrice());
    		pvo.setUnitPrice(vo.getRetailUnitPrice());//单价
    		pvo.setUUStockQty(vo.getUUStockQty());
    		pvo.setIsPreDel(vo.getIsPreDel());
        }    	
        return pvo;
    }
}
