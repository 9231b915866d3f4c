/*
 * Keeps one shopping-cart line as a greenDAO entity that also serves as a BaseProductVO.
 * Twenty-one of its fields, id through isPreDel, are the ones LocalCartItemProductDao binds to and
 * reads from table columns. The order-limit fields, the nested product list and the validity and
 * status fields are held only in memory and are not restored when a row is read back. The DAO
 * builds instances through the full constructor and then calls __setDaoSession, which enables
 * delete, update, refresh and the lazy gift query in getListGift. Instances are Serializable, but
 * the session and DAO references are transient, so a deserialized copy is detached until a DAO
 * attaches it again.
 */
package com.valnorix.shop.greendao;

import com.valnorix.shop.product.vo.BaseProductVO;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.List;

public class LocalCartItemProduct implements BaseProductVO, Serializable{

	private Long id;
	private Long ProductVariantID;
	protected String VariantName;
	private Integer Qty;
	private Integer StepQty;
	private Long PromotionID;
	private String PromotionName;
	/**
	 * Defaults to 0 rather than null, so an item built with one of the short constructors binds 0
	 * into PROMOTION_ITEM_ID. The full constructor replaces it with whatever it is given,
	 * including null from an empty column.
	 */
	private Long PromotionItemID = Long.valueOf(0);
	private Integer UUStockQty;
	private Integer ItemsCount;
	private Boolean PromotionStatus;
	private Double RetailUnitPrice;
	private Double RetailMemberPrice;
	private Double UnitPrice;
	private String ItemImagePath;
	private String PromotModeKey;
	private String PromotGiftModeKey;
	/**
	 * Check, ValidStatus and MaxQtyPerOrder start as true, true and 0 for items built with the
	 * short constructors. Rows read by the DAO get Check and MaxQtyPerOrder from their columns
	 * instead, null included, while ValidStatus keeps true because no column feeds it.
	 */
	private Boolean Check = true;
	private Integer MaxQtyPerOrder = 0;
	protected String ProductTypeKey;
	/**
	 * Nested cart items exposed through getLocalCartItemProduct. No table column holds this list,
	 * so it is null on any entity the DAO reads.
	 */
	private List<LocalCartItemProduct> ListItemProduct;
	private Boolean ValidStatus = true;
	private String StatusCode;
	private String StatusMsg;
    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient LocalCartItemProductDao myDao;

	/**
	 * These three flags, with the counts and the R-suffixed counts below, have no column in the
	 * DAO mapping. Callers must set them, and every entity the DAO reads starts with false and 0.
	 */
	private boolean IsMaxOrderCount;
	private boolean IsMaxOrderCountPerDay;
	private boolean IsMaxTotalOrderCount;

	private long MaxOrderCount;
	private long MaxOrderCountPerDay;
	private long MaxTotalOrderCount;

	private long MaxOrderCountR;
	private long MaxOrderCountPerDayR;
	private long MaxTotalOrderCountR;

	/**
	 * A plain int, unlike the boxed types used by the other persisted numbers, so it never holds
	 * null.
	 */
	protected int isPreDel;
	@Override
	public int getIsPreDel() {
		return isPreDel;
	}

	@Override
	public void setIsPreDel(int isPreDel) {
		this.isPreDel = isPreDel;
	}

	/**
	 * 商品类型
	 *
	 * @return
	 */
	@Override
	public String getProductTypeKey() {
		return ProductTypeKey;
	}

	@Override
	public void setProductTypeKey(String productTypeKey) {
		ProductTypeKey = productTypeKey;
	}


	/**
	 * 商品名称
	 * @return
	 */
	@Override
	public String getVariantName() {
		return VariantName;
	}
	@Override
	public void setVariantName(String variantName) {
		VariantName = variantName;
	}



	public long getMaxOrderCount() {
		return MaxOrderCount;
	}

	public void setMaxOrderCount(long maxOrderCount) {
		MaxOrderCount = maxOrderCount;
	}

	public long getMaxOrderCountR() {
		return MaxOrderCountR;
	}

	public void setMaxOrderCountR(long maxOrderCountR) {
		MaxOrderCountR = maxOrderCountR;
	}

	public boolean IsMaxOrderCount() {
		return IsMaxOrderCount;
	}

	public void setIsMaxOrderCount(boolean isMaxOrderCount) {
		IsMaxOrderCount = isMaxOrderCount;
	}

	public long getMaxOrderCountPerDay() {
		return MaxOrderCountPerDay;
	}

	public void setMaxOrderCountPerDay(long maxOrderCountPerDay) {
		MaxOrderCountPerDay = maxOrderCountPerDay;
	}

	public long getMaxOrderCountPerDayR() {
		return MaxOrderCountPerDayR;
	}

	public void setMaxOrderCountPerDayR(long maxOrderCountPerDayR) {
		MaxOrderCountPerDayR = maxOrderCountPerDayR;
	}

	public boolean IsMaxOrderCountPerDay() {
		return IsMaxOrderCountPerDay;
	}

	public void setIsMaxOrderCountPerDay(boolean isMaxOrderCountPerDay) {
		IsMaxOrderCountPerDay = isMaxOrderCountPerDay;
	}

	public long getMaxTotalOrderCount() {
		return MaxTotalOrderCount;
	}

	public void setMaxTotalOrderCount(long maxTotalOrderCount) {
		MaxTotalOrderCount = maxTotalOrderCount;
	}

	public long getMaxTotalOrderCountR() {
		return MaxTotalOrderCountR;
	}

	public void setMaxTotalOrderCountR(long maxTotalOrderCountR) {
		MaxTotalOrderCountR = maxTotalOrderCountR;
	}

	public boolean IsMaxTotalOrderCount() {
		return IsMaxTotalOrderCount;
	}

	public void setIsMaxTotalOrderCount(boolean isMaxTotalOrderCount) {
		IsMaxTotalOrderCount = isMaxTotalOrderCount;
	}

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao as well and leaves the entity detached. delete, update and
        // refresh then throw DaoException, and getListGift returns null unless a list is already
        // cached.
        myDao = daoSession != null ? daoSession.getLocalCartItemProductDao() : null;
    }

    public LocalCartItemProduct() {
    }

    public LocalCartItemProduct(Long id) {
        this.id = id;
    }

    /**
     * Parameter order follows the table's column order, with Check before PromotModeKey, because
     * LocalCartItemProductDao.readEntity passes column values positionally. Reordering these
     * parameters requires the same change there.
     */
    public LocalCartItemProduct(Long id, Long ProductVariantID, String VariantName, Integer Qty, Integer StepQty, Long PromotionID, String PromotionName, Long PromotionItemID, Integer UUStockQty, Integer ItemsCount, Boolean PromotionStatus, Double RetailUnitPrice, Double RetailMemberPrice, Double UnitPrice, String ItemImagePath, Boolean Check, String PromotModeKey,String PromotGiftModeKey, Integer MaxQtyPerOrder,String productTypeKey ,int isPreDel) {
        this.id = id;
        this.ProductVariantID = ProductVariantID;
        this.VariantName =VariantName;
        this.Qty = Qty;
        this.StepQty = StepQty;
        this.PromotionID = PromotionID;
        this.PromotionName = PromotionName;
        this.PromotionItemID = PromotionItemID;
        this.UUStockQty = UUStockQty;
        this.ItemsCount = ItemsCount;
        this.PromotionStatus = PromotionStatus;
        this.RetailUnitPrice = RetailUnitPrice;
        this.RetailMemberPrice = RetailMemberPrice;
        this.UnitPrice = UnitPrice;
        this.ItemImagePath = ItemImagePath;
        this.PromotModeKey = PromotModeKey;
        this.PromotGiftModeKey = PromotGiftModeKey;
        this.Check = Check;
        this.MaxQtyPerOrder = MaxQtyPerOrder;
        ProductTypeKey =productTypeKey;
        this.isPreDel = isPreDel;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProductVariantID() {
        return ProductVariantID;
    }

    public void setProductVariantID(Long ProductVariantID) {
        this.ProductVariantID = ProductVariantID;
    }

    public Integer getQty() {
        return Qty;
    }

    public void setQty(Integer Qty) {
        this.Qty = Qty;
    }

    public Integer getStepQty() {
        return StepQty;
    }

    public void setStepQty(Integer StepQty) {
        this.StepQty = StepQty;
    }

    public Long getPromotionID() {
        return PromotionID;
    }

    public void setPromotionID(Long PromotionID) {
        this.PromotionID = PromotionID;
    }

    public String getPromotionName() {
        return PromotionName;
    }

    public void setPromotionName(String PromotionName) {
        this.PromotionName = PromotionName;
    }

    public Long getPromotionItemID() {
        return PromotionItemID;
    }

    public void setPromotionItemID(Long PromotionItemID) {
        this.PromotionItemID = PromotionItemID;
    }

    public Integer getUUStockQty() {
        return UUStockQty;
    }

    public void setUUStockQty(Integer UUStockQty) {
        this.UUStockQty = UUStockQty;
    }

    /**
     * Exposes the ItemsCount field under the name ItemCount, which is the property name and
     * ITEM_COUNT column the DAO uses.
     */
    public Integer getItemCount() {
        return ItemsCount;
    }

    public void setItemCount(Integer ItemsCount) {
        this.ItemsCount = ItemsCount;
    }

    public Boolean getPromotionStatus() {
        return PromotionStatus;
    }

    public void setPromotionStatus(Boolean PromotionStatus) {
        this.PromotionStatus = PromotionStatus;
    }

    public Double getRetailUnitPrice() {
        return RetailUnitPrice;
    }

    public void setRetailUnitPrice(Double RetailUnitPrice) {
        this.RetailUnitPrice = RetailUnitPrice;
    }

    public Double getRetailMemberPrice() {
        return RetailMemberPrice;
    }

    public void setRetailMemberPrice(Double RetailMemberPrice) {
        this.RetailMemberPrice = RetailMemberPrice;
    }

    public Double getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(Double UnitPrice) {
        this.UnitPrice = UnitPrice;
    }

    public String getItemImagePath() {
        return ItemImagePath;
    }

    public void setItemImagePath(String ItemImagePath) {
        this.ItemImagePath = ItemImagePath;
    }

    public Boolean getCheck() {
        return Check;
    }

    public void setCheck(Boolean Check) {
        this.Check = Check;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
	private List<LocalCartItemGift> listGift;

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetListGift() {
		listGift = null;
	}

	/**
	 * Lazily queries LocalCartItemGiftDao with this item's PromotionID, not its id, and caches the
	 * result. The query runs outside the lock. If two threads race, both may query, but only the
	 * first result is stored and both callers return that cached list. With no session attached
	 * and nothing cached, it returns null without querying.
	 */
	public List<LocalCartItemGift> getListGift() {
        if (listGift == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                return null;
            }
            List<LocalCartItemGift> listGiftNew = daoSession.getLocalCartItemGiftDao()._queryLocalCartItemProduct_ListGift(PromotionID);
            synchronized (this) {
                if(listGift == null) {
                    listGift = listGiftNew;
                }
            }
        }
        return listGift;
    }

	/**
	 * Stores the list without locking or querying. getListGift returns it as is until
	 * resetListGift clears it.
	 */
	public void setListGift(List<LocalCartItemGift> listGift) {
		this.listGift=listGift;
	}

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so an entity that the DAO never attached fails
        // here. update and refresh below apply the same check.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

	/**
	 * These accessors use the ListItemProduct field, and the list is held by reference rather than
	 * copied.
	 */
	public List<LocalCartItemProduct> getLocalCartItemProduct() {
		return ListItemProduct;
	}
	public void setLocalCartItemProduct(List<LocalCartItemProduct> ListNewProduct) {
		this.ListItemProduct = ListNewProduct;
	}

	/**
	 * Reads ValidStatus, which stays true until setIsValid changes it and is never stored in the
	 * table.
	 */
	public Boolean getIsValid() {
		return ValidStatus;
	}

	public void setIsValid(Boolean status) {
		this.ValidStatus = status;
	}

	public String getStatusCode() {
		return StatusCode;
	}

	public void setStatusCode(String StatusCode) {
		this.StatusCode = StatusCode;
	}

	public String getStatusMsg() {
		return StatusMsg;
	}

	public void setStatusMsg(String StatusMsg) {
		this.StatusMsg = StatusMsg;
	}

	public String getPromotModeKey() {
		return PromotModeKey;
	}

	public void setPromotModeKey(String promotModeKey) {
		PromotModeKey = promotModeKey;
	}

	public String getPromotGiftModeKey() {
		return PromotGiftModeKey;
	}

	public void setPromotGiftModeKey(String promotGiftModeKey) {
		PromotGiftModeKey = promotGiftModeKey;
	}

	/**每单最大购买数*/
	public Integer getMaxQtyPerOrder() {
		return MaxQtyPerOrder;
	}

	public void setMaxQtyPerOrder(Integer maxQtyPerOrder) {
		MaxQtyPerOrder = maxQtyPerOrder;
	}

}
