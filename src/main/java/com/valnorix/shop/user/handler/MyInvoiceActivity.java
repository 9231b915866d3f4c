/*
 * Lists the user's invoice headers, lets the user delete or add one, and, when opened from another
 * screen, returns the chosen header to that screen. The list starts as a copy of the order
 * screen's static list, and `bindList` then replaces it with the server's list. Tapping a row
 * while `from` is set stores it in `invoiceSelected`, and `setResult` sends that back under
 * "InvoiceVO". Swipe-delete and long-press both use `invoiceDeleteCallback`, which reloads the
 * list on success. Adding a header checks its length and looks for duplicates, sends it through
 * `userService`, then closes the screen at once.
 */
package com.valnorix.shop.user.handler;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.reflect.TypeToken;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.cart.handler.MakeOrdersActivityNew;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.service.AjaxUtilCallBackListener;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.AppleStyleConfirmDialog;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.common.vo.ResultVO;
import com.valnorix.shop.user.service.UserNoParamsCallBackListener;
import com.valnorix.shop.user.service.UserServiceImpl;
import com.valnorix.shop.user.vo.UserInvoiceVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票抬头
 */
public class MyInvoiceActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Log tag, used only when adding a header fails.
     */
    static final String tag = "MyInvoiceActivity";
    TopBarView topBar;
    /*发票列表*/
    SwipeMenuListView listInvoices;

    /**
     * Holds the new header text; the watcher set in setCallback warns once 50 characters are
     * reached.
     */
    EditText edInvoicesNew;
    /*增加新发票*/
    Button btnInvoicesAdd;
    /*增加发票输入区域*/
    LinearLayout llInvoicesNew;

    InvoiceAdapter adapter;
    /**
     * Shared by list loading, adding and deleting; it also keeps the add listener registered in
     * setCallback.
     */
    UserServiceImpl userService = new UserServiceImpl();

    /**
     * Stays empty unless the intent carries "from"; while empty, tapping a row does nothing.
     */
    String from = "";//是从哪个Activity来的

    /**
     * Sent back by setResult; it is null until a row is tapped or a header is added, so leaving
     * without a choice returns RESULT_OK with a null extra.
     */
    UserInvoiceVO invoiceSelected;

    /**
     * The one backing list, passed to the adapter by reference; bindList refills it in place so
     * the adapter sees each reload.
     */
    List<UserInvoiceVO> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invoice_select);
        //防止键盘对页面的遮挡
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        listInvoices = findViewById(R.id.ListInvoices);
        edInvoicesNew = findViewById(R.id.edInvoicesNew);
        btnInvoicesAdd = findViewById(R.id.btnInvoicesAdd);
        llInvoicesNew = findViewById(R.id.llInvoicesNew);
        topBar = findViewById(R.id.topBar);
        btnInvoicesAdd.setOnClickListener(this);
        topBar.setLeftOnClickListener(this);
        //不需要添加按钮
        topBar.ivRight.setVisibility(View.GONE);

        Intent intent = getIntent();
        if (intent.hasExtra("from")) {
            from = intent.getStringExtra("from");
        }
        //下单界面传递过来的发票信息
        if (MakeOrdersActivityNew.userInvoiceVOList != null) {
            // Clearing and refilling this activity's own list leaves the order screen's static
            // list itself unchanged.
            list.clear();
            list.addAll(MakeOrdersActivityNew.userInvoiceVOList);
        }
        adapter = new InvoiceAdapter(list);

        listInvoices.setOpenInterpolator(new OvershootInterpolator());
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#ff3b30")));
                // set item width
                deleteItem.setWidth(ToolsUtil.dip2px(MyInvoiceActivity.this, 80));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(17);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        listInvoices.setMenuCreator(creator);
        listInvoices.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only menu item, the red delete button; unlike the long press, it
                // deletes without asking first.
                switch (index) {
                    case 0:
                        // The position maps straight into list, because the adapter shows list in
                        // the same order.
                        final UserInvoiceVO item = list.get(position);
                        ShowLoadingDialog(MyInvoiceActivity.this);
                        userService.deleteInvoiceHeader(item.getInvoiceHeaderID(), invoiceDeleteCallback);
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });
        // This registers the add listener on userService, which must happen before the add button
        // can be used.
        setCallback();
        listInvoices.setAdapter(adapter);
        // The list loads once here; it loads again after each delete that succeeds.
        bindList ();
        //发票点击事件
        listInvoices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserInvoiceVO item = list.get(position);
                if (!TextUtils.isEmpty(from)) {
                    invoiceSelected = item;
                    setResult();
                    finish();
                }
            }
        });
        //发票长按事件
        listInvoices.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final UserInvoiceVO item = list.get(position);
                AppleStyleConfirmDialog dialog = new AppleStyleConfirmDialog(MyInvoiceActivity.this) {
                    @Override
                    public void pozDo(AppleStyleConfirmDialog alertDialog) {
                        alertDialog.dismiss();
                        ShowLoadingDialog(MyInvoiceActivity.this);
                        userService.deleteInvoiceHeader(item.getInvoiceHeaderID(), invoiceDeleteCallback);
                    }

                    @Override
                    public void negDo(AppleStyleConfirmDialog alertDialog) {
                        alertDialog.dismiss();

                    }
                };
                dialog.showDialog("提示", "您确定删除此发票信息吗?", "确定", "取消");
                // Returning true consumes the long press, so the row's normal click does not also
                // fire.
                return true;
            }
        });

    }

    private void setCallback() {
        //添加发票textWatch
        edInvoicesNew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This only warns and does not block input; onClick is the real check, and it
                // accepts exactly 50 trimmed characters and rejects 51.
                if (s.length() >= 50) {
                    toast("发票长度不能多于50");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Fires after AddInvoicesInfo; success needs both isSuccess() and a data value of true,
        // and then the list reloads and the input is cleared.
        userService.setAddInvoicesInfoCallBackListener(new UserNoParamsCallBackListener() {

            @Override
            public void OnSuccess(ResultBusinessVO<Boolean> resultBusinessVO) {
                HideLoadingDialog();
                if (resultBusinessVO.isSuccess() && resultBusinessVO.getData()) {
                    bindList();
                    edInvoicesNew.setText("");
                } else {
                    toast(resultBusinessVO.getMsg());
                }
            }

            @Override
            public void OnFailure(ServiceException e) {
                HideLoadingDialog();
                toast("获取数据失败：" + e.getMessage());
                Log.e(tag, "获取数据失败:" + e.getMessage());
                e.printStackTrace();
            }
        });
    }

    private void bindList() {
        ShowLoadingDialog(this);
        userService.getInvoiceHeaderList(new AjaxUtilCallBackListener() {
            @Override
            public void onSuccess(ResultVO vo) {
                HideLoadingDialog();
                // Code 1 means success; the "Table" entry is turned back into a JSON string and
                // parsed by Gson into a list of invoices.
                if (vo.getCode() == 1) {
                    String data = vo.getData().get("Table").toString();
                    List<UserInvoiceVO> list = AppConstant.GSON.fromJson(data, new TypeToken<ArrayList<UserInvoiceVO>>() {
                    }.getType());
                    // The qualified name is needed because the local `list` above hides the field.
                    MyInvoiceActivity.this.list.clear();
                    MyInvoiceActivity.this.list.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    toast("获取数据失败:" + vo.getMessage());
                }
            }

            @Override
            public void onFailure(ServiceException exception) {
                HideLoadingDialog();
                toast("获取数据失败:" + exception.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnInvoicesAdd:
                // The trimmed text is compared to each row's header with exact, case-sensitive
                // equals before anything is sent.
                String invoiceTaxNo = edInvoicesNew.getText().toString().trim();
                if (TextUtils.isEmpty(invoiceTaxNo)) {
                    toast("请输入发票名称");
                    return;
                } else if (invoiceTaxNo.length() > 50) {
                    toast("发票长度不能多于50");
                    return;
                }
                for (UserInvoiceVO vo : list) {
                    if (invoiceTaxNo.equals(vo.getInvoiceHeader())) {
                        toast("输入的发票名称重复");
                        return;
                    }
                }
                // Only the header is set on the returned object; it has no ID and no tax number.
                invoiceSelected = new UserInvoiceVO();
                invoiceSelected.setInvoiceHeader(invoiceTaxNo);

                long userID = AppStatic.getUser().getUserID();
                userService.AddInvoicesInfo(invoiceTaxNo, userID);
                // The loading dialog shows, and the screen finishes without waiting for the
                // server's reply, so the caller gets the new header whether the add succeeds or
                // not.
                ShowLoadingDialog(this);
                //提交后直接返回界面
                setResult();
                finish();
                break;
            // This is the top bar's back arrow, registered with setLeftOnClickListener; it returns
            // the current choice the same way the back key does.
            case R.id.ivLeft:
                setResult();
                finish();
                break;
        }
    }

    /**
     * 动态设置ListView的高度
     *
     * @param listView
     */
    public void setListViewHeightBasedOnChildren(ListView listView, int maxItem) {
        // Each row is inflated and measured at its natural size, and the heights and one divider
        // per row are added up.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
            totalHeight += listView.getDividerHeight();//item分割线
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // maxItem is compared as pixels; for example, 3 rows of 100 px with 1 px dividers make
        // 303, so maxItem 400 gives 303, maxItem 200 gives 200, and maxItem 0 gives a height of 0.
        if (maxItem > 0 && totalHeight <= maxItem) {
            params.height = totalHeight;
        } else {
            params.height = maxItem;
        }
        listView.setLayoutParams(params);
    }

    /**
     * The result code is always RESULT_OK, even when invoiceSelected is null.
     */
    private void setResult() {
        Intent intent = new Intent();
        intent.putExtra("InvoiceVO", invoiceSelected);
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * 当返回的时候 也需要把结果设置回去
     */
    @Override
    public void onBackPressed() {
        // The result is set before finishing, so it reaches the caller when the screen closes.
        setResult();
        finish();
        super.onBackPressed();
    }

    /**
     * Reads the activity's list directly, so notifyDataSetChanged is enough after bindList refills
     * it.
     */
    public class InvoiceAdapter extends BaseAdapter {

        List<UserInvoiceVO> listVO;

        InvoiceAdapter(List<UserInvoiceVO> listVO) {
            this.listVO = listVO;
        }


        @Override
        public int getCount() {
            return listVO.size();
        }

        @Override
        public Object getItem(int position) {
            return listVO.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row view is reused and only inflated when there is none; its two text
                // views are looked up again for each row.
                convertView = LayoutInflater.from(getBaseContext()).inflate(R.layout.item_invoice, parent, false);
            }
            TextView tv_invoice_name = convertView.findViewById(R.id.tv_invoice_name);
            TextView tv_invoice_tax_no = convertView.findViewById(R.id.tv_invoice_no);
            tv_invoice_name.setText(listVO.get(position).getInvoiceHeader());
            tv_invoice_tax_no.setText(listVO.get(position).getInvoiceTaxNo());
            return convertView;
        }
    }

    /**
     * Shared by swipe-delete and long-press delete; code 1 counts as success and triggers a full
     * reload from the server.
     */
    AjaxUtilCallBackListener invoiceDeleteCallback = new AjaxUtilCallBackListener() {
        @Override
        public void onSuccess(ResultVO vo) {
            HideLoadingDialog();
            if (vo.getCode() == 1) {
                toast("删除成功");
                bindList();
            } else {
                toast("删除失败:" + vo.getMessage());
            }
        }

        @Override
        public void onFailure(ServiceException e) {
            HideLoadingDialog();
            toast("删除失败:" + e.getMessage());
        }
    };
}
