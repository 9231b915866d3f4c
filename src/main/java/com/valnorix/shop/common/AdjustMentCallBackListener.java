package com.valnorix.shop.common;

import android.content.Intent;

/**
 * Callback of the quantity adjusting components (AdjustNumComment, AdjustNumCommentDialog); the
 * Intent carries PromotionItemID, ProductVariantID, PromotionID and the new Qty.
 */
public interface AdjustMentCallBackListener {
    /**
     * Receivers read the extras by the key names listed above, so senders and receivers must use
     * the same names.
     */
    void adjustMentCallBack(Intent data);
}
