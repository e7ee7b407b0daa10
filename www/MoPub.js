var exec = require('cordova/exec');

// Each call runs the plug-in's action of the same name: cordova.exec(success, error, 'MoPub', action, args).
function call(action, args, success, error) {
    exec(success, error, 'MoPub', action, args);
}

// Actions that take an options object, passed as args[0].
function withOptions(action) {
    return function (options, success, error) {
        call(action, [options], success, error);
    };
}

// Actions that take no arguments.
function withoutArgs(action) {
    return function (success, error) {
        call(action, [], success, error);
    };
}

module.exports = {
    initSdk: withOptions('initSdk'),
    createBannerView: withOptions('createBannerView'),
    showAd: function (show, success, error) {
        call('showAd', [show !== false], success, error);
    },
    hideAd: withoutArgs('hideAd'),
    removeBannerView: withoutArgs('removeBannerView'),
    refreshBannerAds: withoutArgs('refreshBannerAds'),
    createInterstitialView: withOptions('createInterstitialView'),
    isInterstitialReady: withoutArgs('isInterstitialReady'),
    showInterstitialAd: withoutArgs('showInterstitialAd'),
    createRewardVideo: withOptions('createRewardVideo'),
    isRewardVideoReady: withoutArgs('isRewardVideoReady'),
    showRewardVideo: withoutArgs('showRewardVideo'),
    prepareNativeAd: withOptions('prepareNativeAd'),
    isNativeAdReady: withoutArgs('isNativeAdReady'),
    showNativeAd: withoutArgs('showNativeAd'),
    hideNativeAd: withoutArgs('hideNativeAd'),
    getDeviceSize: withoutArgs('getDeviceSize'),

    // The plug-in calls this to fire the document event `event`, whose `data` carries the payload.
    fireDocumentAdEvent: function (event, data) {
        cordova.fireDocumentEvent(event, { data: data });
    }
};
