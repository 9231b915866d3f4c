/*
 * Binds each UserFuncionsListVO.TableBean into the item_user_funcions layout through
 * BaseQuickAdapter. It sets the icon resource, the name text and the row container's visibility
 * straight from the bean; the context and fragment kept by the constructor are not read by
 * convert.
 */
package com.valnorix.shop.user.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseFragmentV4;
import com.valnorix.shop.user.vo.UserFuncionsListVO;

import java.util.List;

public class UserFuncionsAdapter extends BaseQuickAdapter<UserFuncionsListVO.TableBean, BaseViewHolder> {

    Context context;
    BaseFragmentV4 fragment;

    @Override
    protected void convert(BaseViewHolder helper, UserFuncionsListVO.TableBean item) {
        ((ImageView) helper.getView(R.id.iv_im)).setImageResource(item.getImID());
        ((TextView) helper.getView(R.id.tvName)).setText(item.getText());
        ((LinearLayout) helper.getView(R.id.item_layout)).setVisibility(item.getVisibility());

    }

    public UserFuncionsAdapter(Context context, List<UserFuncionsListVO.TableBean> data, BaseFragmentV4 fragments) {
        super(R.layout.item_user_funcions, data);
        this.context = context;
        this.fragment = fragments;
    }
 }
