/*
 * Inflates the frag_about layout and wires its email, phone and website rows to implicit intents.
 * findViews attaches this fragment as the click listener, and onClick builds a mailto, dial or
 * view intent from the about_email_content, about_phone_content or about_web_address_content
 * string. If no app answers an intent, the click has no effect.
 */
package com.solrinix.ec.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;

public class ModifyGroupSortNameFragment extends BaseFragment implements View.OnClickListener {

    public static String TAG = "ModifyGroupSortNameFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.frag_about, container, false);

        findViews(rootView);

        return rootView;
    }

    private void findViews(View view) {

        View emailLayout = view.findViewById(R.id.frag_about_ll_email);
        emailLayout.setOnClickListener(this);

        View phoneLayout = view.findViewById(R.id.frag_about_ll_phone);
        phoneLayout.setOnClickListener(this);

        View websiteLayout = view.findViewById(R.id.frag_about_ll_website);
        websiteLayout.setOnClickListener(this);

    }

    /**
     * Sends the fixed value 57 to the host activity, which must implement IFragmentActivity or the
     * cast throws ClassCastException.
     */
    @Override
    protected void onShow() {
        ((IFragmentActivity) getActivity()).onFragmentShow(57);
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.frag_about_ll_email:
                // The mailto: scheme with ACTION_SENDTO targets only email apps. A missing handler
                // raises ActivityNotFoundException, which is caught here and in the other two
                // branches.
                Uri uri = Uri.parse(
                        "mailto:" + getResources().getString(R.string.about_email_content));
                Intent mainIntent = new Intent(
                        Intent.ACTION_SENDTO, uri);

                try {
                    startActivity(mainIntent);
                } catch (ActivityNotFoundException e) {
                }

                break;
            case R.id.frag_about_ll_phone:

                Intent phoneIntent = new Intent();
                // The dial action opens the dialer with the number prefilled and does not start
                // the call itself.
                phoneIntent.setAction(Intent.ACTION_DIAL);
                phoneIntent.setData(Uri.parse("tel:" + getResources().getString(R.string.about_phone_content)));
                try {
                    startActivity(phoneIntent);
                } catch (ActivityNotFoundException e) {
                }

                break;
            case R.id.frag_about_ll_website:
                // This action string is the same as Intent.ACTION_VIEW. The web address resource
                // is used as the complete URI, including its scheme.
                Intent intent = new Intent("android.intent.action.VIEW", Uri
                        .parse(
                                getResources().getString(R.string.about_web_address_content)));

                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }

                break;
        }
    }
}
