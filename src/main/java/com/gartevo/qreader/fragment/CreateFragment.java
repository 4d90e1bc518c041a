/*
 * Shows six cards and a banner ad, and opens a different code-creation activity for whichever card
 * is tapped. onCreateView inflates the layout, looks up the ad and card views and starts the ad
 * load, and then registers this fragment as the single click listener for all six cards. onClick
 * chooses the activity from the tapped view's id.
 */
package com.gartevo.qreader.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.gartevo.qreader.R;
import com.gartevo.qreader.activity.ContactsCreateActivity;
import com.gartevo.qreader.activity.EmailCreateActivity;
import com.gartevo.qreader.activity.SmsCreateActivity;
import com.gartevo.qreader.activity.TelCreateActivity;
import com.gartevo.qreader.activity.TextCreateActivity;
import com.gartevo.qreader.activity.WebsiteCreateActivity;

public class CreateFragment extends BaseFragment implements View.OnClickListener {
    private String type;
    private AdView adView;
    private LinearLayout textCard, websiteCard, contactsCard, smsCard, telCard, emailCard;


    public static CreateFragment newInstance(String type) {
        Bundle args = new Bundle();
        CreateFragment fragment = new CreateFragment();
        fragment.type = type;
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Looks up every view in the freshly inflated layout and loads the ad with a default request,
     * so a new ad load starts each time the view is created.
     */
    private void initViews(View view) {
        adView = view.findViewById(R.id.id_av_create);
        textCard = view.findViewById(R.id.id_ll_create_text);
        websiteCard = view.findViewById(R.id.id_ll_create_website);
        contactsCard = view.findViewById(R.id.id_ll_create_contacts);
        smsCard = view.findViewById(R.id.id_ll_create_sms);
        telCard = view.findViewById(R.id.id_ll_create_tel);
        emailCard = view.findViewById(R.id.id_ll_create_email);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Must run after initViews, because the card fields are still null before that.
     */
    private void setClickListeners() {
        textCard.setOnClickListener(this);
        websiteCard.setOnClickListener(this);
        contactsCard.setOnClickListener(this);
        smsCard.setOnClickListener(this);
        telCard.setOnClickListener(this);
        emailCard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays null for any id the switch does not list, and in that case no activity is started.
        Intent intent = null;
        // Each case pairs one card id with one creation activity. For example, tapping the SMS
        // card builds an intent for SmsCreateActivity.
        switch (v.getId()) {
            case R.id.id_ll_create_text:
                intent = new Intent(getActivity(), TextCreateActivity.class);
                break;
            case R.id.id_ll_create_website:
                intent = new Intent(getActivity(), WebsiteCreateActivity.class);
                break;
            case R.id.id_ll_create_contacts:
                intent = new Intent(getActivity(), ContactsCreateActivity.class);
                break;
            case R.id.id_ll_create_sms:
                intent = new Intent(getActivity(), SmsCreateActivity.class);
                break;
            case R.id.id_ll_create_tel:
                intent = new Intent(getActivity(), TelCreateActivity.class);
                break;
            case R.id.id_ll_create_email:
                intent = new Intent(getActivity(), EmailCreateActivity.class);
                break;
            default:
                break;
        }
        if (intent != null) {
            ActivityUtils.startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create, container, false);
        // The ad and card lookups must come before the listener wiring, which uses those fields.
        initViews(view);
        setClickListeners();
        return view;
    }
}
