/*
 * A RelativeLayout that shows one Facebook native ad. initView inflates the small ad layout,
 * creates a NativeAd, registers a listener and starts loading. When the ad arrives, the listener
 * renders it into a 300-height template with a grey background and adds it to nativeAdContainer.
 * On error, the listener hides the content view instead. The ad is released when the view leaves
 * the window.
 */
package com.galbefen.hd.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.galbefen.hd.R;

public class NativeExpressViews extends RelativeLayout {
    private Context mcontext;
    private LayoutInflater mInflater;
    private View view_ads;
    LinearLayout nativeAdContainer;
    View adView;
    NativeAd nativeAd;
    LinearLayout content;
/**
 * Builds no layout and loads no ad; only the attribute constructors call initView.
 */
public NativeExpressViews(Context context)
{
    super(context);
    this.mcontext = context;
    mInflater = LayoutInflater.from(mcontext);


}
public NativeExpressViews(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.mcontext = context;
    mInflater = LayoutInflater.from(mcontext);
    initView(attrs);

}
public NativeExpressViews(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.mcontext = context;
    mInflater = LayoutInflater.from(mcontext);
    initView(attrs);
}

    public void initView(AttributeSet attrs) {
        view_ads = mInflater.inflate(R.layout.layout_banner_ads_small, this, true);
        nativeAdContainer = view_ads.findViewById(R.id.native_ad_container);
        content = view_ads.findViewById(R.id.content);


        nativeAd = new NativeAd(getContext(), "YOUR_PLACEMENT_ID");
        // The listener must be registered before loadAd() below, which reports through it.
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // On load failure the whole content view is hidden rather than left empty.
                content.setVisibility(GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes()
                        .setBackgroundColor(Color.parseColor("#dddddd"));
                adView = NativeAdView.render(getContext(), nativeAd, NativeAdView.Type.HEIGHT_300, viewAttributes);

                // Each successful load adds one more rendered view, and nothing removes an earlier
                // one.
                nativeAdContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The screen is gone: the ad and its listener let go of it.
        if (nativeAd != null) nativeAd.destroy();
    }

}
