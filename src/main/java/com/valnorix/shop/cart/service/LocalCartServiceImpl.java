/*
 * Keeps the offline cart in two greenDAO tables, one of product rows and one of gift rows. A row
 * with variant ID 0 may carry sub product rows. These are stored as ordinary rows with the same
 * promotion ID and a nonzero variant ID, and getOldByNew reattaches them when such a row is looked
 * up. Both add and save first call getOldByNew to find the stored match. add then merges by
 * summing quantities, save replaces the stored row, and delete removes a row together with the
 * gifts and sub rows it carries.
 */
package com.valnorix.shop.cart.service;

import android.content.Context;

import com.valnorix.shop.common.AppDaoSession;
import com.valnorix.shop.greendao.LocalCartItemGift;
import com.valnorix.shop.greendao.LocalCartItemGiftDao;
import com.valnorix.shop.greendao.LocalCartItemProduct;
import com.valnorix.shop.greendao.LocalCartItemProductDao;

import java.util.List;

/**
 * 购物车本地数据操作的实现类
 */
public class LocalCartServiceImpl implements LocalCartService {

    /**
     * DAO for product rows, holding both top rows and promotion sub rows.
     */
    LocalCartItemProductDao localCartItemProductDao;
    /**
     * DAO for gift rows, written by add and save and cleared by deleteAll.
     */
    LocalCartItemGiftDao localCartItemGiftDao;

    /**
     * 通过context 获取greenDao操作的对象
     */
    public LocalCartServiceImpl(Context context) {
        // Both DAOs come from the session that AppDaoSession.getSingle returns for this context.
        localCartItemProductDao = AppDaoSession.getSingle(context).getLocalCartItemProductDao();
        localCartItemGiftDao = AppDaoSession.getSingle(context).getLocalCartItemGiftDao();
    }


    @Override
    public List<LocalCartItemProduct> getList() {
        // Returns every product row with no filter, so sub rows come back as separate entries
        // beside their top rows.
        return localCartItemProductDao.queryBuilder().list();
    }

    /**
     * 从新对象获取老对象的方法
     */
    private LocalCartItemGift getOldByNew(LocalCartItemGift gift) {
        // A stored gift matches only when all four keys are equal: variant, promotion, promotion
        // item and promotion gift item.
        List<LocalCartItemGift> listOld = localCartItemGiftDao.queryBuilder()
                .where(LocalCartItemGiftDao.Properties.ProductVariantID.eq(gift.getProductVariantID()),
                        LocalCartItemGiftDao.Properties.PromotionID.eq(gift.getPromotionID()),
                        LocalCartItemGiftDao.Properties.PromotionItemID.eq(gift.getPromotionItemID()),
                        LocalCartItemGiftDao.Properties.PromotionGiftItemID.eq(gift.getPromotionGiftItemID()))
                .list();
        if (listOld == null || listOld.size() == 0) {
            return null;
        }
        // If several rows match, the first one returned by the query is used.
        return listOld.get(0);
    }


    /**
     * 获取老对象的方法
     */
    private LocalCartItemProduct getOldByNew(LocalCartItemProduct localCartItemProduct) {
        //本地的产品
        List<LocalCartItemProduct> listOld = localCartItemProductDao.queryBuilder()
                .where(LocalCartItemProductDao.Properties.ProductVariantID.eq(localCartItemProduct.getProductVariantID()),
                        LocalCartItemProductDao.Properties.PromotionID.eq(localCartItemProduct.getPromotionID()),
                        LocalCartItemProductDao.Properties.PromotionItemID.eq(localCartItemProduct.getPromotionItemID()))
                .list();
        if (listOld != null && listOld.size() > 0) {
            // Only a match with a promotion ID above 0 gets its sub rows looked up; with promotion
            // ID 0 the match is returned without them.
            if (localCartItemProduct.getPromotionID() > 0) {
                //如果是促销产品
                List<LocalCartItemProduct> listOldSub = localCartItemProductDao.queryBuilder()
                        .where(LocalCartItemProductDao.Properties.ProductVariantID.notEq(0),
                                LocalCartItemProductDao.Properties.PromotionID.eq(localCartItemProduct.getPromotionID()))
                        .list();

                // The sub query selects every row of this promotion with a nonzero variant ID,
                // which leaves out the variant ID 0 row itself.
                if (listOldSub != null && listOldSub.size() > 0) {
                    // Sub rows are attached only when the incoming item has variant ID 0. For
                    // example, a variant 0 item of promotion 7 gets all variant rows of promotion
                    // 7 as children, while a variant row of promotion 7 is returned bare.
                    if (localCartItemProduct.getProductVariantID() == 0) {
                        listOld.get(0).setLocalCartItemProduct(listOldSub);
                    }
                }
            }
        }
        // No match, or a null list, means the item is new, and add will insert it.
        if (listOld == null || listOld.size() == 0) {
            return null;
        }
        return listOld.get(0);
    }

    /**
     * 向购物车添加一个产品
     */
    @Override
    public void add(LocalCartItemProduct localCartItemProduct) {
        LocalCartItemProduct localCartItemProductOld = getOldByNew(localCartItemProduct);
        if (localCartItemProductOld == null) {
            //进行增加
            List<LocalCartItemProduct> localCartItemProducts = localCartItemProduct.getLocalCartItemProduct();
            // Sub rows are inserted only for a new item with variant ID 0 and a non-empty sub
            // list; sub rows on any other new item are not stored.
            if (localCartItemProducts != null && localCartItemProducts.size() > 0) {
                if (localCartItemProduct.getProductVariantID() == 0) {
                    for (LocalCartItemProduct localCartItemProduct1 : localCartItemProducts) {
                        localCartItemProductDao.insert(localCartItemProduct1);
                    }
                }
            }
            localCartItemProductDao.insert(localCartItemProduct);
            List<LocalCartItemGift> gift = localCartItemProduct.getListGift();
            for (LocalCartItemGift g : gift) {
                // The gift row id is set to its gift item id, so two gifts with the same gift item
                // id share one row: the insert that clashes updates it instead.
                g.setId(g.getPromotionGiftItemID());
                try {
                    localCartItemGiftDao.insert(g);
                } catch (Exception ex) {
                    localCartItemGiftDao.update(g);
                }
            }
        } else {
            //购买数量合并--加上新数量
            int qty = localCartItemProductOld.getQty() + localCartItemProduct.getQty();
            //关键属性覆盖
            localCartItemProductOld.setVariantName(localCartItemProduct.getVariantName());
            // Quantities add up: stored 2 plus incoming 3 stores 5.
            localCartItemProductOld.setQty(qty);
            localCartItemProductOld.setPromotionName(localCartItemProduct.getPromotionName());
            // A null or zero stock count on the incoming item keeps the stored value; only a
            // positive value replaces it.
            int UUStockQty = localCartItemProduct.getUUStockQty() == null ? 0 : localCartItemProduct.getUUStockQty();
            if (UUStockQty > 0) {
                localCartItemProductOld.setUUStockQty(localCartItemProduct.getUUStockQty());
            }
            // Item count follows the same rule: only a positive incoming count overwrites the
            // stored one.
            int itemCount = localCartItemProduct.getItemCount() == null ? 0 : localCartItemProduct.getItemCount();
            if (itemCount > 0) {
                localCartItemProductOld.setItemCount(localCartItemProduct.getItemCount());
            }
            //不变实际上
            localCartItemProductOld.setPromotionStatus(localCartItemProduct.getPromotionStatus());
            // Prices, order limit, image and check flag are copied from the incoming item, so the
            // latest values win.
            localCartItemProductOld.setRetailUnitPrice(localCartItemProduct.getRetailUnitPrice());
            localCartItemProductOld.setRetailMemberPrice(localCartItemProduct.getRetailMemberPrice());
            localCartItemProductOld.setUnitPrice(localCartItemProduct.getUnitPrice());
            localCartItemProductOld.setMaxQtyPerOrder(localCartItemProduct.getMaxQtyPerOrder());
            localCartItemProductOld.setItemImagePath(localCartItemProduct.getItemImagePath());
            localCartItemProductOld.setCheck(localCartItemProduct.getCheck());
            // The merged top row is written back before sub rows and gifts are handled.
            localCartItemProductDao.update(localCartItemProductOld);
            //2.保存子促销的变化量
            List<LocalCartItemProduct> listNew = localCartItemProduct.getLocalCartItemProduct();
            // When getOldByNew attached sub rows to the stored item, listOld holds them.
            List<LocalCartItemProduct> listOld = localCartItemProductOld.getLocalCartItemProduct();
            if (listNew != null) {
                for (LocalCartItemProduct localCartItemProductNew : listNew) {
                    boolean isExg = false;
                    if (listOld != null) {
                        for (LocalCartItemProduct localCartItemProductO : listOld) {
                            // A sub row matches on variant, promotion and promotion item IDs. The
                            // loop has no break, so every matching stored sub row is merged with
                            // the same incoming one.
                            if (localCartItemProductNew.getProductVariantID().equals(localCartItemProductO.getProductVariantID()) && localCartItemProductNew.getPromotionID().equals(localCartItemProductO.getPromotionID()) && localCartItemProductNew.getPromotionItemID().equals(localCartItemProductO.getPromotionItemID())) {
                                //购买数量合并--加上新数量
                                int qtySub = localCartItemProductO.getQty() + localCartItemProductNew.getQty();
                                //关键属性覆盖
                                localCartItemProductO.setVariantName(localCartItemProductNew.getVariantName());
                                localCartItemProductO.setQty(qtySub);
                                localCartItemProductO.setPromotionName(localCartItemProductNew.getPromotionName());
                                // As for the top row, only a positive stock or item count
                                // overwrites the stored one.
                                int UUStockQty2 = localCartItemProductNew.getUUStockQty();
                                if (UUStockQty2 > 0) {
                                    localCartItemProductO.setUUStockQty(localCartItemProductNew.getUUStockQty());
                                }
                                int itemCount2 = localCartItemProductNew.getItemCount();
                                if (itemCount2 > 0) {
                                    localCartItemProductO.setItemCount(localCartItemProductNew.getItemCount());
                                }
                                //不变实际上
                                localCartItemProductO.setPromotionStatus(localCartItemProductNew.getPromotionStatus());
                                localCartItemProductO.setRetailUnitPrice(localCartItemProductNew.getRetailUnitPrice());
                                localCartItemProductO.setRetailMemberPrice(localCartItemProductNew.getRetailMemberPrice());
                                localCartItemProductO.setUnitPrice(localCartItemProductNew.getUnitPrice());
                                localCartItemProductO.setItemImagePath(localCartItemProductNew.getItemImagePath());
                                localCartItemProductO.setCheck(localCartItemProductNew.getCheck());
                                localCartItemProductDao.update(localCartItemProductO);
                                isExg = true;
                            }
                        }
                    }
                    // An incoming sub row with no stored match is inserted as a new row.
                    if (!isExg) {
                        localCartItemProductDao.insert(localCartItemProductNew);
                    }
                }
            }
            //3.保存礼品的变化量
            List<LocalCartItemGift> listGiftOld = localCartItemProductOld.getListGift();
            List<LocalCartItemGift> listGiftNew = localCartItemProduct.getListGift();
            // Gifts are merged only when both the stored and the incoming lists exist; if either
            // is null, no gift row is written.
            if (listGiftNew != null && listGiftOld != null) {
                for (LocalCartItemGift localCartItemGiftNew : listGiftNew) {
                    // An unchecked incoming gift adds nothing. Stored 2 plus checked incoming 1
                    // stores 3, while stored 2 plus unchecked incoming 1 stores 2.
                    int giftQty = localCartItemGiftNew.getCheck() ? localCartItemGiftNew.getQty() : 0;
                    boolean isExg = false;
                    for (LocalCartItemGift localCartItemGiftOld : listGiftOld) {
                        // Gifts match here on promotion ID and promotion gift item ID only, fewer
                        // keys than the gift lookup in getOldByNew uses.
                        if (localCartItemGiftNew.getPromotionID() == localCartItemGiftOld.getPromotionID() && localCartItemGiftNew.getPromotionGiftItemID().equals(localCartItemGiftOld.getPromotionGiftItemID())) {
                            giftQty += localCartItemGiftOld.getQty();
                            localCartItemGiftOld.setQty(giftQty);
                            localCartItemGiftDao.update(localCartItemGiftOld);
                            isExg = true;
                            // If the stored gift was checked and the incoming one was not, the
                            // caller's incoming object is marked checked; the stored row keeps its
                            // own flag.
                            if (localCartItemGiftOld.getCheck() && !localCartItemGiftNew.getCheck()) {
                                localCartItemGiftNew.setCheck(true);
                            }
                            //只合并第一个匹配的礼品
                            break;
                        }
                    }
                    // An unmatched gift is inserted, and if the insert throws it is updated
                    // instead. Unlike the new item branch, its id is not set from the gift item ID
                    // here.
                    if (!isExg) {
                        try {
                            localCartItemGiftDao.insert(localCartItemGiftNew);
                        } catch (Exception ex) {
                            localCartItemGiftDao.update(localCartItemGiftNew);
                        }
                    }
                }

            }

        }
    }

    /**
     * 如果有重复的直接覆盖
     */
    @Override
    public void save(LocalCartItemProduct localCartItemProduct) {

        // Any stored match is removed before the incoming item is inserted, so save replaces
        // rather than merges.
        LocalCartItemProduct localCartItemProductOld = getOldByNew(localCartItemProduct);
        if (localCartItemProductOld != null) {
            //先删除
            delete(localCartItemProductOld);

            List<LocalCartItemGift> listGiftOld = localCartItemProductOld.getListGift();
            for (LocalCartItemGift g : listGiftOld) {
                localCartItemGiftDao.delete(g);
            }
        }
        // The incoming row, its gifts and, for a variant ID 0 item, its sub rows are then inserted
        // as given.
        localCartItemProductDao.insert(localCartItemProduct);
        List<LocalCartItemGift> listGiftNew = localCartItemProduct.getListGift();
        // Gifts are inserted with no update fallback, so an exception from an insert propagates
        // out of save.
        for (LocalCartItemGift g : listGiftNew) {
            localCartItemGiftDao.insert(g);
        }
        if (localCartItemProduct.getLocalCartItemProduct() != null && localCartItemProduct.getLocalCartItemProduct().size() > 0) {
            //本地的产品
            if (localCartItemProduct.getProductVariantID() == 0) {
                if (localCartItemProduct.getLocalCartItemProduct() != null) {
                    for (LocalCartItemProduct localCartSubProduct : localCartItemProduct.getLocalCartItemProduct()) {
                        localCartItemProductDao.insert(localCartSubProduct);
                    }
                }
            }
        }
    }

    /**
     * Gifts and sub products of the row are deleted together with the row itself.
     */
    @Override
    public void delete(LocalCartItemProduct localCartItemProduct) {
        // Children are removed first, from the lists this entity carries, and then the row itself
        // is removed.
        List<LocalCartItemGift> listGift = localCartItemProduct.getListGift();
        if (listGift != null && listGift.size() > 0) {
            for (LocalCartItemGift g : localCartItemProduct.getListGift()) {
                localCartItemGiftDao.delete(g);
            }
        }
        if (localCartItemProduct.getLocalCartItemProduct() != null) {
            for (LocalCartItemProduct localCartSubItemProduct : localCartItemProduct.getLocalCartItemProduct()) {
                localCartItemProductDao.delete(localCartSubItemProduct);
            }
        }
        localCartItemProductDao.delete(localCartItemProduct);
    }

    @Override
    public void deleteAll() {
        // Gift rows are cleared first, then product rows; both tables are emptied completely, sub
        // rows included.
        localCartItemGiftDao.deleteAll();
        localCartItemProductDao.deleteAll();
    }
}
