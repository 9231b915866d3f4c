/*
 * Mirrors a two-part flash-sale response as nested serializable beans: a paged product block whose
 * rows sit under DataSet and then Table, and a header block with its own Table of promotion rows.
 * Reaching a product row takes getFlashSaleProducts, getDataSet and getTable and then an index,
 * and any of those levels may be null if it was never set. Nothing here checks that the record
 * count, page count, index and size agree with each other or with the row list.
 */
package com.valnorix.shop.home.vo;

import java.io.Serializable;
import java.util.List;

public class FlashSaleList implements Serializable {

    /**
     * Both blocks start null, so a caller must null-check each one before walking into it.
     */
    private FlashSaleProductsBean FlashSaleProducts;
    private FlashSaleHeaderBean FlashSaleHeader;

    public FlashSaleProductsBean getFlashSaleProducts() {
        return FlashSaleProducts;
    }

    public void setFlashSaleProducts(FlashSaleProductsBean FlashSaleProducts) {
        this.FlashSaleProducts = FlashSaleProducts;
    }

    public FlashSaleHeaderBean getFlashSaleHeader() {
        return FlashSaleHeader;
    }

    public void setFlashSaleHeader(FlashSaleHeaderBean FlashSaleHeader) {
        this.FlashSaleHeader = FlashSaleHeader;
    }

    /**
     * The paging values sit beside the rows; for example, RecordCount 45 with PageSize 20 would
     * mean PageCount 3, yet all four are simply stored ints and no such arithmetic is done here.
     */
    public static class FlashSaleProductsBean implements Serializable {

        private int RecordCount;
        private int PageCount;
        /**
         * Stored as received; this class does not define whether page counting starts at 0 or at
         * 1.
         */
        private int PageIndex;
        private int PageSize;
        private DataSetBean DataSet;

        public int getRecordCount() {
            return RecordCount;
        }

        public void setRecordCount(int RecordCount) {
            this.RecordCount = RecordCount;
        }

        public int getPageCount() {
            return PageCount;
        }

        public void setPageCount(int PageCount) {
            this.PageCount = PageCount;
        }

        public int getPageIndex() {
            return PageIndex;
        }

        public void setPageIndex(int PageIndex) {
            this.PageIndex = PageIndex;
        }

        public int getPageSize() {
            return PageSize;
        }

        public void setPageSize(int PageSize) {
            this.PageSize = PageSize;
        }

        public DataSetBean getDataSet() {
            return DataSet;
        }

        public void setDataSet(DataSetBean DataSet) {
            this.DataSet = DataSet;
        }

        /**
         * An extra wrapper level between the paging block and its rows.
         */
        public static class DataSetBean implements Serializable {
            private List<TableBeanX> Table;

            public List<TableBeanX> getTable() {
                return Table;
            }

            public void setTable(List<TableBeanX> Table) {
                this.Table = Table;
            }

            /**
             * The product row type, distinct from FlashSaleHeaderBean.TableBean; the two share
             * names such as PromotionID, Price and EffectiveEndDate, but Price is a String here
             * and a double there.
             */
            public static class TableBeanX implements Serializable {

                /**
                 * Ids are ints here, so a long id from FlashSaleDetailVO only fits after a
                 * narrowing cast, which wraps values above 2147483647.
                 */
                private int PromotionID;
                private int ProductVariantID;
                private String PromotionName;
                /**
                 * Both prices are strings, so any arithmetic needs parsing first, and text that is
                 * not a number fails at that parse, not here.
                 */
                private String Price;
                private String RetailUnitPrice;
                /**
                 * The date window is also held as strings, so range checks happen only after
                 * callers parse them.
                 */
                private String EffectiveEndDate;
                private String EffectiveStartDate;
                /**
                 * The sale mode and gift mode are int ids while the mode key is a string; the
                 * class ties none of them to a fixed set of values.
                 */
                private int PromotSaleModeID;
                private String PromotModeKey;
                private int PromotGiftModeID;
                private String ItemImagePath;

                public int getPromotionID() {
                    return PromotionID;
                }

                public void setPromotionID(int PromotionID) {
                    this.PromotionID = PromotionID;
                }

                public int getProductVariantID() {
                    return ProductVariantID;
                }

                public void setProductVariantID(int ProductVariantID) {
                    this.ProductVariantID = ProductVariantID;
                }

                public String getPromotionName() {
                    return PromotionName;
                }

                public void setPromotionName(String PromotionName) {
                    this.PromotionName = PromotionName;
                }

                public String getPrice() {
                    return Price;
                }

                public void setPrice(String Price) {
                    this.Price = Price;
                }

                public String getRetailUnitPrice() {
                    return RetailUnitPrice;
                }

                public void setRetailUnitPrice(String RetailUnitPrice) {
                    this.RetailUnitPrice = RetailUnitPrice;
                }

                public String getEffectiveEndDate() {
                    return EffectiveEndDate;
                }

                public void setEffectiveEndDate(String EffectiveEndDate) {
                    this.EffectiveEndDate = EffectiveEndDate;
                }

                public String getEffectiveStartDate() {
                    return EffectiveStartDate;
                }

                public void setEffectiveStartDate(String EffectiveStartDate) {
                    this.EffectiveStartDate = EffectiveStartDate;
                }

                public int getPromotSaleModeID() {
                    return PromotSaleModeID;
                }

                public void setPromotSaleModeID(int PromotSaleModeID) {
                    this.PromotSaleModeID = PromotSaleModeID;
                }

                public String getPromotModeKey() {
                    return PromotModeKey;
                }

                public void setPromotModeKey(String PromotModeKey) {
                    this.PromotModeKey = PromotModeKey;
                }

                public int getPromotGiftModeID() {
                    return PromotGiftModeID;
                }

                public void setPromotGiftModeID(int PromotGiftModeID) {
                    this.PromotGiftModeID = PromotGiftModeID;
                }

                public String getItemImagePath() {
                    return ItemImagePath;
                }

                public void setItemImagePath(String ItemImagePath) {
                    this.ItemImagePath = ItemImagePath;
                }
            }
        }
    }

    public static class FlashSaleHeaderBean implements Serializable {
        /**
         * The header rows form a list, so the header can hold several promotions or none.
         */
        private List<TableBean> Table;

        public List<TableBean> getTable() {
            return Table;
        }

        public void setTable(List<TableBean> Table) {
            this.Table = Table;
        }

        public static class TableBean implements Serializable {

            private int PromotionID;
            /**
             * Typed Object, so it can hold any assigned value, whether null, a number or text;
             * callers must check the runtime type before casting.
             */
            private Object ProductVariantID;
            private double Price;
            /**
             * Each header row carries its own current-time string next to its date window, and
             * nothing here compares them.
             */
            private String CurrentTime;
            private String EffectiveEndDate;
            private String EffectiveStartDate;
            /**
             * Both mode keys are free text, with no allowed values listed here.
             */
            private String PromotModeKey;
            private String GiftModeKey;

            public int getPromotionID() {
                return PromotionID;
            }

            public void setPromotionID(int PromotionID) {
                this.PromotionID = PromotionID;
            }

            public Object getProductVariantID() {
                return ProductVariantID;
            }

            public void setProductVariantID(Object ProductVariantID) {
                this.ProductVariantID = ProductVariantID;
            }

            public double getPrice() {
                return Price;
            }

            public void setPrice(double Price) {
                this.Price = Price;
            }

            public String getCurrentTime() {
                return CurrentTime;
            }

            public void setCurrentTime(String CurrentTime) {
                this.CurrentTime = CurrentTime;
            }

            public String getEffectiveEndDate() {
                return EffectiveEndDate;
            }

            public void setEffectiveEndDate(String EffectiveEndDate) {
                this.EffectiveEndDate = EffectiveEndDate;
            }

            public String getEffectiveStartDate() {
                return EffectiveStartDate;
            }

            public void setEffectiveStartDate(String EffectiveStartDate) {
                this.EffectiveStartDate = EffectiveStartDate;
            }

            public String getPromotModeKey() {
                return PromotModeKey;
            }

            public void setPromotModeKey(String PromotModeKey) {
                this.PromotModeKey = PromotModeKey;
            }

            public String getGiftModeKey() {
                return GiftModeKey;
            }

            public void setGiftModeKey(String GiftModeKey) {
                this.GiftModeKey = GiftModeKey;
            }
        }
    }
}
