/*
 * Shows the About screen and turns taps on its email, phone and website rows into implicit
 * intents, so another installed app carries out each action. onCreateView inflates the layout, and
 * findViews registers this fragment as the click listener for all three rows. onClick then tells
 * the rows apart by view id and builds each intent's URI from a string resource.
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

/**
 * 关于我们
 *
 */
public class AboutFragment extends BaseFragment implements View.OnClickListener {

    public static String TAG = "AboutFragment";

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_about, container, false);
        findViews(view);
        return view;
    }

    private void findViews(View view) {
        view.findViewById(R.id.frag_about_ll_email).setOnClickListener(this);
        view.findViewById(R.id.frag_about_ll_phone).setOnClickListener(this);
        view.findViewById(R.id.frag_about_ll_website).setOnClickListener(this);
    }

    /**
     * The cast requires the hosting activity to implement IFragmentActivity; any other host throws
     * ClassCastException when the fragment is shown.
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
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.frag_about_ll_email: {

                // 邮件

                Uri uria = Uri.parse("mailto:" + getResources().getString(R.string.about_email_content));

                // ACTION_SENDTO with a mailto: URI offers only apps that can send to an address,
                // with the resource string as the recipient.
                Intent intentb = new Intent(Intent.ACTION_SENDTO, uria);
                // When no installed app handles the intent, startActivity throws
                // ActivityNotFoundException; it is caught and only logged, so the tap does nothing
                // instead of crashing.
                try {
                    startActivity(intentb);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

            }
            break;

            case R.id.frag_about_ll_phone: {
                // 打电话

                Intent intent = new Intent();
                // ACTION_DIAL opens the dialer with the number already entered but leaves placing
                // the call to the user.
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + getResources().getString(R.string.about_phone_content)));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

            }
            break;
            // Unlike the email and phone cases, no scheme is prefixed here, so the resource string
            // is parsed as the whole URI.
            case R.id.frag_about_ll_website: {
                // 网址

                Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.about_web_address_content)));
                try {
                    startActivity(it);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

            }
            break;

            default:
                break;
        }
    }
}
