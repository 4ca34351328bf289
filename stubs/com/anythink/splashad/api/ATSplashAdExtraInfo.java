// Stand-in for the AnyThink (TopOn) ad SDK: extra details passed when a splash ad is dismissed.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
