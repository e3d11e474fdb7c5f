/*
 * Lets the user choose male or female and saves that choice to the server. findViews reads the
 * stored gender from Common.ACCOUNT and paints the two rows to match. Clicking either row updates
 * mGender and repaints both rows, and the save click posts mGender with the account id. mGender is
 * the one piece of state shared by the click handler and the response callback, so the local
 * account takes the value that was sent only after the server reports success.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.account.AccountModifyGenderReq;
import com.solrinix.ec.bean.account.AccountModifyGenderRsp;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.UIUtils;

/**
 * 修改性别
 */
public class ModifyGenderFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {

    public static String TAG = "ModifyGenderFragment";

    private ImageView mImageMale;
    private ImageView mImageFemale;
    private TextView mTextMale;
    private TextView mTextFemale;

    /**
     * Gender code kept in step with the highlighted row: 1 for the male row, 2 for the female row,
     * and any other value leaves both rows unhighlighted. The initial 0 is replaced in findViews
     * by the account's stored value.
     */
    private int mGender = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.frag_modify_gender, container, false);

        findViews(rootView);

        return rootView;
    }

    private void findViews(View view) {
        View tvSave = view.findViewById(R.id.tv_save);
        tvSave.setOnClickListener(this);

        mImageMale = (ImageView) view.findViewById(R.id.image_male);
        mImageFemale = (ImageView) view.findViewById(R.id.image_female);
        mTextMale = (TextView) view.findViewById(R.id.text_male);
        mTextFemale = (TextView) view.findViewById(R.id.text_female);

        // Because this starts from the account's saved value, saving without touching either row
        // resends the current gender, for example 2 stays 2. A value other than 1 or 2 is also
        // sent back unchanged.
        mGender = Common.ACCOUNT.getGender();

        if (mGender == 1) {
            mTextMale.setTextColor(getResources().getColor(R.color.cheng_se));
            mTextFemale.setTextColor(getResources().getColor(R.color.huise_color));
            mImageMale.setImageResource(R.drawable.male);
            mImageFemale.setImageResource(R.drawable.female_noselect);
        } else if (mGender == 2) {
            mTextFemale.setTextColor(getResources().getColor(R.color.cheng_se));
            mTextMale.setTextColor(getResources().getColor(R.color.huise_color));
            mImageFemale.setImageResource(R.drawable.female);
            mImageMale.setImageResource(R.drawable.male_noselect);
        } else {
            mImageMale.setImageResource(R.drawable.male_noselect);
            mImageFemale.setImageResource(R.drawable.female_noselect);
            mTextFemale.setTextColor(getResources().getColor(R.color.huise_color));
            mTextMale.setTextColor(getResources().getColor(R.color.huise_color));
        }

        View maleView = view.findViewById(R.id.male_layout);
        maleView.setOnClickListener(this);
        View femalView = view.findViewById(R.id.female_layout);
        femalView.setOnClickListener(this);
    }

    /**
     * Reports this screen to the host with the fixed value 156. The host activity must implement
     * IFragmentActivity, or the cast throws ClassCastException.
     */
    @Override
    protected void onShow() {
        ((IFragmentActivity) getActivity()).onFragmentShow(156);
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // Sends whatever mGender holds now. The committing string is passed to ECVolley along
            // with the request, and the result comes back through response.
            case R.id.tv_save:
                AccountModifyGenderReq req = new AccountModifyGenderReq();
                req.setAccountId(Common.ACCOUNT.getAccountId());
                req.setGender(mGender);

                ECVolley.request(com.android.volley.Request.Method.POST, "/updateAccountGender.do", req,
                        AccountModifyGenderRsp.class, this, getActivity(), UIUtils.getString(R.string.committing));
                break;

            // Picking a row only changes local state and visuals; nothing is saved until tv_save
            // is clicked. Each branch sets both rows, so exactly one row ends up in the cheng_se
            // color.
            case R.id.male_layout:
                mGender = 1;
                mTextMale.setTextColor(getResources().getColor(R.color.cheng_se));
                mTextFemale.setTextColor(getResources().getColor(R.color.huise_color));
                mImageMale.setImageResource(R.drawable.male);
                mImageFemale.setImageResource(R.drawable.female_noselect);
                break;

            case R.id.female_layout:
                mGender = 2;
                mTextFemale.setTextColor(getResources().getColor(R.color.cheng_se));
                mTextMale.setTextColor(getResources().getColor(R.color.huise_color));
                mImageFemale.setImageResource(R.drawable.female);
                mImageMale.setImageResource(R.drawable.male_noselect);
                break;
        }
    }

    @Override
    public void response(BaseRsp response) {
        // The reply can arrive after the fragment has been detached, so isAdded guards every use
        // of getActivity below.
        if (isAdded()) {
            if (response.isSuccess()) {
                if (response instanceof AccountModifyGenderRsp) {

                    AppUtils.showToast(getActivity(), R.string.change_success);
                    // The cached account changes only after the server accepts. The back stack is
                    // then popped to leave this screen.
                    Common.ACCOUNT.setGender(mGender);
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                }
            } else {
                AppUtils.showToast(getActivity(), response.getMsg());
            }
        }
    }

    @Override
    public void error(String errorMsg) {

    }
}
