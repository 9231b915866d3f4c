/*
 * Collects one delivery address and either saves it or hands it back to the screen that opened it.
 * A location comes from the intent or from an address being edited. The longitude and latitude are
 * sent to HomeActivityService to find the serving department, and then RegeocodeTask turns them
 * into street text, arriving through onRegecodeGet. The user adds detail, contact name, phone and
 * an optional tag. On save, checks run in order (saveAddress, judgeUserAddress, checkAddress), and
 * then saveAddressAndReturn or addNewAddress runs. The integer in the FROM extra decides whether
 * the result goes back to the caller, goes to the home screen, or is posted as an event. The
 * shared state (positionEntity, cityStateVO, departmentFinal, nearRoadName, cityName) is filled by
 * the network callbacks and read when saving.
 */
package com.valnorix.shop.map.handler;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.EventBusUtil;
import com.valnorix.shop.common.service.AjaxUtilCallBackListener;
import com.valnorix.shop.common.service.BasicNameValuePair;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.AppleStyleConfirmDialog;
import com.valnorix.shop.common.view.CommonDialog;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.vo.Department;
import com.valnorix.shop.common.vo.DepartmentArray;
import com.valnorix.shop.common.vo.KeyValuePairVO;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.common.vo.ResultVO;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.home.service.HomeActivityService;
import com.valnorix.shop.home.vo.CityStateVO;
import com.valnorix.shop.map.task.OnLocationGetListener;
import com.valnorix.shop.map.task.RegeocodeTask;
import com.valnorix.shop.map.vo.AddressTagVO;
import com.valnorix.shop.user.service.UserAddressListCallBackListener;
import com.valnorix.shop.user.service.UserNoParamsCallBackListener;
import com.valnorix.shop.user.service.UserServiceImpl;
import com.valnorix.shop.user.vo.CustomerAddressVO;
import com.valnorix.shop.user.vo.PositionEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The screen registers itself as the click listener for every clickable view. It is also the
 * RegeocodeTask listener, so reverse-geocode results come back to onRegecodeGet.
 */
public class AddMyAddressResult extends BaseActivity implements View.OnClickListener, OnLocationGetListener {

    /**
     * Intent extra key for the caller code. The int constants below are its values, and both
     * initView and the save callbacks switch on them.
     */
    public static final String FROM = "from";
    public static final int FROM_BESPEAK_ORDER = 15;
    public static final int FROM_HOME_SELECT = 2222;
    public static final int FROM_HOME_SELECT_NEW = 2223;
    public static final String FROM_HOME_SHOW_SAVE = "fromHomeShowSave";
    public static final int FROM_ORDER = 20;
    public static final int FROM_POINTS = 2221;
    public static final int FROM_USER_CENTER = 2220;
    public static final String IS_EDIT = "IS_EDIT";
    public static final String LAT = "LAT";
    public static final String LON = "LON";
    public static final String SAVED_ADDRESS = "SAVED_ADDRESS";

    private boolean isEdit;// 是否是编辑收货地址
    /**
     * Department ID taken from the first department in the lookup response in findCitt.
     */
    String departmentID;
    TopBarView topBar;
    EditText tvMyaddress, tvMyaddressDetail, ed_phone_line, ed_user_name;//收货地址
    CustomerAddressVO addressVO;//模型
    UserServiceImpl userService;//服务类
    String cityName = "";//当前城市名
    String district = "";//当前城市所属区名
    String editCityName = "";//原来城市名(编辑的时候用)
    PositionEntity positionEntity;//当前地理位置的实例
    String cityCode;//区code
    String nearRoadName = "";//当前小区名称或者马路名
    long AddressesID = 0;//收货地址的ID
    /**
     * Reverse geocoder, created in initView before any findCitt call can use it.
     */
    private RegeocodeTask mRegeocodeTask;
    /**
     * Caller code from the FROM extra. It stays 0 when the extra is absent, and then only the
     * default branch of the save callback applies, which just finishes.
     */
    private int from = 0;
    /**
     * Set only when the user confirms the city-mismatch dialog in checkAddress. It makes the
     * FROM_POINTS save success also open the home screen.
     */
    private boolean cityChanged = false;
    TagFlowLayout tagFlowLayout;
    /**
     * The three address tags in fixed order. The tag-to-index mapping in initView depends on this
     * order.
     */
    List<AddressTagVO> tagList = new ArrayList<>();
    /**
     * Name of the chosen tag, sent with the address. An empty value means no tag.
     */
    String tag = "";
    /**
     * City data derived from the department. While it is null, judgeUserAddress refuses to save.
     */
    CityStateVO cityStateVO;
    /**
     * The department kept for setDepartment after a successful save.
     */
    Department departmentFinal;

    /**
     * tvNextSure is the main save button. tvSaveFromHomeSelect and tvUseAddressOnce start hidden
     * and are shown only for certain FROM values.
     */
    TextView tvNextSure, tvSaveFromHomeSelect, tvUseAddressOnce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs before initData. initView may already start the department lookup, while
        // initData only registers the delete callback, which no click can need until the screen is
        // shown.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_myaddress);
        initView();
        initData();


    }

    private void initView() {
        // The listener is attached here, before findCitt can call search, so the first geocode
        // result is not lost.
        mRegeocodeTask = new RegeocodeTask(getApplicationContext());
        mRegeocodeTask.setOnLocationGetListener(AddMyAddressResult.this);
        topBar = (TopBarView) findViewById(R.id.topBar);
        topBar.setLeftOnClickListener(this);
        // When the title matches the edit title, a delete action is added to the right of the top
        // bar.
        String title = getIntent().getStringExtra("TOP_TITLE");

        if (TextUtils.isEmpty(title)) {


        } else {
            topBar.setTitle(title);
            if (title.equals("编辑收货地址")) {
                topBar.setRightText("删除");
                topBar.setRightOnClickListener(this);
            }

        }

        tvNextSure = (TextView) findViewById(R.id.tvMakeAddressSure);
        tvNextSure.setOnClickListener(this);

        tvSaveFromHomeSelect = (TextView) findViewById(R.id.tvSaveFromHomeSelect);
        tvSaveFromHomeSelect.setOnClickListener(this);

        tvUseAddressOnce = (TextView) findViewById(R.id.tvUseAddressOnce);
        tvUseAddressOnce.setOnClickListener(this);

        // isEdit is read before the FROM switch because the order cases only show the one-time
        // button for new addresses.
        isEdit = getIntent().getBooleanExtra(IS_EDIT, false);
        if (getIntent().hasExtra(FROM)) {
            // The FROM_ORDER default only applies when the key exists with a non-int value;
            // without the key, from stays 0.
            from = getIntent().getIntExtra(FROM, FROM_ORDER);
            switch (from) {
                case FROM_BESPEAK_ORDER:
                case FROM_ORDER:
                    if (!isEdit) {
                        tvUseAddressOnce.setVisibility(View.VISIBLE);
                        tvNextSure.setText("保存并使用");
                    }

                    break;
                // For FROM_HOME_SELECT the extra button is always visible. The save callback uses
                // that visibility together with fromHomePressWhich to choose where to go.
                case FROM_HOME_SELECT:
                    tvSaveFromHomeSelect.setVisibility(View.VISIBLE);
                    tvNextSure.setText("保存并使用");
                    break;

            }
        }

        tagFlowLayout = (TagFlowLayout) findViewById(R.id.tag_flow_layout);
        tvMyaddress = (EditText) findViewById(R.id.tvMyaddress);
        tvMyaddress.setOnClickListener(this);
        tvMyaddressDetail = (EditText) findViewById(R.id.tvMyaddressDetail);
        ed_user_name = (EditText) findViewById(R.id.ed_user_name);
        tvMyaddressDetail.setOnEditorActionListener(editListener);
        ed_user_name.setOnEditorActionListener(editListener);
        ed_phone_line = (EditText) findViewById(R.id.ed_phone_line);
        // Prefills the contact from the logged-in user and puts the cursor at the end of the name.
        // The edit branch below may replace these values.
        if (AppStatic.getUser() != null) {


            ed_user_name.setText(AppStatic.getUser().getName());
            ed_phone_line.setText(AppStatic.getUser().getMobilePhone());
            Editable etext = ed_user_name.getText();
            Selection.setSelection(etext, etext.length());
        }

        // A location passed in directly starts the department lookup at once.
        positionEntity = (PositionEntity) getIntent().getSerializableExtra("PositionEntity");
        if (positionEntity != null) {
            findCitt();
        }


        // -1 means no tag is preselected. Otherwise this is an index into the list that
        // initTagList builds.
        int position = -1;
        if (isEdit) {//是用户编辑地址的页面
            // With currentPager set to 0, judgeUserAddress goes through saveAddressAndReturn
            // rather than calling addNewAddress directly.
            AppStatic.currentPager = 0;
            addressVO = (CustomerAddressVO) getIntent().getSerializableExtra("UsefulAddressesID");
            if (!TextUtils.isEmpty(addressVO.getTag())) {
                tag = addressVO.getTag();
                // The indexes 0, 1 and 2 follow the order in which initTagList adds the tags "家",
                // "公司" and "常用". Any other tag text leaves position at -1 but still keeps it in
                // tag.
                switch (addressVO.getTag()) {
                    case "家":
                        position = 0;
                        break;
                    case "公司":
                        position = 1;
                        break;
                    case "常用":
                        position = 2;
                        break;
                }
            }


            editCityName = addressVO.getCityName();
            topBar.ivRight.setText("删除");
            topBar.ivRight.setTextSize(15f);
            topBar.ivRight.setOnClickListener(this);


            // If either the saved name or the saved phone is empty, both fields fall back to the
            // logged-in user's values, so a half-filled contact is never shown.
            if (TextUtils.isEmpty(addressVO.getCustomerName()) || TextUtils.isEmpty(addressVO.getCustomerPhone())) {
                ed_user_name.setText(AppStatic.getUser().getName());
                ed_phone_line.setText(AppStatic.getUser().getMobilePhone());
            } else {
                ed_user_name.setText(addressVO.getCustomerName());
                ed_phone_line.setText(addressVO.getCustomerPhone());

            }
            ed_user_name.setSelection(ed_user_name.getText().length());
            cityName = addressVO.getCityName();
            tvMyaddress.setText(addressVO.getCityName() + addressVO.getAddressHeader() + addressVO.getAddress());
            tvMyaddressDetail.setText(addressVO.getAddressAdditionalInfo());
            // The location is rebuilt from the saved address, with its stored latitude and
            // longitude strings parsed to doubles, so that findCitt and the map screen can reuse
            // it.
            positionEntity = new PositionEntity();
            positionEntity.setCityCode4Department(addressVO.getCityCode());
            positionEntity.setLatitue(Double.valueOf(addressVO.getLatitude()));
            positionEntity.setLongitude(Double.valueOf(addressVO.getLongitude()));
            positionEntity.setAddress(addressVO.getAddress());
            nearRoadName = addressVO.getAddressHeader();
            // This ID is later copied into the address that addNewAddress submits.
            AddressesID = addressVO.getID();
            findCitt();
        }
        initTagList(position);

    }

    public void findCitt() {
        // The loading dialog stays up on the success path until onRegecodeGet hides it. The -1 and
        // 0 codes and failures hide it here instead.
        ShowLoadingDialog(AddMyAddressResult.this);
        List<BasicNameValuePair> listPrams = new ArrayList<>();
        listPrams.add(new BasicNameValuePair("longitude", positionEntity.getLongitude() + ""));
        listPrams.add(new BasicNameValuePair("latitude", positionEntity.getLatitue() + ""));
        HomeActivityService.gettDepartmentID(new AjaxUtilCallBackListener() {
            @Override
            public void onSuccess(ResultVO result) {
                // Reverse geocoding starts for every successful response, before the code is
                // checked, so the address text updates even when the department result is
                // rejected.
                mRegeocodeTask.search(positionEntity.getLatitue(), positionEntity.getLongitude());
                if (result.getCode() == 1) {
                    String resultStr = result.getData().toString();
                    DepartmentArray departmentArray = AppConstant.GSON.fromJson(resultStr, new TypeToken<DepartmentArray>() {
                    }.getType());
                    // Only the first department in the returned table is used.
                    Department department = departmentArray.getTable().get(0);
                    departmentFinal = department;
                    departmentID = department.getDepartmentID();

                    cityStateVO = getCityStateVO(department);
                    // Without city data, saving is impossible. The screen closes, the home screen
                    // opens, and the flag asks it to refresh.
                    if (cityStateVO == null) {

                        toast("城市信息不足,请去首页刷数据");
                        finish();
                        gotoHomeAcitivity();
                        HomeActivity.isUpHomefragment = true;
                        return;
                    }

                } else if (result.getCode() == -1) {
                    HideLoadingDialog();
                    toast("获取当前位置信息失败" + result.getMessage());
                } else if (result.getCode() == 0) {
                    toast("您当前所在位置不在配送范围，请选择其他的位置。");
                    HideLoadingDialog();
                }
            }

            @Override
            public void onFailure(ServiceException e) {
                e.printStackTrace();
                HideLoadingDialog();
                toast("获取当前位置信息失败");
            }
        }, listPrams);

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so that getIntent returns the new extras. Otherwise the old
        // PositionEntity would be read again.
        setIntent(intent);

        // A location returned to this existing screen replaces the current one and reruns the
        // department lookup and geocoding.
        positionEntity = (PositionEntity) getIntent().getSerializableExtra("PositionEntity");
        if (positionEntity != null) {
            findCitt();
        }

    }

    private void initData() {
        userService = new UserServiceImpl();
        // The delete request is answered through this callback. A successful delete closes the
        // screen, and a failed one shows the server message.
        userService.setDeleteAddressCallbackListener(new UserNoParamsCallBackListener() {
            @Override
            public void OnSuccess(ResultBusinessVO<Boolean> businessVO) {
                HideLoadingDialog();
                if (businessVO.isSuccess()) {
                    toast("地址删除成功！");
                    finish();
                } else {
                    toast(businessVO.getMsg());
                }
            }

            @Override
            public void OnFailure(ServiceException throwable) {
                throwable.printStackTrace();
                HideLoadingDialog();
            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.ivRight:
                CommonDialog dialog = new CommonDialog(this);
                // Deletion only starts after the user confirms in the dialog. It uses the ID of
                // the address passed in for editing.
                dialog.showNormalDialog("地址删除后无法恢复\n是否删除地址?", "取消", "删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowLoadingDialog(AddMyAddressResult.this);
                        userService.deleteAddress(addressVO.getID() + "");
                    }
                });

                break;
            case R.id.tvMakeAddressSure:
                // fromHomePressWhich records which button started the save. Only the
                // FROM_HOME_SELECT success branch reads it. The one-time button leaves it
                // unchanged.
                fromHomePressWhich = true;
                saveAddress(false);

                break;
            case R.id.tvUseAddressOnce:
                // true means "use once": the address goes to the caller without addNewAddress
                // being called.
                saveAddress(true);
                break;
            case R.id.tvSaveFromHomeSelect:
                fromHomePressWhich = false;
                saveAddress(false);

                break;
            case R.id.tvMyaddress:
                // The map opens at the current location, or else at the edited address's
                // coordinates, sent as strings, and the caller code is passed along.
                Intent intent = new Intent(getApplicationContext(), AddMyAddressMap.class);
                if (positionEntity != null) {
                    intent.putExtra(LAT, positionEntity.getLatitue() + "");
                    intent.putExtra(LON, positionEntity.getLongitude() + "");
                } else if (addressVO != null) {
                    intent.putExtra(LAT, addressVO.getLatitude() + "");
                    intent.putExtra(LON, addressVO.getLongitude() + "");
                }
                intent.putExtra(FROM, from);
                gotoOther(intent);
                break;

        }

    }

    public void saveAddress(boolean onlyOnceOrsave) {
        // Only the trimmed address text is checked here. All other fields are checked later in
        // checkAddress.
        String address = tvMyaddress.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            new AppleStyleConfirmDialog(AddMyAddressResult.this) {

                @Override
                public void pozDo(AppleStyleConfirmDialog dialog) {


                    Intent intent = new Intent(getApplicationContext(), AddMyAddressMap.class);

                    // Only the points flow passes its code to the map screen, under a key of its
                    // own.
                    if (from == FROM_POINTS) {
                        intent.putExtra("isfromPoints", from);
                    }
                    gotoOther(intent);
                    dialog.dismiss();
                }

                @Override
                public void negDo(AppleStyleConfirmDialog dialog) {
                    dialog.dismiss();
                }
            }.showDialog("为保证及时送货", "请选择收货地址", "确定", "返回");


        } else {
            judgeUserAddress(onlyOnceOrsave);

        }
    }

    public void judgeUserAddress(boolean onlyOnceOrsave) {
        // Both guards show a message and stop before checkAddress, so no dialog or request
        // follows.
        if (AppStatic.getCity() == null) {
            toast("获取不到当前城市信息");
            return;
        }
        if (cityStateVO == null) {
            toast("您当前所在位置不在配送范围，请选择其他的位置。");
            return;
        }

        // The city code is captured before saveAddressAndReturn overwrites the entity's department
        // city code with cityStateVO's, so addNewAddress sends the value read here.
        cityCode = positionEntity.getCityCode4Department();

        if (checkAddress(onlyOnceOrsave)) {
            // When currentPager is 1, the address is stored directly and the caller-specific
            // return in saveAddressAndReturn is skipped.
            if (AppStatic.currentPager == 1) {
                addNewAddress();
            } else {
                saveAddressAndReturn(onlyOnceOrsave);
            }
        }

    }

    /**
     * true means the main save button was pressed, and false means the save-from-home button.
     */
    boolean fromHomePressWhich = true;

    /**
     * 完善设置城市里所有信息
     *
     * @param onlyOnceOrsave
     */
    private void saveAddressAndReturn(boolean onlyOnceOrsave) {
        // The road name fills both the detail field and the header field, and the typed extra
        // detail goes in its own field.
        positionEntity.setDetailAddress(nearRoadName);
        positionEntity.setDetailAddressWrite(tvMyaddressDetail.getText().toString());
        positionEntity.setAddressHeader(nearRoadName);
        positionEntity.setCustomerName(ed_user_name.getText().toString());
        positionEntity.setCustomerPhone(ed_phone_line.getText().toString());
        //如果数据不传请从部门的地址那里取数据
        positionEntity.setCity(cityStateVO.getCityName());
        positionEntity.setCityCode4Department(cityStateVO.getAddressCityCode());

        // The save request is asynchronous. The switch below runs without waiting for it.
        if (!onlyOnceOrsave) {
            addNewAddress();
        }


        switch (from) {

            // Nothing happens here for home selection, because the addNewAddress success callback
            // does the navigation for that case.
            case FROM_HOME_SELECT:

                break;
            case FROM_BESPEAK_ORDER:
            case FROM_ORDER:

                // Order callers get the location by event and a plain RESULT_OK, and the screen
                // closes at once, even while a save request may still be pending.
                EventBusUtil.sendEvent(new KeyValuePairVO("PositionEntity", positionEntity));
                setResult(RESULT_OK);
                finish();
                break;
            case FROM_POINTS:
                // Points callers get the address back in the result intent as a CustomerAddressVO
                // built from the entity, under the same key used for editing input.
                Intent intent = new Intent();

                intent.putExtra("2221", FROM_POINTS);
                CustomerAddressVO mcustomerAddressVO = new CustomerAddressVO();
                mcustomerAddressVO.setCustomerName(positionEntity.getCustomerName());
                mcustomerAddressVO.setCustomerPhone(positionEntity.getCustomerPhone());
                mcustomerAddressVO.setAddressHeader(positionEntity.getAddressHeader());
                mcustomerAddressVO.setAddress(positionEntity.getAddress());
                mcustomerAddressVO.setAddressAdditionalInfo(positionEntity.getDetailAddressWrite());
                mcustomerAddressVO.setLatitude(positionEntity.getLatitue() + "");
                mcustomerAddressVO.setLongitude(positionEntity.getLongitude() + "");
                mcustomerAddressVO.setCityCode(positionEntity.getCityCode4Department());

                intent.putExtra("UsefulAddressesID", mcustomerAddressVO);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }


    }

    private void addNewAddress() {
        // A fresh service instance is used, and its add-or-update listener is set below before the
        // request is sent, so the response reaches that callback.
        userService = new UserServiceImpl();
        addressVO = new CustomerAddressVO();
        String AddressAdditionalInfo = tvMyaddressDetail.getText().toString();
        // AppStatic.getUser is called without a null check, so a user must be logged in when
        // saving.
        long userId = AppStatic.getUser().getUserID();
        String longitude = String.valueOf(positionEntity.getLongitude());
        String latitude = String.valueOf(positionEntity.getLatitue());
        String forShortName = String.valueOf(nearRoadName);
        String forName = String.valueOf(positionEntity.getAddress());
        String cName = positionEntity.getCity();
        // The ID comes from the edited address. For a new address it keeps its initial value of 0.
        long id = AddressesID;
        addressVO.setID(id);
        addressVO.setCityCode(cityCode);
        addressVO.setAddressAdditionalInfo(AddressAdditionalInfo);
        addressVO.setCityName(cName);
        addressVO.setUserID(userId);
        addressVO.setLongitude(longitude);
        addressVO.setLatitude(latitude);
        addressVO.setAddressHeader(forShortName);
        addressVO.setAddress(forName);
        addressVO.setCustomerName(ed_user_name.getText().toString());
        addressVO.setCustomerPhone(ed_phone_line.getText().toString());
        addressVO.setTag(tag);
        ShowLoadingDialog(AddMyAddressResult.this);
        userService.setAddOrUpdateAddressCallbackListener(new UserAddressListCallBackListener() {
            @Override
            public void OnSuccess(ResultBusinessVO<List<CustomerAddressVO>> businessVO) {
                HideLoadingDialog();
                if (businessVO.isSuccess()) {
                    toast("保存地址成功");

                    // After a successful save, the FROM value chooses the next step. Every branch
                    // except the order ones sets the department and the current address and asks
                    // the home screen to refresh.
                    switch (from) {

                        // Order callers were already answered and closed in saveAddressAndReturn,
                        // so nothing more happens here.
                        case FROM_ORDER:
                        case FROM_BESPEAK_ORDER:
                            break;
                        case FROM_HOME_SELECT_NEW:
                            setDepartment(departmentFinal);
                            AppStatic.setUserCurrentAddressVO(addressVO);
                            HomeActivity.isUpHomefragment = true;
                            gotoHomeAcitivity();

                            break;
                        case FROM_USER_CENTER:
                            setDepartment(departmentFinal);
                            AppStatic.setUserCurrentAddressVO(addressVO);
                            HomeActivity.isUpHomefragment = true;
                            setResult(RESULT_OK);
                            finish();

                            break;
                        case FROM_POINTS:
                            setDepartment(departmentFinal);
                            AppStatic.setUserCurrentAddressVO(addressVO);
                            HomeActivity.isUpHomefragment = true;
                            setResult(RESULT_OK);
                            // When the user accepted a city different from the home city, the home
                            // screen opens before this screen closes.
                            if (cityChanged) {
                                gotoHomeAcitivity();
                            }
                            finish();
                            break;

                        case FROM_HOME_SELECT:
                            setDepartment(departmentFinal);
                            AppStatic.setUserCurrentAddressVO(addressVO);
                            HomeActivity.isUpHomefragment = true;
                            // When the extra button is visible, the main button goes home and the
                            // extra button returns RESULT_OK. Otherwise the screen simply returns
                            // RESULT_OK.
                            if (tvSaveFromHomeSelect.getVisibility() == View.VISIBLE) {
                                if (fromHomePressWhich) {
                                    gotoHomeAcitivity();
                                } else {
                                    setResult(RESULT_OK);
                                    finish();

                                }

                            } else {
                                setResult(RESULT_OK);

                                finish();
                            }

                            break;


                        // This also covers from == 0, when no caller code was given.
                        default:

                            finish();
                            break;
                    }

                } else {
                    HideLoadingDialog();
                    toast(businessVO.getMsg());
                }

            }

            @Override
            public void OnFailure(ServiceException throwable) {
                HideLoadingDialog();
                throwable.printStackTrace();
            }
        });

        // Sends the address built above. The callback just registered handles the reply.
        userService.addOrUpdateAddress(addressVO, true, true);

    }


    private boolean checkAddress(boolean onlyOnceOrsave) {
        String c = tvMyaddress.getText().toString();
        String u = tvMyaddressDetail.getText().toString();
        // An empty cityName returns false with no message. cityName is only set from an edited
        // address or by onRegecodeGet, so saving does nothing until geocoding has finished.
        if (TextUtils.isEmpty(cityName)) {
            return false;
        } else if (TextUtils.isEmpty(c)) {
            toast("送货地址不能为空");
            return false;
        } else if (TextUtils.isEmpty(u)) {
            toast("详细地址不能为空");
            return false;
        } else if (TextUtils.isEmpty(ed_user_name.getText().toString())) {
            toast("联系人不能为空");
            return false;
        } else if (TextUtils.isEmpty(ed_phone_line.getText().toString().trim())) {
            toast("联系方式不能为空");
            return false;
        } else if (ed_phone_line.getText().toString().trim().length() != 11) {
            toast("联系方式格式输入不正确");
        } else {
            // For order and points callers, the chosen city must match the home screen's current
            // address. The isaddress value picks where that city code is read from.
            if (from == FROM_ORDER || from == FROM_BESPEAK_ORDER || from == FROM_POINTS) {
                // 比较所选地址的城市与首页当前地址的城市
                int isaddress = AppStatic.getUserCurrentAddressVO().getIsaddress();
                String cityCode = "";
                switch (isaddress) {
                    case 1:
                        cityCode = AppStatic.getUserCurrentAddressVO().getPositionEntity().getCityCode4Department();
                        break;
                    case 2:
                        cityCode = AppStatic.getUserCurrentAddressVO().getCustomerAddressVO().getCityCode();
                        break;
                    case 3:
                        // Case 3 compares cityStateVO with itself, so it always matches. Any
                        // isaddress other than 1 to 3 leaves the code empty, which never matches a
                        // non-empty code.
                        cityCode = cityStateVO.getAddressCityCode();
                        break;
                }

                // Example: the home address is in city code "A" and this one resolves to "B". The
                // dialog opens and false is returned now. Pressing continue marks cityChanged and
                // calls saveAddressAndReturn directly, which skips the currentPager check.
                if (!cityStateVO.getAddressCityCode().equals(cityCode)) {
                    new AppleStyleConfirmDialog(AddMyAddressResult.this) {

                        @Override
                        public void pozDo(AppleStyleConfirmDialog dialog) {
                            cityChanged = true;
                            dialog.dismiss();
                            saveAddressAndReturn(onlyOnceOrsave);
                        }

                        @Override
                        public void negDo(AppleStyleConfirmDialog dialog) {
                            dialog.dismiss();
                        }
                    }.showDialog("提示", "您选择的收货地址与首页所选城市不同", "继续保存", "重新选择");
                    return false;
                }


            }
            return true;
        }
        return false;
    }

    @Override
    public void onRegecodeGet(PositionEntity entity) {
        // This closes the loading dialog that findCitt opened.
        HideLoadingDialog();
        nearRoadName = entity.getNearRoadName();
        // A road name ending in "交叉口" has every "与交叉口" removed. replaceAll takes a regex, but this
        // pattern has no special characters, so it matches literally.
        if (!TextUtils.isEmpty(nearRoadName) && nearRoadName.endsWith("交叉口")) {
            nearRoadName = nearRoadName.replaceAll("与交叉口", "");
        }
        // Setting cityName here is what lets checkAddress pass its first test.
        cityName = entity.getCity();
        district = entity.getDistrict();

        // The entity's address is read from the current positionEntity, not from the geocoded
        // entity.
        tvMyaddress.setText(cityName + nearRoadName + positionEntity.getAddress());
    }

    /**
     * Left empty because this screen only asks RegeocodeTask for reverse geocoding.
     */
    @Override
    public void onLocationGet(PositionEntity entity) {

    }


    /**
     * Moves focus from the detail field to the name field and then to the phone field, putting the
     * cursor at the end. It returns true for every action, so the keyboard's default handling is
     * always consumed.
     */
    private EditText.OnEditorActionListener editListener = new EditText.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView view, int searchAction, KeyEvent event) {
            if (searchAction == EditorInfo.IME_ACTION_UNSPECIFIED || searchAction == EditorInfo.IME_ACTION_DONE) {
                int id = view.getId();

                switch (id) {
                    case R.id.tvMyaddressDetail:
                        ed_user_name.requestFocus();
                        ed_user_name.setSelection(ed_user_name.getText().length());
                        break;

                    case R.id.ed_user_name:

                        ed_phone_line.requestFocus();
                        ed_phone_line.setSelection(ed_phone_line.getText().length());
                        break;

                }

            }
            return true;
        }
    };


    private void initTagList(int indexDefault) {
        // The tags are rebuilt from scratch each time, in the order the edit-path index mapping
        // expects.
        tagList = new ArrayList<>();
        AddressTagVO addressTagVO = new AddressTagVO();
        addressTagVO.setTagName("家");
        addressTagVO.setSelected(false);
        tagList.add(addressTagVO);

        addressTagVO = new AddressTagVO();
        addressTagVO.setTagName("公司");
        addressTagVO.setSelected(false);
        tagList.add(addressTagVO);
        addressTagVO = new AddressTagVO();
        addressTagVO.setTagName("常用");
        addressTagVO.setSelected(false);
        tagList.add(addressTagVO);

        if (indexDefault != -1) {
            tagList.get(indexDefault).setSelected(true);
        }
        // At most one tag can be selected in the layout, which matches the single tag string that
        // is saved.
        tagFlowLayout.setMaxSelectCount(1);
        final TagAdapter tagAdapter = new TagAdapter(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                View view = LayoutInflater.from(AddMyAddressResult.this).inflate(R.layout.item_address_tag, tagFlowLayout, false);
                CheckedTextView tvTag = (CheckedTextView) view.findViewById(R.id.address_tag_tv);
                tvTag.setText(tagList.get(position).getTagName());

                // The checked state and colour come from the tagList model rather than from the
                // layout's own selection, so the model is the source of truth.
                tvTag.setChecked(tagList.get(position).isSelected());
                if (tagList.get(position).isSelected()) {
                    tvTag.setTextColor(getResources().getColor(R.color.red_de335c));
                } else {
                    tvTag.setTextColor(getResources().getColor(R.color.grey888));
                }
                return view;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);

        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> posSet) {
                // For each reported position, tag becomes that name. If the model already had it
                // selected, the tag is cleared and deselected; otherwise it is selected. Every
                // other tag is deselected. Example: model {0 selected} and posSet {1} give tag
                // "公司" with only index 1 selected.
                for (Integer set : posSet) {
                    tag = tagList.get(set).getTagName();
                    for (int i = 0; i < tagList.size(); i++) {
                        if (set == i) {
                            if (tagList.get(i).isSelected()) {
                                tag = "";
                                tagList.get(i).setSelected(false);

                            } else {
                                tagList.get(i).setSelected(true);

                            }
                        } else {
                            tagList.get(i).setSelected(false);

                        }
                    }
                }
                // Redraws all tags so that the colours follow the updated model.
                tagAdapter.notifyDataChanged();
            }
        });

    }


}
