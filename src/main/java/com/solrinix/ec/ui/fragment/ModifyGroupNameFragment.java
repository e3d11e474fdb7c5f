/*
 * Inflates the frag_about layout and turns its three rows into outside actions. The email row
 * opens a mail composer addressed to about_email_content, the phone row opens the dialer with
 * about_phone_content, and the website row views about_web_address_content. findViews wires the
 * rows to onClick, which builds and starts one implicit intent for the row that was tapped.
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

public class ModifyGroupNameFragment extends BaseFragment implements View.OnClickListener {

    public static String TAG = "ModifyGroupNameFragment";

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
     * Reports this screen to the host with the fixed value 57. The host must implement
     * IFragmentActivity, or the cast throws ClassCastException.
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
                // ACTION_SENDTO with a mailto: URI limits the choice to apps that handle email. If
                // no installed app can take one of these intents, startActivity throws
                // ActivityNotFoundException. The exception is caught, so the click simply does
                // nothing.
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
                // ACTION_DIAL only fills the number into the dialer, and the user still places the
                // call.
                phoneIntent.setAction(Intent.ACTION_DIAL);
                phoneIntent.setData(Uri.parse("tel:" + getResources().getString(R.string.about_phone_content)));
                try {
                    startActivity(phoneIntent);
                } catch (ActivityNotFoundException e) {
                }

                break;
            case R.id.frag_about_ll_website:
                // The literal action string equals Intent.ACTION_VIEW. The resource is parsed as a
                // whole URI, so it must carry its own scheme for a browser to match it.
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
