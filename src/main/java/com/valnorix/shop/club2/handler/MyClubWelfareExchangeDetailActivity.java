/*
 * Shows one club welfare gift exchange in one of two modes: a pending exchange built from the
 * launching intent's extras, or a finished exchange loaded from the server by its ID. prepareData
 * chooses the mode. In pending mode the user opens the address picker, and the chosen
 * PositionEntity comes back over the event bus. checkAddress asks the server whether that location
 * can be delivered to, and setAddress then fills the address block. Confirming in the dialog posts
 * the exchange, and the returned ID re-renders this same screen in exchanged mode through
 * showExchanged.
 */
package com.valnorix.shop.club2.handler;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.club2.vo.ClubWelfareExchangeResultVO;
import com.valnorix.shop.club2.vo.ClubWelfareExchangeVO;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.service.AjaxUtilCallBackListener;
import com.valnorix.shop.common.service.BasicNameValuePair;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.CommonDialog;
import com.valnorix.shop.common.vo.KeyValuePairVO;
import com.valnorix.shop.common.vo.ResultVO;
import com.valnorix.shop.home.service.HomeActivityService;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.user.handler.MyAddressSelectActivity;
import com.valnorix.shop.user.vo.PositionEntity;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

public class MyClubWelfareExchangeDetailActivity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.exchange_state_tv)
    TextView exchangeStateTv;
    @BindView(R.id.exchange_tips_tv)
    TextView exchangeTipsTv;
    @BindView(R.id.finish_time_tv)
    TextView finishTimeTv;
    @BindView(R.id.finish_time_layout)
    LinearLayout finishTimeLayout;
    @BindView(R.id.product_img)
    QMUIRadiusImageView productImg;
    @BindView(R.id.product_name_tv)
    TextView productNameTv;
    @BindView(R.id.welfare_club_name_tv)
    TextView welfareClubNameTv;
    @BindView(R.id.exchange_code_tv)
    TextView exchangeCodeTv;
    @BindView(R.id.exchange_price_tv)
    TextView exchangePriceTv;
    @BindView(R.id.exchange_num_tv)
    TextView exchangeNumTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.exchange_order_code_tv)
    TextView exchangeOrderCodeTv;
    @BindView(R.id.exchange_time_tv)
    TextView exchangeTimeTv;
    @BindView(R.id.chat_phone_tv)
    TextView chatPhoneTv;
    @BindView(R.id.no_exchange_bottom_tv)
    TextView noExchangeBottomTv;
    @BindView(R.id.welfare_exchange_bg)
    ImageView welfareExchangeBg;
    @BindView(R.id.has_exchange_layout)
    LinearLayout hasExchangeLayout;
    @BindView(R.id.no_exchange_address_layout)
    FrameLayout noExchangeAddressLayout;
    @BindView(R.id.has_exchange_address_layout)
    LinearLayout hasExchangeAddressLayout;
    @BindView(R.id.no_exchange_bottom_layout)
    FrameLayout noExchangeBottomLayout;
    @BindView(R.id.has_exchange_bottom_layout)
    LinearLayout hasExchangeBottomLayout;
    @BindView(R.id.selsect_address_tv)
    TextView selsectAddressTv;
    @BindView(R.id.selsect_address_tv_address)
    TextView selsectAddressTvAddress;
    @BindView(R.id.user_address)
    LinearLayout userAddress;
    @BindView(R.id.order_Phone)
    TextView orderPhone;
    @BindView(R.id.order_account)
    TextView orderAccount;
    @BindView(R.id.pay_cap_name_tv)
    TextView payCapNameTv;
    @BindView(R.id.pay_cap_num_tv)
    TextView payCapNumTv;
    @BindView(R.id.bottom_pay_layout)
    LinearLayout bottomPayLayout;

    /**
     * 积分商品ID
     **/
    int GroupGiftID = 0;
    /**
     * Gift fields are copied from intent extras in showExchanging and used only in pending mode;
     * GroupGiftID and exchangeNum are also sent by exchange().
     */
    String GiftImagePath;
    String GiftName;
    int exchangeNum;
    int exchangePoints;
    String GroupType;
    int GrowthLevel = 0;
    String BrandClubName;
    String PointsName;

    /**
     * 返回的兑换ID
     **/
    int exchangeId = 0;

    /**
     * Only the presence of the "exchangeState" extra matters, not its value. Without it,
     * exchangeId defaults to 0 when the "exchangeId" extra is absent, and that 0 is sent to the
     * detail request as is.
     */
    @Override
    public void prepareData() {
        if (getIntent() != null && getIntent().hasExtra("exchangeState")) {
            showExchanging();
        } else {
            exchangeId = getIntent().getIntExtra("exchangeId", 0);
            showExchanged();
        }
    }

    /**
     * The first argument sets the visibility of the pre-exchange address and bottom views, the
     * second sets the post-exchange views; callers pass opposite VISIBLE/GONE pairs so only one
     * set shows. It also resets the background and header texts to the waiting state, which
     * showExchanged later overwrites from the server row.
     */
    private void hasChangeOrNot(int is, int no) {
        noExchangeAddressLayout.setVisibility(is);
        noExchangeBottomLayout.setVisibility(is);

        hasExchangeAddressLayout.setVisibility(no);
        hasExchangeLayout.setVisibility(no);
        hasExchangeBottomLayout.setVisibility(no);

        welfareExchangeBg.setBackgroundResource(R.drawable.my_club_welfare_exchange_wait);
        exchangeStateTv.setText("兑换奖品");
        exchangeTipsTv.setText("兑换后30个工作日内工作人员将与您联系");
    }

    /**
     * Layout visibility is set before the extras are read, so the pending views are already
     * showing while they are filled.
     */
    private void showExchanging() {
        hasChangeOrNot(View.VISIBLE, View.GONE);

        GroupGiftID = getIntent().getIntExtra("GroupGiftID", 0);
        GiftImagePath = getIntent().getStringExtra("GiftImagePath");
        GiftName = getIntent().getStringExtra("GiftName");
        exchangeNum = getIntent().getIntExtra("exchangeNum", 0);
        exchangePoints = getIntent().getIntExtra("exchangePoints", 0);
        GroupType = getIntent().getStringExtra("GroupType");
        GrowthLevel = getIntent().getIntExtra("GrowthLevel", 0);
        BrandClubName = getIntent().getStringExtra("BrandClubName");
        PointsName = getIntent().getStringExtra("PointsName");

        Glide.with(this).load(GiftImagePath).apply(AppStatic.glide_options).into(productImg);
        productNameTv.setText(GiftName);
        // "level" gifts hide the unit price and the pay row; any other group type shows both.
        if (GroupType.equals("level")) {
            welfareClubNameTv.setText("Lv" + GrowthLevel + "等级福利");
            exchangePriceTv.setVisibility(View.GONE);
            bottomPayLayout.setVisibility(View.GONE);
        } else {
            welfareClubNameTv.setText(BrandClubName + "福利");
            exchangePriceTv.setVisibility(View.VISIBLE);
            exchangePriceTv.setText("兑换单价：" + exchangePoints + "瓶盖");

            bottomPayLayout.setVisibility(View.VISIBLE);
            payCapNameTv.setText(PointsName);
            // The total is computed locally as quantity times unit points, e.g. exchangeNum 3 and
            // exchangePoints 50 display "150".
            payCapNumTv.setText(exchangeNum * exchangePoints + "");
        }
        exchangeNumTv.setText("兑换数量：" + exchangeNum);
    }

    /**
     * Fetches the exchange detail for the current exchangeId and renders only the first table row.
     * A null result or an empty table leaves the views as hasChangeOrNot set them.
     */
    private void showExchanged() {
        hasChangeOrNot(View.GONE, View.VISIBLE);
        request("/BrandClub/BrandClubProductPointExchangeDetail.ashx").params("ExchangeID", exchangeId + "").execute(new HttpCallBack<ClubWelfareExchangeVO>(this, true, false) {
            @Override
            public void onSuccess(ClubWelfareExchangeVO data) {
                if (data != null) {
                    if (data.getTable() != null && data.getTable().size() > 0) {
                        ClubWelfareExchangeVO.TableBean bean = data.getTable().get(0);
                        // Statuses 0 and 1 share the waiting background, white header text and
                        // back icon, and show the exchange code. Status 2 switches to the finished
                        // background and shows a finish time. Every other status hides the tips
                        // and the finish time.
                        if (bean.getExchangeStatus() == 0 || bean.getExchangeStatus() == 1) {
                            welfareExchangeBg.setBackgroundResource(R.drawable.my_club_welfare_exchange_wait);
                            exchangeTipsTv.setVisibility(View.VISIBLE);
                            exchangeTipsTv.setText(bean.getExchangeDescription());
                            finishTimeLayout.setVisibility(View.GONE);

                            backImg.setImageResource(R.drawable.go_back_white);
                            exchangeStateTv.setTextColor(getResources().getColor(R.color.white));
                            exchangeTipsTv.setTextColor(getResources().getColor(R.color.white));
                            exchangeCodeTv.setVisibility(View.VISIBLE);
                        } else if (bean.getExchangeStatus() == 2) {
                            welfareExchangeBg.setBackgroundResource(R.drawable.my_club_welfare_exchange_finish);
                            exchangeTipsTv.setVisibility(View.VISIBLE);
                            exchangeTipsTv.setText(bean.getExchangeDescription());
                            finishTimeLayout.setVisibility(View.VISIBLE);
                            // The finish time is formatted from CreatedDate, the same field used
                            // for the exchange time below.
                            finishTimeTv.setText(ToolsUtil.returnYMDHM8(bean.getCreatedDate()));

                            backImg.setImageResource(R.drawable.user_arrow_l);
                            exchangeStateTv.setTextColor(getResources().getColor(R.color.grey333));
                            exchangeTipsTv.setTextColor(getResources().getColor(R.color.grey333));
                            exchangeCodeTv.setVisibility(View.GONE);
                        } else {
                            welfareExchangeBg.setBackgroundResource(R.drawable.my_club_welfare_exchange_finish);
                            exchangeTipsTv.setVisibility(View.GONE);
                            finishTimeLayout.setVisibility(View.GONE);

                            backImg.setImageResource(R.drawable.user_arrow_l);
                            exchangeStateTv.setTextColor(getResources().getColor(R.color.grey333));
                            exchangeTipsTv.setTextColor(getResources().getColor(R.color.grey333));
                            exchangeCodeTv.setVisibility(View.GONE);
                        }
                        // The header text always comes from the server's status text, replacing
                        // the text set by hasChangeOrNot.
                        exchangeStateTv.setText(bean.getExchangeStatusText());
                        Glide.with(MyClubWelfareExchangeDetailActivity.this).load(bean.getGiftImagePath()).apply(AppStatic.glide_options).into(productImg);
                        productNameTv.setText(bean.getGiftName());
                        exchangeCodeTv.setText(bean.getExchangeCode());
                        if (bean.getGroupType().equals("level")) {
                            welfareClubNameTv.setText("Lv" + bean.getGrowthLevel() + "等级福利");
                            exchangePriceTv.setVisibility(View.GONE);
                            bottomPayLayout.setVisibility(View.GONE);
                        } else {
                            welfareClubNameTv.setText(bean.getBrandClubName() + "福利");
                            exchangePriceTv.setVisibility(View.VISIBLE);
                            exchangePriceTv.setText("兑换单价：" + bean.getGiftPoints() + "瓶盖");

                            bottomPayLayout.setVisibility(View.VISIBLE);
                            payCapNameTv.setText(bean.getPointsName());
                            // Unlike pending mode, the total here is the server's ExchangePoints
                            // value rather than quantity times unit price.
                            payCapNumTv.setText(bean.getExchangePoints() + "");
                        }

                        exchangeNumTv.setText("兑换数量：" + bean.getExchangeQty());

                        addressTv.setText(bean.getReceiverAddress());
                        nameTv.setText(bean.getReceiverCustomerName());
                        phoneTv.setText(bean.getReceiverCustomerPhone());
                        exchangeOrderCodeTv.setText(bean.getBusinessCode());
                        exchangeTimeTv.setText(ToolsUtil.returnYMDHM8(bean.getCreatedDate()));

                        // The contact phone is filled only when the current city exists, has an
                        // order phone and has phone enabled; otherwise the view keeps its layout
                        // text. The dial button applies the same three checks.
                        if (AppStatic.getCity() != null && AppStatic.getCity().isHasOrderPhone() && AppStatic.getCity().isIsPhoneEnabled()) {
                            String orderPhoneStr = AppStatic.getCity().getOrderPhone();
                            chatPhoneTv.setText(orderPhoneStr);
                        }
                    }
                }
            }
        });
    }

    /**
     * Set only after checkAddress gets code 1 from the server, so the confirm button and
     * exchange() only ever use an address that passed the delivery-range check.
     */
    private PositionEntity positionEntity;
    /**
     * Holds the latest address delivered over the event bus while it is waiting to be checked; it
     * may differ from positionEntity until the check succeeds.
     */
    private PositionEntity pendingPositionEntity;

    /**
     * Registration is required because the address picker returns its selection as an event-bus
     * message rather than an activity result.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Requires positionEntity to be non-null, which the confirm click guards. CustomerAddress is
     * taken from the displayed text that setAddress assembled, while phone, name and coordinates
     * come from the entity itself.
     */
    private void exchange() {
        request("/BrandClub/BrandClubProductPointGiftExchange.ashx").params("GroupGiftID", GroupGiftID + "")
                .params("ExchangeAmount", exchangeNum + "")
                .params("CustomerPhone", positionEntity.getCustomerPhone())
                .params("CustomerName", positionEntity.getCustomerName())
                .params("CustomerAddress", selsectAddressTvAddress.getText().toString())
                .params("Latitude", positionEntity.getLatitue() + "")
                .params("Longitude", positionEntity.getLongitude() + "")
                .execute(new HttpCallBack<ClubWelfareExchangeResultVO>(this, true, false) {
                    @Override
                    public void onSuccess(ClubWelfareExchangeResultVO data) {
                        if (data != null) {
                            if (data.getTable() != null && data.getTable().size() > 0) {
                                ClubWelfareExchangeResultVO.TableBean bean = data.getTable().get(0);
                                // The returned ID replaces exchangeId, and showExchanged then
                                // switches this activity into exchanged mode instead of opening a
                                // new screen.
                                exchangeId = bean.getExchangeID();
                                showExchanged();
                            }
                        }
                    }
                });
    }

    /**
     * Only messages keyed "PositionEntity" are handled, and a null value is ignored. Any exception
     * in this block, such as a value that is not a PositionEntity, ends in the "address invalid"
     * toast.
     */
    @Override
    public void onEventBusMsgReceived(KeyValuePairVO msg) {
        try {
            String key = msg.getKey();
            if (key.equals("PositionEntity")) {
                pendingPositionEntity = (PositionEntity) msg.getValue();
                if (pendingPositionEntity != null) {
                    checkAddress();
                }
            }
        } catch (Exception e) {
            toast("地址信息有误,请重新选择");
        }
    }

    /**
     * Public entry point, called after each address selection. The loading dialog is shown here
     * and hidden in both callbacks.
     */
    public void checkAddress() {
        ShowLoadingDialog(this);
        // The entity being checked is captured locally, so the success callback commits exactly
        // the address it validated even if pendingPositionEntity is replaced during the request.
        final PositionEntity candidate = pendingPositionEntity;
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("longitude", candidate.getLongitude() + ""));
        params.add(new BasicNameValuePair("latitude", candidate.getLatitue() + ""));
        HomeActivityService.gettDepartmentID(new AjaxUtilCallBackListener() {
            @Override
            public void onSuccess(ResultVO result) {
                HideLoadingDialog();
                // Code 1 accepts the address, -1 toasts with the server message, and 0 reports the
                // location as outside the delivery area. Any other code, like onFailure, only
                // hides the dialog, leaving the previous positionEntity in place.
                if (result.getCode() == 1) {
                    positionEntity = candidate;
                    setAddress();
                } else if (result.getCode() == -1) {
                    toast("获取当前位置信息失败" + result.getMessage());
                } else if (result.getCode() == 0) {
                    toast("您当前所在位置不在配送范围，请重新选择");
                }
            }

            @Override
            public void onFailure(ServiceException exception) {
                HideLoadingDialog();
            }
        }, params);
    }

    /**
     * Reads from positionEntity, so it must run only after a successful check. The displayed
     * address joins city, detail, address and written detail with no separators. The parts of this
     * string are concatenated as is, so a null part appears as the text "null", and exchange()
     * sends this exact string.
     */
    private void setAddress() {
        selsectAddressTv.setVisibility(View.GONE);
        userAddress.setVisibility(View.VISIBLE);
        orderAccount.setText(positionEntity.getCustomerName());
        orderPhone.setText(positionEntity.getCustomerPhone());
        String detailAddress = positionEntity.getDetailAddress();
        String city = positionEntity.getCity();
        String address = positionEntity.getAddress();
        String detailAddressWrite = positionEntity.getDetailAddressWrite();
        selsectAddressTvAddress.setText(city + detailAddress + address + detailAddressWrite);
        // Restyling the bottom bar to yellow with "confirm exchange" is the only visual cue that
        // confirming is now possible.
        noExchangeBottomLayout.setBackgroundColor(getResources().getColor(R.color.default_yellow));
        noExchangeBottomTv.setText("确认兑换");
        noExchangeBottomTv.setTextColor(getResources().getColor(R.color.grey333));
    }

    /**
     * One handler for all bound clicks, dispatched by view ID.
     */
    @OnClick({R.id.back_img, R.id.no_exchange_bottom_layout, R.id.has_exchange_bottom_layout, R.id.selsect_address_tv, R.id.user_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.no_exchange_bottom_layout:
                // Clicks on the confirm bar are ignored until an address has passed checkAddress.
                if (positionEntity == null) return;
                new CommonDialog(this).showWelfareExchangeInfoDialog(positionEntity.getCustomerName(), positionEntity.getCustomerPhone(), selsectAddressTvAddress.getText().toString(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The exchange request is posted only from the dialog's confirm action,
                        // never directly from the bar.
                        exchange();
                    }
                });
                break;
            case R.id.has_exchange_bottom_layout:
                if (AppStatic.getCity() != null && AppStatic.getCity().isHasOrderPhone() && AppStatic.getCity().isIsPhoneEnabled()) {
                    // Opens the dialer with the city order phone rather than placing the call, so
                    // no call permission is needed.
                    startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + AppStatic.getCity().getOrderPhone())));
                }
                break;
            // Both the empty-address prompt and the filled address block open the same picker.
            // Extra "from" is 20, and the chosen address returns through onEventBusMsgReceived.
            case R.id.user_address:
            case R.id.selsect_address_tv:
                Intent intent = new Intent(this, MyAddressSelectActivity.class);
                intent.putExtra("from", 20);
                gotoOther(intent);
                break;
        }
    }

    /**
     * The layout must contain every view ID bound above, since the fields are injected from it.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_my_club_welfare_exchange_detail;
    }
}
