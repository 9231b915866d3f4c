/*
 * Shows a popup for exchanging a gift for points, either as a regular points gift (WhichOne 0) or
 * as a club product gift that also uses up a bottle allowance (WhichOne 1). inView wires a
 * quantity counter. Each add step is checked against the bottle allowance, the earned points, the
 * per-gift limit and the stock, and the cost label is kept current. Coupons (gift type 1) go
 * straight to a confirm dialog. Goods (type 2) first need a store or delivery address, picked in
 * an activity started for result, and the host must pass that result back through
 * MyAgency.doSomething. onClickOK then copies the choice into the request fields and confirms, and
 * upLoadData or upLoadData4club sends the request and shows the outcome.
 */
package com.valnorix.shop.user.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.service.AjaxUtilCallBackListener;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.AddMinusView;
import com.valnorix.shop.common.view.AppleStyleConfirmDialog;
import com.valnorix.shop.common.vo.KeyValuePairVO;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.common.vo.ResultVO;
import com.valnorix.shop.user.handler.MyAddressSelectActivity;
import com.valnorix.shop.user.handler.MyPointsActivity;
import com.valnorix.shop.user.handler.NearStoreActivity;
import com.valnorix.shop.user.handler.SelectStoreActivity;
import com.valnorix.shop.user.service.CustomerPointExchangeCallBackListener;
import com.valnorix.shop.user.service.MallClubService;
import com.valnorix.shop.user.service.UserServiceImpl;
import com.valnorix.shop.user.vo.ClubProductExchangeItemVO;
import com.valnorix.shop.user.vo.ClubProductExchangeVO;
import com.valnorix.shop.user.vo.CustomerAddressVO;
import com.valnorix.shop.user.vo.CustomerPointGiftVO;
import com.valnorix.shop.user.vo.ExchangeClubGiftParams;
import com.valnorix.shop.user.vo.MapVO;

import org.greenrobot.eventbus.EventBus;

public class PopWindowPointsGoods extends PopupWindow {

	/**
	 * Club gift data comes only from the seven-argument constructor; in the regular-gift
	 * constructor both stay null and WhichOne stays 0, so the club paths never read them.
	 */
	private ClubProductExchangeVO clubProductExchangeVO;
	private ClubProductExchangeItemVO clubProductExchangeItemVO;
	private TextView exchange_point_name;
	/**
	 * Holds the quantity read from the counter at upload time, not a limit; the per-gift limit
	 * comes from item.getExchangeNumberLimited().
	 */
	private int ExchangeNumberLimited;

	private EditText et_address_name;
	private TextView et_choose;
	private TextView tv_text;
	private AddMinusView layout_addminusView;
	private TextView exchange_point_value;
	private TextView tv_ok;
	private TextView tv_cancel;
	private CustomerPointGiftVO item;
	private BaseActivity activity;

	/**
	 * Chooses the store picker in onChangeClick: 0 opens NearStoreActivity, any other value opens
	 * SelectStoreActivity.
	 */
	private int IsAssignStore = 0;

	/**
	 * Request codes passed to gotoOtherForResult and matched again in MyAgency.doSomething to tell
	 * which picker returned.
	 */
	public static final int INTENT_KEY_NEARSTORE = 38376;
	public static final int INTENT_KEY_NEARSTORE_ANOTHER = 885;

	public static final int INTENT_KEY_ADDRESS = 22320;

	private TextView tv_address_choose;
	/**
	 * Prompt shown on tv_address_choose until something is chosen, and also the toast text isBlank
	 * shows; the radio group swaps it between the store and address prompts.
	 */
	private String str_tv_address_choose = "点击选择门店";
	private int isSendMode = 1;//1到店领取2配送到家

	/**
	 * Set only through setDataVO; each picker result fills one of address and map and passes null
	 * for the other, and onClickOK reads map for pickup and address for delivery.
	 */
	private CustomerAddressVO address;
	private MapVO map;
	private Context context;
	/**
	 * Request fields sent by both upload methods. Pickup mode sets only IsToStore and
	 * DepartmentID, so the contact, address and coordinate fields keep their defaults or the
	 * values from an earlier delivery confirm.
	 */
	private String user_name = "";
	private String phone_name = "";
	private String address_name = "";
	private int IsToStore = 1;
	private long DepartmentID = 0;
	private String Latitude = "0";
	private String Longitude = "0";
	/**
	 * Bottles consumed per exchanged unit, and bottles still available (buy count minus exchange
	 * count); both stay 0 for regular gifts.
	 */
	private int SingleDeductNumber = 0;
	private int MaxDeductNumber = 0;

	/**
	 * 0 for a regular gift, 1 for a club gift; it selects the label prefix, the upload method and
	 * the extras sent to SelectStoreActivity.
	 */
	private int WhichOne = 0;

	/**
	 * Checks whether number units fit the bottle allowance. Example: SingleDeductNumber 2 and
	 * MaxDeductNumber 5 give true for 2 units (4 bottles) and false for 3 (6 bottles); with both
	 * at 0, as for regular gifts, it is always true.
	 */
	public boolean isExchangeDeductNumber(int number) {
		if (MaxDeductNumber < SingleDeductNumber * number) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Builds the bottle part of the cost label for club gifts only. Example: SingleDeductNumber 2
	 * and number 3 give "消费6瓶+", which callers join with the points to form "消费6瓶+300积分"; regular
	 * gifts get an empty prefix.
	 */
	public String getString2ExchangePointValue(int number) {
		String stringValue = "";
		switch (WhichOne) {
			case 0:
				break;
			case 1:
				stringValue = "消费" + SingleDeductNumber * number + "瓶+";
				break;
		}
		return stringValue;
	}

	/**
	 * Constructor for a regular points gift; WhichOne and the deduct numbers stay 0. The view's
	 * context must be a BaseActivity, or the cast throws ClassCastException.
	 */
	public PopWindowPointsGoods(View itemView, int width, int height, boolean focusable, CustomerPointGiftVO item) {
		super(itemView, width, height, focusable);
		this.item = item;
		this.IsAssignStore = item.getIsAssignStore();
		this.context = itemView.getContext();
		this.setClippingEnabled(false);
		activity = (BaseActivity) itemView.getContext();
		inView(itemView, item);
	}

	/**
	 * Constructor for a club gift. The allowance is computed here, e.g. buy count 10 and exchange
	 * count 4 give MaxDeductNumber 6; the label text is replaced before inView builds the rest.
	 */
	public PopWindowPointsGoods(View itemView, int width, int height, boolean focusable, CustomerPointGiftVO item, ClubProductExchangeVO clubProductExchangeVO, ClubProductExchangeItemVO clubProductExchangeItemVO) {
		super(itemView, width, height, focusable);
		this.IsAssignStore = clubProductExchangeItemVO.getIsAssignStore();
		exchange_point_name = (TextView) itemView.findViewById(R.id.exchange_point_name);
		exchange_point_name.setText("兑换条件");
		this.WhichOne = 1;
		this.item = item;
		this.context = itemView.getContext();
		this.clubProductExchangeVO = clubProductExchangeVO;
		this.clubProductExchangeItemVO = clubProductExchangeItemVO;
		this.setClippingEnabled(false);
		MaxDeductNumber = clubProductExchangeVO.getBuyCount() - clubProductExchangeVO.getExchangeCount();
		SingleDeductNumber = clubProductExchangeItemVO.getSingleDeductNumber();
		activity = (BaseActivity) itemView.getContext();
		inView(itemView, item);
	}

	private void inView(View itemView, final CustomerPointGiftVO item) {
		this.setOutsideTouchable(true);
		// Tapping the dimmed background closes the popup.
		itemView.findViewById(R.id.rl_background).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// This empty listener consumes taps on the content panel, so they do not reach the
		// background view and dismiss the popup.
		itemView.findViewById(R.id.ll_popwindow).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// Points for one unit; each label shows this value times the quantity.
		final int exchangePoint = item.getExchangePoint();

		layout_addminusView = (AddMinusView) itemView.findViewById(R.id.layout_addminusView);
		layout_addminusView.setLeastValue(1);
		layout_addminusView.setText("1");
		layout_addminusView.setOnChangeListener(new AddMinusView.OnChangeListener() {
			@Override
			public boolean onMinus(TextView textView, View view, int value) {
				int integer = value - 1;
				int mexchangePoint = exchangePoint * integer;
				exchange_point_value.setText(getString2ExchangePointValue(integer) + mexchangePoint + "积分");
				return true;
			}

			@Override
			public boolean onAdd(TextView textView, View view, int value) {
				int integer = value + 1;
				int mexchangePoint = exchangePoint * integer;
				if (!isExchangeDeductNumber(integer)) {
					activity.toast("消费瓶数不足");
					return false;
				}

				if (AppStatic.getUser().getEarnedPoints() < mexchangePoint) {
					activity.toast("积分不足");
					return false;
				}

				if (item.getExchangeNumberLimited() <= value) {
					activity.toast("您已超出最大兑换数量，不可兑换");
					return false;
				}

				if (item.getExchangeGiftQty() <= value) {
					activity.toast("当前礼品库存不足，暂不可兑换");
					return false;
				}

				exchange_point_value.setText(getString2ExchangePointValue(integer) + mexchangePoint + "积分");
				return true;
			}
		});
		// Assigned after the counter listener is set, which reads it only on later taps; the first
		// label covers one unit.
		exchange_point_value = (TextView) itemView.findViewById(R.id.exchange_point_value);
		exchange_point_value.setText(getString2ExchangePointValue(1) + exchangePoint + "积分");
		tv_ok = (TextView) itemView.findViewById(R.id.tv_ok);

		// MyTouchListener only greys the text while pressed and returns false, so the click
		// listener set below still fires.
		tv_ok.setOnTouchListener(new MyTouchListener());

		tv_cancel = (TextView) itemView.findViewById(R.id.tv_cancel);
		tv_cancel.setOnTouchListener(new MyTouchListener());
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// Gift types other than 1 and 2 leave tv_ok without a click listener.
		switch (item.getGiftType()) {
			case 1://优惠券
				tv_ok.setOnClickListener(new MyCouponOnOkListener());
				break;
			case 2:
				tv_address_choose = (TextView) itemView.findViewById(R.id.tv_address_choose);
				tv_address_choose.setText(Html.fromHtml("<font color='#d75656'>" + str_tv_address_choose + "</font>" + "<font color='#666666'>＞</font>"));
				tv_address_choose.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onChangeClick();
					}

				});

				et_choose = (TextView) itemView.findViewById(R.id.et_choose);
				tv_text = (TextView) itemView.findViewById(R.id.tv_text);
				et_address_name = (EditText) itemView.findViewById(R.id.et_address_name);
				et_address_name.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onChangeClick();
					}
				});
				// Enter starts the confirm flow on key release; returning true for both press and
				// release keeps the key from reaching the EditText.
				et_address_name.setOnKeyListener(new View.OnKeyListener() {

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (keyCode == event.KEYCODE_ENTER) {
							if (event.getAction() == KeyEvent.ACTION_UP) {
								onClickOK();
							}
							return true;
						}
						return false;
					}
				});
				tv_ok.setOnClickListener(new MyGoodsOnOkListener());
				RadioGroup rdg = (RadioGroup) itemView.findViewById(R.id.rg);

				RadioButton rb1 = (RadioButton) itemView.findViewById(R.id.rb1);
				RadioButton rb2 = (RadioButton) itemView.findViewById(R.id.rb2);

				// Switching modes resets the prompt and clears the chosen text, so the user must
				// pick again; tv_text shows only in delivery mode. isSendMode decides which picker
				// onChangeClick opens and which data onClickOK reads.
				rdg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup arg0, int arg1) {
						if (arg1 == R.id.rb1) {
							isSendMode = 1;
							et_choose.setText("领取门店");
							str_tv_address_choose = "点击选择门店";
							tv_address_choose.setText(Html.fromHtml("<font color='#d75656'>" + str_tv_address_choose + "</font>" + "<font color='#666666'>＞</font>"));
							et_address_name.setText("");
							tv_address_choose.setVisibility(View.VISIBLE);
							et_address_name.setVisibility(View.GONE);
							tv_text.setVisibility(View.GONE);

						} else if (arg1 == R.id.rb2) {
							isSendMode = 2;
							et_choose.setText("收货地址");
							str_tv_address_choose = "点击选择收货地址";
							tv_address_choose.setText(Html.fromHtml("<font color='#d75656'>" + str_tv_address_choose + "</font>" + "<font color='#666666'>＞</font>"));
							et_address_name.setText("");
							et_address_name.setVisibility(View.GONE);
							tv_address_choose.setVisibility(View.VISIBLE);
							tv_text.setVisibility(View.VISIBLE);

						}
					}
				});
				// When only one mode is supported it is checked and the other button is hidden.
				// The listener is already set, so checking rb2 also switches isSendMode to 2. If
				// both or neither are supported, nothing is checked here and isSendMode stays 1.
				if (item.getIsSupportToStore() == false && item.getIsSupportDelivery() == true) {
					rb2.setChecked(true);
					rb1.setVisibility(View.GONE);
				} else if (item.getIsSupportDelivery() == false && item.getIsSupportToStore() == true) {
					rb1.setChecked(true);
					rb2.setVisibility(View.GONE);
				}
				break;
		}
	}

	/**
	 * Opens the picker for the current mode; the result comes back through the host activity to
	 * MyAgency.doSomething using the request code sent here.
	 */
	private void onChangeClick() {
		if (isSendMode == 2) {
			Intent intent = new Intent(activity, MyAddressSelectActivity.class);
			intent.putExtra("from", MyAddressSelectActivity.FROM_POINTS);
			activity.gotoOtherForResult(intent, INTENT_KEY_ADDRESS);
		} else {
			if (IsAssignStore == 0) {
				Intent intent = new Intent(activity, NearStoreActivity.class);
				activity.gotoOtherForResult(intent, INTENT_KEY_NEARSTORE);
			} else {
				Intent intent = new Intent(activity, SelectStoreActivity.class);
				// SelectStoreActivity gets WhichOne plus the matching id: the club gift id for
				// club gifts, otherwise the gift id.
				intent.putExtra("WhichOne", WhichOne);
				if (WhichOne == 1) {
					intent.putExtra("ProductClubGiftID", clubProductExchangeItemVO.getProductClubGiftID());
				} else {
					intent.putExtra("GiftID", item.getGiftID());
				}
				activity.gotoOtherForResult(intent, INTENT_KEY_NEARSTORE_ANOTHER);
			}
		}
	}

	/**
	 * Called from MyAgency with exactly one argument non-null, which replaces both fields.
	 */
	public void setDataVO(CustomerAddressVO address, MapVO map) {
		this.address = address;
		this.map = map;
	}

	/**
	 * Shows the chosen store or address in et_address_name and hides the prompt; isBlank checks
	 * this field to decide whether a choice exists.
	 */
	public void setAddressName(String name) {
		tv_address_choose.setVisibility(View.GONE);
		et_address_name.setText(name);
		et_address_name.setVisibility(View.VISIBLE);
	}

	/**
	 * Stops when nothing is chosen. Otherwise it builds the confirm dialog, copies the chosen
	 * store or address into the request fields and shows the summary; only the positive button
	 * runs the upload that matches WhichOne.
	 */
	private void onClickOK() {
		if (isBlank()) {
			activity.toast(toastStrin);
			return;
		}
		AppleStyleConfirmDialog appleStyleConfirmDialog = new AppleStyleConfirmDialog(context, 2) {
			@Override
			public void pozDo(AppleStyleConfirmDialog dialog) {
				dialog.dismiss();
				switch (WhichOne) {
					case 0:
						upLoadData();
						break;
					case 1:
						upLoadData4club();
						break;
				}
			}

			@Override
			public void negDo(AppleStyleConfirmDialog dialog) {
				dialog.dismiss();
			}
		};

		switch (isSendMode) {
			case 1://到店领取
				IsToStore = 1;
				DepartmentID = map.getDepartmentID();
				appleStyleConfirmDialog.showDialog(
						"确定后不可修改，是否确定？",
						Html.fromHtml("<strong>领取门店：</strong>" + "<font color='#666666'>" +
								map.getDepartmentName()
								+ "</font><br>" + "<strong>地　　址：</strong>" + "<font color='#666666'>" + map.getAddress() + "</font>")
						, "确定", "取消");
				break;
			case 2://配送到家
				IsToStore = 0;
				user_name = address.getCustomerName();
				phone_name = address.getCustomerPhone();
				// Full address text sent to the server: header, address and extra info joined
				// without separators.
				address_name = address.getAddressHeader() + address.getAddress() + address.getAddressAdditionalInfo();
				Latitude = address.getLatitude();
				Longitude = address.getLongitude();
				appleStyleConfirmDialog.showDialog(
						"确定后不可修改，是否确定？",
						Html.fromHtml("<strong>联系人：</strong>" + "<font color='#666666'>" +
								user_name
								+ "</font><br>" + "<strong>电　话：</strong>" + "<font color='#666666'>" +
								phone_name
								+ "</font><br>"
								+ "<strong >地　址：</strong>" + "<font color='#666666' >" + address_name + "</font>"
								)
						, "确定", "取消");
				break;
		}
	}

	/**
	 * Sends the club gift exchange with all numeric fields turned into strings. The quantity is
	 * parsed from the counter text, which starts at "1".
	 */
	private void upLoadData4club() {
		ExchangeNumberLimited = Integer.valueOf(layout_addminusView.getText().toString());

		ExchangeClubGiftParams exchangeClubGiftParams = new ExchangeClubGiftParams();
		exchangeClubGiftParams.setProductClubID(clubProductExchangeItemVO.getProductClubID());
		exchangeClubGiftParams.setProductClubGiftID("" + clubProductExchangeItemVO.getProductClubGiftID());
		exchangeClubGiftParams.setExchangeAmount("" + ExchangeNumberLimited);
		exchangeClubGiftParams.setCustomerName(user_name);
		exchangeClubGiftParams.setCustomerPhone(phone_name);
		exchangeClubGiftParams.setCustomerAddress(address_name);
		exchangeClubGiftParams.setIsToStore("" + IsToStore);
		exchangeClubGiftParams.setDepartmentID("" + DepartmentID);
		exchangeClubGiftParams.setLatitude(Latitude);
		exchangeClubGiftParams.setLongitude(Longitude);

		MallClubService.exchangeClubProductItemGift(exchangeClubGiftParams, new AjaxUtilCallBackListener() {

            @Override
            public void onSuccess(final ResultVO resultVO) {
                // The popup closes before the result dialog. Code 1 shows the exchange code, read
                // from the "Code" entry of the response data and parsed with Gson as a String; any
                // other code shows the server message.
                EventBus.getDefault().post(new KeyValuePairVO("refresh", ""));
                activity.HideLoadingDialog();
                dismiss();
                if (resultVO.getCode() == 1) {
                    EventBus.getDefault().post(new KeyValuePairVO("refresh", ""));

                    new AppleStyleConfirmDialog(context, 3) {
                        @Override
                        public void pozDo(AppleStyleConfirmDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void negDo(AppleStyleConfirmDialog dialog) {
                            dialog.dismiss();
                        }
                    }.showDialog("提示", "您的兑换码为【" + AppConstant.GSON.fromJson(resultVO.getData().get("Code"), new TypeToken<String>() {
                    }.getType()) + "】，稍后也可以在“兑换扣减”明细中查看。", "确定",
                            "");
                } else {
                    new AppleStyleConfirmDialog(context, 3) {
                        @Override
                        public void pozDo(AppleStyleConfirmDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void negDo(AppleStyleConfirmDialog dialog) {
                            dialog.dismiss();
                        }
                    }.showDialog("提示", resultVO.getMsg(), "确定", "");
                }
            }

            // On failure the loading dialog is hidden and the popup closes without a message.
            @Override
            public void onFailure(ServiceException error) {
                activity.HideLoadingDialog();
                dismiss();
            }
        });
	}

	/**
	 * Sends a regular gift exchange. The callback is registered before the request starts and the
	 * loading dialog is shown first, so both callbacks can hide it.
	 */
	private void upLoadData() {
		UserServiceImpl userService = new UserServiceImpl();
		userService.setCustomerPointExchangeCallBackListener(new CustomerPointExchangeCallBackListener() {

			@Override
			public void onSuccess(ResultBusinessVO<Long> data) {
				activity.HideLoadingDialog();
				dismiss();
				// With code 1 and a MyPointsActivity host, the list is refreshed and the returned
				// Long is stored as the user's new points balance and shown; the server message
				// dialog appears for any code.
				if (data.getCode() == 1) {
					if (activity instanceof MyPointsActivity) {
						((MyPointsActivity) activity).notifyData();
						AppStatic.getUser().setEarnedPoints(data.getData());
						if (activity instanceof MyPointsActivity) {
							((MyPointsActivity) activity).setTvpoints(data.getData().toString());
						}
					}
				}
				new AppleStyleConfirmDialog(context, 3) {
					@Override
					public void pozDo(AppleStyleConfirmDialog dialog) {
						dialog.dismiss();
					}

					@Override
					public void negDo(AppleStyleConfirmDialog dialog) {
						dialog.dismiss();
					}
				}.showDialog("提示", data.getMsg(), "确定", "");
			}

			@Override
			public void onFailure(ServiceException error) {
				activity.HideLoadingDialog();
				dismiss();
			}
		});
		activity.ShowLoadingDialog(activity);
		ExchangeNumberLimited = Integer.valueOf(layout_addminusView.getText().toString());
		userService.getCustomerPointExchange(item.getGiftID(), ExchangeNumberLimited, phone_name, user_name, address_name, IsToStore, DepartmentID, Latitude, Longitude);
	}

	// 空判断
	String toastStrin = "";

	/**
	 * Returns true and toasts the current prompt when no store or address has been chosen.
	 */
	public boolean isBlank() {
		if (TextUtils.isEmpty(et_address_name.getText())) {
			activity.toast(str_tv_address_choose);
			return true;
		}

		return false;
	}

	/**
	 * Click handler for goods; validation and confirmation happen in onClickOK.
	 */
	public class MyGoodsOnOkListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			isBlank();
			onClickOK();
		}
	}

	/**
	 * Greys the button text on press and sets it to black on release; returning false leaves click
	 * handling to the click listeners.
	 */
	public class MyTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			switch (action) {
				case MotionEvent.ACTION_DOWN:
					TextView ok = (TextView) v;
					ok.setTextColor(Color.parseColor("#999999"));
					break;
				case MotionEvent.ACTION_UP:
					TextView temp = (TextView) v;
					temp.setTextColor(Color.parseColor("black"));
					break;
			}
			return false;
		}
	}

	/**
	 * Coupons need no store or address. The confirm dialog shows the quantity and the city from
	 * AppStatic.userLocation, then runs the upload for the current WhichOne.
	 */
	public class MyCouponOnOkListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			new AppleStyleConfirmDialog(context, 2) {
				@Override
				public void pozDo(AppleStyleConfirmDialog dialog) {
					dialog.dismiss();
					if (WhichOne == 1) {
						upLoadData4club();
					} else {
						upLoadData();
					}
				}

				@Override
				public void negDo(AppleStyleConfirmDialog dialog) {
					dialog.dismiss();
				}
			}.showDialog(
					"确定后不可撤销，是否确定？",
					Html.fromHtml("<strong>兑换数量：</strong>" + "<font color='#666666'>" +
							Integer.valueOf(layout_addminusView.getText().toString())
							+ "张</font><br>" + "<strong>使用城市：</strong>" + "<font color='#666666'>" + AppStatic.userLocation.getCityName()
								+ "</font>")
					, "确定", "取消");
		}
	}

	/**
	 * Routes a picker result to the popup: the host activity passes its request code, result code
	 * and data, and requestCode selects which extra to read. data must be non-null for the three
	 * known codes, and other codes are ignored.
	 */
	public static class MyAgency {
		public void doSomething(int requestCode, int resultCode, Intent data, PopWindowPointsGoods popWindowPointsGoods) {
			switch (requestCode) {
				case INTENT_KEY_ADDRESS:
					// The address picker returns a CustomerAddressVO under the "UsefulAddressesID"
					// key; its name, phone and full address become the displayed text.
					CustomerAddressVO address = (CustomerAddressVO) data.getSerializableExtra("UsefulAddressesID");
					popWindowPointsGoods.setDataVO(address, null);
					popWindowPointsGoods.setAddressName(address.getCustomerName() + "\n" + address.getCustomerPhone() + "\n" + address.getAddressHeader() + address.getAddress() + address.getAddressAdditionalInfo());
					break;
				// Both store pickers return a MapVO under "data" and are handled the same way: the
				// store name and address are shown on two lines.
				case INTENT_KEY_NEARSTORE:
					MapVO intent_map = (MapVO) data.getSerializableExtra("data");
					popWindowPointsGoods.setDataVO(null, intent_map);
					popWindowPointsGoods.setAddressName(intent_map.getDepartmentName() + "\n" + intent_map.getAddress());
					break;
				case INTENT_KEY_NEARSTORE_ANOTHER:
					MapVO intent_map2 = (MapVO) data.getSerializableExtra("data");
					popWindowPointsGoods.setDataVO(null, intent_map2);
					popWindowPointsGoods.setAddressName(intent_map2.getDepartmentName() + "\n" + intent_map2.getAddress());
					break;
			}
		}
	}
}
