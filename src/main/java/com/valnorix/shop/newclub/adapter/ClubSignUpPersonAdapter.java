/*
 * Lists the people added to a sign-up form by name and phone, with an edit icon on each row.
 */
package com.valnorix.shop.newclub.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.newclub.vo.SignUpPerson;

import java.util.List;

public class ClubSignUpPersonAdapter extends BaseQuickAdapter<SignUpPerson, BaseViewHolder> {

    Context context;




    public ClubSignUpPersonAdapter(Context context, List<SignUpPerson> data) {
        super(R.layout.item_club_sign_up_add_person, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SignUpPerson item) {

        helper.setText(R.id.phone_tv, item.getTelephone());
        helper.setText(R.id.name_tv, item.getName());

        // Registers the edit icon for child clicks, so a tap on it reaches the adapter's
        // item-child-click listener with this row's position instead of the row click listener.
        helper.addOnClickListener(R.id.edit_img);
    }

}
