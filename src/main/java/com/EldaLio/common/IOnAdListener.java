package com.EldaLio.common;

/**
 * Ad event callbacks, each told which Ad_Type fired it; only onAdError also carries a message.
 */
public interface IOnAdListener {
    enum Ad_Type {
        Ad_Type_Banner, Ad_Type_Inspire
    }

    void onAdShow(Ad_Type adType);

    void onStimulateSuccess(Ad_Type adType);

    void onAdClick(Ad_Type adType);

    void onAdClose(Ad_Type adType);

    void onAdError(Ad_Type adType, String message);
}
